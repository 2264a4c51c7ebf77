// Stand-in for the common library's request bean that unbinds an LL bank card.
package com.ejiupi2.common.rqbean;

import android.content.Context;

import com.ejiupi2.common.rqbean.base.RQBase;

public class RQBankCardUnbind extends RQBase {
    public String bankCardId;

    public RQBankCardUnbind(Context context) {
        super(context);
    }
}
