/*
 * Shows the signed-in user's bound bank cards in a list and keeps it in step with the server.
 * reload posts an RQBase to the card-list URL. The shared callback field then replaces the
 * contents of bankCards, the list handed to the adapter, and either refreshes the adapter or
 * switches to an empty view. Tapping a card opens BankCardDetailActivity with that card, and the
 * add button opens the online-pay route. onResume reloads, so changes made on those screens appear
 * on return.
 */
package com.mirito.shopmall.pay.bankcard.ll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ejiupi.router.EjiupiRouter;
import com.ejiupi2.RouterRules;
import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.base.draglistener.OnDragFinishListener;
import com.ejiupi2.common.callback.ModelCallBackTest;
import com.ejiupi2.common.rqbean.base.RQBase;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.common.tools.RecycleViewDivider;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCardList;
import com.mirito.shopmall.pay.bankcard.ll.adapters.BankCardListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:银行卡列表页面
 * <p/>
 */
public class BankCardListActivity extends BaseSwipBackCustomActivity implements OnDragFinishListener {

    private RecyclerView recyclerView;
    /**
     * Never reassigned, because it is the list handed to the adapter; the callback edits it in
     * place with clear and addAll rather than replacing it.
     */
    private List<BankCardVO> bankCards = new ArrayList<>();
    private BankCardListAdapter adapter;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_bank_card_list_ll, this);
        init("银行卡");
        // Starts loading before the list view is wired up; the callback field it uses is set by an
        // instance initializer, so it already exists at this point.
        reload();
        recyclerView = findViewById(R.id.list_bank_card);
        adapter = new BankCardListAdapter(mContext, bankCards);
        //设置分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                (int) mContext.getResources().getDimension(R.dimen.ver_space), mContext.getResources().getColor(R.color.white_v2)) {

        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.bank_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddCard();
            }
        });

        adapter.setOnItemClickListener(new BankCardListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BankCardVO card, int position) {
                Intent intent = new Intent(mContext, BankCardDetailActivity.class);
                // The whole BankCardVO goes in as an extra, which Intent.putExtra only accepts for
                // a Serializable or Parcelable type.
                intent.putExtra(BankCardDetailActivity.EXTRA_BANK_CARD_INFO, card);
                startActivity(intent);
            }
        });
    }

    /**
     * Shared by every reload call; getModleClass names RSBankCardList as the response type, which
     * is why onSuccess can cast to it.
     */
    private ModelCallBackTest callback = new ModelCallBackTest(this) {
        @Override
        protected Class<?> getModleClass() {
            return RSBankCardList.class;
        }

        @Override
        public void onSuccess(RSBase baseResultInfo) {
            RSBankCardList resultInfo = (RSBankCardList) baseResultInfo;
            // The list is cleared before the null/empty check, so a response with null or no data
            // empties the screen instead of keeping stale cards.
            bankCards.clear();
            if (resultInfo.data != null && resultInfo.data.size() > 0) {
                bankCards.addAll(resultInfo.data);
            }
            adapter.notifyDataSetChanged();
            // With no cards, the mode-2 no-data view is shown and its remark line tv_nodata_remark
            // is made visible; a non-empty result leaves both untouched.
            if (bankCards.size() == 0) {
                setNoDataViewShow(2, "您还未开通快捷支付!", "您可以在支付时绑定银行卡并完成付款", R.drawable.bankcard_nopic, null, null);
                TextView txtCurrentDate = findViewById(R.id.tv_nodata_remark);
                txtCurrentDate.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSericeErr(RSBase baseResultInfo) {
            // Prefers desc and falls back to message when desc is null or empty; for example, desc
            // "" with message "timeout" shows "timeout". The same text feeds both the toast and
            // the mode-3 no-data view.
            ToastUtils.show(mContext, TextUtils.isEmpty(baseResultInfo.desc) ? baseResultInfo.message : baseResultInfo.desc);
            setNoDataViewShow(3, TextUtils.isEmpty(baseResultInfo.desc) ? baseResultInfo.message : baseResultInfo.desc, -1);
        }
    };

    public void reload() {
        RQBase rqBase = new RQBase(mContext);
        // The request carries only the base RQBase fields; nothing set here filters the card list.
        ApiUtils.post(mContext, ApiUrls.获取用户银行卡列表.getUrl(mContext), rqBase, callback);
    }

    private void openAddCard() {

        // Binding is left to the route in RouterRules.CI_ONLINE_PAY_ACTIVITY, matching the
        // empty-state text that cards are bound during payment.
        EjiupiRouter.getClient(this)
                .build(String.format(RouterRules.CI_ONLINE_PAY_ACTIVITY))
                .navigate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from the detail or add screens.
        reload();
    }

    @Override
    protected String setPageName() {
        return "我的银行卡";
    }

    @Override
    public void onPageFinish() {
        // Called when the swipe-back drag completes; closing the activity ends the gesture.
        finish();
    }
}
