/*
 * Backs a card-binding screen that also collects credit-card details. It binds the owner, ID,
 * card-number and next-button views, fills them from an RQQMPrePay, gates the next button, and
 * validates input before submitting. The next button calls the activity's submit, and a tap on the
 * main layout hides the keyboard. The checks read the security code, validity date and phone
 * number from activity.bindLayout, which must be set before updateNextButton or validateInputs
 * runs.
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
import com.mirito.shopmall.pay.bankcard.kq.activity.KQDebitCardBindActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;

/**
 * 银行卡绑定页面
 */

public class ActivityKQDebitCardBind implements View.OnClickListener {
    /**
     * A 19-digit number in groups of four needs four spaces, so 19 + 4 = 23 fits exactly.
     */
    private static final int maxCardLength = 23;    // 银行卡号输入的最大长度，含空格
    private KQDebitCardBindActivity activity;
    public TextView idNumberText;
    public BankCardNumEditText cardNumberInput;
    private TextView ownerText;
    private Button nextButton;

    public ActivityKQDebitCardBind(KQDebitCardBindActivity activity) {
        this.activity = activity;
        nextButton = activity.findViewById(R.id.btn_next);
        ownerText = activity.findViewById(R.id.tv_tv_card_owner);
        idNumberText = activity.findViewById(R.id.et_number);
        cardNumberInput = activity.findViewById(R.id.et_card_number);
        // setFilters replaces any filters already on the field with this single length limit.
        cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCardLength)});
        nextButton.setOnClickListener(this);
        // Background taps are routed to onClick so the keyboard can be dismissed.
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
        } else if (v.getId() == R.id.main_layout) {
            activity.hideInputWindow();
        }
    }

    public void fillCardInfo(RQQMPrePay prePay) {
        // If prePay or its bankCard is null, nothing changes. Each view is null-checked
        // separately, so a missing view skips only its own field.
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
        // Each condition is tried in turn and any failure disables the button. The last gate is
        // bindLayout.isInputComplete, not a check made in this class.
        if (!ValidateUtils.isIdCardNo(idNumberText.getText().toString())) {
            nextButton.setEnabled(false);
        } else if (StringUtil.isEmpty(ownerText.getText().toString())) {
            nextButton.setEnabled(false);
        } else if (!ValidateUtils.isBankCardNo(cardNumberInput.getText().toString().replaceAll(" ", ""))) {
            nextButton.setEnabled(false);
        } else if (!activity.bindLayout.isInputComplete()) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    public boolean validateInputs() {
        boolean result = false;
        // Failures are reported one at a time, in this order: ID number, card number, security
        // code, validity date, phone number. The method returns true only when all of them pass.
        if (!ValidateUtils.isIdCardNo(idNumberText.getText().toString())) {
            ToastUtils.show(activity, "身份证号不正确");
        } else if (!ValidateUtils.isBankCardNo(cardNumberInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.show(activity, "银行卡号不正确");
        } else {
            // 信用卡需要检测更多信息
            String securityNumber = activity.bindLayout.getSafetyCode();
            // The code must be exactly three numeric characters, so both "12" and "12a" fail.
            if (StringUtil.isEmpty(securityNumber) || securityNumber.length() != 3 || !ValidateUtils.isNumeric(securityNumber)) {
                ToastUtils.show(activity, "请输入信用卡背后安全码(CVV2后三位)");
            } else {
                String expireDate = activity.bindLayout.getValidityDate();
                // Only emptiness and length are tested, so any four-character value passes.
                if (StringUtil.isEmpty(expireDate) || expireDate.length() != 4) {
                    ToastUtils.show(activity, "请选择有效期");
                } else {
                    String phoneNo = activity.bindLayout.getMobile();
                    // An empty number fails before the mobile-format check runs.
                    if (StringUtil.isEmpty(phoneNo) || !ValidateUtils.isMobileNo(phoneNo)) {
                        ToastUtils.show(activity, "请输入正确手机号");
                    } else
                        result = true;
                }
            }

        }
        return result;
    }
}
