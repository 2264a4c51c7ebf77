// Stand-in for the common library's bank card display helpers: masked number and card face colour by bank.
package com.ejiupi2.common.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class BankCardName {
    private static final int RED = 0xFFE5484D;
    private static final int BLUE = 0xFF3D7FD9;
    private static final int GREEN = 0xFF2E9E6B;
    private static final int GREY_BLUE = 0xFF5F7A8C;

    public static String getLastNumbers(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    public static String getBankCardNumber(String cardNo) {
        return "**** **** **** " + getLastNumbers(cardNo);
    }

    public static void getBgColor(String bankName, ViewGroup bg, TextView bankNameView, TextView bankTypeView, TextView otherView, Context context) {
        bg.setBackgroundColor(colorOf(bankName));
        bankNameView.setTextColor(Color.WHITE);
        bankTypeView.setTextColor(Color.WHITE);
        otherView.setTextColor(Color.WHITE);
    }

    public static void getBgResource(String bankName, ViewGroup bg, TextView bankNameView, TextView bankTypeView, TextView otherView, Context context) {
        getBgColor(bankName, bg, bankNameView, bankTypeView, otherView, context);
    }

    private static int colorOf(String bankName) {
        if (bankName == null) {
            return GREY_BLUE;
        }
        if (bankName.contains("工商") || bankName.contains("中国银行") || bankName.contains("招商")) {
            return RED;
        }
        if (bankName.contains("建设") || bankName.contains("交通")) {
            return BLUE;
        }
        if (bankName.contains("农业") || bankName.contains("邮政") || bankName.contains("邮储")) {
            return GREEN;
        }
        return GREY_BLUE;
    }
}
