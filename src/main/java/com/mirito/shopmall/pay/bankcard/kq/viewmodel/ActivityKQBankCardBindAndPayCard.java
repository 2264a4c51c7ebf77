/*
 * Backs the bind-and-pay screen. It binds the owner, ID, card-number and next-button views, fills
 * them from an RQQMPrePay, and decides when the next button is enabled. Clicks are forwarded to
 * the activity: submit, a request for a text or voice code through the activity's bindLayout with
 * its prePayInfo, or hiding the keyboard when the main layout is tapped. updateNextButton and
 * validateInputs both dereference activity.bindLayout, so it must be set before they run.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ejiupi2.common.widgets.BankCardNumEditText;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardBindAndPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;

/**
 * 银行卡绑定并付款页面
 */

public class ActivityKQBankCardBindAndPayCard implements View.OnClickListener {
    /**
     * Counts spaces inside the card number, so a 19-digit number grouped in fours (19 + 4 spaces)
     * fills all 23 characters.
     */
    private static final int maxCardLength = 23;
    private KQBankCardBindAndPayActivity activity;
    public TextView idNumberText;
    public BankCardNumEditText cardNumberInput;
    private TextView ownerText;
    private Button nextButton;

    public ActivityKQBankCardBindAndPayCard(KQBankCardBindAndPayActivity activity) {
        this.activity = activity;
        nextButton = activity.findViewById(R.id.btn_next);
        ownerText = activity.findViewById(R.id.tv_tv_card_owner);
        idNumberText = activity.findViewById(R.id.et_number);
        cardNumberInput = activity.findViewById(R.id.et_card_number);
        // This drops any filters set earlier on the field and keeps only the length limit.
        cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCardLength)});
        nextButton.setOnClickListener(this);
        // A tap on the background layout comes into onClick and hides the soft keyboard.
        activity.findViewById(R.id.main_layout).setOnClickListener(this);
    }

    public void setNextButtonText(String text) {
        if (nextButton != null) {
            nextButton.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            activity.submit();
        } else if (v.getId() == R.id.tv_get_verification_code) {
            // The flag is true for the verification-code view and false for the voice-code view
            // below. Both calls pass the activity's current prePayInfo.
            activity.bindLayout.sendCode(true, activity.prePayInfo);
        } else if (v.getId() == R.id.tv_get_voice_code) {
            activity.bindLayout.sendCode(false, activity.prePayInfo);
        } else if (v.getId() == R.id.main_layout) {
            activity.hideInputWindow();
        }
    }

    public void fillCardInfo(RQQMPrePay prePay) {
        // A null prePay or a null bankCard leaves every field as it was, and each view is also
        // null-checked on its own.
        if (prePay != null) {
            if (prePay.bankCard != null) {
                if (idNumberText != null) {
                    idNumberText.setText(prePay.bankCard.cardHolderId);
                }
                if (ownerText != null) {
                    ownerText.setText(prePay.bankCard.cardHolderName);
                }
                if (cardNumberInput != null) {
                    cardNumberInput.setText(prePay.bankCard.cardNo);
                }
            }
        }
    }

    public void updateNextButton() {
        // Each condition is tried in turn, and the first one that fails disables the button. It is
        // enabled only when the ID number is valid, the owner name is non-empty, the
        // space-stripped card number passes, and bindLayout reports its own input valid.
        if (!ValidateUtils.isIdCardNo(idNumberText.getText().toString())) {
            nextButton.setEnabled(false);
        } else if (StringUtil.isEmpty(ownerText.getText().toString())) {
            nextButton.setEnabled(false);
        } else if (!ValidateUtils.isBankCardNo(cardNumberInput.getText().toString().replaceAll(" ", ""))) {
            nextButton.setEnabled(false);
        } else if (!activity.bindLayout.isInputValid()) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    public boolean validateInputs() {
        boolean result = false;
        // Unlike updateNextButton, this also checks the phone number and requires a verification
        // code of exactly six characters, but it does not check the owner name. The first failure
        // shows its toast and returns false.
        if (!ValidateUtils.isIdCardNo(idNumberText.getText().toString())) {
            ToastUtils.show(activity, "身份证号不正确");
        } else if (!ValidateUtils.isBankCardNo(cardNumberInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.show(activity, "银行卡号不正确");
        } else if (!ValidateUtils.isMobileNo(activity.bindLayout.getMobile())) {
            ToastUtils.show(activity, "您输入的手机号不正确");
        } else if (activity.bindLayout.getVerifyCode().length() != 6) {
            ToastUtils.show(activity, "您输入的验证码不正确");
        } else {
            result = true;
        }
        return result;
    }
}
