/*
 * Pairs a card with a recharge rule id.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

/**
 * 账号充值
 */
public class RQRechargeAccount implements Serializable {
    public RQQMBankCard bankCard;
    public String rechargeRuleId;

    public RQRechargeAccount() {
    }

    public RQRechargeAccount(RQQMBankCard bankCard, String rechargeRuleId) {
        // The card is stored by reference, so later setCvvAndExpiredDate calls on it are seen here
        // too.
        this.bankCard = bankCard;
        this.rechargeRuleId = rechargeRuleId;
    }

    @Override
    public String toString() {
        return "RQRechargeAccount{" +
                "bankCard=" + bankCard +
                ", rechargeRuleId='" + rechargeRuleId + '\'' +
                '}';
    }
}
