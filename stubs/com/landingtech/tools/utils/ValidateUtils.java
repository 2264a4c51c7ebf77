// Stand-in for the landingtech tools' ValidateUtils: format checks of mobile, bank card and id card numbers.
package com.landingtech.tools.utils;

public class ValidateUtils {

    public static boolean isMobileNo(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isBankCardNo(String text) {
        return text != null && text.matches("\\d{15,19}");
    }

    public static boolean isIdCardNo(String text) {
        return text != null && text.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
