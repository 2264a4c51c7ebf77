// Stand-in for the app common library's voice-code dialog (com.ejiupi2.common.dialog): tells the user a call brings the code; 确定 confirms.
package com.ejiupi2.common.dialog;

import android.content.Context;
import android.view.View;

public class VoiceTelephoneDialog extends DefaultNoticeDialog {

    public VoiceTelephoneDialog(Context context, String phoneNo, final OnVoicePhoneConfirmedListener listener) {
        super(context);
        setTitle("语音验证码");
        setContent("我们将以电话方式告知您验证码，请注意接听\n" + phoneNo);
        setSureClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVoicePhoneConfirmed();
            }
        });
    }

    public interface OnVoicePhoneConfirmedListener {
        void onVoicePhoneConfirmed();
    }
}
