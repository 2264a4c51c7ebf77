/*
 * Drives the debit-card payment screen of KQDebitCardPayActivity. It looks up the screen's views
 * and hands the send-code and voice-code controls to a KQSendCodePresenter. It keeps the submit
 * button enabled only while the SMS code field holds a six-digit number. showBankPhone must run
 * before sendCode, because it stores the phone number that sendCode passes to the presenter; until
 * then that number is null. When the presenter reports a sent code, the amounts from its pre-pay
 * result are shown, and a valid submit passes the typed code to the activity's confirmPay.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQDebitCardPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQSendCodePresenter;

/**
 * 借记卡支付页面
 */
public class ActivityKQDebitCardPay implements View.OnClickListener {

    private KQDebitCardPayActivity activity;

    /**
     * Public so the owning activity can reach the presenter directly, for example to read its
     * pre-pay result.
     */
    public KQSendCodePresenter sendCodePresenter;

    /**
     * 支付金额
     */
    private TextView amountText;

    /**
     * 手机号
     */
    private TextView smsDescText;

    /**
     * 支付金额描述
     */
    private TextView amountDescText;

    /**
     * 短信验证码
     */
    private EditText smsCodeEdit;

    /**
     * 发送验证码
     */
    private TextView getCodeText;

    /**
     * 语音验证码
     */
    private TextView voiceCodeText;

    /**
     * 确认支付
     */
    private Button submitButton;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * All views are found in the activity's own layout, so the activity must have set its content
     * view before constructing this object.
     */
    public ActivityKQDebitCardPay(KQDebitCardPayActivity activity) {
        this.activity = activity;
        amountText = activity.findViewById(R.id.tv_amount);
        smsDescText = activity.findViewById(R.id.sms_desc);
        amountDescText = activity.findViewById(R.id.amount_desc);
        smsCodeEdit = activity.findViewById(R.id.sms_code);
        getCodeText = activity.findViewById(R.id.tv_get_verification_code);
        submitButton = activity.findViewById(R.id.btn_submit);
        getCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        voiceCodeText = activity.findViewById(R.id.tv_get_voice_code);
        //初始化发送验证码
        sendCodePresenter = new KQSendCodePresenter(activity, getCodeText, voiceCodeText, null);
        // The amount views fill only after a successful send, because the pre-pay result that
        // carries the amounts comes from the presenter.
        sendCodePresenter.setOnSendCodeSuccessListener(new KQSendCodePresenter.OnSendCodeSuccessListener() {
            @Override
            public void onCodeSent() {
                showPayAmount(sendCodePresenter.getPrePay());
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks on every edit with showHint false, so the button state tracks the
                // field without showing a toast while the user is typing.
                submitButton.setEnabled(checkSmsCode(false));
            }
        });
    }

    /**
     * 验证验证码格式
     */
    private boolean checkSmsCode(boolean showHint) {
        // Trims the text, then requires exactly six characters that ValidateUtils.isNumeric
        // accepts. For example, " 123456 " passes and "12345a" fails; the toast appears only when
        // showHint is true, which is the submit-tap case.
        String smsCode = smsCodeEdit.getText().toString().trim();
        if (smsCode.length() != 6 || !ValidateUtils.isNumeric(smsCode)) {
            if (showHint) {
                ToastUtils.show(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u77ed\u4fe1\u9a8c\u8bc1\u7801");
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so both click targets share this single listener.
        if (v.getId() == submitButton.getId()) {
            if (checkSmsCode(true)) {
                // Reached only after checkSmsCode(true) passed; a failed check has already shown
                // its toast.
                activity.confirmPay(smsCodeEdit.getText().toString());
            }
        } else if (v.getId() == getCodeText.getId()) {
            // A manual tap always sends with retry false; callers of sendCode can pass true
            // instead.
            sendCode(false);
        }
    }

    public void sendCode(boolean retry) {
        // The first argument is always true here, and the pre-pay request comes from the activity
        // at the time of the call.
        sendCodePresenter.sendVerifyCode(true, phoneNumber, activity.getPrePay(), retry);
    }

    /**
     * 更新提示信息
     */
    public void showBankPhone(RQQMPrePay prePay) {
        // Updates only when the pre-pay carries a bank card with a non-empty phone number;
        // otherwise the previous phoneNumber and text stay as they were.
        if (prePay != null && prePay.bankCard != null && !StringUtil.isEmpty(prePay.bankCard.phoneNo)) {
            phoneNumber = prePay.bankCard.phoneNo;
            smsDescText.setText("\u5df2\u53d1\u9001\u81f3\u624b\u673a\u53f7" + prePay.bankCard.phoneNo);
        }
    }

    /**
     * 设置实际支付金额
     */
    public void showPayAmount(RSQMPrePay prePay) {
        if (prePay != null) {
            // The main amount shows the currency symbol followed by the formatted payAmount.
            amountText.setText(StringUtil.getCurrencySymbol() + StringUtil.formatAmount(prePay.payAmount));
            StringBuffer desc = new StringBuffer("\u6e29\u99a8\u63d0\u793a\uff1a\u60a8\u7684\u8ba2\u5355\u91d1\u989d\uff1a" + StringUtil.formatAmount(prePay.orderAmount) + "\u5143");
            // The fee part is appended only when expense is above zero; a zero or negative value
            // leaves just the order amount in the description.
            if (prePay.expense > 0) {
                desc.append("\uff0c\u624b\u7eed\u8d39" + StringUtil.formatAmount(prePay.expense) + "\u5143");
            }
            amountDescText.setText(desc);
        }
    }
}
