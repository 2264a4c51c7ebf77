/*
 * Collects the CVV and expiry date for a debit card carried in the intent, then either binds the
 * card or runs a pre-pay step, depending on is_pay. In pay mode, submitPrePay writes the security
 * fields into the card and calls prePayQM. On a usable response it opens KQDebitCardPayActivity
 * with both the request and the response as JSON. That page's RESULT_OK comes back through
 * onActivityResult, and this page then finishes with the card and bankCardId. In bind mode,
 * bindCard verifies the typed code and finishes directly.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.landingtech.tools.utils.GsonTools;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMBankCard;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQVerifyBind;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQNewConfirmPresenter;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.ActivityKQDebitCardBind;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.DebitCardBindLayout;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.KQBankCardBindLayout;

/**
 * 简介:借记卡绑卡
 *
 */

public class KQDebitCardBindActivity extends BaseSwipBackCustomActivity implements KQBankCardBindLayout.OnBankCardBindListener {
    /**
     * Request code for the pay page. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_PAY = 1;

    /**
     * model
     */
    public boolean isPay;
    public RQQMPrePay prePayInfo;

    /**
     * edittext
     */
    public DebitCardBindLayout bindLayout;

    /**
     * presenter
     */
    private ActivityKQDebitCardBind bindView;
    private KQNewConfirmPresenter presenter;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_bank_card_bind_kq, this);
        init("添加银行卡");
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        prePayInfo = GsonTools.fromJson(getIntent().getStringExtra("RQQMPrePay"), RQQMPrePay.class);
        isPay = getIntent().getBooleanExtra("is_pay", false);
        // A missing request or card finishes the page without setting a result.
        if (prePayInfo == null || prePayInfo.bankCard == null) finish();
    }

    private void initViews() {
        bindView = new ActivityKQDebitCardBind(this);
        // The layout receives !isPay and is then filled with the card from the pre-pay request.
        bindLayout = new DebitCardBindLayout(this, !isPay);
        bindLayout.setListener(this);
        bindLayout.setOnBankCardBindListener(this);
        presenter = new KQNewConfirmPresenter(this);
        bindLayout.showBankCard(prePayInfo);
        bindView.fillCardInfo(prePayInfo);
        bindView.setNextButtonText(isPay ? "下一步" : "确认绑卡");
    }

    /**
     * bankCardId is added only when non-empty. Bind mode passes an empty string, so it returns
     * just the card JSON and card number.
     */
    private void finishWithResult(BankCardDTO bankCardDTO, String bankCardId) {
        Intent intent = new Intent();
        intent.putExtra("bankcard", GsonTools.toJson(bankCardDTO));
        if (!StringUtil.isEmpty(bankCardId)) {
            intent.putExtra("bankCardId", bankCardId);
        }
        if (bankCardDTO != null) {
            intent.putExtra("cardNo", bankCardDTO.cardNo);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            // Forwards the bankCardId returned by the pay page. An empty RQQMBankCard is used when
            // prePayInfo is null.
            String bankCardId = data.getStringExtra("bankCardId");
            RQQMBankCard bankCard = prePayInfo == null ? new RQQMBankCard() : prePayInfo.bankCard;
            finishWithResult(new BankCardDTO(bankCard), bankCardId);
        }
    }

    /**
     * 确认预支付
     */
    public void submitPrePay() {
        if (!bindView.validateInputs() || presenter == null || prePayInfo == null) return;
        // CVV and expiry are written into the shared prePayInfo object before the request. The
        // JSON later handed to the pay page therefore includes them.
        prePayInfo.bankCard.setCvvAndExpiredDate(bindLayout.getSafetyCode(), bindLayout.getValidityDate());//赋值
        presenter.prePayQM(prePayInfo, new KQNewConfirmPresenter.OnQMPrePayListener() {
            @Override
            public void onPrePaid(RSQMPrePay prePayResult, RSBase rsBase) {
                // A response is usable only if it has both bankCardId and paymentNo. Otherwise the
                // message is desc, else message, else a generic add-card failure text.
                if (prePayResult == null || StringUtil.isEmpty(prePayResult.bankCardId) || StringUtil.isEmpty(prePayResult.paymentNo)) {
                    String message = "";
                    if (rsBase != null) {
                        if (!StringUtil.isEmpty(rsBase.desc)) {
                            message = rsBase.desc;
                        } else {
                            message = rsBase.message;
                        }
                    }
                    if (StringUtil.isEmpty(message)) {
                        message = "添加银行卡失败";
                    }
                    ToastUtils.show(KQDebitCardBindActivity.this, message);
                    return;
                }
                Intent intent = new Intent(KQDebitCardBindActivity.this, KQDebitCardPayActivity.class);
                intent.putExtra("RSQMPrePay", GsonTools.toJson(prePayResult));
                intent.putExtra("RQQMPrePay", GsonTools.toJson(prePayInfo));
                // Started for a result, so the pay page's outcome comes back through
                // onActivityResult with REQUEST_CODE_PAY.
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
        });
    }

    @Override
    public void onInputChanged() {
        bindView.updateNextButton();
    }

    @Override
    public void onMobileChanged() {
        bindView.updateNextButton();
    }

    public void reload() {
    }

    /**
     * Chooses the path from the isPay flag read from the intent.
     */
    public void submit() {
        if (isPay) submitPrePay();
        else bindCard();
    }

    private void bindCard() {
        // Uses the same guards as pre-pay. Binding sends the intent's card number with the typed
        // verification code.
        if (!bindView.validateInputs() || presenter == null || prePayInfo == null) return;
        new KQNewConfirmPresenter(mContext).verifyAndBind(
                new RQVerifyBind(prePayInfo.bankCard.cardNo, bindLayout.getVerifyCode()),
                new KQNewConfirmPresenter.OnBankCardApplyBindListener() {

                    @Override
                    public void onBindSucceeded() {
                        ToastUtils.show(mContext, "绑卡成功");
                        // An empty card id means the result carries no bankCardId extra.
                        finishWithResult(new BankCardDTO(prePayInfo.bankCard), "");
                    }

                    @Override
                    public void onBindFailed(String errorMessage) {
                        if (StringUtil.isEmpty(errorMessage)) errorMessage = "绑卡失败";
                        ToastUtils.show(KQDebitCardBindActivity.this, errorMessage);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Inputs must be valid before sending a code, because the card's CVV and expiry are copied
        // into prePayInfo before the layout requests the code with it.
        if (v.getId() == R.id.tv_get_verification_code_dc) {
            if (bindView.validateInputs() && prePayInfo != null) {
                prePayInfo.bankCard.setCvvAndExpiredDate(bindLayout.getSafetyCode(), bindLayout.getValidityDate());
                bindLayout.sendCode(true, prePayInfo);
            }
        }
    }

    @Override
    public void hideInputWindow() {
        super.hideInputWindow();
    }
}
