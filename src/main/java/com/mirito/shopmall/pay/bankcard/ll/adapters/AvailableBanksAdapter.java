/*
 * Shows a list of available banks under a single header row. Position 0 is always the header and
 * gets a fixed top message. Each later position p shows banks.get(p - 1). For example, with 3
 * banks the list has 4 rows, and position 2 shows banks.get(1). getItemViewType chooses the row
 * kind from the position, and onCreateViewHolder inflates the matching layout for that kind.
 */
package com.mirito.shopmall.pay.bankcard.ll.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.ll.bean.AvailableBanksVo;
import com.mirito.shopmall.pay.bankcard.ll.viewmodel.ItemAvailableBanks;
import com.mirito.shopmall.pay.bankcard.ll.viewmodel.ItemTopInfo;

import java.util.List;

public class AvailableBanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps this list by reference, so the row count is read from it on every
     * getItemCount call.
     */
    private List<AvailableBanksVo> banks;

    public AvailableBanksAdapter(Context context, List<AvailableBanksVo> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header's code gets a bank-row layout.
        if (viewType == ItemViewType.顶部提示信息.viewType) {
            return new ItemTopInfo(LayoutInflater.from(context).inflate(R.layout.bankcard_item_top_info, parent, false)) {
            };
        } else {
            return new ItemAvailableBanks(LayoutInflater.from(context).inflate(R.layout.bankcard_item_available_banks, parent, false)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row kind is chosen from the holder's class here, not from the position. This works
        // only because getItemViewType and onCreateViewHolder pair position 0 with ItemTopInfo.
        if (holder instanceof ItemAvailableBanks) {
            ((ItemAvailableBanks) holder).bind(banks.get(position - 1));
        } else {
            ((ItemTopInfo) holder).setTopInfo("以下银行卡仅支持借记卡");
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty bank list still shows one row.
        return banks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ItemViewType.顶部提示信息.viewType;
        }
        return ItemViewType.银行卡列表项.viewType;
    }

    /**
     * Gives each row kind an int code. getItemViewType returns it and onCreateViewHolder compares
     * against it, so the codes must stay distinct.
     */
    enum ItemViewType {
        顶部提示信息(0), 银行卡列表项(1);
        int viewType;

        ItemViewType(int type) {
            viewType = type;
        }
    }
}
