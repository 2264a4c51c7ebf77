/*
 * Describes a bank as a card list shows it: its name, card type, whether supportQMPay is set, and
 * three logo strings. toString lists all six fields for logging.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

public class CardInfo implements Serializable {
    public String bankName;
    public int cardType;
    public boolean supportQMPay; //是否支持快捷支付
    public String logoBig;
    public String logoPc;
    public String logoSmall;

    @Override
    public String toString() {
        return "CardInfo{" +
                "bankName='" + bankName + '\'' +
                ", cardType=" + cardType +
                ", supportQMPay=" + supportQMPay +
                ", logoBig='" + logoBig + '\'' +
                ", logoPc='" + logoPc + '\'' +
                ", logoSmall='" + logoSmall + '\'' +
                '}';
    }
}
