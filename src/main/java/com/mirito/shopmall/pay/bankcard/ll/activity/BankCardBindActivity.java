/*
 * Binds a bank card for the certified user and returns it to the caller, following the same steps
 * as the add screen under a bind title and layout. Certification detail fetched at start supplies
 * the holder name and ID number. The card-number field and BankCardBindLayout callbacks keep the
 * submit button's enabled state current. Submitting requires a requested code, locally valid
 * inputs, and a code the layout accepts. Only then is the card posted through NewConfirmPresenter,
 * and the reply finishes the screen with RESULT_OK.
 */
package com.mirito.shopmall.pay.bankcard.ll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.base.BaseCallbackPresenter;
import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.dialog.DefaultNoticeDialog;
import com.ejiupi2.common.rsbean.RSGetUserAuthenDetail;
import com.ejiupi2.common.rsbean.UserAuthenRO;
import com.ejiupi2.common.rsbean.UserDetailVO;
import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.CertfAndCreditStorage;
import com.ejiupi2.common.tools.SPStorage;
import com.ejiupi2.common.widgets.BankCardNumEditText;
import com.ejiupi2.commonbusiness.tools.ValidateCodePresenter;
import com.ejiupi2.person.presenter.CertificationPresenter;
import com.landingtech.tools.utils.GsonTools;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;
import com.mirito.shopmall.pay.bankcard.ll.bean.RQBankCardBind;
import com.mirito.shopmall.pay.bankcard.ll.bean.RSAddCard;
import com.mirito.shopmall.pay.bankcard.ll.presenter.NewConfirmPresenter;
import com.mirito.shopmall.pay.bankcard.ll.viewmodel.BankCardBindLayout;

public class BankCardBindActivity extends BaseSwipBackCustomActivity implements BankCardBindLayout.OnBankCardBindListener {

    /**
     * When true, the submit button is relabelled for binding.
     */
    public static final String EXTRA_FROM_PRE = "param_from_pre";
    /**
     * When true, the submit button shows the payment-confirm label. This extra is applied after
     * EXTRA_FROM_PRE, so it wins if both are set.
     */
    public static final String EXTRA_NEW_CARD_PAY = "new_card_pay";
    public static final String EXTRA_FROM_PAY_DIALOG = "param_from_pay_dialog";

    /**
     * Counts spaces as well, because spaces are stripped only when the number is validated. The
     * cap is therefore 19 plus 4, or 23 characters.
     */
    private static final int MAX_CARD_LENGTH = 19 + 4;

    private TextView tvOwner;
    private TextView etCardId;
    private Button btnNext;
    private BankCardNumEditText etCardNumber;
    private ImageView info;
    private ImageView iv_clear;
    /**
     * Filled by the certification callback; while null, bindCard sends nothing.
     */
    private UserAuthenRO userAuthenRO;
    private NewConfirmPresenter newConfirmPresenter;

