/*
 * Holds a bank card as one source delivers it; BankCardVO(RSBankCard) reads it, renaming
 * bankCardNo to cardNo, bankCardType to cardType and userMobileNo to bindMobile.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

/**
 * 银行卡
 */
public class RSBankCard implements Serializable {
    public String acctName;//开户名
    public String bankCardId;//id
    public String bankCardNo;//银行卡卡号
    public int bankCardType;//卡类型
    public String bankName;//银行名称
    /**
     * bankShort and hasPaySuccess are not carried into BankCardVO by that constructor, so they are
     * lost once a card is converted.
     */
    public String bankShort;//银行缩写
    public String cvCode;//信用卡安全码
    public String expiredDate;//信用卡有效期
    public boolean hasPaySuccess; //true:有过支付成功纪录
    public String idCardNo;//证件号
    public String userMobileNo;//绑定的手机号

    public String logoBig;

    /**
     * logoBig is the only field left out of this output.
     */
    @Override
    public String toString() {
        return "RSBankCard{" +
                "acctName='" + acctName + '\'' +
                ", bankCardId='" + bankCardId + '\'' +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", bankCardType=" + bankCardType +
                ", bankName='" + bankName + '\'' +
                ", bankShort='" + bankShort + '\'' +
                ", cvCode='" + cvCode + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                ", hasPaySuccess=" + hasPaySuccess +
                ", idCardNo='" + idCardNo + '\'' +
                ", userMobileNo='" + userMobileNo + '\'' +
                '}';
    }
}
