/*
 * On component creation, registers a ServiceStub typed to BankCardService with the router; its
 * initModule returns this component's id.
 */
package com.mirito.shopmall.pay.bankcard;

import android.app.Application;

import com.ejiupi.router.EjiupiCmptBase;
import com.ejiupi.router.EjiupiRouter;
import com.ejiupi.router.ServiceStub;

public class Initializer extends EjiupiCmptBase {

    @Override
    public void onCreate(Application application) {
        EjiupiRouter.regist(new ServiceStub<BankCardService>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
    }
}
