/*
 * Holds one row of the supported-banks list: the logo, name and description views are looked up
 * once and filled for each bank in bind. The description is the bank's limit text for the given
 * cardType, so the same bank can read differently depending on the card type passed in.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.SupportBank;
import com.yjp.webpimgloader.ImageLoader;

/**
 * 支持银行列表项
 */
public class ItemAvailableBanks extends RecyclerView.ViewHolder {

    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView bankDescText;

    public ItemAvailableBanks(View itemView) {
        super(itemView);
        bankLogo = itemView.findViewById(R.id.imgIcon);
        bankNameText = itemView.findViewById(R.id.tvBankName);
        bankDescText = itemView.findViewById(R.id.tvBankDesc);
    }

    /**
     * 绑定支持银行信息
     */
    public void bind(SupportBank supportBank, int cardType) {
        ImageLoader.getInstance().displayImage(supportBank.logoBig, bankLogo);
        bankNameText.setText(supportBank.bankName);
        bankDescText.setText(supportBank.getLimitAmountDesc(cardType));
    }
}
