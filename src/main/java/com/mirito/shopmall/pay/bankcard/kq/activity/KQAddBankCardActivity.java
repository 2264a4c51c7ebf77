/*
 * Screen where the user enters a new bank card. On creation it loads the user's certification
 * details and shows them through the view model. checkBankCard asks the presenter whether the card
 * supports quick payment, then opens a bind screen chosen by card type with a serialised prepay
 * request. When that screen reports success under REQUEST_CODE_BIND, its card fields become this
 * activity's own result and the activity finishes. A failed check or an unsupported card only
 * shows a toast.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ejiupi2.common.base.BaseCallbackPresenter;
import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.base.draglistener.OnDragFinishListener;
import com.ejiupi2.common.rsbean.RSGetUserAuthenDetail;
import com.ejiupi2.common.temporary.pay.RQPayOrder;
import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.CertfAndCreditStorage;
import com.ejiupi2.person.presenter.CertificationPresenter;
import com.landingtech.tools.utils.GsonTools;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;
import com.mirito.shopmall.pay.bankcard.kq.bean.CardInfo;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQNewConfirmPresenter;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.ActivityKQAddBankCard;

import java.util.ArrayList;

public class KQAddBankCardActivity extends BaseSwipBackCustomActivity implements OnDragFinishListener {

    private ActivityKQAddBankCard viewModel;
    private KQNewConfirmPresenter presenter;
    /**
     * Request code for the bind screen; onActivityResult forwards a result only when it comes back
     * with this code.
     */
    public final static int REQUEST_CODE_BIND = 2018;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_bank_card_add_kq, this);
        init("添加银行卡");
        // The view model must exist before loadCertification runs, because its callbacks call
        // viewModel.showUserInfo.
        viewModel = new ActivityKQAddBankCard(this);
        presenter = new KQNewConfirmPresenter(this);
        loadCertification();
    }

    /**
     * "bankcard" is always put, even when null. bankCardId and cardNo are put only when non-empty,
     * so receivers must handle those extras being absent.
     */
    private void returnResult(String bankcard, String bankCardId, String cardNo) {
        Intent intent = new Intent();
        intent.putExtra("bankcard", bankcard);
        if (!StringUtil.isEmpty(bankCardId)) {
            intent.putExtra("bankCardId", bankCardId);
        }
        if (!StringUtil.isEmpty(cardNo)) {
            intent.putExtra("cardNo", cardNo);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageFinish() {
        finish();
    }

    @Override
    public void reload() {

    }

    private void loadCertification() {
        // On success the detail is saved to CertfAndCreditStorage and then displayed through
        // loadLocal. A failure only shows the server message as a toast.
        new CertificationPresenter().getCertificationState(mContext, null, true, new BaseCallbackPresenter.ResultListener() {
            @Override
            public <T> void onGetSuccess(T obj) {
                if (obj instanceof RSGetUserAuthenDetail) {
                    CertfAndCreditStorage.setRSGetUserAuthenDetail(mContext, ((RSGetUserAuthenDetail) obj));
                    loadLocal(obj);
                }
            }

            @Override
            public <T> void loadLocal(T obj) {
                if (obj instanceof RSGetUserAuthenDetail) {
                    RSGetUserAuthenDetail data = (RSGetUserAuthenDetail) obj;
                    viewModel.showUserInfo(data.data);
                }

            }

            @Override
            public void onGetFail(String message, int statusCode) {
                ToastUtils.show(mContext, message);
            }
        }, false);
    }

    public void checkBankCard(BankCardDTO bankCard) {
        presenter.checkCardBound(this, bankCard.cardNo, new KQNewConfirmPresenter.OnBankCardInfoListener() {
            @Override
            public void onCardInfoLoaded(CardInfo card) {
                // A null card, or one with supportQMPay false, shows a toast and opens no bind
                // screen.
                if (card != null && card.supportQMPay) {
                    // Card type and bank name from the lookup are copied into the DTO before it is
                    // serialised into the request.
                    bankCard.setCardTypeAndBankName(card);
                    // Cards whose type equals the 信用卡 credit type open KQDebitCardBindActivity;
                    // every other type opens KQBankCardBindAndPayActivity.
                    Class<?> targetClz = card.cardType == ApiConstants.BankCardType.信用卡.type ? KQDebitCardBindActivity.class : KQBankCardBindAndPayActivity.class;
                    Intent intent = new Intent(KQAddBankCardActivity.this, targetClz);
                    // The prepay request carries the card with an empty order list.
                    RQQMPrePay rqPrePay = new RQQMPrePay(bankCard, new ArrayList<RQPayOrder>());
                    intent.putExtra("RQQMPrePay", GsonTools.toJson(rqPrePay));
                    startActivityForResult(intent, REQUEST_CODE_BIND);
                } else {
                    ToastUtils.show(KQAddBankCardActivity.this, "该卡不支持，请填写其它银行卡");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored and this screen stays open. A successful bind
        // returns its three extras to this activity's caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BIND) {
            returnResult(data.getStringExtra("bankcard"), data.getStringExtra("bankCardId"), data.getStringExtra("cardNo"));
        }
    }
}
