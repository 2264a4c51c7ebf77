/*
 * Lists the user's bound cards from the card-list API in a RecyclerView and routes to the detail,
 * add-card and online-pay pages. The adapter shares the bankCards list, which reload clears,
 * refills and then signals with notifyDataSetChanged. reload runs in onSubCreate and again in
 * onResume, so returning from the detail or add pages refreshes the list.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.RouterRules;
import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.callback.BaseModelDialogCallback;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.rsbean.base.RSBaseData;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.common.tools.RecycleViewDivider;
import com.ejiupi2.person.activity.request.RQDataBase;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.adapter.KQBankCardListAdapter;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表
 *
 */

public class KQBankCardListActivity extends BaseSwipBackCustomActivity {
    private RecyclerView recyclerView;
    private List<RSBankCard> bankCards = new ArrayList<>();
    private KQBankCardListAdapter adapter;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);

        setContentView(R.layout.bankcard_activity_kq_bank_card_list, this);
        init("银行卡");
        // onResume also calls reload, so the first opening posts the list request twice.
        reload();

        findViewById(R.id.bottom_layout).setOnClickListener(this);
        recyclerView = findViewById(R.id.list_bank_card);
        adapter = new KQBankCardListAdapter(mContext, bankCards);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) mContext.getResources().getDimension(R.dimen.ver_space), mContext.getResources().getColor(R.color.white_v2)) {
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.bank_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOnlinePay();
            }
        });

        adapter.setOnItemClickListener(new KQBankCardListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RSBankCard bankCard) {
                Intent intent = new Intent(mContext, KQBankCardDetailActivity.class);
                // The card object itself is passed as the extra, and the detail page casts it back
                // to RSBankCard.
                intent.putExtra(KQBankCardDetailActivity.EXTRA_BANK_CARD_INFO, bankCard);
                startActivity(intent);
            }
        });
    }

    public void reload() {
        RQDataBase request = new RQDataBase(mContext);
        request.data = 0;
        ApiUtils.post(mContext, ApiUrls.获取银行卡列表.getUrl(mContext), request, new BaseModelDialogCallback<RSBaseData<List<RSBankCard>>>(mContext) {
            public void success(RSBase data) {
                handleData((RSBaseData<List<RSBankCard>>) data);
            }

            // Failure shows the server's desc or message, or a network-error string when no
            // response came back. The message appears both in a toast and in the no-data view
            // (mode 3).
            public void failed(int code, Exception ex, RSBase data) {
                if (mContext == null) return;
                String message;
                if (data != null) message = data.getDescOrMessage();
                else message = mContext.getString(R.string.msg_net_error);
                ToastUtils.show(mContext, message);
                setNoDataViewShow(3, message, -1);
                findViewById(R.id.btn_nodata).setVisibility(View.GONE);
            }

            public void handleData(RSBaseData<List<RSBankCard>> rs) {
                // The list is cleared first so a reload replaces the cards rather than appending.
                // A null or empty response leaves the list empty.
                bankCards.clear();

                if (rs != null && rs.data != null && rs.data.size() > 0) {
                    bankCards.addAll(rs.data);
                }
                adapter.notifyDataSetChanged();
                // An empty list switches to the no-data view (mode 2) with an add-card hint. The
                // no-data button is hidden here and in the failure case.
                if (bankCards.size() == 0) {
                    setNoDataViewShow(2, "快去添加一张银行卡吧", R.drawable.ic_yinhangka_kong);
                    findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                }
            }
        });
    }

    private void goToOnlinePay() {
        // String.format with no arguments returns the route string unchanged.
        EjiupiRouter.getClient(this).build(String.format(RouterRules.CI_ONLINE_PAY_ACTIVITY)).navigate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Page name reported to the base class for this screen.
     */
    protected String setPageName() {
        return "我的银行卡";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The bottom bar opens the add-card page, while bank_list_add goes through the router to
        // online pay.
        if (v.getId() == R.id.bottom_layout) {
            startActivity(new Intent(this, KQAddBankCardActivity.class));
        }
    }
}