    private BankCardBindLayout layout;
    private TextView tvAvailableBank;
    /**
     * Kept so that layout-triggered refreshes can reuse the last known state of the card field.
     */
    private boolean hasCardNumberInput = false;
    private boolean isFromNewCardPay = false;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);

        setContentView(R.layout.bankcard_activity_bank_card_bind_ll, this);
        init("绑定银行卡");

        initViews();

        // The views must already be found before this runs. The activity serves as the layout's
        // general listener and as its OnBankCardBindListener, which reports mobile and input
        // changes.
        layout = new BankCardBindLayout(this);
        layout.setListener(this);
        layout.setOnBankCardBindListener(this);

        if (getIntent().getBooleanExtra(EXTRA_FROM_PRE, false)) {
            btnNext.setText("绑定");
        }

        isFromNewCardPay = getIntent().getBooleanExtra(EXTRA_NEW_CARD_PAY, false);
        if (isFromNewCardPay) {
            btnNext.setText("确认支付");
        }

        newConfirmPresenter = new NewConfirmPresenter(this);

        CertificationPresenter certificationPresenter = new CertificationPresenter();
        // The successful reply is stored with CertfAndCreditStorage and then shown via loadLocal.
        // A failed reply only toasts the message.
        certificationPresenter.getCertificationState(mContext, null, true, new BaseCallbackPresenter.ResultListener() {
            @Override
            public void onGetFail(String errormsg, int errorcode) {
                ToastUtils.show(mContext, errormsg);
            }

            @Override
            public <T> void onGetSuccess(T t) {
                if (t instanceof RSGetUserAuthenDetail) {
                    CertfAndCreditStorage.setRSGetUserAuthenDetail(mContext, (RSGetUserAuthenDetail) t);
                    loadLocal(t);
                }
            }

            @Override
            public <T> void loadLocal(T t) {
                if (t instanceof RSGetUserAuthenDetail) {
                    // Any RSGetUserAuthenDetail result replaces userAuthenRO, even one with null
                    // data; the fields are updated only when the data is present.
                    userAuthenRO = ((RSGetUserAuthenDetail) t).data;
                    if (userAuthenRO != null) {
                        tvOwner.setText(userAuthenRO.trueName);
                        etCardId.setText(userAuthenRO.idCardNo);
                    }
                }
            }
        }, false);
    }

    private void initViews() {
        btnNext = findViewById(R.id.btn_next);
        tvOwner = findViewById(R.id.tv_tv_card_owner);
        etCardId = findViewById(R.id.et_number);
        etCardNumber = findViewById(R.id.et_card_number);
        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CARD_LENGTH)});

        etCardNumber.addOnTextChangedListener(new BankCardNumEditText.OnTextChangedListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(s);
                // Whitespace-only text is treated as empty because the text is trimmed before the
                // length check.
                hasCardNumberInput = (s.toString().trim().length() > 0);
                refreshSubmitState();

            }

        });

        info = findViewById(R.id.info_must_see);
        iv_clear = findViewById(R.id.iv_clear_validation);
        tvAvailableBank = findViewById(R.id.tvAvailableBank);
        iv_clear.setOnClickListener(this);
        info.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvAvailableBank.setOnClickListener(this);
    }

    /**
     * All three conditions must hold: non-blank input, a space-free number accepted by
     * isBankCardNo, and layout.isInputValid. For example, "6222 0000 1111 2222" is tested as
     * "6222000011112222".
     */
    private void refreshSubmitState() {
        String cardNumber = etCardNumber.getText().toString().replaceAll(" ", "");
        btnNext.setEnabled(hasCardNumberInput && ValidateUtils.isBankCardNo(cardNumber) &&
                layout.isInputValid());
    }

    @Override
    public void reload() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens a notice with only a confirm button, which explains that the card must belong to
        // the certified user.
        if (v.getId() == R.id.info_must_see) {
            DefaultNoticeDialog dialog = new DefaultNoticeDialog(mContext);
            dialog.hideCancelBtn();
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setTitle("持卡人说明");
            dialog.setContent("为保证账户资金安全，只能绑定认证用户本人的银行卡。");
            dialog.setSureClick("知道了", null);
            dialog.show();
        } else if (v.getId() == R.id.iv_clear_validation) {
            // the clear icon has no action
        } else if (v.getId() == R.id.btn_next) {
            // Stops with a toast when no code has been requested yet; this check comes before the
            // ID and card checks.
            if (layout.getCodeId() == null) {
                ToastUtils.show(this, "您还没有获取验证码");
                return;
            }

            if (validateInputs()) {
                // Validation is asynchronous. bindCard runs only when the layout reports the code
                // valid; otherwise a wrong-code toast is shown.
                layout.validateCode(new ValidateCodePresenter.OnValidateCodeEndListener() {

                    @Override
                    public void onValidateCodeEnd(boolean isValid) {
                        if (isValid) {
                            bindCard();
                        } else {
                            ToastUtils.show(BankCardBindActivity.this, "验证码错误，请重新输入");
                        }
                    }
                });
            }
        } else if (v == tvAvailableBank) {
            // Compared by reference; opens the list of supported banks with no result expected.
            openAvailableBanks();
        } else if (v.getId() == R.id.tv_get_verification_code) {
            // Passes true for the verification-code view and false for the voice-code view.
            layout.requestCode(true);
        } else if (v.getId() == R.id.tv_get_voice_code) {
            layout.requestCode(false);
        }
    }

    private void openAvailableBanks() {
        Intent intent = new Intent(this, ViewAllAvailableBanksActivity.class);
        startActivity(intent);
    }

    private void bindCard() {
        // Does nothing, with no message, if certification data has not arrived.
        if (userAuthenRO != null) {
            final RQBankCardBind rqBankCardBind = new RQBankCardBind(mContext);
            UserDetailVO companyDV = SPStorage.getUserDetail(mContext);
            // The arguments are the true name, the company name (or "" when no user detail is
            // stored), the space-free card number, the ID-type constant, the ID field text and the
            // true name again.
            BankCardDTO bankCard = new BankCardDTO(userAuthenRO.trueName,
                    companyDV == null ? "" : companyDV.getCompanyName(),
                    etCardNumber.getText().toString().replaceAll(" ", ""),
                    ApiConstants.IDType.身份证.type,
                    etCardId.getText().toString(), userAuthenRO.trueName);
            rqBankCardBind.bankCard = bankCard;

            if (newConfirmPresenter != null) {
                // The callback forwards the reply along with the same card object that was posted.
                newConfirmPresenter.addBankCard(rqBankCardBind.bankCard, new NewConfirmPresenter.OnBindCardListener() {

                    @Override
                    public void onCardBound(RSAddCard result) {
                        onBindCardResult(rqBankCardBind.bankCard, result);
                    }
                });
            }
        }
    }

    /**
     * Puts the card JSON under "bankcard" and adds "bankCardId" only for a non-empty reply id. It
     * then sets RESULT_OK and closes the screen.
     */
    private void  onBindCardResult(BankCardDTO card, RSAddCard result) {
        Intent intent = new Intent();
        intent.putExtra("bankcard", GsonTools.toJson(card));
        if (result != null && result.data != null && !StringUtil.isEmpty(result.data)) {
            intent.putExtra("bankCardId", result.data);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The ID number is checked first and the space-free card number second; the first failure
     * toasts and returns false.
     */
    private boolean validateInputs() {
        if (!ValidateUtils.isIdCardNo(etCardId.getText().toString())) {
            ToastUtils.show(mContext, "请输入正确的身份证号");
            return false;
        } else if (!ValidateUtils.isBankCardNo(etCardNumber.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.show(mContext, "请输入正确的银行卡号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the clear icon only while the card field holds non-blank text; onClick gives it no
     * action.
     */
    private void updateClearIcon(CharSequence s) {
        if (s.toString().trim().length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Layout input changes affect isInputValid, so the submit state is recomputed here.
     */
    @Override
    public void onMobileChanged() {
        refreshSubmitState();
    }

    @Override
    public void onInputChanged() {
        refreshSubmitState();
    }
}
