/*
 * Carries the fields of a request to bind a bank card, filled from a BankCardDTO and the stored
 * user's id.
 */
package com.mirito.shopmall.pay.bankcard.ll.bean;

import android.content.Context;

import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.SPStorage;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;

import java.io.Serializable;

/**
 * Description:请求添加银行卡
 * <p/>
 */
public class RQAddCard implements Serializable {

    /**
     * Fixed partner code, sent unchanged with every request.
     */
    public String Parter = "EJP2.0";

    public String UserId;
    public String UserName;
    /**
     * The constructor never sets CompanyName, so it stays null unless a caller assigns it.
     */
    public String CompanyName;
    public String CardNo;
    public int IDType;
    public String IDNo;
    public String AcctName;

    public RQAddCard(BankCardDTO bankCard, Context mContext) {
        UserId = SPStorage.getUserDetail(mContext).getUserId();
        // UserName and AcctName both take bankCard.acctName, so the two match right after
        // construction.
        UserName = bankCard.acctName;
        // IDType is fixed to ApiConstants.IDType.身份证.type regardless of the card passed in.
        IDType = ApiConstants.IDType.身份证.type;
        IDNo = bankCard.idNo;
        CardNo = bankCard.cardNo;
        AcctName = bankCard.acctName;
    }

    @Override
    public String toString() {
        // Quotes every field, including the int IDType, so a value of 1 prints as IDType='1'.
        return "RQAddCard{" +
                "Parter='" + Parter + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserName='" + UserName + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", CardNo='" + CardNo + '\'' +
                ", IDType='" + IDType + '\'' +
                ", IDNo='" + IDNo + '\'' +
                ", AcctName='" + AcctName + '\'' +
                '}';
    }
}
