/*
 * Holds the string payload of an add-card response on top of the RSBase fields, and toString
 * prints data before RSBase's own text.
 */
package com.mirito.shopmall.pay.bankcard.ll.bean;

import com.ejiupi2.common.rsbean.base.RSBase;

/**
 * Description:添加银行卡返回，data为新银行卡id
 * <p/>
 */
public class RSAddCard extends RSBase {

    public String data;

    @Override
    public String toString() {
        return "RSAddCard{" +
                "data='" + data + '\'' +
                "} " + super.toString();
    }
}
