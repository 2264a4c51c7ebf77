/*
 * Shows a RecyclerView list of supported banks, binding each SupportBank through an
 * ItemAvailableBanks holder together with one card type shared by all rows.
 */
package com.mirito.shopmall.pay.bankcard.kq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.SupportBank;
import com.mirito.shopmall.pay.bankcard.kq.viewmodel.ItemAvailableBanks;

import java.util.List;

public class KQAvailableBanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupportBank> banks;
    /**
     * Passed to every row's bind; setCardType does not refresh the list, so a new value shows only
     * on rows bound after it is set.
     */
    private int cardType;

    public KQAvailableBanksAdapter(Context context, List<SupportBank> banks, int cardType) {
        this.context = context;
        this.banks = banks;
        this.cardType = cardType;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null and is kept by reference.
        return banks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only ItemAvailableBanks holders.
        ItemAvailableBanks itemAvailableBanks = (ItemAvailableBanks) viewHolder;
        itemAvailableBanks.bind(banks.get(position), cardType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemAvailableBanks(LayoutInflater.from(context).inflate(R.layout.bankcard_item_available_banks, parent, false)) {

        };
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
