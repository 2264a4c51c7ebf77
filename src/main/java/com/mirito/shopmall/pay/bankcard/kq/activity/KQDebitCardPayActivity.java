/*
 * Runs the SMS-code confirmation step of a quick bank-card payment. It starts from a prepay
 * request and a prepay response passed as JSON intent extras, and shows the card's phone, the code
 * sender and the amount through the ActivityKQDebitCardPay view. Later, confirmPay pairs the code
 * the user enters with the latest prepay result and sends it through KQNewConfirmPresenter. The
 * screen then either returns the card and payment state to its caller or shows an error toast and
 * stays open for another try.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.content.Intent;
import android.os.Bundle;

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
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMConfirmPay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQNewConfirmPresenter;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.ActivityKQDebitCardPay;

public class KQDebitCardPayActivity extends BaseSwipBackCustomActivity {

    /**
     * Created last in onSubCreate, so confirmPay can only run once creation has got past the
     * extras check.
     */
    private KQNewConfirmPresenter presenter;
    private ActivityKQDebitCardPay payView;
    private RQQMPrePay prePay;
    private RSQMPrePay rsPrePay;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_debit_card_pay_kq, this);

        init("输入短信验证码");
        // The check below treats a null result from either parse as failure, showing a toast and
        // finishing before any view or presenter is built.
        prePay = GsonTools.fromJson(getIntent()
                .getStringExtra("RQQMPrePay"), RQQMPrePay.class);
        rsPrePay = GsonTools.fromJson(getIntent().getStringExtra("RSQMPrePay"), RSQMPrePay.class);

        if (prePay == null || rsPrePay == null) {
            ToastUtils.show(this, "支付失败");
            finish();
            return;
        }
        payView = new ActivityKQDebitCardPay(this);
        payView.showBankPhone(prePay);
        payView.sendCode(true);
        payView.showPayAmount(rsPrePay);

        presenter = new KQNewConfirmPresenter(this);
    }

    public void reload() {

    }

    public void confirmPay(String verifyCode) {

        // Prefers the prepay result held by the view's code sender and falls back to the one
        // parsed from the intent extras.
        RSQMPrePay prePayResult = payView.sendCodePresenter.getPrePay();
        if (prePayResult == null) {
            prePayResult = rsPrePay;
        }
        if (prePayResult == null) {
            ToastUtils.show(this, "请重新发送验证码");
            return;
        }
        // The confirm request pairs the card id and payment number from that prepay result with
        // the code typed by the user.
        RQQMConfirmPay rqbean = new RQQMConfirmPay(prePayResult.bankCardId, prePayResult.paymentNo, verifyCode);

        presenter.confirmQMPay(rqbean, new KQNewConfirmPresenter.OnQMConfirmPayListener() {
            @Override
            public void onPayConfirmed(RSQMConfirmPay rs, RSBase base) {
                // With no result body, the message comes from base.desc, then base.message, then a
                // fixed failure text; the screen stays open so the user can retry.
                if (rs == null) {
                    String errorMsg = "";
                    if (base != null) {
                        if (!StringUtil.isEmpty(base.desc)) {
                            errorMsg = base.desc;
                        }
                        else {
                            errorMsg = base.message;
                        }
                    }
                    if (StringUtil.isEmpty(errorMsg)) {
                        errorMsg = "支付失败";
                    }
                    ToastUtils.show(KQDebitCardPayActivity.this, errorMsg);
                }
                else if (rs.paymentState == PayEnums.PayState.支付中.state || rs.paymentState == PayEnums.PayState.支付成功.state) {
                    finishWithResult(new BankCardDTO(prePay.bankCard), rs.paymentNo, rs.paymentState);
                } else {
                    String errorMsg = rs.message;
                    if (StringUtil.isEmpty(errorMsg)) {
                        errorMsg = "支付失败";
                    }
                    ToastUtils.show(KQDebitCardPayActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * Returns RESULT_OK with the card as JSON under "bankcard", the second argument under
     * "bankCardId" only when non-empty, the card number under "cardNo" when the card is present,
     * and the state under "payState".
     */
    private void finishWithResult(BankCardDTO cardDTO, String bankCardId, int state) {
        Intent intent = new Intent();
        intent.putExtra("bankcard", GsonTools.toJson(cardDTO));
        if (!StringUtil.isEmpty(bankCardId)) {
            intent.putExtra("bankCardId", bankCardId);
        }
        if (cardDTO != null) {
            intent.putExtra("cardNo", cardDTO.cardNo);
        }
        intent.putExtra("payState", state);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the request parsed from the extras; it is null when onSubCreate finished early.
     */
    public RQQMPrePay getPrePay() {
        return prePay;
    }
}
