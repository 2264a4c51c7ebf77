/*
 * Names BankCardService as the service class for a bundle, logging each bundle name received at
 * error level.
 */
package com.mirito.shopmall.pay.bankcard.bundle;

import android.util.Log;

import com.ejiupi.router.CmptRegisterBase;
import com.mirito.shopmall.pay.bankcard.BankCardService;

public class Register extends CmptRegisterBase {

    public Register(String bundleName) {
        super(bundleName);
        Log.e("atlas", "Register bundleName : "+bundleName);
    }

    @Override
    public Class initService() {
        return BankCardService.class;
    }
}
