/*
 * Runs the component end to end and prints what it shows instead of asserting. It starts the shop
 * server, points the properties at it with quick pay on, and adds a user whose same card number is
 * bound on both channels. It stores the signed-in user and runs both initializers in the same
 * order as the base class setup. print navigates a list rule from the application, launches the
 * page that was started, and waits on the main looper until the list has rows. It then prints the
 * page class, title, row count and each row's name, type and number. The finally block stops the
 * server even when a page fails.
 */
package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.common.rsbean.UserDetailVO;
import com.ejiupi2.common.tools.SPStorage;
import com.ejiupi2.pay.PayInitializer;
import com.ejiupi2.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * 宿主示例：启动商城服务替身，登录一个已认证且绑定了一张卡的用户，初始化组件，再经路由打开两个银行卡列表并打印其中的卡片。
 * 运行：mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            System.setProperty("shop.server.url", server.url());
            System.setProperty("shop.kq.pay", "true");
            server.addUser("u1", "张三", "110105199003071239");
            // true places the card on the KQ side and false on the LL side, so each list page
            // shows one row.
            server.addCard("u1", true, "6222681624155384", "13800138000");
            server.addCard("u1", false, "6222681624155384", "13800138000");

            Application app = RuntimeEnvironment.getApplication();
            UserDetailVO user = new UserDetailVO();
            user.userId = "u1";
            user.companyName = "易久批";
            SPStorage.setUserDetail(app, user);
            new PayInitializer().onCreate(app);
            new Initializer().onCreate(app);

            print(app, "ejiupi://BankCardService/startKQBankCardListActivity");
            print(app, "ejiupi://BankCardService/startBankCardListActivity");
        } finally {
            server.stop();
        }
    }

    private void print(Application app, String rule) throws Exception {
        EjiupiRouter.getClient(app).build(rule).navigate();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.list_bank_card);
        // The loop ends after about 5 seconds with no rows and prints zero cards rather than
        // failing.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(page.getSimpleName() + "「" + activity.getTitle() + "」 " + list.getChildCount() + " 张卡");
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            System.out.println("  " + text(row, R.id.bank_name) + " | " + text(row, R.id.bank_type) + " | " + text(row, R.id.bank_number));
        }
    }

    private String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
