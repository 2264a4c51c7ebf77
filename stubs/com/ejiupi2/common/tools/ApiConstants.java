// Stand-in for the common library's API constants (id type, bank card type, pay type).
package com.ejiupi2.common.tools;

public class ApiConstants {

    public enum IDType {
        身份证(1);

        public final int type;

        IDType(int type) {
            this.type = type;
        }
    }

    public enum BankCardType {
        储蓄卡(1, "储蓄卡"), 信用卡(2, "信用卡");

        public final int type;
        private final String typeName;

        BankCardType(int type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }

        public static String getTypeName(int type) {
            for (BankCardType t : values()) {
                if (t.type == type) {
                    return t.typeName;
                }
            }
            return "";
        }
    }

    public enum PayType {
        快钱支付(5);

        public final int type;

        PayType(int type) {
            this.type = type;
        }
    }
}
