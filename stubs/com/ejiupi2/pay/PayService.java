// Stand-in for the pay component's router service (com.ejiupi2.pay): tells whether quick pay (KQ) is in use.
package com.ejiupi2.pay;

import android.content.Context;

import com.ejiupi.router.RouterCallback;
import com.ejiupi.router.RouterService;
import com.ejiupi.router.annotations.RouterImp;
import com.ejiupi.router.annotations.RouterParam;
import com.ejiupi.router.annotations.RouterType;
import com.ejiupi.router.rule.RuleType;

public interface PayService extends RouterService {
    @RouterType(RuleType.METHOD)
    @RouterImp(impClass = PayServiceImpl.class)
    void isKQPay(RouterCallback<Boolean> callback, @RouterParam("context") Context context);
}
