// Stand-in for the common library's request base bean: carries the signed-in user's id.
package com.ejiupi2.common.rqbean.base;

import android.content.Context;

import com.ejiupi2.common.rsbean.UserDetailVO;
import com.ejiupi2.common.tools.SPStorage;

public class RQBase {
    public String userId;

    public RQBase(Context context) {
        UserDetailVO user = SPStorage.getUserDetail(context);
        userId = user == null ? null : user.getUserId();
    }
}
