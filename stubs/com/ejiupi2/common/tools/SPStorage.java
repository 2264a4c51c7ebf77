// Stand-in for the common library's storage of the signed-in user (JSON in SharedPreferences, written by the host at sign-in).
package com.ejiupi2.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ejiupi2.common.rsbean.UserDetailVO;
import com.google.gson.Gson;

public class SPStorage {
    private static final String KEY_USER_DETAIL = "user_detail";

    public static UserDetailVO getUserDetail(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY_USER_DETAIL, null), UserDetailVO.class);
    }

    public static void setUserDetail(Context context, UserDetailVO user) {
        prefs(context).edit().putString(KEY_USER_DETAIL, new Gson().toJson(user)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp_storage", Context.MODE_PRIVATE);
    }
}
