/*
 * Sends the quick-payment bank card requests: checking whether a card is already bound, loading
 * card details and supported banks, binding a card with a verification code, pre-paying or
 * recharging the balance, and confirming payment. Each method puts its payload into
 * RQDataBase.data and posts it with ApiUtils to an ApiUrls endpoint. The response is cast in
 * success and handed to a listener interface declared at the bottom. checkCardBound chains into
 * fetchCardInfo, and the pre-pay and recharge calls store the payment number and pay type in the
 * OrderConfirmDataHolder singleton.
 */
package com.mirito.shopmall.pay.bankcard.kq.presenter;

import android.content.Context;

import com.ejiupi2.common.callback.BaseModelCallback;
import com.ejiupi2.common.callback.BaseModelDialogCallback;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.rsbean.base.RSBaseData;
import com.ejiupi2.common.temporary.shopcart.OrderConfirmDataHolder;
import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.person.activity.request.RQDataBase;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.kq.bean.CardInfo;
import com.mirito.shopmall.pay.bankcard.kq.bean.KQApplyBind;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMConfirmPay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQRechargeAccount;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQVerifyBind;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMConfirmPay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.SupportBank;
import com.mirito.shopmall.pay.bankcard.ll.bean.RSAddCard;

import java.util.List;

public class KQNewConfirmPresenter {
    /**
     * Used for requests, toasts and callbacks by every method except fetchCardInfo and
     * checkCardBound, which use the context passed to them.
     */
    private Context context;

    public KQNewConfirmPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取银行卡信息
     *
     */
    public void fetchCardInfo(final Context context, String bankCard, final OnBankCardInfoListener listener) {
        // Posts the card number as the request data. On failure, a toast shows the server's desc
        // or a fallback text, and the listener is not called.
        RQDataBase rqDataBase = new RQDataBase(context);
        rqDataBase.data = bankCard;
        ApiUtils.post(context,
                ApiUrls.快钱获取银行卡信息.getUrl(context),
                rqDataBase,
                new BaseModelDialogCallback<RSBaseData<CardInfo>>(context) {

                    @Override
                    public void success(RSBase rsBase) {
                        handleData((RSBaseData<CardInfo>) rsBase);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        if (rsBase != null && !StringUtil.isEmpty(rsBase.desc)) {
                            ToastUtils.show(context, rsBase.desc);
                        } else {
                            ToastUtils.show(context, "获得银行卡信息失败");
                        }
                    }

                    public void handleData(RSBaseData<CardInfo> data) {
                        // A response without data, or a missing listener, is reported by toast
                        // only. The listener therefore fires only with a non-null CardInfo.
                        if (data.data == null || listener == null) {
                            ToastUtils.show(context, "获得银行卡信息失败");
                        } else {
                            listener.onCardInfoLoaded(data.data);
                        }
                    }
                });
    }

    /**
     * 校验银行卡是否已存在
     *
     */
    public void checkCardBound(final Context context, final String bankNumber, final OnBankCardInfoListener listener) {
        // First asks the server whether this card number is already bound. Only an unbound answer
        // leads on to fetchCardInfo with the same number and listener, so the listener gets card
        // details only for new cards.
        RQDataBase rqDataBase = new RQDataBase(context);
        rqDataBase.data = bankNumber;
        ApiUtils.post(context,
                ApiUrls.获取银行卡是否已绑定.getUrl(context),
                rqDataBase,
                new BaseModelDialogCallback<RSBaseData<Boolean>>(context) {
                    @Override
                    public void success(RSBase rsBase) {
                        handleData((RSBaseData<Boolean>) rsBase);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        if (rsBase != null && !StringUtil.isEmpty(rsBase.desc)) {
                            ToastUtils.show(context, rsBase.desc);
                        } else {
                            ToastUtils.show(context, "获得银行卡信息失败");
                        }
                    }

                    public void handleData(RSBaseData<Boolean> data) {
                        // A true result means the card is already bound and ends the flow with a
                        // toast. False, or a null response, falls through to the card-info
                        // request.
                        if (data != null && data.data) {//银行卡是否以已绑定  true : 已绑定
                            ToastUtils.show(context, "该银行卡已添加，请勿重复添加同一张银行卡");
                        } else {
                            fetchCardInfo(context, bankNumber, listener);
                        }
                    }
                });

    }

