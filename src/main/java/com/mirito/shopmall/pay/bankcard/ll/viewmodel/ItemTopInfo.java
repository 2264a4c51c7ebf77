/*
 * Row view holder with one text view, whose text setTopInfo replaces on each call.
 */
package com.mirito.shopmall.pay.bankcard.ll.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirito.shopmall.pay.bankcard.R;

public class ItemTopInfo extends RecyclerView.ViewHolder {

    private TextView topInfoView;

    public ItemTopInfo(View itemView) {
        super(itemView);
        topInfoView = itemView.findViewById(R.id.tvTopInfo);
    }

    public void setTopInfo(String info) {
        topInfoView.setText(info);
    }
}
