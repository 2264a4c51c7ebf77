/*
 * Serializable bank-card data object built from one of three sources: a plain set of holder
 * fields, a BankCardVO, or an RQQMBankCard. Each constructor fills a different subset of fields,
 * and setCardTypeAndBankName can later overwrite the bank name, card type, quick-pay flag and logo
 * from a CardInfo.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import java.io.Serializable;

public class BankCardDTO implements Serializable {
    public String bankCardId;
    public String acctName;//开户名
    public String cardNo;//银行卡号
    public String companyName;//银行名称
    public String cvv2;//背面后三位
    public int cardType;
    public String expiredDate;//有效期
    public String idNo;//身份证号
    public int idType;//证件类型
    public String userName;//用户名
    public String bindMobile;//绑定的手机号
    public String bankName;
    public String logoBig;
    public boolean supportQMPay;

    /**
     * Leaves bankCardId, cardType, bankName, logoBig and the remaining card fields at their
     * defaults.
     */
    public BankCardDTO(String userName, String companyName, String cardNo, int idType, String idNo, String acctName) {
        this.userName = userName;
        this.companyName = companyName;
        this.cardNo = cardNo;
        this.idType = idType;
        this.idNo = idNo;
        this.acctName = acctName;
    }

    /**
     * Copies acctName into both acctName and userName, and bankName into both companyName and
     * bankName; idType stays 0.
     */
    public BankCardDTO(BankCardVO v) {
        this.bankCardId = v.bankCardId;
        this.acctName = v.acctName;
        this.cardNo = v.cardNo;
        this.companyName = v.bankName;
        this.cvv2 = v.cvCode;
        this.expiredDate = v.expiredDate;
        this.idNo = v.idCardNo;
        this.cardType = v.cardType;
        this.userName = v.acctName;
        this.bindMobile = v.bindMobile;
        this.bankName = v.bankName;
        this.logoBig = v.logoBig;
        this.supportQMPay = v.supportQMPay;
    }

    /**
     * The holder name goes to userName only, the holder id to idNo and the phone to bindMobile,
     * while acctName, companyName and idType keep their defaults.
     */
    public BankCardDTO(RQQMBankCard quickBankCard) {
        this.bankCardId = quickBankCard.bankCardId;
        this.cardNo = quickBankCard.cardNo;
        this.cvv2 = quickBankCard.cvv2;
        this.expiredDate = quickBankCard.expiredDate;
        this.idNo = quickBankCard.cardHolderId;
        this.cardType = quickBankCard.cardType;
        this.userName = quickBankCard.cardHolderName;
        this.bindMobile = quickBankCard.phoneNo;
        this.supportQMPay = quickBankCard.supportQMPay;
        this.bankName = quickBankCard.bankName;
        this.logoBig = quickBankCard.logoBig;
    }

    /**
     * Overwrites whatever the constructor set for these four fields.
     */
    public void setCardTypeAndBankName(CardInfo cardInfo) {
        this.bankName = cardInfo.bankName;
        this.cardType = cardInfo.cardType;
        this.supportQMPay = cardInfo.supportQMPay;
        this.logoBig = cardInfo.logoBig;
    }

    @Override
    public String toString() {
        // Leaves out bindMobile, bankName, logoBig and supportQMPay.
        return "BankCardDTO{" +
                "acctName='" + acctName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", cvv2='" + cvv2 + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                ", idNo='" + idNo + '\'' +
                ", idType=" + idType +
                ", userName='" + userName + '\'' +
                ", bankCardId='" + bankCardId + '\'' +
                ", cardType=" + cardType +
                '}';
    }
}
