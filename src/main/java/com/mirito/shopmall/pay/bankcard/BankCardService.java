/*
 * Declares the bank-card module's routed entry points. On each method, annotations pair the call
 * with an implementation class and give each argument a string key. The target class is either a
 * screen (ACTIVITY) or a plain class (METHOD). Two card families are exposed: one backed by the ll
 * activities and one by the kq activities. Several calls share one target and differ only in which
 * keyed arguments they send.
 */
package com.mirito.shopmall.pay.bankcard;

import android.content.Context;

import com.ejiupi.router.RouterCallback;
import com.ejiupi.router.RouterService;
import com.ejiupi.router.annotations.RouterImp;
import com.ejiupi.router.annotations.RouterParam;
import com.ejiupi.router.annotations.RouterType;
import com.ejiupi.router.rule.RuleType;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQAddBankCardActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardBindAndPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardListActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQDebitCardPayActivity;
import com.mirito.shopmall.pay.bankcard.ll.activity.BankCardAddActivity;
import com.mirito.shopmall.pay.bankcard.ll.activity.BankCardBindActivity;
import com.mirito.shopmall.pay.bankcard.ll.activity.BankCardListActivity;

public interface BankCardService extends RouterService {
    /**
     * Opens the ll card list with only the context, so no extra keyed values reach the target.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = BankCardListActivity.class)
    void startBankCardListActivity(RouterCallback callback, @RouterParam("context") Context context);

    /**
     * Every requestCode argument in this interface declares int.class as its type explicitly, as
     * this one does.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = BankCardAddActivity.class)
    void startBankCardAddActivity(RouterCallback callback, @RouterParam("context") Context context,
                                  @RouterParam(value = "requestCode", type = int.class) int requestCode);

    /**
     * Three declarations target BankCardBindActivity. This one sends all three boolean flags and
     * no requestCode.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = BankCardBindActivity.class)
    void startBankCardBindActivity(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("param_from_pay_dialog") boolean fromPayDialog, @RouterParam("new_card_pay") boolean newCardPay, @RouterParam("param_from_pre") boolean fromPre);

    /**
     * Sends param_from_pay_dialog and requestCode only, leaving new_card_pay and param_from_pre
     * unsent.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = BankCardBindActivity.class)
    void startBankCardBindActivityForOrderAndResult(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("param_from_pay_dialog") boolean fromPayDialog,
                                                    @RouterParam(value = "requestCode", type = int.class) int requestCode);

    /**
     * Sends new_card_pay, param_from_pre and requestCode but not param_from_pay_dialog, so it is
     * the counterpart of the call above.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = BankCardBindActivity.class)
    void startBankCardBindActivityForResult(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("new_card_pay") boolean newCardPay, @RouterParam("param_from_pre") boolean fromPre,
                                            @RouterParam(value = "requestCode", type = int.class) int requestCode);

    /**
     * Typed METHOD rather than ACTIVITY and bound to BankCardServiceImpl. Its callback is
     * parameterised with String.
     */
    @RouterType(RuleType.METHOD)
    @RouterImp(impClass = BankCardServiceImpl.class)
    void loadBankList(RouterCallback<String> callback, @RouterParam("context") Context context);


    /**
     * Also handled by BankCardServiceImpl. The list contents arrive as one string under the datas
     * key, together with a requestCode.
     */
    @RouterType(RuleType.METHOD)
    @RouterImp(impClass = BankCardServiceImpl.class)
    void showBankListPopDialog(RouterCallback<String> callback, @RouterParam("context") Context context, @RouterParam("datas") String datas, @RouterParam(value = "requestCode", type = int.class) int requestCode);


    /**
     * The kq counterpart of the ll card list call, again passing only the context.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = KQBankCardListActivity.class)
    void startKQBankCardListActivity(RouterCallback callback, @RouterParam("context") Context context);

    /**
     * Sends the param_from_pay_dialog flag without a requestCode.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = KQAddBankCardActivity.class)
    void startKQAddBankCardActivity(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("param_from_pay_dialog") boolean fromPayDialog);

    /**
     * Targets the same KQAddBankCardActivity as above, adding a requestCode.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = KQAddBankCardActivity.class)
    void startKQAddBankCardActivityForResult(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("param_from_pay_dialog") boolean fromPayDialog, @RouterParam(value = "requestCode", type = int.class) int requestCode);

    /**
     * Passes two strings under the RQQMPrePay and RSQMPrePay keys, plus a requestCode.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = KQDebitCardPayActivity.class)
    void startKQDebitCardPayActivity(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("RQQMPrePay") String rqqmPrePay, @RouterParam("RSQMPrePay") String rsqmPrePay, @RouterParam(value = "requestCode", type = int.class) int requestCode);

    /**
     * Sends the most keys of any call here. The prepay strings are joined by hasOrderNo, is_pay,
     * rechargeRuleId and requestCode. is_pay and rechargeRuleId use the value= form without an
     * explicit type.
     */
    @RouterType(RuleType.ACTIVITY)
    @RouterImp(impClass = KQBankCardBindAndPayActivity.class)
    void startKQBankCardBindAndPayActivity(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("RQQMPrePay") String rqqmPrePay, @RouterParam("RSQMPrePay") String rsqmPrePay, @RouterParam("hasOrderNo") boolean hasOrderNo,
                                           @RouterParam(value = "is_pay") boolean isPay, @RouterParam(value = "rechargeRuleId") String rechargeRuleId, @RouterParam(value = "requestCode", type = int.class) int requestCode);
}