    /**
     * 获取快钱所支持的银行列表
     *
     */
    public void fetchSupportBanks(int cardType, final OnSupportBankListener listener) {
        RQDataBase rqDataBase = new RQDataBase(context);
        rqDataBase.data = cardType;
        ApiUtils.post(context,
                ApiUrls.获取快钱支持银行列表.getUrl(context),
                rqDataBase,
                new BaseModelDialogCallback<RSBaseData<List<SupportBank>>>(context) {

                    @Override
                    public void success(RSBase rsBase) {
                        handleData((RSBaseData<List<SupportBank>>) rsBase);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        // Network or server failures are reported as a null list, the same as a
                        // null response, so the listener must accept null.
                        listener.onBanksLoaded(null);
                    }

                    public void handleData(RSBaseData<List<SupportBank>> data) {
                        if (data == null) {
                            listener.onBanksLoaded(null);
                        } else {
                            listener.onBanksLoaded(data.data);
                        }
                    }
                });


    }

    /**
     * 快钱支付确认支付
     *
     */
    public void confirmQMPay(RQQMConfirmPay params, final OnQMConfirmPayListener listener) {
        RQDataBase rqDataBase = new RQDataBase(context);
        rqDataBase.data = params;
        ApiUtils.post(context,
                ApiUrls.快钱支付确认支付.getUrl(context),
                rqDataBase,
                new BaseModelDialogCallback<RSBaseData<RSQMConfirmPay>>(context) {

                    @Override
                    public void success(RSBase rsBase) {
                        handleData((RSBaseData<RSQMConfirmPay>) rsBase);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        // On failure the listener receives null together with whatever RSBase the
                        // callback got, which may itself be null.
                        listener.onPayConfirmed(null, rsBase);
                    }

                    public void handleData(RSBaseData<RSQMConfirmPay> data) {
                        // A success without a body is also passed on as a null result, along with
                        // the response object.
                        if (data == null || data.data == null) {
                            listener.onPayConfirmed(null, data);
                        } else {
                            listener.onPayConfirmed(data.data, data);
                        }
                    }
                });

    }

    /**
     * 快钱支付预支付
     *
     */
    public void prePayQM(RQQMPrePay params, final OnQMPrePayListener listener) {
        RQDataBase rqDataBase = new RQDataBase(context);
        rqDataBase.data = params;
        ApiUtils.post(context,
                ApiUrls.快钱支付预支付.getUrl(context),
                rqDataBase,
                new BaseModelCallback<RSBaseData<RSQMPrePay>>() {

                    @Override
                    public void success(RSBase rsBase) {
                        handleData((RSBaseData<RSQMPrePay>) rsBase);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        listener.onPrePaid(null, rsBase);
                    }

                    public void handleData(RSBaseData<RSQMPrePay> data) {
                        if (data == null || data.data == null) {
                            listener.onPrePaid(null, data);
                        } else {
                            // 记录支付单号和支付方式
                            OrderConfirmDataHolder.getInstance().setPaymentId(data.data.paymentNo);
                            // The pay type is set to the quick-payment type whenever a payment
                            // number is stored, so the holder's two values are updated together.
                            OrderConfirmDataHolder.getInstance().setPayType(ApiConstants.PayType.快钱支付.type);
                            listener.onPrePaid(data.data, data);
                        }
                    }
                });
    }

