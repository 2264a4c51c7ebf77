/*
 * Drives the add-bank-card screen. The constructor binds the views, and a text listener on the
 * card-number field keeps the clear icon and the next button in step with the input. A click does
 * one of three things: it validates the input and hands a BankCardDTO to the activity's
 * checkBankCard, it opens the available-banks list, or it clears the field. showUserInfo has to
 * run before the next button is pressed, because the owner name in the DTO is read from the stored
 * userAuth.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.rsbean.UserAuthenRO;
import com.ejiupi2.common.rsbean.UserDetailVO;
import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.SPStorage;
import com.ejiupi2.common.widgets.BankCardNumEditText;
import com.landingtech.tools.utils.ToastUtils;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQAddBankCardActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQAvailableBanksActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;

public class ActivityKQAddBankCard implements View.OnClickListener {
    /**
     * Kept up to date by the text listener so updateNextButton can test for content without
     * re-reading the field.
     */
    private boolean hasInput = false;   // 银行卡号输入栏是否有内容
    /**
     * Counts spaces too: a 19-digit number in groups of four carries four spaces, so 19 + 4 = 23
     * fits exactly.
     */
    private static final int maxCardLength = 23;
    private KQAddBankCardActivity activity;
    private TextView ownerText;
    private TextView idNumberText;
    private BankCardNumEditText cardNumberInput;
    private ImageView clearIcon;
    private TextView availableBanksText;
    private Button nextButton;
    private UserAuthenRO userAuth;

    public ActivityKQAddBankCard(KQAddBankCardActivity activity) {
        this.activity = activity;
        nextButton = activity.findViewById(R.id.btn_next);
        ownerText = activity.findViewById(R.id.tv_tv_card_owner);
        idNumberText = activity.findViewById(R.id.et_number);
        cardNumberInput = activity.findViewById(R.id.et_card_number);
        // setFilters replaces any filters already on the field with just this length limit.
        cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCardLength)});
        cardNumberInput.addOnTextChangedListener(new BankCardNumEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the icon, the flag and the button state follow each
                // keystroke, including the clear done through the icon.
                updateClearIcon(s);
                hasInput = s.toString().trim().length() > 0;
                updateNextButton();
            }
        });
        clearIcon = activity.findViewById(R.id.iv_clear_validation);
        availableBanksText = activity.findViewById(R.id.tvAvailableBank);
        clearIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        availableBanksText.setOnClickListener(this);
    }

    private void updateClearIcon(CharSequence cardNumber) {
        // Text made only of spaces counts as empty here and hides the icon.
        if (cardNumber.toString().trim().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    private void updateNextButton() {
        // Spaces are stripped before the card check, so "1234 5678" is checked as "12345678". The
        // button is enabled only when the field has non-blank text and those digits pass.
        nextButton.setEnabled(hasInput && ValidateUtils.isBankCardNo(cardNumberInput.getText().toString().replaceAll(" ", "")));
    }

    private boolean validateInputs() {
        boolean result = false;
        // Checks stop at the first failure, so at most one toast appears: the ID number is checked
        // first, then the card number.
        if (!ValidateUtils.isIdCardNo(idNumberText.getText().toString())) {
            ToastUtils.show(activity, "请输入正确的身份证号");
        } else if (!ValidateUtils.isBankCardNo(cardNumberInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.show(activity, "请输入正确的银行卡号");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (validateInputs()) {
                UserDetailVO userDetail = SPStorage.getUserDetail(activity);
                // If no user details are stored, nothing is submitted and no message is shown.
                if (userDetail != null) {
                    // The authenticated owner name fills both the first and the last constructor
                    // argument. The company name comes from the stored user details, and the card
                    // number is sent without spaces.
                    BankCardDTO bankCardDTO = new BankCardDTO(userAuth.trueName, userDetail.getCompanyName(),
                            cardNumberInput.getText().toString().replaceAll(" ", ""), ApiConstants.IDType.身份证.type,
                            idNumberText.getText().toString(), userAuth.trueName);
                    activity.checkBankCard(bankCardDTO);
                }
            }
        } else if (v == availableBanksText) {
            Intent intent = new Intent(activity, KQAvailableBanksActivity.class);
            activity.startActivity(intent);
        } else if (v == clearIcon) {
            // Emptying the field fires the text listener, which hides the icon and disables the
            // next button.
            cardNumberInput.setText("");
        }
    }

    public void showUserInfo(UserAuthenRO userAuth) {
        // The value is stored even when null, and in that case the owner and ID fields keep
        // whatever text they already had.
        this.userAuth = userAuth;
        if (this.userAuth != null) {
            ownerText.setText(this.userAuth.trueName);
            idNumberText.setText(this.userAuth.idCardNo);
        }
    }
}
