/*
 * Holds one saved bank card in a list. bind fills the name, type label, logo and formatted card
 * number, then lets BankCardName style the background and the text views by bank name. The bound
 * card is stored on the holder, so the click handler set by setOnItemClickListener reports
 * whichever card was bound most recently, including after the holder is reused for another
 * position.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.BankCardName;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.adapter.KQBankCardListAdapter;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCard;
import com.yjp.webpimgloader.ImageLoader;

/**
 * 银行卡列表项
 */
public class ItemBankCardList extends RecyclerView.ViewHolder {

    private ViewGroup cardBackground;
    private TextView bankNameText;
    private TextView bankTypeText;
    private ImageView bankImage;
    private TextView bankNumberText;
    /**
     * Null until bind runs and replaced on every bind; the click handler reads it at click time.
     */
    private RSBankCard card;//这里需要保存对应的bank card，点击的时候。

    public ItemBankCardList(View itemView) {
        super(itemView);
        bankNameText = itemView.findViewById(R.id.bank_name);
        bankTypeText = itemView.findViewById(R.id.bank_type);
        bankImage = itemView.findViewById(R.id.bank_image);
        bankNumberText = itemView.findViewById(R.id.bank_number);
        cardBackground = itemView.findViewById(R.id.bg_card);
    }

    /**
     * 绑定数据
     */
    public void bind(RSBankCard card, Context context) {
        this.card = card;
        bankNameText.setText(card.bankName);
        bankTypeText.setText(ApiConstants.BankCardType.getTypeName(card.bankCardType));
        ImageLoader.getInstance().displayImage(card.logoBig, bankImage);
        bankNumberText.setText(BankCardName.getBankCardNumber(card.bankCardNo));
        // Styling is keyed by bankName, and the background and all three text views are passed
        // along with the context.
        BankCardName.getBgResource(card.bankName, cardBackground, bankNameText, bankTypeText, bankNumberText, context);
    }


    public void setOnItemClickListener(final KQBankCardListAdapter.onItemClickListener listener) {
        // Only the card background area responds to taps, and a null listener makes the tap do
        // nothing.
        cardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(card);
            }
        });
    }
}
