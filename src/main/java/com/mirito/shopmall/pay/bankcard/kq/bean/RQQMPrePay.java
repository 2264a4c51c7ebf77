/*
 * Pairs one card with the ids of the orders it should pay; every constructor converts the card it
 * receives to RQQMBankCard.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import com.ejiupi2.common.temporary.pay.RQPayOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RQQMPrePay implements Serializable {
    public RQQMBankCard bankCard;
    public List<String> payOrderIds;

    public RQQMPrePay(BankCardDTO bankCard, ArrayList<RQPayOrder> payOrderIds) {
        this.bankCard = new RQQMBankCard(bankCard);
        this.payOrderIds = new ArrayList<>();
        // A null order list gives an empty id list; otherwise each order contributes its orderId,
        // in list order.
        if (payOrderIds != null) {
            for (RQPayOrder order : payOrderIds) {
                this.payOrderIds.add(order.orderId);
            }
        }
    }

    public RQQMPrePay(BankCardDTO bankCard, List<String> payOrderIds) {
        this.bankCard = new RQQMBankCard(bankCard);
        // Keeps the caller's list itself, so a null stays null and later changes to that list show
        // up here.
        this.payOrderIds = payOrderIds;
    }

    public RQQMPrePay(BankCardVO value) {
        // payOrderIds stays null with this constructor.
        bankCard = new RQQMBankCard(value);
    }

    @Override
    public String toString() {
        return "RQQMPrePay{" +
                "bankCard=" + bankCard +
                ", payOrderIds=" + payOrderIds +
                '}';
    }
}
