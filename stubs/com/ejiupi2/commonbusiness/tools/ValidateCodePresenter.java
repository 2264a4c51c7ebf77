// Stand-in for the common business library's code checker: asks the server whether the code sent to a mobile is right.
package com.ejiupi2.commonbusiness.tools;

import android.app.Activity;
import android.content.Context;

import com.ejiupi2.common.callback.BaseModelCallback;
import com.ejiupi2.common.rqbean.base.RQBase;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;

public class ValidateCodePresenter {
    private final Activity activity;

    public ValidateCodePresenter(Activity activity) {
        this.activity = activity;
    }

    public void validate(String code, String codeId, String mobile, final OnValidateCodeEndListener l) {
        RQCheckCode rq = new RQCheckCode(activity);
        rq.mobile = mobile;
        rq.codeId = codeId;
        rq.code = code;
        ApiUtils.post(activity, ApiUrls.校验验证码.getUrl(activity), rq, new BaseModelCallback<RSBase>() {
            @Override
            public void success(RSBase rs) {
                l.onValidateCodeEnd(rs.success);
            }

            @Override
            public void failed(int code, Exception e, RSBase rs) {
                l.onValidateCodeEnd(false);
            }
        });
    }

    public interface OnValidateCodeEndListener {
        void onValidateCodeEnd(boolean isValid);
    }

    private static class RQCheckCode extends RQBase {
        String mobile;
        String codeId;
        String code;

        RQCheckCode(Context context) {
            super(context);
        }
    }
}
