/*
 * A response extending RSBase. Its data list holds the AvailableBanksVo entries that
 * AvailableBanksAdapter can show.
 */
package com.mirito.shopmall.pay.bankcard.ll.bean;

import com.ejiupi2.common.rsbean.base.RSBase;

import java.util.List;

/**
 * Description:Response
 * <p/>
 */
public class RSAvailableBanks extends RSBase {

    public List<AvailableBanksVo> data;

    @Override
    public String toString() {
        return "RSAvailableBanks{" +
                "data=" + data +
                '}';
    }
}
