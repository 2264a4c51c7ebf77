/*
 * Holds one bank entry: its code, name, support flags, logo strings, phone and description.
 * RSAvailableBanks carries a list of these, and AvailableBanksAdapter binds one per bank row. It
 * implements Serializable, and its public fields are read and written directly.
 */
package com.mirito.shopmall.pay.bankcard.ll.bean;

import java.io.Serializable;

/**
 * Description:Vo
 * <p/>
 */
public class AvailableBanksVo implements Serializable {
    //银行代码
    public String BankCode;
    //银行名称
    public String Name;
    //  是否支持快捷支付
    public boolean IsShortCut;
    // 是否需要身份验证信息
    public boolean IsAuth;
    //是否支持网银支付
    public boolean IsEBank;
    // 储蓄卡
    public boolean HasDebitCard;
    // 信用卡
    public boolean HasCreditCard;
    // 银行LOGO大图
    public String LogoBig;
    //银行LOGO小图
    public String LogoSmall;
    //银行对应客服电话
    public String Phone;
    //描述
    public String Desc;
    //描述摘要
    public String DescAbstract;

    /**
     * Prints every field, with the string values in quotes. A null string prints as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "AvailableBanksVo{" +
                "BankCode='" + BankCode + '\'' +
                ", Name='" + Name + '\'' +
                ", IsShortCut=" + IsShortCut +
                ", IsAuth=" + IsAuth +
                ", IsEBank=" + IsEBank +
                ", HasDebitCard=" + HasDebitCard +
                ", HasCreditCard=" + HasCreditCard +
                ", LogoBig='" + LogoBig + '\'' +
                ", LogoSmall='" + LogoSmall + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Desc='" + Desc + '\'' +
                ", DescAbstract='" + DescAbstract + '\'' +
                '}';
    }
}
