// Stand-in for the common library's storage of the user's certification (JSON in SharedPreferences).
package com.ejiupi2.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ejiupi2.common.rsbean.RSGetUserAuthenDetail;
import com.google.gson.Gson;

public class CertfAndCreditStorage {
    private static final String KEY_AUTHEN_DETAIL = "user_authen_detail";

    public static void setRSGetUserAuthenDetail(Context context, RSGetUserAuthenDetail detail) {
        prefs(context).edit().putString(KEY_AUTHEN_DETAIL, new Gson().toJson(detail)).apply();
    }

    public static RSGetUserAuthenDetail getRSGetUserAuthenDetail(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY_AUTHEN_DETAIL, null), RSGetUserAuthenDetail.class);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("certf_and_credit", Context.MODE_PRIVATE);
    }
}
