// Stand-in for the common library's order to pay.
package com.ejiupi2.common.temporary.pay;

public class RQPayOrder {
    public String orderId;
}
