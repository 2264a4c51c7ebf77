// Stand-in for the landingtech tools' okhttp LogUtils: debug lines to Android's Log.
package com.landingtech.tools.okhttp.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
