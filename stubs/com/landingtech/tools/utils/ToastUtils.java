// Stand-in for the landingtech tools' ToastUtils: a short Android Toast.
package com.landingtech.tools.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
