/*
 * Shows one row per BankCardVO, with no header, so each position indexes the list directly. On
 * every bind the holder gets its card, the Context and the adapter's current click listener.
 */
package com.mirito.shopmall.pay.bankcard.ll.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.ll.viewmodel.ItemBankCardList;

import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BankCardVO> cards;
    /**
     * Stays null until setOnItemClickListener is called, and is then passed to holders as it
     * stands.
     */
    private onItemClickListener itemClickListener;

    public BankCardListAdapter(Context context, List<BankCardVO> list) {
        this.context = context;
        this.cards = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemBankCardList(LayoutInflater.from(context).inflate(R.layout.bankcard_item_bank_card_list_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBankCardList viewHolder = (ItemBankCardList) holder;
        viewHolder.bind(cards.get(position), context);
        // The listener is set again on each bind because holders are recycled across positions. A
        // listener set later reaches a row only when that row is next bound.
        viewHolder.setOnItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped card together with its list position.
     */
    public interface onItemClickListener {
        void onItemClick(BankCardVO card, int position);
    }
}
