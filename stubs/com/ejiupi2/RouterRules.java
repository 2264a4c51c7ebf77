// Stand-in for the app's router rule table (com.ejiupi2.RouterRules): the rules this module uses.
package com.ejiupi2;

public final class RouterRules {
    public static final String CI_IS_KQ_PAY = "ejiupi://PayService/isKQPay";
    public static final String CI_START_KQ_ADD_BANK_CARD_ACTIVITY_FOR_RESULT = "ejiupi://BankCardService/startKQAddBankCardActivityForResult?param_from_pay_dialog=%s&%s=%d";
    public static final String CI_START_BANK_CARD_ADD_ACTIVITY = "ejiupi://BankCardService/startBankCardAddActivity?%s=%d";
    public static final String CI_ONLINE_PAY_ACTIVITY = "ejiupi://OnlinePayService/startOnlinePayActivity";
    public static final String CI_MAIN_START_MAIN_ACTIVITY_WITH_FLAG = "ejiupi://MainService/startMainActivityWithFlag?%s=%d&index=%d";
}
