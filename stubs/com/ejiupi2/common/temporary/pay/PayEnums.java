// Stand-in for the common library's payment enums.
package com.ejiupi2.common.temporary.pay;

public class PayEnums {

    public enum PayState {
        未支付(1), 支付中(2), 支付成功(3);

        public final int state;

        PayState(int state) {
            this.state = state;
        }
    }
}
