/*
 * Builds a card-binding form from the card inside an RQQMPrePay, renaming its fields: cvv2 becomes
 * cvCode, cardHolderId becomes idCardNo, phoneNo becomes mobileNo and cardHolderName becomes
 * userName.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

public class KQApplyBind implements Serializable {
    public String bankCardNo;
    public String cvCode;
    public String expiredDate;
    public String idCardNo;
    public String mobileNo;
    public String userName;

    /**
     * Leaves every field null for the caller to set directly.
     */
    public KQApplyBind() {
    }

    public KQApplyBind(RQQMPrePay value) {
        // A null prepay, or a prepay without a card, leaves every field null instead of throwing.
        if (value != null && value.bankCard != null) {
            bankCardNo = value.bankCard.cardNo;
            cvCode = value.bankCard.cvv2;
            expiredDate = value.bankCard.expiredDate;
            idCardNo = value.bankCard.cardHolderId;
            mobileNo = value.bankCard.phoneNo;
            userName = value.bankCard.cardHolderName;
        }
    }

    @Override
    public String toString() {
        return "KQApplyBind{" +
                "bankCardNo='" + bankCardNo + '\'' +
                ", cvCode='" + cvCode + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
