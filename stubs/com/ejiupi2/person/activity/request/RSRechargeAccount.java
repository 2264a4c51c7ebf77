// Stand-in for the common library's answer of a balance recharge.
package com.ejiupi2.person.activity.request;

public class RSRechargeAccount {
    public String bankCardId;
    public double expense;
    public double orderAmount;
    public double payAmount;
    public String paymentNo;
}
