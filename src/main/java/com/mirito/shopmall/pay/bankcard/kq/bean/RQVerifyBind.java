/*
 * Pairs a card number with a validCode, set through the two-argument constructor or directly on
 * the public fields after the empty one.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

public class RQVerifyBind implements Serializable {
    public String bankCardNo;
    public String validCode;

    public RQVerifyBind() {

    }

    public RQVerifyBind(String bankCardNo, String validCode) {
        this.bankCardNo = bankCardNo;
        this.validCode = validCode;
    }

    @Override
    public String toString() {
        return "RQVerifyBind{" +
                "bankCardNo='" + bankCardNo + '\'' +
                ", validCode='" + validCode + '\'' +
                '}';
    }
}
