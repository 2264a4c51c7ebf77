/*
 * Sends an SMS or voice verification code for a bank-card payment and runs the 60-second lockout
 * on the two code buttons. sendVerifyCode checks the phone number and, in voice mode, waits for a
 * confirmation dialog. doSendCode then starts the countdown and sends one of three requests: bind,
 * recharge or pre-pay. Which one depends on applyBindMode and rechargeRuleId, so those setters
 * must be called before a send. The canSendCode flag and the timer gate repeat sends. A failure
 * resets both and re-enables the buttons, while a success stores the pre-pay result for getPrePay
 * and notifies the listener.
 */
package com.mirito.shopmall.pay.bankcard.kq.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ejiupi2.common.dialog.VoiceTelephoneDialog;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.landingtech.ejiupi2.R;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardBindAndPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.KQApplyBind;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;

/**
 * 公用的发送手机和语音验证码处理器
 */

public class KQSendCodePresenter {
    private Activity activity;
    private TextView smsButton;
    private TextView voiceButton;
    private EditText codeInput;
    /**
     * Starts true and is cleared when a send begins. It is set back when the countdown finishes or
     * a request fails. While it is false, sendVerifyCode does nothing and shows no message.
     */
    private boolean canSendCode = true;
    private boolean smsMode;
    private RQQMPrePay qmPrePayRequest;
    /**
     * Holds the result of the last successful pre-pay or recharge request. It is reset to null at
     * the start of each non-retry send, so getPrePay returns null until a response arrives, and it
     * stays null in bind mode.
     */
    private RSQMPrePay prePay;
    private boolean applyBindMode;
    private CountDownTimer countDownTimer;
    private OnSendCodeSuccessListener successListener;
    private boolean colorInverted;        // 是否颜色反转
    private String rechargeRuleId;

    public KQSendCodePresenter(Activity activity, TextView smsButton, TextView voiceButton, EditText codeInput) {
        this.activity = activity;
        this.smsButton = smsButton;
        this.voiceButton = voiceButton;
        this.codeInput = codeInput;
        // The last five characters of the voice button's initial text are coloured, so that text
        // must be at least five characters long after trimming.
        highlightLastDigits();
    }

    public void requestCode(boolean smsMode, String phoneNo, RQQMPrePay qmPrePay) {
        sendVerifyCode(smsMode, phoneNo, qmPrePay, false);
    }

    /**
     * When retry is true, the countdown and button state restart but no request is sent, and the
     * phone number and prePay are left unchanged.
     */
    public void sendVerifyCode(boolean smsMode, String phoneNo, RQQMPrePay qmPrePay, boolean retry) {
        // The request and mode are stored before validation, so an invalid number still changes
        // which button later state updates affect.
        qmPrePayRequest = qmPrePay;
        this.smsMode = smsMode;
        if (StringUtil.isEmpty(phoneNo)) {
            ToastUtils.show(activity, "请输入手机号");
        } else if (!ValidateUtils.isMobileNo(phoneNo)) {
            ToastUtils.show(activity, "您的手机号不正确");
        } else if (canSendCode) {
            if (this.smsMode) {
                doSendCode(phoneNo, retry);
            } else {
                // In voice mode nothing is sent until the user confirms the dialog.
                VoiceTelephoneDialog voiceDlg = new VoiceTelephoneDialog(activity, phoneNo, new VoiceTelephoneDialog.OnVoicePhoneConfirmedListener() {
                    @Override
                    public void onVoicePhoneConfirmed() {
                        doSendCode(phoneNo, retry);
                    }
                });
                voiceDlg.show();
            }
        }
    }

    private void doSendCode(String phoneNo, boolean retry) {
        // The running timer is cancelled first so that two timers never update the same buttons.
        cancelCountDown();
        canSendCode = false;
        startCountDown();
        if (!retry) {
            // The number is written into the request object the caller passed in, so its bankCard
            // must be non-null.
            qmPrePayRequest.bankCard.phoneNo = phoneNo;
            prePay = null;
            // Bind mode takes precedence over a recharge rule id, and the pre-pay request is used
            // only when neither is set.
            if (applyBindMode)
                applyBindCode();
            else if (!StringUtil.isEmpty(rechargeRuleId))
                sendRechargeCode();
            else
                sendPrePayCode();
        }
    }

    private void applyBindCode() {
        new KQNewConfirmPresenter(activity).applyBind(new KQApplyBind(qmPrePayRequest), new KQNewConfirmPresenter.OnBankCardApplyBindListener() {
            @Override
            public void onBindSucceeded() {
                ToastUtils.show(activity, "验证码已发送");
                if (successListener != null) {
                    successListener.onCodeSent();
                }
            }

            @Override
            public void onBindFailed(String message) {
                if (!StringUtil.isEmpty(message))
                    ToastUtils.show(activity, message);
                else
                    ToastUtils.show(activity, smsMode ? "短信验证码发送失败" : "语音验证发送失败");
                // A failure restores the same state the timer's onFinish would, so the user can
                // ask for a code again at once.
                setButtonsEnabled(true);
                cancelCountDown();
                canSendCode = true;
            }
        });
    }

