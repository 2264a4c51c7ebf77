/*
 * Lists the banks that support quick payment, with one tab for debit cards and one for credit
 * cards. Picking a tab sets cardType, passes it to the adapter and refetches. reload fetches the
 * banks for the current cardType and refills the list the adapter was built with, then refreshes
 * the adapter. An empty or null answer also shows a no-data view, whose button routes to the main
 * screen.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.RouterRules;
import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.tools.IntentToMain;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.adapter.KQAvailableBanksAdapter;
import com.mirito.shopmall.pay.bankcard.kq.bean.SupportBank;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQNewConfirmPresenter;

import java.util.ArrayList;
import java.util.List;

public class KQAvailableBanksActivity extends BaseSwipBackCustomActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Handed to the adapter at construction and only changed in place with clear and addAll, so
     * the adapter is never given a new list object.
     */
    private List<SupportBank> supportBanks = new ArrayList<>();
    private KQAvailableBanksAdapter adapter;
    public TabLayout tabLayout;
    /**
     * Starts as debit type 1, matching the first tab added, so the first load in onSubCreate
     * fetches debit banks.
     */
    private int cardType = CardType.借记卡.type;
    private RecyclerView recyclerView;


    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_view_kq_avail_banks, this);
        init("支持的银行卡");
        initViews();
        loadBanks();
    }

    private void loadBanks() {
        reload();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        for (TabText tabText : TabText.values()) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(tabText.tabText));
        }
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab does not trigger an extra reload.
        tabLayout.addOnTabSelectedListener(this);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KQAvailableBanksAdapter(this, supportBanks, cardType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Matching is done on the displayed text. The 储蓄卡 tab shows "借记卡" and maps to CardType 借记卡
        // (1); the 信用卡 tab maps to 2. Any other text keeps the previous cardType.
        String tabText = tab.getText().toString();
        if (tabText.equals(TabText.储蓄卡.tabText)) {
            cardType = CardType.借记卡.type;
        } else if (tabText.equals(TabText.信用卡.tabText)) {
            cardType = CardType.信用卡.type;
        }

        if (adapter != null) {
            adapter.setCardType(cardType);
        }
        reload();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void reload() {
        // The presenter is built with the application context, not the activity.
        KQNewConfirmPresenter presenter = new KQNewConfirmPresenter(getApplicationContext());
        presenter.fetchSupportBanks(cardType, new KQNewConfirmPresenter.OnSupportBankListener() {
            @Override
            public void onBanksLoaded(List<SupportBank> banks) {
                // Besides showing the empty view, the list is still cleared and the adapter
                // refreshed, so banks left over from the other tab disappear.
                if (banks == null || banks.size() == 0) {
                    showEmptyView();
                }

                supportBanks.clear();
                if (banks != null) {
                    supportBanks.addAll(banks);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showEmptyView(){
        setNoDataViewShow(2, "暂无数据", R.drawable.ic2_emptylist, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the main-activity route with the "flags" key, FLAG_ACTIVITY_NEW_TASK and
                // IntentToMain.首页.
                EjiupiRouter.getClient(KQAvailableBanksActivity.this).build(String.format(RouterRules.CI_MAIN_START_MAIN_ACTIVITY_WITH_FLAG,"flags",Intent.FLAG_ACTIVITY_NEW_TASK,IntentToMain.首页)).navigate();
            }
        });
    }

    /**
     * Declaration order sets the tab order in initViews, and tabText is the label that
     * onTabSelected compares against.
     */
    public enum TabText {
        储蓄卡("借记卡"), 信用卡("信用卡");
        public String tabText;

        TabText(String tabText) {
            this.tabText = tabText;
        }
    }


    /**
     * Numeric type values passed to fetchSupportBanks and to the adapter for the selected tab.
     */
    public enum CardType {
        借记卡(1), 信用卡(2);

        public int type;

        CardType(int type) {
            this.type = type;
        }
    }
}
