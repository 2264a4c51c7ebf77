package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.common.rsbean.UserDetailVO;
import com.ejiupi2.common.tools.SPStorage;
import com.ejiupi2.pay.PayInitializer;
import com.ejiupi2.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the server stand-in, a certified user signed in, the pay component's setting,
 * and the component registered by Initializer. Pages are reached through the router as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BankCardTestBase {
    /**
     * Test data shared by every page test; the bank and type noted on the card numbers are what
     * the tests expect the server to report.
     */
    static final String USER = "u1";
    static final String NAME = "张三";
    static final String ID_NO = "110105199003071239";
    static final String MOBILE = "13800138000";
    static final String DEBIT = "6222681624155384";      // 工商银行 储蓄卡, KQ and LL
    static final String CREDIT = "6225218398209837";     // 招商银行 信用卡, KQ
    static final String NOT_KQ = "6217526474070307";     // 中国银行 储蓄卡, not KQ
    /**
     * A route is this prefix plus the service method name, with the method's arguments as query
     * parameters.
     */
    static final String RULE = "ejiupi://BankCardService/";

    protected ShopServer server;
    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        // A fresh server for every test, so its URL is set again each time.
        server = ShopServer.start();
        System.setProperty("shop.server.url", server.url());
        // System properties outlive a single test and some tests set this to "true", so it is
        // reset here.
        System.setProperty("shop.kq.pay", "false");
        server.addUser(USER, NAME, ID_NO);
        app = RuntimeEnvironment.getApplication();
        UserDetailVO user = new UserDetailVO();
        user.userId = USER;
        user.companyName = "易久批";
        SPStorage.setUserDetail(app, user);
        // The server properties and the stored user are in place before either initializer runs,
        // and PayInitializer runs before Initializer.
        new PayInitializer().onCreate(app);
        new Initializer().onCreate(app);
    }

    @After
    public void tearDownHost() {
        server.stop();
    }

    /** Navigates a rule from the application and opens the page it starts. */
    protected Activity open(String rule) {
        EjiupiRouter.getClient(app).build(rule).navigate();
        // Navigating only records the started intent; launch is what actually builds the page.
        return launch(shadowOf(app).getNextStartedActivity());
    }

    /** Navigates a rule from a host page (for a result) and opens the page it starts. */
    protected Activity openForResult(Activity host, String rule) {
        EjiupiRouter.getClient(host).build(rule).navigate();
        // From an Activity the rule is started for result, so its intent is found among the starts
        // for result and not among the plain starts.
        return launch(shadowOf(host).getNextStartedActivityForResult().intent);
    }

    protected Activity host() {
        // A blank Activity that has gone through setup serves as the host for pages started for
        // result.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the page that the given page started last. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no page started");
        }
        return launch(intent);
    }

    protected Activity launch(Intent intent) {
        try {
            // The page class comes from the intent's component, so whichever page the router picks
            // can be launched; an unknown class fails the test.
            Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(page, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the condition holds (answers of the server arrive through it). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of idling plus a 10 ms sleep gives about 5 seconds before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives background network threads time to post their answers to the looper.
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a matching toast followed by another one
                // does not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }
}
