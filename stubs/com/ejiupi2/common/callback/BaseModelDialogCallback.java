// Stand-in for the common library's typed answer callback that shows progress while the request runs.
package com.ejiupi2.common.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.ejiupi2.common.base.BaseActivity;

import okhttp3.Request;

public abstract class BaseModelDialogCallback<T> extends BaseModelCallback<T> {
    private final Context context;
    private ProgressDialog progressDialog;

    public BaseModelDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void before(Request request) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setProgersssDialogVisible(true);
        } else if (context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, null, "加载中...");
        }
    }

    @Override
    public void after() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setProgersssDialogVisible(false);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
