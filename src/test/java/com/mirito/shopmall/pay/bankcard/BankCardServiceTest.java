/*
 * Tests drive the bank card component only through router rules, as a host app would, and one
 * callback collects every answer into the shared results list. The loadBankList helper clears that
 * list, navigates the rule from the application and polls the main looper until an answer arrives.
 * showPop serializes two cards to URL-encoded JSON, navigates showBankListPopDialog from a bare
 * host activity and returns the latest dialog. The shop.kq.pay property, which the base class sets
 * to false before each test, picks the channel, and unregister removes a service from the router's
 * static map.
 */
package com.mirito.shopmall.pay.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi.router.RouterCallback;
import com.ejiupi2.RouterRules;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirito.shopmall.pay.bankcard.bundle.Register;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQAddBankCardActivity;
import com.mirito.shopmall.pay.bankcard.kq.activity.KQBankCardListActivity;
import com.mirito.shopmall.pay.bankcard.kq.adapter.BankListAdapter;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.ll.activity.BankCardAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardServiceTest extends BankCardTestBase {
    /**
     * Answers accumulate in arrival order and only loadBankList clears them, so size checks in the
     * other tests count only that test's own navigations.
     */
    private final List<RouterCallback.Result<String>> results = new ArrayList<>();
    private final RouterCallback<String> callback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            results.add(result);
        }
    };

    // the bundle's Register alone makes the service's rules reachable; an unregistered rule fails the callback.
    @Test
    public void registerMakesRulesReachable() throws Exception {
        // With the service removed, the rule below can resolve only through the Register built
        // next, not through what Initializer registered during setup.
        unregister("BankCardService");
        new Register("bankcard");
        assertTrue(open(RULE + "startKQBankCardListActivity") instanceof KQBankCardListActivity);
        // This rule has no handler in what is registered here, yet the callback still runs exactly
        // once, with null data, instead of throwing.
        EjiupiRouter.getClient(app).build(RouterRules.CI_ONLINE_PAY_ACTIVITY).navigate(callback);
        assertEquals(1, results.size());
        assertNull(results.get(0).getData());
    }

    // loadBankList answers the LL cards, or the KQ cards when the pay component says quick pay.
    @Test
    public void loadBankListAnswersTheChannelsCards() throws Exception {
        // The boolean puts the card on the KQ side (true) or the LL side (false), so each channel
        // holds exactly one card and the two answers can be told apart.
        server.addCard(USER, false, DEBIT, MOBILE);
        server.addCard(USER, true, CREDIT, MOBILE);
        assertEquals(Arrays.asList(DEBIT), cardNos(loadBankList()));
        // The property is changed between two calls in the same test, which shows the channel is
        // chosen on each request rather than when the service is registered.
        System.setProperty("shop.kq.pay", "true");
        assertEquals(Arrays.asList(CREDIT), cardNos(loadBankList()));
    }

    // loadBankList still answers (an empty list) when the server fails, on both channels, or the pay component is missing.
    @Test
    public void loadBankListAnswersEmptyOnServerFailure() throws Exception {
        // With the server stopped, every request fails, but each call must still answer; otherwise
        // waitFor fails after 500 polls of about 10 ms.
        server.stop();
        assertEquals("[]", loadBankList());
        System.setProperty("shop.kq.pay", "true");
        assertEquals("[]", loadBankList());
        // With PayService unregistered the channel cannot be asked at all, and the answer is still
        // the empty JSON array.
        unregister("PayService");
        assertEquals("[]", loadBankList());
    }

    // the pop lists the cards; picking one answers its JSON, marks it and closes the dialog.
    @Test
    public void popDialogPickAnswersTheCard() throws Exception {
        Dialog dialog = showPop(host(), 7);
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        assertEquals("请选择银行卡", text(dialog.findViewById(R.id.contain), R.id.title));
        // There are three children for two cards: children 0 and 1 are the card rows, so the extra
        // view comes after them. Each row title is the bank name plus the last four digits, for
        // example DEBIT ending 5384 and CREDIT ending 9837.
        assertEquals(3, list.getChildCount());
        assertEquals("工商银行(5384)", text(list.getChildAt(0), R.id.title));
        assertEquals("招商银行(9837)", text(list.getChildAt(1), R.id.title));
        // Clicking the second row picks CREDIT. Its JSON goes to the callback, its row is marked,
        // and the dialog closes.
        list.getChildAt(1).findViewById(R.id.rl_card).performClick();
        assertEquals(1, results.size());
        assertEquals(CREDIT, new Gson().fromJson(results.get(0).getData(), BankCardVO.class).cardNo);
        assertFalse(dialog.isShowing());
        // getView rebuilds each row from the adapter state, so the selection mark follows the
        // picked position and not the view that was clicked.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.is_select).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.is_select).getVisibility());
        // Setting the same list again keeps its cards, and a later null empties the adapter, not the caller's list.
        BankListAdapter adapter = (BankListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The list is mutable, so a change made through the adapter would show up in cards.size()
        // at the end.
        List<BankCardVO> cards = new ArrayList<>(Arrays.asList(new BankCardVO("c1", DEBIT, "ICBC", "工商银行", 1, MOBILE, "", NAME)));
        adapter.setCards(cards);
        // Passing the same list a second time leaves one card, not two.
        adapter.setCards(cards);
        assertEquals(1, adapter.getCount());
        adapter.setCards(null);
        assertEquals(0, adapter.getCount());
        // The caller's list still holds its card after the null, so the adapter emptied only its
        // own state.
        assertEquals(1, cards.size());
    }

    // 添加 opens KQ add (quick pay) or LL add for result from the host; cancel just closes.
    @Test
    public void popDialogAddOpensTheChannelsAddPage() throws Exception {
        // Each pop in this test gets a different request code, so every started page can be
        // matched to the pop that started it.
        Activity host = host();
        Dialog dialog = showPop(host, 7);
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        // Cancel starts nothing from the host.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertAddOpens(host, 8, BankCardAddActivity.class);
        System.setProperty("shop.kq.pay", "true");
        assertAddOpens(host, 9, KQAddBankCardActivity.class);
        // Neither cancel nor add answers the callback; only picking a card does.
        assertTrue(results.isEmpty());
    }

    /**
     * Opens a fresh pop and clicks add. It then checks that the dialog closed and that the next
     * page the host started for result is the expected class, with the request code taken from the
     * rule's query.
     */
    private void assertAddOpens(Activity host, int requestCode, Class<?> page) throws Exception {
        Dialog dialog = showPop(host, requestCode);
        dialog.findViewById(R.id.rl_add_bank).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(page.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    private Dialog showPop(Activity host, int requestCode) throws Exception {
        List<BankCardVO> cards = Arrays.asList(new BankCardVO("c1", DEBIT, "ICBC", "工商银行", 1, MOBILE, "", NAME),
                new BankCardVO("c2", CREDIT, "CMB", "招商银行", 2, MOBILE, "", NAME));
        // The JSON holds quotes, braces and non-ASCII bank names, so it is URL-encoded before it
        // goes into the datas query parameter.
        String datas = URLEncoder.encode(new Gson().toJson(cards), "UTF-8");
        EjiupiRouter.getClient(host).build(RULE + "showBankListPopDialog?datas=" + datas + "&requestCode=" + requestCode)
                .navigate(callback);
        // Runs pending main-looper work so the dialog is showing before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void unregister(String service) throws Exception {
        // SERVICES is a static map keyed by service name, so it is read with a null instance.
        Field services = EjiupiRouter.class.getDeclaredField("SERVICES");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).remove(service);
    }

    private String loadBankList() throws Exception {
        // Clearing first makes results.get(0) the answer to this navigation, not an earlier one.
        results.clear();
        EjiupiRouter.getClient(app).build(RULE + "loadBankList").navigate(callback);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        return results.get(0).getData();
    }

    private static List<String> cardNos(String json) {
        List<String> cardNos = new ArrayList<>();
        // The TypeToken keeps the element type that erasure would drop. The numbers come back in
        // answer order, so comparing with a list checks both content and order.
        for (BankCardVO card : new Gson().<List<BankCardVO>>fromJson(json, new TypeToken<List<BankCardVO>>() {
        }.getType())) {
            cardNos.add(card.cardNo);
        }
        return cardNos;
    }
}
