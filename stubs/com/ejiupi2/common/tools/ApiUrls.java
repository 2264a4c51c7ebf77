// Stand-in for the common library's server addresses: base address from the shop.server.url setting plus each path.
package com.ejiupi2.common.tools;

import android.content.Context;

public enum ApiUrls {
    获取用户银行卡列表("/ll/bankcard/list"),
    解除银行卡绑定("/ll/bankcard/unbind"),
    获取银行卡列表("/kq/bankcard/list"),
    解绑("/kq/bankcard/unbind"),
    获取银行卡是否已绑定("/kq/bankcard/isBound"),
    快钱获取银行卡信息("/kq/bankcard/info"),
    获取快钱支持银行列表("/kq/bank/support"),
    申请银行卡绑定("/kq/bind/apply"),
    校验验证码并并绑定银行卡("/kq/bind/verify"),
    快钱支付预支付("/kq/pay/prepay"),
    快钱余额充值("/kq/pay/recharge"),
    快钱支付确认支付("/kq/pay/confirm"),
    发送验证码("/code/send"),
    校验验证码("/code/check"),
    获取用户认证信息("/user/certification");

    private final String path;

    ApiUrls(String path) {
        this.path = path;
    }

    public String getUrl(Context context) {
        return System.getProperty("shop.server.url", "") + path;
    }
}
