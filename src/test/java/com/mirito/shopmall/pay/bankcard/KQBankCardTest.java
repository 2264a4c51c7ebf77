/*
 * Tests the KQ list, detail, add, available-banks and credit bind pages. Each page is reached
 * through a router rule and driven by typing into fields and clicking views, while the shop server
 * holds the users, cards and sent codes. Server answers arrive asynchronously, so each step that
 * depends on one is followed by waitFor or waitForToast, which idle the main looper until the
 * expected view state or toast appears. Cards are added with true so they land where the KQ pages
 * read them. addPage and nextFromAdd are shared steps: the add page is opened for result from a
 * bare host, and a card number is submitted until the add page starts its next page.
 */
package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.common.tools.ApiUtils;
import com.landingtech.tools.utils.GsonTools;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQAddBankCardActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQAvailableBanksActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardBindAndPayActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardDetailActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardListActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQDebitCardBindActivity;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KQBankCardTest extends BankCardTestBase {

    // a bound card is a row; tap opens the detail; bottom opens the add page
    @Test
    public void j9List() throws Exception {
        Activity list = listWithCard();
        assertEquals("工商银行", text(row(list), R.id.bank_name));
        row(list).findViewById(R.id.bg_card).performClick();
        // Tapping the row starts the detail page and the bottom bar starts the add page; each
        // start is read from the list page's shadow.
        assertEquals(KQBankCardDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(list, R.id.bottom_layout);
        assertEquals(KQAddBankCardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    // unbind from the detail page reached from the list row
    @Test
    public void j10Unbind() throws Exception {
        Activity list = listWithCard();
        row(list).findViewById(R.id.bg_card).performClick();
        Activity detail = next(list);
        click(detail, R.id.unbind);
        // button1 is the positive button of the confirm dialog that unbind opens.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForToast("解绑成功");
        assertTrue(server.cardNos(USER, true).isEmpty());
        // After the success toast, the card is gone from the KQ side on the server and the detail
        // page is finishing.
        assertTrue(detail.isFinishing());
    }

    // no cards -> empty page without button, the add bar shown and in use; a card added shows on resume
    @Test
    public void emptyList() throws Exception {
        EjiupiRouter.getClient(app).build(RULE + "startKQBankCardListActivity").navigate();
        ActivityController<KQBankCardListActivity> page = Robolectric.buildActivity(KQBankCardListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final Activity list = page.get();
        // onCreate and onResume both ask: both empty answers arrive before the card is added and the page resumes
        Field client = ApiUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        // Reaches the static OkHttp client by reflection; its dispatcher counts the calls still in
        // flight.
        final Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // btn_nodata is checked for null because it exists only once the empty page has been
        // built. The idle that follows runs any UI work posted after the last call ended.
        waitFor(() -> list.findViewById(R.id.btn_nodata) != null && calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewById(R.id.btn_nodata).getVisibility());
        assertTrue(list.findViewById(R.id.bottom_layout).isShown());
        click(list, R.id.bottom_layout);
        assertEquals(KQAddBankCardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        server.addCard(USER, true, DEBIT, MOBILE);
        // Pausing and then resuming runs onResume, which asks for the cards again and now gets the
        // card just added.
        page.pause().resume();
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.list_bank_card)).getChildCount() == 1);
        assertTrue(row(list).isShown());
        // Once a row exists, the empty view's container is hidden.
        assertFalse(((View) list.findViewById(R.id.btn_nodata).getParent()).isShown());
    }

    // certified owner shown; debit -> bind-and-pay page for result; its result is passed back
    @Test
    public void j11AddDebit() throws Exception {
        Activity add = addPage();
        // The owner name and ID number come from the server's certified user, which addPage has
        // already waited for.
        assertEquals(NAME, text(add, R.id.tv_tv_card_owner));
        assertEquals(ID_NO, text(add, R.id.et_number));
        // DEBIT leads to the bind-and-pay page, with the prepay request passed as JSON in the
        // RQQMPrePay extra.
        ShadowActivity.IntentForResult started = nextFromAdd(add, DEBIT);
        assertEquals(KQBankCardBindAndPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(DEBIT, GsonTools.fromJson(started.intent.getStringExtra("RQQMPrePay"), RQQMPrePay.class).bankCard.cardNo);
        // A result from the bind-and-pay page is simulated; the add page must finish with
        // RESULT_OK and pass both extras through unchanged.
        Intent data = new Intent().putExtra("bankcard", "{\"cardNo\":\"" + DEBIT + "\"}").putExtra("cardNo", DEBIT);
        shadowOf(add).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("{\"cardNo\":\"" + DEBIT + "\"}", shadowOf(add).getResultIntent().getStringExtra("bankcard"));
        assertEquals(DEBIT, shadowOf(add).getResultIntent().getStringExtra("cardNo"));
    }

    // already bound and unsupported cards stay on the page with a toast
    @Test
    public void addRefusesBoundAndUnsupported() throws Exception {
        // The card is already bound, so submitting DEBIT is refused as a duplicate.
        server.addCard(USER, true, DEBIT, MOBILE);
        Activity add = addPage();
        type(add, R.id.et_card_number, DEBIT);
        click(add, R.id.btn_next);
        waitForToast("该银行卡已添加，请勿重复添加同一张银行卡");
        type(add, R.id.et_card_number, NOT_KQ);
        click(add, R.id.btn_next);
        waitForToast("该卡不支持，请填写其它银行卡");
        // peek leaves the queue untouched; null means neither refused number started a page.
        assertNull(shadowOf(add).peekNextStartedActivityForResult());
    }

    // banks of the 借记卡 tab with debit limits; the 信用卡 tab reloads credit banks with credit limits
    @Test
    public void j12AvailableBanks() throws Exception {
        Activity add = addPage();
        click(add, R.id.tvAvailableBank);
        Activity banks = next(add);
        assertTrue(banks instanceof KQAvailableBanksActivity);
        final ViewGroup list = (ViewGroup) banks.findViewById(R.id.recyclerview);
        final List<String> debit = Arrays.asList("工商银行 单笔5万，单日5万", "建设银行 单笔5万，单日10万", "农业银行 单笔2万，单日5万");
        waitFor(() -> rows(list).equals(debit));
        ((ViewGroup) banks.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // After the tab click the rows are waited for again, because the same recycler view
        // reloads its rows for credit.
        final List<String> credit = Arrays.asList("建设银行 单笔2万，单日2万", "招商银行 单笔1万，单日1万", "平安银行 单笔2万，单日2万");
        waitFor(() -> rows(list).equals(credit));
    }

    // credit card from the add page: CVV2, validity (2029-03 -> 0329), mobile, code -> bound
    @Test
    public void j14CreditBind() throws Exception {
        Activity add = addPage();
        // CREDIT leads to the credit bind page, which is launched from the intent the add page
        // started.
        KQDebitCardBindActivity page = (KQDebitCardBindActivity) launch(nextFromAdd(add, CREDIT).intent);
        type(page, R.id.et_safety_code, "123");
        pickValidity(page, 2029, 3);
        type(page, R.id.et_register_mobile_dc, MOBILE);
        click(page, R.id.tv_get_verification_code_dc);
        // The server records the code it sends for each mobile; waiting for it shows the send
        // request got through.
        waitFor(() -> server.lastCode(MOBILE) != null);
        // The form keeps the chosen validity in prePayInfo in the form that is sent to the server.
        assertEquals("0329", page.prePayInfo.bankCard.expiredDate);
        type(page, R.id.et_register_cuthcode, server.lastCode(MOBILE));
        click(page, R.id.btn_next);
        waitForToast("绑卡成功");
        // Only CREDIT is bound on the KQ side, and the page returns RESULT_OK.
        assertEquals(Arrays.asList(CREDIT), server.cardNos(USER, true));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    // credit form checks: CVV2 then validity must be given before a code is sent
    @Test
    public void creditFormChecks() throws Exception {
        Activity page = launch(nextFromAdd(addPage(), CREDIT).intent);
        type(page, R.id.et_register_mobile_dc, MOBILE);
        click(page, R.id.tv_get_verification_code_dc);
        // The validation runs synchronously, so the toast is read at once without waiting.
        assertEquals("请输入信用卡背后安全码(CVV2后三位)", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_safety_code, "123");
        click(page, R.id.tv_get_verification_code_dc);
        assertEquals("请选择有效期", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any request, so no code was sent to the mobile.
        assertNull(server.lastCode(MOBILE));
    }

    private Activity listWithCard() throws Exception {
        server.addCard(USER, true, DEBIT, MOBILE);
        final Activity list = open(RULE + "startKQBankCardListActivity");
        // Waiting for exactly one row means the server's answer has been drawn.
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.list_bank_card)).getChildCount() == 1);
        return list;
    }

    private static View row(Activity list) {
        return ((ViewGroup) list.findViewById(R.id.list_bank_card)).getChildAt(0);
    }

    private Activity addPage() throws Exception {
        // The query carries param_from_pay_dialog and the request code, and openForResult launches
        // the page that the host started for result.
        final Activity add = openForResult(host(), RULE + "startKQAddBankCardActivityForResult?param_from_pay_dialog=false&requestCode=7");
        waitFor(() -> NAME.equals(text(add, R.id.tv_tv_card_owner)));
        return add;
    }

    private ShadowActivity.IntentForResult nextFromAdd(final Activity add, String cardNo) throws Exception {
        type(add, R.id.et_card_number, cardNo);
        click(add, R.id.btn_next);
        // peek waits without consuming the intent, so getNextStartedActivityForResult can still
        // return it afterwards.
        waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        return shadowOf(add).getNextStartedActivityForResult();
    }

    private static String text(Activity page, int id) {
        // The base text helper takes a View, so the page's decor view is searched.
        return text(page.getWindow().getDecorView(), id);
    }

    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each entry is the bank name and its limit text joined by a space, which is the form
            // the expected lists use.
            rows.add(text(list.getChildAt(i), R.id.tvBankName) + " " + text(list.getChildAt(i), R.id.tvBankDesc));
        }
        return rows;
    }

    private static void pickValidity(Activity page, int year, int month) {
        // The validity field opens its picker on an ACTION_UP touch, not on a click, so a bare up
        // event at 0,0 is dispatched.
        page.findViewById(R.id.et_validity_date).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month - 1, 1);
        dialog.findViewById(R.id.tv_sure).performClick();
    }
}
