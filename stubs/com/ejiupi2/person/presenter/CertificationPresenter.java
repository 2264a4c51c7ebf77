// Stand-in for the common library's certification presenter: cached certification first, then the server's.
package com.ejiupi2.person.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ejiupi2.common.base.BaseCallbackPresenter;
import com.ejiupi2.common.callback.BaseModelDialogCallback;
import com.ejiupi2.common.rqbean.base.RQBase;
import com.ejiupi2.common.rsbean.RSGetUserAuthenDetail;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.common.tools.CertfAndCreditStorage;

import okhttp3.Request;

public class CertificationPresenter {

    public void getCertificationState(Context context, Object tag, boolean loadLocal,
                                      final BaseCallbackPresenter.ResultListener listener, final boolean showProgress) {
        if (loadLocal) {
            RSGetUserAuthenDetail cached = CertfAndCreditStorage.getRSGetUserAuthenDetail(context);
            if (cached != null) {
                listener.loadLocal(cached);
            }
        }
        ApiUtils.post(context, ApiUrls.获取用户认证信息.getUrl(context), new RQBase(context),
                new BaseModelDialogCallback<RSGetUserAuthenDetail>(context) {
                    @Override
                    public void before(Request request) {
                        if (showProgress) {
                            super.before(request);
                        }
                    }

                    @Override
                    public void after() {
                        if (showProgress) {
                            super.after();
                        }
                    }

                    @Override
                    public void success(RSBase rs) {
                        listener.onGetSuccess(rs);
                    }

                    @Override
                    public void failed(int code, Exception e, RSBase rs) {
                        String desc = rs == null ? null : rs.getDescOrMessage();
                        listener.onGetFail(TextUtils.isEmpty(desc) ? "网络请求失败" : desc, code);
                    }
                });
    }
}
