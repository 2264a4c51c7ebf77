// Stand-in for the app common library's callback presenter base (com.ejiupi2.common.base): holds the result listener type.
package com.ejiupi2.common.base;

public class BaseCallbackPresenter {

    public interface ResultListener {
        void onGetFail(String errormsg, int errorcode);

        <T> void onGetSuccess(T t);

        <T> void loadLocal(T t);
    }
}
