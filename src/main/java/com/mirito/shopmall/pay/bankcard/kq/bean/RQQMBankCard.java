/*
 * Carries a card in the shape the payment requests use, copied from either BankCardVO or
 * BankCardDTO so both sources end up with the same field names. RQQMPrePay and RQRechargeAccount
 * each hold one of these, and setCvvAndExpiredDate fills the two card-security fields after
 * construction.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import com.landingtech.tools.utils.StringUtil;

import java.io.Serializable;

public class RQQMBankCard implements Serializable {
    public String bankCardId;
    public String cardHolderId;//身份证
    public String cardHolderName;//持卡人姓名
    public String cardNo;//银行卡卡号
    public String cvv2;//cvv2-卡背面后三位
    public String expiredDate;//有效期
    public String phoneNo;//预留手机号码
    public int cardType;
    public boolean supportQMPay;
    public String bankName;
    public String logoBig;

    public RQQMBankCard() {
    }

    /**
     * Maps idCardNo to cardHolderId, acctName to cardHolderName and bindMobile to phoneNo; the
     * other fields keep their names.
     */
    public RQQMBankCard(BankCardVO value) {
        this.bankCardId = value.bankCardId;
        this.cardHolderId = value.idCardNo;
        this.cardHolderName = value.acctName;
        this.cardNo = value.cardNo;
        this.cvv2 = value.cvCode;
        this.expiredDate = value.expiredDate;
        this.phoneNo = value.bindMobile;
        this.supportQMPay = value.supportQMPay;
        this.bankName = value.bankName;
        this.logoBig = value.logoBig;
        this.cardType = value.cardType;
    }

    public RQQMBankCard(BankCardDTO value) {
        this.bankCardId = value.bankCardId;
        this.cardHolderId = value.idNo;
        // When StringUtil.isEmpty reports acctName empty, userName is used instead, so acctName ""
        // with userName "A" gives cardHolderName "A".
        this.cardHolderName = StringUtil.isEmpty(value.acctName) ? value.userName : value.acctName;
        this.cardNo = value.cardNo;
        this.cvv2 = value.cvv2;
        this.expiredDate = value.expiredDate;
        this.phoneNo = value.bindMobile;
        this.supportQMPay = value.supportQMPay;
        this.bankName = value.bankName;
        this.logoBig = value.logoBig;
        this.cardType = value.cardType;
    }

    /**
     * Overwrites both fields even with null, which lets a card built without them have them filled
     * in later.
     */
    public void setCvvAndExpiredDate(String cvv2, String expiredDate) {
        this.cvv2 = cvv2;
        this.expiredDate = expiredDate;
    }

    /**
     * The output includes cvv2 but leaves out cardType, supportQMPay, bankName and logoBig.
     */
    @Override
    public String toString() {
        return "RQQMBankCard{" +
                "bankCardId='" + bankCardId + '\'' +
                ", cardHolderId='" + cardHolderId + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cvv2='" + cvv2 + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                '}';
    }
}
