// Stand-in for the common library's holder of the order being confirmed: keeps payment id and pay type.
package com.ejiupi2.common.temporary.shopcart;

public class OrderConfirmDataHolder {
    private static final OrderConfirmDataHolder INSTANCE = new OrderConfirmDataHolder();

    public String paymentId;
    public int payType;

    public static OrderConfirmDataHolder getInstance() {
        return INSTANCE;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
