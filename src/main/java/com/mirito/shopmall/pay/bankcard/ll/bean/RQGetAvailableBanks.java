/*
 * A request, built from a Context, that carries one int BankPayType.
 */
package com.mirito.shopmall.pay.bankcard.ll.bean;

import android.content.Context;

import com.ejiupi2.common.rqbean.base.RQBase;

public class RQGetAvailableBanks extends RQBase {

    public int BankPayType;

    public RQGetAvailableBanks(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        // Unlike RQBankCardBind, this leaves out super.toString().
        return "RQGetAvailableBanks{" +
                "BankPayType=" + BankPayType +
                '}';
    }
}
