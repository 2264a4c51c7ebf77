/*
 * Manages the phone-number and SMS-code part of the bind-and-pay screen in
 * KQBankCardBindAndPayActivity. A KQSendCodePresenter is built with the screen's code controls and
 * phone field, then given the apply-bind mode and the recharge rule id; it handles code requests,
 * and once a code is sent focus moves to the code field. Phone edits refresh the send-code color
 * and report onMobileChanged, and code edits report onInputChanged, both through an optional
 * OnBankCardBindListener. isInputValid is the readiness check, and getPayInfo returns the
 * presenter's pre-pay result.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ejiupi2.common.widgets.ValidateCodeEditText;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardBindAndPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQSendCodePresenter;

/**
 * 添加信用卡
 */
public class KQBankCardBindLayout {


    /**
     * These four fields are package-private, unlike the rest.
     */
    TextView getCodeText;
    TextView voiceCodeText;
    EditText mobileEdit;
    ValidateCodeEditText verifyCodeEdit;
    private ViewGroup sendCodeLayout;
    private KQSendCodePresenter sendCodePresenter;
    private KQBankCardBindAndPayActivity activity;
    private OnBankCardBindListener bindListener;

    /**
     * 获取验证码
     *
     * @param applyBind      是否是申请短信
     * @param rechargeRuleId 充值规则id
     */
    public KQBankCardBindLayout(KQBankCardBindAndPayActivity activity, boolean applyBind, String rechargeRuleId) {
        this.activity = activity;
        sendCodeLayout = activity.findViewById(R.id.layout_send_validate_code);
        mobileEdit = activity.findViewById(R.id.et_register_mobile);
        // mobileWatcher is a field initializer, so it is already assigned when this line runs.
        mobileEdit.addTextChangedListener(mobileWatcher);
        getCodeText = activity.findViewById(R.id.tv_get_verification_code);
        verifyCodeEdit = activity.findViewById(R.id.et_register_cuthcode);
        voiceCodeText = activity.findViewById(R.id.tv_get_voice_code);
        // The voice-code control starts hidden, although setListener still attaches the click
        // listener to it.
        voiceCodeText.setVisibility(View.GONE);
        verifyCodeEdit.setRemoteTextWater(codeWatcher);
        // Here the phone field itself is passed as the fourth presenter argument.
        sendCodePresenter = new KQSendCodePresenter(activity, getCodeText, voiceCodeText, mobileEdit);
        sendCodePresenter.setOnSendCodeSuccessListener(new KQSendCodePresenter.OnSendCodeSuccessListener() {
            @Override
            public void onCodeSent() {
                verifyCodeEdit.editRequestFocus();
            }
        });
        sendCodePresenter.setApplyBindMode(applyBind);
        // The rule id is passed as it was given to the constructor.
        sendCodePresenter.setRechargeRuleId(rechargeRuleId);
    }

    /**
     * 设置点击事件
     */
    public void setListener(View.OnClickListener onClickListener) {
        // Both controls share one listener, so the caller must tell them apart by the clicked
        // view.
        getCodeText.setOnClickListener(onClickListener);
        voiceCodeText.setOnClickListener(onClickListener);
    }


    /**
     * 手机号变化时刷新发送验证码的字体颜色
     */
    private TextWatcher mobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The color is updated before the owner is notified.
            updateSendCodeColor();
            if (bindListener != null) bindListener.onMobileChanged();
        }
    };


    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (bindListener != null) bindListener.onInputChanged();
        }
    };

    /**
     * 设置发送验证码布局的可见性
     *
     * @param visibility 可见性
     */
    public void setLayoutVisibility(int visibility) {
        sendCodeLayout.setVisibility(visibility);
    }

    /**
     * 设置绑定监听
     */
    public void setOnBankCardBindListener(OnBankCardBindListener listener) {
        bindListener = listener;
    }

    /**
     * @param isEnabled 手机号输入框是否可输入
     */
    public void setMobileEnabled(boolean isEnabled) {
        mobileEdit.setEnabled(isEnabled);
    }

    /**
     * 发送验证码
     */
    public void sendCode(boolean smsMode, RQQMPrePay prePay) {
        String mobile = getMobile();
        sendCodePresenter.requestCode(smsMode, mobile, prePay);
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(boolean retry) {
        // Always passes true first; the pre-pay request is read from the activity at call time,
        // and retry is forwarded unchanged.
        sendCodePresenter.sendVerifyCode(true, getMobile(), activity.getPrePay(), retry);
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        // Trims only; inner spaces stay in the value that goes to isMobileNo and the presenter.
        return mobileEdit.getText().toString().trim();
    }

    /**
     * 设置手机号
     */
    public void setMobile(String mobile) {
        mobileEdit.setText(mobile);
        // Puts the cursor after the last character, so an 11-character number leaves the selection
        // at index 11.
        mobileEdit.setSelection(mobileEdit.getText().toString().length());
    }

    /**
     * 获取验证码
     */
    public String getVerifyCode() {
        return verifyCodeEdit.getText().toString().trim();
    }

    /**
     * 更新发送验证码的字体颜色
     */
    private void updateSendCodeColor() {
        if (ValidateUtils.isMobileNo(getMobile())) {
            // The color changes to the active one only while the presenter reports it can send; an
            // invalid number always gets the other color.
            if (sendCodePresenter.isSendable()) {
                getCodeText.setTextColor(0xFFF53935);
            }
        } else {
            getCodeText.setTextColor(0xFF999999);
        }
    }

    /**
     * 验证输入是不是合法
     */
    public boolean isInputValid() {
        // Checks a number accepted by isMobileNo and a code length of six; the code's characters
        // themselves are not checked.
        return ValidateUtils.isMobileNo(getMobile())// 手机号
                && getVerifyCode().length() == 6;// 验证码
    }

    /**
     * 获取绑定短信实体
     */
    public RSQMPrePay getPayInfo() {
        return sendCodePresenter.getPrePay();
    }

    /**
     * 表单监听接口
     *
     */
    public interface OnBankCardBindListener {
        /**
         * Fires after code edits here, and after security-code, expiry and code edits in
         * DebitCardBindLayout; onMobileChanged fires after phone edits in both layouts.
         */
        void onInputChanged();

        void onMobileChanged();
    }


}
