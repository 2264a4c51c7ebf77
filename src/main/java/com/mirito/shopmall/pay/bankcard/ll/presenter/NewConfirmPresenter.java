/*
 * Loads the user's bound bank cards and binds new ones. loadBankCards asks the router for a
 * Boolean flag and uses it to pick one of two list endpoints. Each path turns its response into a
 * list of BankCardVO and returns it as a JSON string in a RouterCallback.Result: code 0 on
 * success, code 1 with an empty list on failure. addBankCard posts a card to the first pay URL and
 * calls OnBindCardListener only when the parsed reply has success set.
 */
package com.mirito.shopmall.pay.bankcard.ll.presenter;

import android.content.Context;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi.router.RouterCallback;
import com.ejiupi2.RouterRules;
import com.ejiupi2.common.callback.BaseModelDialogCallback;
import com.ejiupi2.common.callback.ModelCallBackTest;
import com.ejiupi2.common.rqbean.base.RQBase;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.rsbean.base.RSBaseData;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.commonbusiness.common.tools.AppPayUrlInfo;
import com.ejiupi2.person.activity.request.RQDataBase;
import com.landingtech.tools.utils.GsonTools;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCard;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCardList;
import com.mirito.shopmall.pay.bankcard.ll.bean.RQAddCard;
import com.mirito.shopmall.pay.bankcard.ll.bean.RSAddCard;

import java.util.ArrayList;
import java.util.List;

public class NewConfirmPresenter {

    private Context context;

    public NewConfirmPresenter(Context context) {
        this.context = context;
    }


    public void loadBankCards(final RouterCallback<String> callback) {
        // A true flag selects loadKqBankCards and false selects loadUserBankCards.
        EjiupiRouter.getClient(context).build(RouterRules.CI_IS_KQ_PAY).navigate(new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                if(result != null && result.getData() != null) {
                    if(result.getData()) { // 使用快钱支付
                        loadKqBankCards(callback);
                    } else { // 不使用快钱支付
                        loadUserBankCards(callback);
                    }
                } else if (callback != null) {
                    callback.callback(new RouterCallback.Result<String>(1, "", GsonTools.toJson(new ArrayList<BankCardVO>())));
                }
            }
        });
    }

    /**
     * 获取用户绑定银行列表
     */
    private void loadUserBankCards(final RouterCallback<String> callback) {
        RQBase rqBase = new RQBase(context);
        // The anonymous subclass fixes RSBankCardList as the parse type, which is what lets
        // onSuccess cast the base response to it.
        ModelCallBackTest callBackTest = new ModelCallBackTest(context, false, false) {

            @Override
            protected Class<?> getModleClass() {
                return RSBankCardList.class;
            }

            @Override
            public void onAllError() {
                // Every error here gives code 1 and an empty list, the same as the other failure
                // paths, so callers can parse the data string the same way each time.
                if(callback != null) {
                    callback.callback(new RouterCallback.Result<String>(1, "", GsonTools.toJson(new ArrayList<BankCardVO>())));
                }
            }

            @Override
            public void onSuccess(RSBase base) {
                List<BankCardVO> cards = new ArrayList<>();
                RSBankCardList bankList = (RSBankCardList) base;
                cards.clear();
                // A null data array gives an empty list with code 0, which a caller cannot tell
                // apart from a user with no cards.
                if (bankList.data != null) {
                    cards.addAll(bankList.data);
                }
                if(callback != null) {
                    callback.callback(new RouterCallback.Result<String>(0, "", GsonTools.toJson(cards)));
                }
            }

        };
        String url = ApiUrls.获取用户银行卡列表.getUrl(context);
        ApiUtils.post(context, url, rqBase, callBackTest);
    }


    /**
     * 清算-获取银行卡列表
     */
    private void loadKqBankCards(final RouterCallback<String> callback) {
        RQDataBase<Integer> rq = new RQDataBase<>(context);
        // The request body carries data set to 0.
        rq.data = 0;
        ApiUtils.post(context, ApiUrls.获取银行卡列表.getUrl(context),
                rq, new BaseModelDialogCallback<RSBaseData<List<RSBankCard>>>(context) {

            @Override
            public void success(RSBase rsBase) {
                // This cast is unchecked; the generic argument of BaseModelDialogCallback names
                // the expected shape.
                onCardsLoaded((RSBaseData<List<RSBankCard>>)rsBase);
            }

            @Override
            public void failed(int id, Exception e, RSBase rsBase) {
                if(callback != null) {
                    callback.callback(new RouterCallback.Result<String>(1, "", GsonTools.toJson(new ArrayList<BankCardVO>())));
                }
            }

            public void onCardsLoaded(RSBaseData<List<RSBankCard>> rsBankCards) {
                List<BankCardVO> cards = new ArrayList<>();
                cards.clear();
                // Each RSBankCard is wrapped by the BankCardVO constructor, so both load paths
                // return the same element type; a null response or null data gives an empty list
                // with code 0.
                if (rsBankCards != null && rsBankCards.data != null) {
                    for(RSBankCard card: rsBankCards.data) {
                        cards.add(new BankCardVO(card));
                    }
                }
                if(callback != null) {
                    callback.callback(new RouterCallback.Result<String>(0, "", GsonTools.toJson(cards)));
                }
            }
        });
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(BankCardDTO card, final OnBindCardListener listener) {
        // The first configured pay URL is the base. With a null or empty list the base stays "",
        // and the post goes to "/Bank/AddCard" alone.
        List<String> urls = AppPayUrlInfo.getAppPayUrlInfo(context);

        String url = "";
        if (urls != null && urls.size() > 0) {
            url = urls.get(0);
        }

        RQAddCard rq = new RQAddCard(card, context);
        ApiUtils.post(context, url + "/Bank/AddCard", rq, new AddCardCallBack(context) {

            // Returns RSAddCard.class so that onResponse in AddCardCallBack can parse the body and
            // read its success flag.
            @Override
            protected Class<?> getModleClass() {
                return RSAddCard.class;
            }

            @Override
            public void onAddCardSuccess(RSAddCard rsAddCard) {
                // Failures never reach the listener; AddCardCallBack shows them as toasts.
                if (listener != null) {
                    listener.onCardBound(rsAddCard);
                }
            }
        });
    }

    /**
     * Receives the parsed response after a bind whose success flag is true.
     */
    public interface OnBindCardListener {
        void onCardBound(RSAddCard resp);
    }
}
