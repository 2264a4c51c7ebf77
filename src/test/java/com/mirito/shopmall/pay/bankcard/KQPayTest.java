/*
 * Tests the KQ bind-and-pay page in bind, pay and recharge modes, and the KQ debit-card pay page.
 * Each is opened for result from a bare host through a router rule whose query carries the prepay
 * request, and where needed the response, as URL-encoded JSON. sendCode fills the mobile, asks for
 * a code, waits for the sent toast and types the code the server recorded. paidState then waits
 * for the page to finish and reads payState from its result. realPrePay makes a prepay through
 * KQNewConfirmPresenter, so the debit-card pay page starts with a payment the server already
 * knows.
 */
package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.os.Looper;

import com.ejiupi2.common.temporary.pay.PayEnums;
import com.landingtech.tools.utils.GsonTools;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardBindAndPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardDTO;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQNewConfirmPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KQPayTest extends BankCardTestBase {

    // bind mode: apply-bind code, verify -> card bound, RESULT_OK with payState 未支付
    @Test
    public void j13Bind() throws Exception {
        KQBankCardBindAndPayActivity page = bindAndPay(prePay(DEBIT), "is_pay=false");
        sendCode(page);
        click(page, R.id.btn_next);
        waitForToast("绑卡成功");
        assertEquals(Arrays.asList(DEBIT), server.cardNos(USER, true));
        // In bind mode the page returns the unpaid state from PayEnums even though it finished
        // successfully.
        assertEquals(PayEnums.PayState.未支付.state, paidState(page));
    }

    // pay mode: prepay code, confirm -> RESULT_OK with payState 支付成功, payment paid on the server
    @Test
    public void j13Pay() throws Exception {
        server.addOrder("O1", 100);
        KQBankCardBindAndPayActivity page = bindAndPay(prePay(DEBIT, "O1"), "is_pay=true");
        sendCode(page);
        click(page, R.id.btn_next);
        assertEquals(3, paidState(page));
        // The page returns 3 and the server reports the same state for the payment number the page
        // holds.
        assertEquals(3, server.paymentState(page.bindLayout.getPayInfo().paymentNo));
    }

    // with rechargeRuleId: the code comes from a recharge prepay of the rule's amount
    @Test
    public void j13Recharge() throws Exception {
        server.addRechargeRule("R1", 50);
        // rechargeRuleId makes the prepay use the rule's amount; prePay is given no order here.
        KQBankCardBindAndPayActivity page = bindAndPay(prePay(DEBIT), "is_pay=true&rechargeRuleId=R1");
        sendCode(page);
        // The 50 comes from rule R1, since no order was added.
        assertEquals(50.0, page.bindLayout.getPayInfo().orderAmount, 0);
    }

    // pay mode, wrong code: server desc shown, mobile cleared (message 1001), page stays
    @Test
    public void wrongCodeClearsMobile() throws Exception {
        server.addOrder("O1", 100);
        KQBankCardBindAndPayActivity page = bindAndPay(prePay(DEBIT, "O1"), "is_pay=true");
        sendCode(page);
        // Picks a code that cannot match: if the server sent 000000 the test types 111111,
        // otherwise 000000.
        type(page, R.id.et_register_cuthcode, "000000".equals(server.lastCode(MOBILE)) ? "111111" : "000000");
        click(page, R.id.btn_next);
        waitForToast("验证码错误");
        assertEquals("", page.bindLayout.getMobile());
        assertFalse(page.isFinishing());
    }

    // bind-and-pay form checks: id, card, mobile, code
    @Test
    public void bindFormChecks() throws Exception {
        Activity page = bindAndPay(prePay(DEBIT), "is_pay=false");
        // Each wrong field is corrected before the next is tested, so the checks run in this
        // order: ID, card, mobile, code.
        type(page, R.id.et_number, "1234");
        assertToastOnNext(page, "身份证号不正确");
        type(page, R.id.et_number, ID_NO);
        type(page, R.id.et_card_number, "6222");
        assertToastOnNext(page, "银行卡号不正确");
        type(page, R.id.et_card_number, DEBIT);
        type(page, R.id.et_register_mobile, "1380013");
        assertToastOnNext(page, "您输入的手机号不正确");
        type(page, R.id.et_register_mobile, MOBILE);
        type(page, R.id.et_register_cuthcode, "123");
        assertToastOnNext(page, "您输入的验证码不正确");
        // No check let a bind request through.
        assertTrue(server.cardNos(USER, true).isEmpty());
    }

    // amount of the prepay shown, the code sent confirms the payment
    @Test
    public void j15DebitCardPay() throws Exception {
        RQQMPrePay rq = prePay(CREDIT, "O1");
        RSQMPrePay rs = realPrePay(rq);
        Activity page = debitCardPay(rq, rs);
        assertEquals("¥100.60", text(page.getWindow().getDecorView(), R.id.tv_amount));
        type(page, R.id.sms_code, server.lastCode(MOBILE));
        click(page, R.id.btn_submit);
        assertEquals(3, paidState(page));
        assertEquals(3, server.paymentState(rs.paymentNo));
    }

    // resend: after the count-down a tap makes a new prepay whose code pays a new payment
    @Test
    public void j15ResendMakesNewPrepay() throws Exception {
        RQQMPrePay rq = prePay(CREDIT, "O1");
        RSQMPrePay rs = realPrePay(rq);
        Activity page = debitCardPay(rq, rs);
        // Advances the looper clock 61 seconds, past the count-down, so the resend view accepts
        // taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(page, R.id.tv_get_verification_code);
        waitForToast("验证码已发送");
        type(page, R.id.sms_code, server.lastCode(MOBILE));
        click(page, R.id.btn_submit);
        assertEquals(3, paidState(page));
        // The new prepay's payment number comes back in the bankCardId extra.
        String paymentNo = shadowOf(page).getResultIntent().getStringExtra("bankCardId");
        assertNotEquals(rs.paymentNo, paymentNo);
        assertEquals(3, server.paymentState(paymentNo));
        // The first payment keeps state 1; only the new one is paid.
        assertEquals(1, server.paymentState(rs.paymentNo));
    }

    private static RQQMPrePay prePay(String cardNo, String... orderIds) {
        // With no order IDs the varargs give an empty order list, as in bind and recharge mode.
        return new RQQMPrePay(new BankCardDTO(NAME, "易久批", cardNo, 1, ID_NO, NAME), Arrays.asList(orderIds));
    }

    private KQBankCardBindAndPayActivity bindAndPay(RQQMPrePay rq, String params) throws Exception {
        return (KQBankCardBindAndPayActivity) openForResult(host(), RULE + "startKQBankCardBindAndPayActivity?RQQMPrePay="
                + URLEncoder.encode(GsonTools.toJson(rq), "UTF-8") + "&" + params + "&requestCode=5");
    }

    private void sendCode(final KQBankCardBindAndPayActivity page) throws Exception {
        type(page, R.id.et_register_mobile, MOBILE);
        click(page, R.id.tv_get_verification_code);
        waitForToast("验证码已发送");
        type(page, R.id.et_register_cuthcode, server.lastCode(MOBILE));
    }

    private static void assertToastOnNext(Activity page, String toast) {
        ShadowToast.reset();
        click(page, R.id.btn_next);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns 0 when the result has no payState extra.
     */
    private int paidState(final Activity page) throws Exception {
        waitFor(() -> page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getIntExtra("payState", 0);
    }

    private RSQMPrePay realPrePay(RQQMPrePay rq) throws Exception {
        // realPrePay adds order O1 itself, so the tests that call it do not add the order.
        server.addOrder("O1", 100);
        // The phone number is set on rq itself, so the same object later passed to the pay page
        // carries it too.
        rq.bankCard.phoneNo = MOBILE;
        // A one-element array holds the answer because the lambda can only capture effectively
        // final locals.
        final RSQMPrePay[] rs = new RSQMPrePay[1];
        new KQNewConfirmPresenter(app).prePayQM(rq, (info, base) -> rs[0] = info);
        waitFor(() -> rs[0] != null);
        return rs[0];
    }

    private Activity debitCardPay(RQQMPrePay rq, RSQMPrePay rs) throws Exception {
        return openForResult(host(), RULE + "startKQDebitCardPayActivity?RQQMPrePay=" + URLEncoder.encode(GsonTools.toJson(rq), "UTF-8")
                + "&RSQMPrePay=" + URLEncoder.encode(GsonTools.toJson(rs), "UTF-8") + "&requestCode=9");
    }
}
