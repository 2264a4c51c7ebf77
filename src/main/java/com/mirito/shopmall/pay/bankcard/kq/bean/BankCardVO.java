/*
 * Holds one bank card's details for the payment screens, built from explicit values or from
 * RSBankCard or BankCardDTO, and later turned into RQQMBankCard for payment requests. Each
 * constructor fills only the fields its source has, so the rest stay null, false or 0.
 * setBankCardVO overwrites this instance in place from another one, and subStr formats the tail of
 * a card number for display.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BankCardVO implements Serializable {
    public String bankCardId;//id
    public String cardNo;//银行卡卡号
    public String bankCode;//快钱bankCode
    public String bankName;//快钱银行名称
    public int cardType;//卡类型
    public String bindMobile;//银行卡绑定手机号
    public String logoBig;
    /**
     * isChecked and checked are separate flags; setBankCardVO copies both, but toString shows only
     * isChecked.
     */
    public boolean isChecked = false;
    public String acctName;
    public boolean checked;//是否选中
    public boolean supportQMPay;//是否支持无卡支付

    public String cvCode;// cvv2-卡背面后三位
    public String expiredDate;// 有效期
    public String idCardNo;// 持卡人证号-证件号

    public BankCardVO(String bankCardId, String cardNo, String bankCode, String bankName, int cardType, String bindPhone,
                      String logoBig, String acctName) {
        super();
        this.bankCardId = bankCardId;
        this.cardNo = cardNo;
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.cardType = cardType;
        this.bindMobile = bindPhone;
        this.logoBig = logoBig;
        this.acctName = acctName;
    }


    /**
     * Renames the source's bankCardNo, bankCardType and userMobileNo; bankCode and supportQMPay
     * are not set here, so they stay null and false.
     */
    public BankCardVO(RSBankCard card) {
        this.bankCardId = card.bankCardId;
        this.cardNo = card.bankCardNo;
        this.bankName = card.bankName;
        this.cardType = card.bankCardType;
        this.bindMobile = card.userMobileNo;
        this.logoBig = card.logoBig;
        this.acctName = card.acctName;
        this.cvCode = card.cvCode;
        this.expiredDate = card.expiredDate;
        idCardNo = card.idCardNo;
    }


    /**
     * Only these five fields come across, with the id passed in separately; bank name, code,
     * phone, logo and the card-security fields stay null.
     */
    public BankCardVO(BankCardDTO card, String cardId) {
        this.acctName = card.acctName;
        this.bankCardId = cardId;
        this.cardNo = card.cardNo;
        this.supportQMPay = card.supportQMPay;
        this.cardType = card.cardType;
    }

    /**
     * 拷贝其他 BankCardVO 值到本类
     */
    public void setBankCardVO(BankCardVO cardVO) {
        // Copies every field one by one into this object, so the caller keeps its own instance; a
        // null argument throws NullPointerException here, before any field is changed.
        this.bankCardId = cardVO.bankCardId;
        this.cardNo = cardVO.cardNo;
        this.bankCode = cardVO.bankCode;
        this.bankName = cardVO.bankName;
        this.cardType = cardVO.cardType;
        this.bindMobile = cardVO.bindMobile;
        this.logoBig = cardVO.logoBig;
        this.isChecked = cardVO.isChecked;
        this.acctName = cardVO.acctName;
        this.checked = cardVO.checked;
        this.supportQMPay = cardVO.supportQMPay;
        cvCode = cardVO.cvCode;
        expiredDate = cardVO.expiredDate;
        idCardNo = cardVO.idCardNo;
    }

    /**
     * Works on the argument, not on this card's own cardNo: "6222021234567890" gives "(7890)",
     * null or "" gives "", and input shorter than four characters makes substring throw.
     */
    public String subStr(String cardNo) {
        return TextUtils.isEmpty(cardNo) ? "" : "(" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
    }

    @Override
    public String toString() {
        return "BankCardVO{" +
                "bankCardId='" + bankCardId + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankName='" + bankName + '\'' +
                ", cardType=" + cardType +
                ", bindMobile='" + bindMobile + '\'' +
                ", logoBig='" + logoBig + '\'' +
                ", isChecked=" + isChecked +
                ", acctName='" + acctName + '\'' +
                '}';
    }


    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