    /**
     * 余额充值
     *
     */
    public void rechargeBalance(String rechargeRuleId, RQQMPrePay prePay, final OnQMPrePayListener listener) {
        RQDataBase rqDataBase = new RQDataBase(context);
        // Only the bank card is taken from prePay and combined with rechargeRuleId into the
        // recharge request, so prePay must not be null.
        rqDataBase.data = new RQRechargeAccount(prePay.bankCard, rechargeRuleId);
        ApiUtils.post(context,
                ApiUrls.快钱余额充值.getUrl(context),
                rqDataBase,
                new BaseModelCallback<RSBaseData<RSQMPrePay>>() {

                    @Override
                    public void success(RSBase rsBase) {
                        handleData((RSBaseData<RSQMPrePay>) rsBase);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        listener.onPrePaid(null, rsBase);
                    }

                    // Handled the same way as prePayQM: a missing body gives a null result, and a
                    // real one records the payment number and pay type before the listener is
                    // called.
                    public void handleData(RSBaseData<RSQMPrePay> data) {
                        if (data == null || data.data == null) {
                            listener.onPrePaid(null, data);
                        } else {
                            // 记录支付单号和支付方式
                            OrderConfirmDataHolder.getInstance().setPaymentId(data.data.paymentNo);
                            OrderConfirmDataHolder.getInstance().setPayType(ApiConstants.PayType.快钱支付.type);
                            listener.onPrePaid(data.data, data);
                        }
                    }
                });
    }

    /**
     * 申请绑定银行卡
     *
     */
    public void applyBind(KQApplyBind kqApplyBind, final OnBankCardApplyBindListener listener) {
        RQDataBase rqDataBase = new RQDataBase(context);
        rqDataBase.data = kqApplyBind;
        ApiUtils.post(context,
                ApiUrls.申请银行卡绑定.getUrl(context),
                rqDataBase,
                new BaseModelCallback<RSBase>() {
                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        // A failure without a response passes an empty description; otherwise the
                        // server's desc is passed as given.
                        listener.onBindFailed(rsBase == null ? "" : rsBase.desc);
                    }

                    @Override
                    public void success(RSBase rsBase) {
                        // A success with a null body is treated as a failure. rsBase is null on
                        // this branch, so the description is always empty.
                        if (rsBase == null) {
                            listener.onBindFailed(rsBase == null ? "" : rsBase.desc);
                        } else {
                            listener.onBindSucceeded();
                        }
                    }
                });
    }

    /**
     * 校验验证码并绑定
     *
     */
    public void verifyAndBind(RQVerifyBind rqVerifyBind, final OnBankCardApplyBindListener listener) {
        RQDataBase rqDataBase = new RQDataBase(context);
        // Sends the verification payload that completes the bind. Results reach the same listener
        // type as applyBind, with an empty description when success carries no body.
        rqDataBase.data = rqVerifyBind;
        ApiUtils.post(context,
                ApiUrls.校验验证码并并绑定银行卡.getUrl(context),
                rqDataBase,
                new BaseModelDialogCallback<RSBase>(context) {
                    @Override
                    public void failed(int code, Exception e, RSBase rsBase) {
                        listener.onBindFailed(rsBase == null ? "" : rsBase.desc);
                    }

                    @Override
                    public void success(RSBase rsBase) {
                        if (rsBase == null) {
                            listener.onBindFailed("");
                        } else {
                            listener.onBindSucceeded();
                        }
                    }
                });
    }

    /**
     * Called only with a non-null CardInfo from fetchCardInfo, whether reached directly or through
     * checkCardBound.
     */
    public interface OnBankCardInfoListener {
        void onCardInfoLoaded(CardInfo cardInfo);
    }

    public interface OnBindCardListener {
        void onCardAdded(RSAddCard rsAddCard);
    }

    public interface OnNewConfirmListener {
        void onCardsLoaded(List<BankCardVO> cards);
    }

    public interface OnQMConfirmPayListener {
        void onPayConfirmed(RSQMConfirmPay rsqmConfirmPay, RSBase rsBase);
    }

    /**
     * Shared by prePayQM and rechargeBalance. A null first argument signals a failure or an empty
     * response, and rsBase carries whatever the server returned.
     */
    public interface OnQMPrePayListener {
        void onPrePaid(RSQMPrePay rsqmPrePay, RSBase rsBase);
    }

    public interface OnSupportBankListener {
        void onBanksLoaded(List<SupportBank> supportBanks);
    }

    /**
     * Used by both applyBind and verifyAndBind. onBindFailed may receive an empty string when no
     * server description is available.
     */
    public interface OnBankCardApplyBindListener {
        void onBindSucceeded();

        void onBindFailed(String desc);
    }
}
