/*
 * Confirms a card payment or binds a card, depending on the is_pay intent flag. It reads the
 * JSON-serialized pre-pay request and response from the intent, then builds a view helper for card
 * info and the next button, plus an input layout for phone and verification code. submit sends the
 * user to confirmPay or bindCard. The code buttons call the layout's sendCode with prePayInfo.
 * Both paths end in finishWithResult, which returns the card JSON, card number, payment number and
 * pay state with RESULT_OK.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.temporary.pay.PayEnums;
import com.landingtech.tools.utils.GsonTools;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMConfirmPay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQVerifyBind;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMConfirmPay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQNewConfirmPresenter;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.ActivityKQBankCardBindAndPayCard;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.KQBankCardBindLayout;

/**
 * 简介:快钱:确认支付页
 *
 */

public class KQBankCardBindAndPayActivity extends BaseSwipBackCustomActivity implements KQBankCardBindLayout.OnBankCardBindListener {
    /**
     * In confirmPay this is compared with the response's message field. On a match, the mobile
     * input is cleared after the failure toast.
     */
    public static final String ERROR_CODE_CLEAR_INPUT = "1001";//当此errorcode返回时清理用户的输入框
    /**
     * edittext
     */
    public KQBankCardBindLayout bindLayout;

    /**
     * model
     */
    public RQQMPrePay prePayInfo;
    /**
     * Pre-pay response passed in by the caller. confirmPay uses it only when the input layout
     * holds no pay info of its own.
     */
    public RSQMPrePay prePayResult;
    public boolean isPay;
    public boolean hasOrderNo;