    private void sendPrePayCode() {
        new KQNewConfirmPresenter(activity).prePayQM(qmPrePayRequest, new KQNewConfirmPresenter.OnQMPrePayListener() {
            @Override
            public void onPrePaid(RSQMPrePay info, RSBase error) {
                // Success needs both bankCardId and paymentNo to be non-empty, and a missing field
                // counts as failure even when error is null. The message shown is desc first, then
                // message, then a mode-specific default. For example, an error with an empty desc
                // and message "x" shows "x".
                if (info == null || StringUtil.isEmpty(info.bankCardId) || StringUtil.isEmpty(info.paymentNo)) {
                    String message = "";
                    if (error != null) {
                        if (!StringUtil.isEmpty(error.desc))
                            message = error.desc;
                        else
                            message = error.message;
                    }
                    if (StringUtil.isEmpty(message))
                        message = smsMode ? "短信验证码发送失败" : "语音验证发送失败";
                    ToastUtils.show(activity, message);
                    // The typed code is cleared only when the error message equals the activity's
                    // ERROR_CODE_CLEAR_INPUT constant. Other errors leave the input as it is.
                    if (codeInput != null && error != null && TextUtils.equals(error.message, KQBankCardBindAndPayActivity.ERROR_CODE_CLEAR_INPUT)) {
                        codeInput.setText("");
                    }
                    setButtonsEnabled(true);
                    cancelCountDown();
                    canSendCode = true;
                } else {
                    prePay = info;
                    ToastUtils.show(activity, "验证码已发送");
                    if (successListener != null) {
                        successListener.onCodeSent();
                    }
                }
            }
        });
    }

    /**
     * Same response handling as sendPrePayCode, but the request goes through rechargeBalance with
     * the stored rule id.
     */
    private void sendRechargeCode() {
        new KQNewConfirmPresenter(activity).rechargeBalance(rechargeRuleId, qmPrePayRequest, new KQNewConfirmPresenter.OnQMPrePayListener() {
            @Override
            public void onPrePaid(RSQMPrePay info, RSBase error) {
                if (info == null || StringUtil.isEmpty(info.bankCardId) || StringUtil.isEmpty(info.paymentNo)) {
                    String message = "";
                    if (error != null) {
                        if (!StringUtil.isEmpty(error.desc))
                            message = error.desc;
                        else
                            message = error.message;
                    }
                    if (StringUtil.isEmpty(message))
                        message = smsMode ? "短信验证码发送失败" : "语音验证发送失败";
                    ToastUtils.show(activity, message);
                    if (codeInput != null && error != null && TextUtils.equals(error.message, KQBankCardBindAndPayActivity.ERROR_CODE_CLEAR_INPUT)) {
                        codeInput.setText("");
                    }
                    setButtonsEnabled(true);
                    cancelCountDown();
                    canSendCode = true;
                } else {
                    prePay = info;
                    ToastUtils.show(activity, "验证码已发送");
                    if (successListener != null) {
                        successListener.onCodeSent();
                    }
                }
            }
        });
    }

    private void startCountDown() {
        setButtonsEnabled(false);
        // Runs 60000 ms in total with a tick every 1000 ms. Integer division makes a tick at 59800
        // ms show "59秒后重新获取". Ticks update only the SMS button, so in voice mode the voice button
        // keeps its "sending" text until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (smsMode) {
                    String text = millisUntilFinished / 1000 + "秒后重新获取";
                    smsButton.setText(text);
                }
            }

            @Override
            public void onFinish() {
                // Re-enables sending when the full minute passes without a failure reset.
                setButtonsEnabled(true);
                canSendCode = true;
            }
        };
        countDownTimer.start();
    }

    /**
     * Both buttons are enabled or disabled together, but only the button for the current mode has
     * its text and colour changed.
     */
    private void setButtonsEnabled(boolean enabled) {
        smsButton.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        if (enabled) {
            if (smsMode) {
                smsButton.setTextColor(getTextColor(enabled));
                smsButton.setText(getResString(R.string.get_sms_code));
            } else {
                voiceButton.setTextColor(0xFF666666);
                voiceButton.setText(getResString(R.string.get_voice_code));
                // setText replaced the spanned text, so the highlight on the last digits is
                // applied again.
                highlightLastDigits();
            }

        } else {
            if (smsMode) {
                smsButton.setTextColor(getTextColor(enabled));
            } else {
                voiceButton.setTextColor(0xFF0094FE);
                voiceButton.setText(getResString(R.string.voice_code_sending));
            }
        }
    }

    private void highlightLastDigits() {
        String text = voiceButton.getText().toString().trim();
        SpannableString strBuilder = new SpannableString(text);
        int length = text.length();
        // The text is trimmed first so that trailing whitespace does not shift the span. For
        // example, with a length of 12 the span covers indices 7 to 11.
        strBuilder.setSpan(new ForegroundColorSpan(0xFF0094FE), length - 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceButton.setText(strBuilder);
    }

    public RSQMPrePay getPrePay() {
        return prePay;
    }

    public void setApplyBindMode(boolean applyBindMode) {
        this.applyBindMode = applyBindMode;
    }

    /**
     * Stops and drops the timer without restoring canSendCode or the buttons, so after calling
     * this from outside, isSendable stays false.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean isSendable() {
        return canSendCode;
    }

    private String getResString(@StringRes int resId) {
        return activity.getResources().getString(resId);
    }

    public interface OnSendCodeSuccessListener {
        void onCodeSent();
    }

    public void setOnSendCodeSuccessListener(OnSendCodeSuccessListener listener) {
        successListener = listener;
    }

    public int getTextColor(boolean enabled) {
        // When colorInverted is set, 0xFFFFFFFF is returned for both enabled and disabled states.
        if (colorInverted)
            return 0xFFFFFFFF;
        else
            return enabled ? 0xFFF53935 : 0xFF999999;
    }

    public void setColorInverted(boolean colorInverted) {
        this.colorInverted = colorInverted;
    }

    /**
     * A non-empty id selects the recharge request on the next non-retry send, unless bind mode is
     * set.
     */
    public void setRechargeRuleId(String rechargeRuleId) {
        this.rechargeRuleId = rechargeRuleId;
    }
}
