package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SmokeTest extends BankCardTestBase {
    @Test
    public void llList() throws Exception {
        server.addCard(USER, false, DEBIT, MOBILE);
        Activity page = open(RULE + "startBankCardListActivity");
        final ViewGroup list = (ViewGroup) page.findViewById(R.id.list_bank_card);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("工商银行", text(list.getChildAt(0), R.id.bank_name));
    }
}
