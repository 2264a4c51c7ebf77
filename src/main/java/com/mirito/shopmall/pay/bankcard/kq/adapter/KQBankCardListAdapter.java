/*
 * Shows the user's saved bank cards in a RecyclerView. Each RSBankCard is bound through an
 * ItemBankCardList holder, and that holder receives the adapter's click listener so a tapped card
 * can be reported.
 */
package com.mirito.shopmall.pay.bankcard.kq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCard;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.ItemBankCardList;

import java.util.List;

public class KQBankCardListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RSBankCard> cards;
    private onItemClickListener listener;

    public KQBankCardListAdapter(Context context, List<RSBankCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemBankCardList(LayoutInflater.from(context).inflate(R.layout.bankcard_item_bank_card_list_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBankCardList viewHolder = (ItemBankCardList) holder;
        viewHolder.bind(cards.get(position), context);
        // The listener is copied into the holder on each bind, so one set later reaches only rows
        // bound after that.
        viewHolder.setOnItemClickListener(listener);

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; it is kept by reference, so changes
        // to it show once the caller notifies the adapter.
        return cards.size();
    }

    public interface onItemClickListener {
        public void onItemClick(RSBankCard card);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
