/*
 * Request body for confirming a quick payment, holding the card id, the payment number from the
 * prepay step and the verification code the user entered.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

public class RQQMConfirmPay implements Serializable {
    public String bankCardId;
    public String paymentNo;
    public String validCode;

    public RQQMConfirmPay(String bankCardId, String paymentNo, String validCode) {
        this.bankCardId = bankCardId;
        this.paymentNo = paymentNo;
        this.validCode = validCode;
    }

    @Override
    public String toString() {
        return "RQQMConfirmPay{" +
                "bankCardId='" + bankCardId + '\'' +
                ", paymentNo='" + paymentNo + '\'' +
                ", validCode='" + validCode + '\'' +
                '}';
    }
}
