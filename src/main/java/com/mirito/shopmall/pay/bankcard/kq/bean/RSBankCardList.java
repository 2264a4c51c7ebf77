/*
 * Response bean that adds a list of BankCardVO entries to the RSBase fields, and whose toString
 * also prints the inherited fields.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import com.ejiupi2.common.rsbean.base.RSBase;

import java.util.List;

public class RSBankCardList extends RSBase {

    public List<BankCardVO> data;

    @Override
    public String toString() {
        return "RSBankCardList{" +
                "data=" + data +
                "} " + super.toString();
    }
}
