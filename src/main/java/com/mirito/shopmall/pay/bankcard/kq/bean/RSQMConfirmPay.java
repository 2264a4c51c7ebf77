/*
 * Serializable result of a payment confirmation, holding a message, the payment number and an
 * integer payment state.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

public class RSQMConfirmPay implements Serializable {

    public String message; // 信息
    public String paymentNo; // 订单号
    /**
     * Being a primitive int, this reads 0 until it is assigned, never null.
     */
    public int paymentState; // 支付结果

    @Override
    public String toString() {
        return "RSQMConfirmPay{" +
                "message='" + message + '\'' +
                ", paymentNo='" + paymentNo + '\'' +
                ", paymentState=" + paymentState +
                '}';
    }
}
