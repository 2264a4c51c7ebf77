// Stand-in for the common library's answer base bean: success flag with a desc / message.
package com.ejiupi2.common.rsbean.base;

import android.text.TextUtils;

public class RSBase {
    public boolean success;
    public String desc;
    public String message;

    public RSBase() {
    }

    public String getDescOrMessage() {
        return TextUtils.isEmpty(desc) ? message : desc;
    }
}
