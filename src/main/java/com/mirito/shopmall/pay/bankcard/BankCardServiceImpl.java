/*
 * Bridges router calls to the bank-card screens. loadBankList hands the router callback to a
 * presenter, which loads the user's cards and reports them. showBankListPopDialog parses a JSON
 * card list and shows it in a selection popup. Picking a card answers the callback with that card
 * as JSON. Picking "add card" asks the router which add-card route applies and opens it,
 * forwarding the caller's requestCode. The class keeps no state between calls.
 */
package com.mirito.shopmall.pay.bankcard;

import android.content.Context;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi.router.RouterCallback;
import com.ejiupi.router.annotations.RouterParam;
import com.ejiupi2.RouterRules;
import com.google.gson.reflect.TypeToken;
import com.landingtech.tools.utils.GsonTools;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.kq.dialog.BankListPop;
import com.mirito.shopmall.pay.bankcard.ll.presenter.NewConfirmPresenter;

import java.util.ArrayList;
import java.util.List;

public class BankCardServiceImpl {

    public void loadBankList(RouterCallback<String> callback, @RouterParam("context") Context context) {
        // A new presenter is built on every call, and the result reaches the router only through
        // callback.
        NewConfirmPresenter presenter = new NewConfirmPresenter(context);
        presenter.loadBankCards(callback);
    }

    public void showBankListPopDialog(RouterCallback<String> callback, @RouterParam("context") Context context, @RouterParam("datas") String datas, @RouterParam(value = "requestCode", type = int.class) int requestCode) {
        // datas is expected to be a JSON array of BankCardVO objects, which becomes the popup's
        // card list.
        ArrayList<BankCardVO> cardVOS = GsonTools.fromJson(datas, new TypeToken<List<BankCardVO>>() {
        }.getType());
        BankListPop popDialog = new BankListPop(context);
        popDialog.setCards(cardVOS);
        popDialog.setTitle("请选择银行卡");
        popDialog.setResultCallback(new BankListPop.IResultCallback() {
            @Override
            public void onCardSelected(BankCardVO cardVO) {
                popDialog.dissMiss();
                // Result code 0 with an empty message and the selected card serialised to JSON, so
                // the receiver can parse it back into a BankCardVO.
                RouterCallback.Result result = new RouterCallback.Result(0, "", GsonTools.toJson(cardVO));
                callback.callback(result);
            }

            @Override
            public void onAddCard() {
                // The route query answers asynchronously, and the popup is dismissed right after
                // it is sent, not after the answer arrives. This branch never calls the outer
                // callback; a new card comes back through the requestCode result of whichever
                // screen is started.
                EjiupiRouter.getClient(context).build(RouterRules.CI_IS_KQ_PAY).navigate(new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        // A null result or null data opens no add-card screen at all.
                        if (result != null && result.getData() != null) {
                            if (result.getData()) {
                                // True selects the KQ add-card route, whose template is filled
                                // with false, the key "requestCode" and the caller's code. False
                                // selects the generic add-card route with the same key and code.
                                EjiupiRouter.getClient(context).build(String.format(RouterRules.CI_START_KQ_ADD_BANK_CARD_ACTIVITY_FOR_RESULT, false, "requestCode", requestCode)).navigate();
                            } else {
                                EjiupiRouter.getClient(context).build(String.format(RouterRules.CI_START_BANK_CARD_ADD_ACTIVITY, "requestCode", requestCode)).navigate();
                            }
                        }
                    }
                });
                popDialog.dissMiss();
            }
        });

        // Guards against showing the popup a second time if it is already visible.
        if (!popDialog.isShowing()) {
            popDialog.show();
        }
    }
}