    /**
     * presenter
     */
    private KQNewConfirmPresenter presenter;
    private ActivityKQBankCardBindAndPayCard bindView;
    private String rechargeRuleId; //充值规则特有属性

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_bank_card_bind_and_pay_kq, this);
        // Extras must be read before init and initViews, because the title, the button text and
        // the layout mode all depend on isPay and prePayInfo.
        readIntentExtras();
        init(isPay ? "确认支付" : "添加银行卡");
        initViews();
    }

    private void readIntentExtras() {
        prePayInfo = GsonTools.fromJson(getIntent().getStringExtra("RQQMPrePay"), RQQMPrePay.class);
        prePayResult = GsonTools.fromJson(getIntent().getStringExtra("RSQMPrePay"), RSQMPrePay.class);
        isPay = getIntent().getBooleanExtra("is_pay", false);
        hasOrderNo = getIntent().getBooleanExtra("hasOrderNo", false);
        rechargeRuleId = getIntent().getStringExtra("rechargeRuleId");
    }

    private void initViews() {
        presenter = new KQNewConfirmPresenter(this);
        bindView = new ActivityKQBankCardBindAndPayCard(this);
        bindView.fillCardInfo(prePayInfo);
        bindView.setNextButtonText(isPay ? "确认支付" : "确认绑卡");
        bindLayout = new KQBankCardBindLayout(this, !isPay, rechargeRuleId);
        bindLayout.setListener(this);
        bindLayout.setOnBankCardBindListener(this);
        bindLayout.setLayoutVisibility(0);
        // In pay mode, a phone number already on the card is pre-filled and made read-only.
        // prePayInfo and its bankCard must be non-null whenever isPay is true.
        if (isPay && !StringUtil.isEmpty(prePayInfo.bankCard.phoneNo)) {
            bindLayout.setMobile(prePayInfo.bankCard.phoneNo);
            bindLayout.setMobileEnabled(false);
        }
    }

    public void submit() {
        if (isPay) confirmPay();
        else bindCard();
    }

    /**
     * 绑卡操作
     */
    private void bindCard() {
        // Returns with no feedback from this method when inputs fail validation or no pre-pay info
        // arrived. Binding sends the card number from the intent with the typed verification code.
        if (!bindView.validateInputs() || presenter == null || prePayInfo == null) return;
        new KQNewConfirmPresenter(mContext).verifyAndBind(
                new RQVerifyBind(prePayInfo.bankCard.cardNo, bindLayout.getVerifyCode()),
                new KQNewConfirmPresenter.OnBankCardApplyBindListener() {
                    @Override
                    public void onBindSucceeded() {
                        ToastUtils.show(mContext, "绑卡成功");
                        // A bind passes an empty payment number, so the result carries no
                        // bankCardId extra and reports the 未支付 state.
                        finishWithResult(new BankCardDTO(prePayInfo.bankCard), "", PayEnums.PayState.未支付.state);
                    }

                    @Override
                    public void onBindFailed(String errorMessage) {
                        if (StringUtil.isEmpty(errorMessage)) errorMessage = "绑卡失败";
                        ToastUtils.show(KQBankCardBindAndPayActivity.this, errorMessage);
                    }
                }
        );
    }

    /**
     * 确认支付
     */
    public void confirmPay() {
        // Pay info from a code sent on this page takes precedence over the one passed in. If
        // neither exists, the user has not requested a code yet.
        RSQMPrePay result = bindLayout.getPayInfo();
        if (result == null)
            result = prePayResult;
        if (result == null) {
            ToastUtils.show(this, "您还没有获取验证码");
            return;
        }
        if (!bindView.validateInputs() || presenter == null) return;
        RQQMConfirmPay request = new RQQMConfirmPay(result.bankCardId, result.paymentNo, bindLayout.getVerifyCode());
        presenter.confirmQMPay(request, new KQNewConfirmPresenter.OnQMConfirmPayListener() {
            @Override
            public void onPayConfirmed(RSQMConfirmPay confirmPayResult, RSBase rsBase) {
                // On the failure path the message is rsBase.desc, else rsBase.message, else a
                // generic failure text.
                if (confirmPayResult == null || prePayInfo == null || prePayInfo.bankCard == null) {
                    String message = "";
                    if (rsBase != null) {
                        if (!StringUtil.isEmpty(rsBase.desc)) {
                            message = rsBase.desc;
                        } else {
                            message = rsBase.message;
                        }
                    }
                    if (StringUtil.isEmpty(message)) {
                        message = "支付失败";
                    }
                    ToastUtils.show(KQBankCardBindAndPayActivity.this, message);
                    if (bindLayout != null && rsBase != null && TextUtils.equals(rsBase.message, ERROR_CODE_CLEAR_INPUT)) {
                        bindLayout.setMobile("");
                    }
                    return;
                }
                // Both 支付中 and 支付成功 finish the page with a result. Any other state keeps the user
                // here and shows the response message.
                if (confirmPayResult.paymentState == PayEnums.PayState.支付中.state
                        || confirmPayResult.paymentState == PayEnums.PayState.支付成功.state) {
                    finishWithResult(new BankCardDTO(prePayInfo.bankCard), confirmPayResult.paymentNo, confirmPayResult.paymentState);
                } else {
                    String message = confirmPayResult.message;
                    if (StringUtil.isEmpty(message)) {
                        message = "支付失败";
                    }
                    ToastUtils.show(KQBankCardBindAndPayActivity.this, message);
                }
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
     * Both code buttons delegate to the layout: true for the verification-code button, false for
     * the voice-code button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_get_verification_code) {
            bindLayout.sendCode(true, prePayInfo);
        } else if (v.getId() == R.id.tv_get_voice_code) {
            bindLayout.sendCode(false, prePayInfo);
        }
    }

    @Override
    public void hideInputWindow() {
        super.hideInputWindow();
    }

    public RQQMPrePay getPrePay() {
        return prePayInfo;
    }

    /**
     * The payment number is stored under the bankCardId key and is omitted when empty, while
     * payState is always set. Example: a successful payment returns bankcard JSON,
     * bankCardId=paymentNo, cardNo and payState with RESULT_OK.
     */
    private void finishWithResult(BankCardDTO bankCard, String paymentNo, int paymentState) {
        Intent data = new Intent();
        data.putExtra("bankcard", GsonTools.toJson(bankCard));
        if (!StringUtil.isEmpty(paymentNo)) {
            data.putExtra("bankCardId", paymentNo);
        }
        if (bankCard != null) {
            data.putExtra("cardNo", bankCard.cardNo);
        }
        //支付状态
        data.putExtra("payState", paymentState);
        setResult(RESULT_OK, data);
        finish();
    }
}
