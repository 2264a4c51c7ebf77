/*
 * Robolectric tests that drive the bank-card pages through router rules against a fake server,
 * then check both the screens and the cards the server holds. Each test opens a page from a rule
 * built on RULE and waits with waitFor, because the pages load their data asynchronously. The add
 * and bind flows share a chain of helpers: form waits for the owner name, fill types the card and
 * mobile, sendCode requests a code, and submit types the code and taps next. bind runs that whole
 * chain and asserts that the page closed with RESULT_OK and that the server holds exactly the
 * DEBIT card.
 */
package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.shopmall.pay.bankcard.ll.activity.BankCardDetailActivity;
import com.mirito.shopmall.pay.bankcard.ll.bean.RSAddCard;
import com.mirito.shopmall.pay.bankcard.ll.presenter.AddCardCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LLBankCardTest extends BankCardTestBase {
    /**
     * Rule for the add-card page, used by three tests; requestCode=7 rides along as a query
     * parameter, and the tests read the page's result back through its shadow.
     */
    private static final String ADD = RULE + "startBankCardAddActivity?requestCode=7";

    // a bound card is a row with bank name and masked number; tapping it opens the detail page.
    @Test
    public void listShowsCardAndTapOpensDetail() throws Exception {
        // The card goes in before the list opens, so the list's first load already shows it;
        // cardList waits for exactly one row.
        server.addCard(USER, false, DEBIT, MOBILE);
        ViewGroup list = cardList();
        View row = list.getChildAt(0);
        assertEquals("工商银行", text(row, R.id.bank_name));
        // Only the last four digits are shown; 5384 must match the end of DEBIT, as the detail
        // page's 尾号5384 does.
        assertEquals("**** **** **** 5384", text(row, R.id.bank_number));
        row.performClick();
        // The row's context is the list activity, so next returns the page that the tap started
        // from it.
        assertTrue(next((Activity) list.getContext()) instanceof BankCardDetailActivity);
    }

    // detail from the row tap shows the card face; 解绑 and sure unbinds on the server and closes the page.
    @Test
    public void detailUnbinds() throws Exception {
        server.addCard(USER, false, DEBIT, MOBILE);
        ViewGroup list = cardList();
        list.getChildAt(0).performClick();
        final Activity detail = next((Activity) list.getContext());
        assertEquals("工商银行", text(detail, R.id.bank_name));
        assertEquals("储蓄卡 | 尾号5384", text(detail, R.id.bank_type));
        click(detail, R.id.unbind);
        // button1 is the confirm button of the latest dialog shown, the one the unbind tap opened.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The unbind runs asynchronously; the server is checked only after the page has started
        // finishing.
        waitFor(detail::isFinishing);
        assertTrue(server.cardNos(USER, false).isEmpty());
    }

    // certified owner shown; card, mobile and the sent code bind the card and return it with RESULT_OK.
    @Test
    public void addCardReturnsResult() throws Exception {
        Activity page = form(openForResult(host(), ADD));
        assertEquals(ID_NO, text(page, R.id.et_number));
        Intent data = bind(page);
        // The card JSON is matched by substring, so the field order and any other fields do not
        // matter.
        assertTrue(data.getStringExtra("bankcard").contains("\"cardNo\":\"" + DEBIT + "\""));
        assertNotNull(data.getStringExtra("bankCardId"));
    }

    // the three bind entries; button text 确认支付 (wins over 绑定), 绑定, default; the pay page binds.
    @Test
    public void bindPageTextsAndBind() throws Exception {
        Activity pre = form(open(RULE + "startBankCardBindActivity?param_from_pay_dialog=false&new_card_pay=false&param_from_pre=true"));
        assertEquals("绑定", text(pre, R.id.btn_next));
        // param_from_pay_dialog=true alone gives the default text 下一步.
        Activity order = form(openForResult(host(), RULE + "startBankCardBindActivityForOrderAndResult?param_from_pay_dialog=true&requestCode=7"));
        assertEquals("下一步", text(order, R.id.btn_next));
        // This entry sets both new_card_pay and param_from_pre; the first entry, which sets only
        // param_from_pre, shows 绑定.
        Activity pay = form(openForResult(host(), RULE + "startBankCardBindActivityForResult?new_card_pay=true&param_from_pre=true&requestCode=7"));
        assertEquals("确认支付", text(pay, R.id.btn_next));
        // Only this page binds; the other two stay unbound, which lets bind assert that the server
        // holds a single card.
        assertNotNull(bind(pay).getStringExtra("bankCardId"));
    }

    // from the add page's tvAvailableBank: the top line, then one row per LL bank of the server.
    @Test
    public void availableBanksFromAddPage() throws Exception {
        Activity add = openForResult(host(), ADD);
        click(add, R.id.tvAvailableBank);
        final ViewGroup list = (ViewGroup) next(add).findViewById(R.id.recyclerview);
        // Row 0 is the header, so more than one child means that at least one bank has arrived.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("以下银行卡仅支持借记卡", text(list.getChildAt(0), R.id.tvTopInfo));
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tvBankName));
        }
        assertEquals(Arrays.asList("工商银行", "建设银行", "招商银行", "农业银行", "中国银行"), names);
    }

    // No LL cards: the empty page with its remark.
    @Test
    public void emptyListShowsRemark() throws Exception {
        // No card is added here, so the list has nothing to show.
        final Activity page = open(RULE + "startBankCardListActivity");
        // The remark view exists only once the empty page is built, so the wait checks for its
        // presence.
        waitFor(() -> page.findViewById(R.id.tv_nodata_remark) != null);
        View remark = page.findViewById(R.id.tv_nodata_remark);
        assertEquals(View.VISIBLE, remark.getVisibility());
        assertEquals("您可以在支付时绑定银行卡并完成付款", text(page, R.id.tv_nodata_remark));
    }

    // Add form: no code requested, wrong code, server refusal (card bound meanwhile): no card added, no result.
    @Test
    public void addFormRefusals() throws Exception {
        Activity page = form(openForResult(host(), ADD));
        fill(page);
        // Submitting before any code was requested is refused by the page itself.
        submit(page, "123456");
        assertEquals("您还没有获取验证码", ShadowToast.getTextOfLatestToast());
        sendCode(page);
        // Two toasts: the refusal above, plus 验证码已发送 from sendCode.
        assertEquals(2, ShadowToast.shownToastCount());
        String code = server.lastCode(MOBILE);
        // Adds 1 modulo 1000000 and pads the result to six digits, so the code always differs from
        // the real one and keeps its length: 999999 becomes 000000, and 012345 becomes 012346.
        submit(page, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        waitForToast("验证码错误，请重新输入");
        assertTrue(server.cardNos(USER, false).isEmpty());
        // The card is bound on the server after the code was sent, so the correct code is now
        // refused as a duplicate.
        server.addCard(USER, false, DEBIT, MOBILE);
        // The same code is reused after the wrong try; the expected toast shows that the refusal
        // is the duplicate card, not the code.
        submit(page, code);
        waitForToast("该银行卡已绑定");
        assertEquals(Collections.singletonList(DEBIT), server.cardNos(USER, false));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getResultIntent());
        // an empty answer to the add is shown as a failure; so is a failed certification lookup on the bind page.
        new AddCardCallBack(page) {
            @Override
            protected Class<?> getModleClass() {
                return RSAddCard.class;
            }
        }.onResponse("");
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Clears the earlier 网络请求失败, so the wait below can be met only by the bind page's own
        // toast.
        ShadowToast.reset();
        // With the server down, the bind page's certification lookup fails.
        server.stop();
        open(RULE + "startBankCardBindActivity");
        waitForToast("网络请求失败");
    }

    /**
     * Expects exactly one row, since each caller adds one card first.
     */
    private ViewGroup cardList() throws Exception {
        final ViewGroup list = (ViewGroup) open(RULE + "startBankCardListActivity").findViewById(R.id.list_bank_card);
        waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    /**
     * The owner name appears once the certification lookup has answered; only then are the form's
     * fields ready to be filled and submitted.
     */
    private Activity form(final Activity page) throws Exception {
        waitFor(() -> NAME.equals(text(page, R.id.tv_tv_card_owner)));
        return page;
    }

    /**
     * Searches from the window's decor view, so a page can use the View overload of text.
     */
    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private void fill(Activity page) {
        type(page, R.id.et_card_number, DEBIT);
        type(page, R.id.et_register_mobile, MOBILE);
    }

    /**
     * Waiting for the sent toast ensures the server has produced lastCode(MOBILE) before anyone
     * reads it.
     */
    private void sendCode(Activity page) throws Exception {
        click(page, R.id.tv_get_verification_code);
        waitForToast("验证码已发送");
    }

    /**
     * Checks that next is enabled before tapping, so the card and mobile must be filled first; it
     * does not wait for the answer.
     */
    private void submit(Activity page, String code) {
        type(page, R.id.et_register_cuthcode, code);
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        click(page, R.id.btn_next);
    }

    /**
     * Exercises the whole flow with the real code and returns the result intent for the caller to
     * check its extras.
     */
    private Intent bind(final Activity page) throws Exception {
        fill(page);
        sendCode(page);
        submit(page, server.lastCode(MOBILE));
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Collections.singletonList(DEBIT), server.cardNos(USER, false));
        return shadowOf(page).getResultIntent();
    }
}
