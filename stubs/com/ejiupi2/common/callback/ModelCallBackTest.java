// Stand-in for the common library's everyday answer callback: progress on a BaseActivity, a toast and onAllError() on failure.
package com.ejiupi2.common.callback;

import android.content.Context;
import android.text.TextUtils;

import com.ejiupi2.common.base.BaseActivity;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.landingtech.tools.utils.ToastUtils;

import okhttp3.Request;

public abstract class ModelCallBackTest extends ModelCallback {
    private final Context context;
    private final boolean showProgress;
    private final boolean showToast;

    public ModelCallBackTest(Context context) {
        this(context, true, true);
    }

    public ModelCallBackTest(Context context, boolean showProgress, boolean showToast) {
        this.context = context;
        this.showProgress = showProgress;
        this.showToast = showToast;
    }

    @Override
    public void before(Request request) {
        setProgress(true);
    }

    @Override
    public void after() {
        setProgress(false);
    }

    @Override
    public void onNetworknotvalide() {
        fail(null);
    }

    @Override
    public void onSericeErr(RSBase rs) {
        fail(rs == null ? null : rs.getDescOrMessage());
    }

    @Override
    public void onSericeExp(Exception e) {
        fail(null);
    }

    public void onAllError() {
    }

    private void fail(String desc) {
        if (showToast) {
            ToastUtils.show(context, TextUtils.isEmpty(desc) ? "网络请求失败" : desc);
        }
        onAllError();
    }

    private void setProgress(boolean visible) {
        if (showProgress && context instanceof BaseActivity) {
            ((BaseActivity) context).setProgersssDialogVisible(visible);
        }
    }
}
