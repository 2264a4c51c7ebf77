// Stand-in for the common business library's pay service addresses: one, the shop server's /pay.
package com.ejiupi2.commonbusiness.common.tools;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class AppPayUrlInfo {

    public static List<String> getAppPayUrlInfo(Context context) {
        return Collections.singletonList(System.getProperty("shop.server.url", "") + "/pay");
    }
}
