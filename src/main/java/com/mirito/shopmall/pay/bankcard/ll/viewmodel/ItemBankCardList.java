/*
 * Row view holder that draws one BankCardVO as a card. bind sets the bank name, the type label
 * from ApiConstants, the logo and the number formatted by BankCardName, then hands the background
 * and the three text views to BankCardName.getBgResource, which picks the style from the bank
 * name. setOnItemClickListener attaches a click handler to that background that reports the card
 * and its row position.
 */
package com.mirito.shopmall.pay.bankcard.ll.viewmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.BankCardName;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.mirito.shopmall.pay.bankcard.ll.adapters.BankCardListAdapter;
import com.yjp.webpimgloader.ImageLoader;

public class ItemBankCardList extends RecyclerView.ViewHolder {
    private TextView bankNameView;
    private TextView bankTypeView;
    private ImageView bankImageView;
    private TextView bankNumberView;
    private ViewGroup cardBackground;

    private BankCardVO card;

    public ItemBankCardList(View itemView) {
        super(itemView);
        bankNameView = itemView.findViewById(R.id.bank_name);
        bankTypeView = itemView.findViewById(R.id.bank_type);
        bankImageView = itemView.findViewById(R.id.bank_image);
        bankNumberView = itemView.findViewById(R.id.bank_number);
        cardBackground = itemView.findViewById(R.id.bg_card);
    }

    public void bind(BankCardVO bankCard, Context context) {
        // Stored so the click handler reads the card from the latest bind, not the card present
        // when the listener was attached.
        this.card = bankCard;

        bankNameView.setText(card.bankName);
        bankTypeView.setText(ApiConstants.BankCardType.getTypeName(card.cardType));
        ImageLoader.getInstance().displayImage(card.logoBig, bankImageView);
        bankNumberView.setText(BankCardName.getBankCardNumber(card.cardNo));
        BankCardName.getBgResource(card.bankName, cardBackground, bankNameView, bankTypeView, bankNumberView, context);
    }

    public void setOnItemClickListener(final BankCardListAdapter.onItemClickListener listener) {
        cardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads card and getPosition() at click time, so a recycled row reports the
                    // item it currently shows.
                    listener.onItemClick(card, getPosition());
                }
            }
        });
    }

}
