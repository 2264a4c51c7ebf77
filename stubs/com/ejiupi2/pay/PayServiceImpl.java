// Stand-in for the pay component's service implementation (com.ejiupi2.pay): answers from the "shop.kq.pay" setting.
package com.ejiupi2.pay;

import android.content.Context;

import com.ejiupi.router.RouterCallback;

public class PayServiceImpl {

    public void isKQPay(RouterCallback<Boolean> callback, Context context) {
        callback.callback(new RouterCallback.Result<>(0, "", Boolean.parseBoolean(System.getProperty("shop.kq.pay", "false"))));
    }
}
