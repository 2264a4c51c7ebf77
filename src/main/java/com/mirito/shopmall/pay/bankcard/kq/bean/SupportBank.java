/*
 * Serializable description of a bank that can be used for card payment: its name, a text, three
 * logo strings and separate limit texts for credit and debit cards. getLimitAmountDesc chooses
 * between the two limit texts by card type.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import com.mirito.shopmall.pay.bankcard.kq.activity.KQAvailableBanksActivity;

import java.io.Serializable;

public class SupportBank implements Serializable {

    public String bankName;

    public String desc;

    public String logoBig;

    public String logoPc;

    public String logoSmall;

    public String creditLimitAmountDesc;

    public String debitLimitAmountDesc;

    @Override
    public String toString() {
        return "SupportBank{" +
                ", bankName='" + bankName + '\'' +
                ", desc='" + desc + '\'' +
                ", logoBig='" + logoBig + '\'' +
                ", logoPc='" + logoPc + '\'' +
                ", logoSmall='" + logoSmall + '\'' +
                ", creditLimitAmountDesc='" + creditLimitAmountDesc + '\'' +
                ", debitLimitAmountDesc='" + debitLimitAmountDesc + '\'' +
                '}';
    }

    /**
     * Only a cardType equal to the type of CardType.信用卡 gets the credit text; any other value,
     * including an unknown code, falls back to the debit text.
     */
    public String getLimitAmountDesc(int cardType) {
        if (cardType == KQAvailableBanksActivity.CardType.信用卡.type) {
            return creditLimitAmountDesc;
        } else {
            return debitLimitAmountDesc;
        }
    }

}
