/*
 * Lists the banks the payment service supports. onSubCreate builds the RecyclerView and its
 * adapter over the banks list, then loadBanks calls reload. reload posts an RQGetAvailableBanks to
 * /Bank/BankTypes on the first pay base URL. The anonymous callback swaps the response into banks
 * and refreshes the adapter. When no banks come back, it also shows an empty view whose button
 * routes to the main activity.
 */
package com.mirito.shopmall.pay.bankcard.ll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.RouterRules;
import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.callback.ModelCallBackTest;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.common.tools.IntentToMain;
import com.ejiupi2.commonbusiness.common.tools.AppPayUrlInfo;
import com.landingtech.ejiupi2.R;
import com.mirito.shopmall.pay.bankcard.ll.adapters.AvailableBanksAdapter;
import com.mirito.shopmall.pay.bankcard.ll.bean.AvailableBanksVo;
import com.mirito.shopmall.pay.bankcard.ll.bean.RQGetAvailableBanks;
import com.mirito.shopmall.pay.bankcard.ll.bean.RSAvailableBanks;

import java.util.ArrayList;
import java.util.List;

public class ViewAllAvailableBanksActivity extends BaseSwipBackCustomActivity {

    private RecyclerView recyclerView;
    private AvailableBanksAdapter adapter;
    private List<AvailableBanksVo> banks = new ArrayList<>();

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.activity_view_avail_banks, this);
        init("支持的银行卡");
        // Views are built before loading, so the adapter is assigned before any response can call
        // notifyDataSetChanged on it.
        initViews();
        loadBanks();
    }

    private void loadBanks() {
        reload();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AvailableBanksAdapter(this, banks);
        recyclerView.setAdapter(adapter);
    }

    public void reload() {
        RQGetAvailableBanks rq = new RQGetAvailableBanks(this);
        // BankPayType is fixed at 1 for every request from this screen.
        rq.BankPayType = 1;
        List<String> payUrls = AppPayUrlInfo.getAppPayUrlInfo(this);
        // Uses the first configured pay URL; if that list is null or empty the base is "", so the
        // post goes to the bare path "/Bank/BankTypes".
        String url = payUrls != null && payUrls.size() > 0 ? payUrls.get(0) : "";
        ApiUtils.post(this, url + "/Bank/BankTypes", rq, new ModelCallBackTest(this) {
            @Override
            protected Class<?> getModleClass() {
                return RSAvailableBanks.class;
            }

            @Override
            public void onSuccess(RSBase baseResultInfo) {
                RSAvailableBanks result = (RSAvailableBanks) baseResultInfo;
                // The empty view is shown before the list is replaced, but the replacement still
                // runs, so a null or empty result also clears any banks shown earlier.
                if (result.data == null || result.data.size() == 0) {
                    showEmptyView();
                }
                banks.clear();
                if (result.data != null) {
                    banks.addAll(result.data);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showEmptyView() {
        setNoDataViewShow(2, "暂无数据", R.drawable.ic2_emptylist, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key "flags", FLAG_ACTIVITY_NEW_TASK and IntentToMain.首页 are filled into the
                // route template in that order.
                EjiupiRouter.getClient(ViewAllAvailableBanksActivity.this)
                        .build(String.format(RouterRules.CI_MAIN_START_MAIN_ACTIVITY_WITH_FLAG, "flags", Intent.FLAG_ACTIVITY_NEW_TASK, IntentToMain.首页))
                        .navigate();
            }
        });
    }
}
