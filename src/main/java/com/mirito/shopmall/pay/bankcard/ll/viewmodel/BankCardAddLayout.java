/*
 * Runs the phone-number and verification-code section of the add-card screen. It finds the mobile
 * field, the code field and the text and voice code buttons in the activity, and hands sending to
 * SendCodePresenter and checking to ValidateCodePresenter. Edits to the mobile field recolour the
 * get-code button and call onMobileChanged; edits to the code field arrive through this class's
 * own TextWatcher methods and call onInputChanged. The activity wires clicks with setListener,
 * then calls requestCode, then validateCode, which reuses the code id SendCodePresenter kept from
 * the last send.
 */
package com.mirito.shopmall.pay.bankcard.ll.viewmodel;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ejiupi2.common.widgets.ValidateCodeEditText;
import com.ejiupi2.commonbusiness.tools.SendCodePresenter;
import com.ejiupi2.commonbusiness.tools.ValidateCodePresenter;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.ll.activity.BankCardAddActivity;

public class BankCardAddLayout implements TextWatcher {
    private Activity activity;

    private ViewGroup sendCodeLayout;
    EditText mobileEdit;
    TextView getCodeButton;
    ValidateCodeEditText validateCodeEdit;
    TextView voiceCodeButton;

    private SendCodePresenter sendCodePresenter;
    private ValidateCodePresenter validateCodePresenter;

    private OnBankCardBindListener listener;

    public BankCardAddLayout(BankCardAddActivity activity) {
        this.activity = activity;
        // 绑定views
        sendCodeLayout = activity.findViewById(R.id.layout_send_validate_code);
        // These lookups need the activity's layout to contain every id; findViewById returns null
        // for a missing one, and the listener calls below would then throw.
        mobileEdit = activity.findViewById(R.id.et_register_mobile);
        getCodeButton = activity.findViewById(R.id.tv_get_verification_code);
        validateCodeEdit = activity.findViewById(R.id.et_register_cuthcode);
        voiceCodeButton = activity.findViewById(R.id.tv_get_voice_code);
        //监听输入框变化
        mobileEdit.addTextChangedListener(textWatcher);
        //监听验证码输入框变化
        validateCodeEdit.setRemoteTextWater(this);

        sendCodePresenter = new SendCodePresenter(activity, getCodeButton, voiceCodeButton);
        validateCodePresenter = new ValidateCodePresenter(activity);

        // Once a code is sent, focus moves to the code field so the user can type it straight
        // away.
        sendCodePresenter.setOnSendCodeSuccessListener(new SendCodePresenter.OnSendCodeSuccessListener() {
            @Override
            public void onSuccess() {
                validateCodeEdit.editRequestFocus();
            }
        });

    }

    /**
     * One click listener serves both buttons, so the handler has to tell them apart by the clicked
     * view before it calls requestCode.
     */
    public void setListener(View.OnClickListener listener) {
        getCodeButton.setOnClickListener(listener);
        voiceCodeButton.setOnClickListener(listener);
    }

    public void requestCode(boolean isVoice) {
        String mobile = getMobile();
        sendCodePresenter.getCode(isVoice, mobile);
    }

    private String getMobile() {
        return mobileEdit.getText().toString().trim();
    }

    private String getValidateCode() {
        return validateCodeEdit.getText().toString().trim();
    }

    /**
     * The button turns red (0xFFF53935) only when ValidateUtils.isMobileNo accepts the number and
     * the presenter allows sending. It turns grey (0xFF999999) when the number is invalid. A valid
     * number while sending is not allowed leaves the current colour as it is.
     */
    private void updateGetCodeButton() {
        String mobile = getMobile();
        if (ValidateUtils.isMobileNo(mobile)) {
            if (sendCodePresenter.canSend()) {
                getCodeButton.setTextColor(0xFFF53935);
            }
        } else {
            getCodeButton.setTextColor(0xFF999999);
        }
    }

    public boolean isInputValid() {
        // Example: a valid number with "123456" passes; "12345" or a seven-character code fails,
        // because the trimmed code must be exactly 6 characters.
        return ValidateUtils.isMobileNo(getMobile()) && getValidateCode().length() == 6;
    }

    public String getCodeId() {
        // Maps an empty code id to null, so callers only have to test for null.
        return StringUtil.isEmpty(sendCodePresenter.getCodeId()) ? null : sendCodePresenter.getCodeId();
    }

    public void validateCode(ValidateCodePresenter.OnValidateCodeEndListener listener) {
        // Passes the code id straight from the presenter, not the null-mapped value that getCodeId
        // returns.
        validateCodePresenter.validate(getValidateCode(), sendCodePresenter.getCodeId(), getMobile(), listener);
    }

    /**
     * Watches only the mobile field; the code field reports through this class's own methods
     * below.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateGetCodeButton();
            if (listener != null) {
                listener.onMobileChanged();
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit to the code field, so the listener can check isInputValid again.
        if (listener != null) {
            listener.onInputChanged();
        }
    }

    public void setOnBankCardBindListener(OnBankCardBindListener listener) {
        this.listener = listener;
    }

    public interface OnBankCardBindListener {
        void onMobileChanged();

        void onInputChanged();
    }
}
