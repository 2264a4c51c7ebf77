/*
 * Row view holder for one AvailableBanksVo. The constructor finds the icon, name and description
 * views once, and bind refills them each time the row is reused, loading LogoBig through
 * ImageLoader and showing Name and DescAbstract.
 */
package com.mirito.shopmall.pay.bankcard.ll.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.ll.bean.AvailableBanksVo;
import com.yjp.webpimgloader.ImageLoader;

public class ItemAvailableBanks extends RecyclerView.ViewHolder{

    private ImageView iconView;
    private TextView nameView;
    private TextView descView;

    private AvailableBanksVo bankInfo;

    public ItemAvailableBanks(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.imgIcon);
        nameView = itemView.findViewById(R.id.tvBankName);
        descView = itemView.findViewById(R.id.tvBankDesc);
    }

    public void bind(AvailableBanksVo bank) {
        // Replaces the previously bound item when the row is recycled.
        this.bankInfo = bank;
        ImageLoader.getInstance().displayImage(bankInfo.LogoBig, iconView);
        nameView.setText(bankInfo.Name);
        descView.setText(bankInfo.DescAbstract);
    }
}
