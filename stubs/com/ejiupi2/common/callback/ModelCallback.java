// Stand-in for the common library's HTTP answer callback: parses the answer into getModleClass() and dispatches.
package com.ejiupi2.common.callback;

import com.ejiupi2.common.rsbean.base.RSBase;
import com.google.gson.Gson;

import okhttp3.Request;

public abstract class ModelCallback {

    protected abstract Class<?> getModleClass();

    public void before(Request request) {
    }

    public void after() {
    }

    public void onNetworknotvalide() {
    }

    public void onResponse(String response) {
        RSBase rs;
        try {
            rs = (RSBase) new Gson().fromJson(response, getModleClass());
        } catch (Exception e) {
            onSericeExp(e);
            return;
        }
        if (rs == null) {
            onSericeErr(getErrorMessage());
        } else if (rs.success) {
            onSuccess(rs);
        } else {
            onSericeErr(rs);
        }
    }

    public void onSuccess(RSBase rs) {
    }

    public void onSericeErr(RSBase rs) {
    }

    public void onSericeExp(Exception e) {
    }

    protected RSBase getErrorMessage() {
        RSBase rs = new RSBase();
        rs.success = false;
        rs.desc = "网络请求失败";
        return rs;
    }
}
