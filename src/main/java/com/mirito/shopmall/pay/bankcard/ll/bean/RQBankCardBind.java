/*
 * A request that extends RQBase, is built from a Context, and carries the one card to bind.
 */
package com.mirito.shopmall.pay.bankcard.ll.bean;

import android.content.Context;

import com.ejiupi2.common.rqbean.base.RQBase;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;

/**
 * Description:绑定银行卡
 * <p/>
 */
public class RQBankCardBind extends RQBase {
    public BankCardDTO bankCard;

    public RQBankCardBind(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        // The base request's text is appended after the closing brace.
        return "RQBankCardBind{" +
                "bankCard='" + bankCard + '\'' +
                '}' + super.toString();
    }
}
