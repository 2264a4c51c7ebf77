// Stand-in for the common business library's SMS / voice code sender: posts the request, then a 60 s countdown on the buttons.
package com.ejiupi2.commonbusiness.tools;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.ejiupi2.common.callback.BaseModelCallback;
import com.ejiupi2.common.rqbean.base.RQBase;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.rsbean.base.RSBaseData;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.landingtech.tools.utils.ToastUtils;

public class SendCodePresenter {
    private final Activity activity;
    private final TextView smsButton;
    private final TextView voiceButton;
    private final CharSequence smsText;
    private boolean counting;
    private String codeId;
    private OnSendCodeSuccessListener listener;

    public SendCodePresenter(Activity activity, TextView smsButton, TextView voiceButton) {
        this.activity = activity;
        this.smsButton = smsButton;
        this.voiceButton = voiceButton;
        this.smsText = smsButton.getText();
    }

    public void getCode(boolean isVoice, String mobile) {
        if (!canSend()) {
            return;
        }
        RQSendCode rq = new RQSendCode(activity);
        rq.mobile = mobile;
        rq.voice = isVoice;
        ApiUtils.post(activity, ApiUrls.发送验证码.getUrl(activity), rq, new BaseModelCallback<RSBaseData<String>>() {
            @Override
            public void success(RSBase rs) {
                codeId = ((RSBaseData<String>) rs).data;
                ToastUtils.show(activity, "验证码已发送");
                startCountDown();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void failed(int code, Exception e, RSBase rs) {
                String desc = rs == null ? null : rs.getDescOrMessage();
                ToastUtils.show(activity, TextUtils.isEmpty(desc) ? "网络请求失败" : desc);
            }
        });
    }

    public boolean canSend() {
        return !counting;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setOnSendCodeSuccessListener(OnSendCodeSuccessListener listener) {
        this.listener = listener;
    }

    private void startCountDown() {
        counting = true;
        smsButton.setEnabled(false);
        voiceButton.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                counting = false;
                smsButton.setText(smsText);
                smsButton.setEnabled(true);
                voiceButton.setEnabled(true);
            }
        }.start();
    }

    public interface OnSendCodeSuccessListener {
        void onSuccess();
    }

    private static class RQSendCode extends RQBase {
        String mobile;
        boolean voice;

        RQSendCode(Context context) {
            super(context);
        }
    }
}
