/*
 * Serializable pre-payment details: card id, fee, order amount, amount actually paid and payment
 * number, built either empty or from an RSRechargeAccount.
 */
package com.mirito.shopmall.pay.bankcard.kq.bean;

import com.ejiupi2.person.activity.request.RSRechargeAccount;

import java.io.Serializable;

public class RSQMPrePay implements Serializable {

	public String bankCardId; // 银行卡Id
	public double expense; // 交易手续费
	public double orderAmount; // 支付订单金额
	public double payAmount; // 实际支付金额
	public String paymentNo; // 支付单号
	
	/**
	 * Leaves the strings null and the amounts 0.0.
	 */
	public RSQMPrePay() {
	}

	/**
	 * Copies each field as it stands, so a null argument throws NullPointerException.
	 */
	public RSQMPrePay(RSRechargeAccount rsRechargeAccount) {
		bankCardId = rsRechargeAccount.bankCardId;
		expense = rsRechargeAccount.expense;
		orderAmount = rsRechargeAccount.orderAmount;
		payAmount = rsRechargeAccount.payAmount;
		paymentNo = rsRechargeAccount.paymentNo;
	}

	@Override
	public String toString() {
		return "RSQMPrePay{" +
				"bankCardId='" + bankCardId + '\'' +
				", expense=" + expense +
				", orderAmount=" + orderAmount +
				", payAmount=" + payAmount +
				", paymentNo='" + paymentNo + '\'' +
				'}';
	}
}
