// Stand-in for the landingtech tools' StringUtil: empty checks and amount formatting.
package com.landingtech.tools.utils;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String getCurrencySymbol() {
        return "¥";
    }
}
