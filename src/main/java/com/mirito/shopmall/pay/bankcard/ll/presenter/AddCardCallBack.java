/*
 * Handles the reply to a bind-bank-card request: a progress dialog is shown in before and hidden
 * in after, and onResponse parses the JSON body into the class a subclass returns from
 * getModleClass. A parsed RSAddCard with success set goes to onAddCardSuccess, one without it goes
 * to onSericeErr, and a parse exception goes to onSericeExp; both error paths show a toast.
 */
package com.mirito.shopmall.pay.bankcard.ll.presenter;

import android.content.Context;

import com.ejiupi2.common.base.BaseActivity;
import com.ejiupi2.common.callback.ModelCallback;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.google.gson.Gson;
import com.landingtech.tools.okhttp.utils.LogUtils;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.ll.bean.RSAddCard;

import okhttp3.Request;

/**
 * Description: 绑定银行卡回调
 */

public class AddCardCallBack extends ModelCallback {
    private static final String TAG = "AddCardCallBack";
    /**
     * before and after cast this to BaseActivity, so callers must pass a BaseActivity or those
     * calls throw ClassCastException.
     */
    private Context context;

    public AddCardCallBack(Context context) {
        this.context = context;
    }

    @Override
    protected Class<?> getModleClass() {
        // Subclasses return the parse type; addBankCard in NewConfirmPresenter returns
        // RSAddCard.class.
        return null;
    }

    /**
     * 当请求前 条用此方法 可以显示加载条
     */
    @Override
    public void before(Request request) {
        ((BaseActivity) context).setProgersssDialogVisible(true);
    }

    /**
     * 当请求后 会调用此方法 可以隐藏加载条
     */
    @Override
    public void after() {
        ((BaseActivity) context).setProgersssDialogVisible(false);
    }

    @Override
    public void onNetworknotvalide() {
        ToastUtils.show(context, "网络请求失败");
    }

    /**
     * Empty hook that subclasses override to act on a successful bind.
     */
    public void onAddCardSuccess(RSAddCard rsAddCard) {

    }

    @Override
    public void onSuccess(RSBase rsAddCard) {

    }

    public void onSericeErr(RSBase rsAddCard) {
        // Uses the fixed message "网络请求失败" when the server leaves desc empty.
        ToastUtils.show(context, StringUtil.isEmpty(rsAddCard.desc) ? "网络请求失败" : rsAddCard.desc);
    }

    @Override
    public void onSericeExp(Exception e) {
        ToastUtils.show(context, e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        LogUtils.d(TAG, "onResponse " + response);
        try {
            Object model = new Gson().fromJson(response, getModleClass());
            // A parsed object of any other type matches neither branch and gets no callback.
            if (model == null || model instanceof RSAddCard) {
                RSAddCard rsAddCard = (RSAddCard) model;
                if (rsAddCard != null) {
                    if (rsAddCard.success)
                        onAddCardSuccess(rsAddCard);
                    else
                        onSericeErr(rsAddCard);
                } else {
                    // A null model, for example from an empty body, is reported through the object
                    // from getErrorMessage.
                    onSericeErr(getErrorMessage());
                }
            }
        } catch (Exception e) {
            onSericeExp(e);
            e.printStackTrace();
        }
    }
}
