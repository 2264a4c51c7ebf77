// Stand-in for the common library's typed answer callback: parses into the subclass's T, then success() or failed().
package com.ejiupi2.common.callback;

import com.ejiupi2.common.rsbean.base.RSBase;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseModelCallback<T> extends ModelCallback {

    public abstract void success(RSBase rs);

    public abstract void failed(int code, Exception e, RSBase rs);

    @Override
    protected Class<?> getModleClass() {
        Type type = modelType();
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    @Override
    public void onResponse(String response) {
        RSBase rs;
        try {
            rs = new Gson().fromJson(response, modelType());
        } catch (Exception e) {
            failed(-1, e, null);
            return;
        }
        if (rs != null && rs.success) {
            success(rs);
        } else {
            failed(0, null, rs == null ? getErrorMessage() : rs);
        }
    }

    @Override
    public void onNetworknotvalide() {
        failed(-1, null, null);
    }

    private Type modelType() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                if (p.getRawType() == BaseModelCallback.class || p.getRawType() == BaseModelDialogCallback.class) {
                    return p.getActualTypeArguments()[0];
                }
            }
        }
        return RSBase.class;
    }
}
