// Stand-in for the pay component's initializer (com.ejiupi2.pay): registers PayService with the router.
package com.ejiupi2.pay;

import android.app.Application;

import com.ejiupi.router.EjiupiCmptBase;
import com.ejiupi.router.EjiupiRouter;
import com.ejiupi.router.ServiceStub;

public class PayInitializer extends EjiupiCmptBase {

    @Override
    public void onCreate(Application application) {
        EjiupiRouter.regist(new ServiceStub<PayService>() {
            @Override
            public String initModule() {
                return PayInitializer.this.getId(PayInitializer.class);
            }
        });
    }
}
