/*
 * Feeds a list view of bank cards in which one card at a time is marked as selected. setCards
 * replaces the backing list, and getView binds each row through a reused ViewHolder and wires a
 * row click. A click first moves the check mark to that row through selectItem and then reports
 * the card to the ICardSelectOnclick listener. The selection lives in each BankCardVO's isChecked
 * flag, so it stays with the list objects rather than in the adapter.
 */
package com.mirito.shopmall.pay.bankcard.kq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landingtech.ejiupi2.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.yjp.webpimgloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BankCardVO> bankCards;
    /**
     * Must be set through setSelectListener before any row is clicked, since the click handler
     * calls it directly.
     */
    private ICardSelectOnclick selectListener;

    public interface ICardSelectOnclick {

        public void onCardSelected(BankCardVO card);

        public void onAddCard();
    }

    public BankListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bankCards = new ArrayList<BankCardVO>();
    }


    /**
     * A null argument leaves an empty list, so getCount returns 0; a non-null list is kept by
     * reference, so later changes to it show on the next redraw.
     */
    public void setCards(List<BankCardVO> cards) {
        bankCards = new ArrayList<BankCardVO>();
        if (cards != null) {
            bankCards = cards;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bankCards == null ? 0 : bankCards.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for an index past the end instead of throwing.
        return bankCards != null && bankCards.size() > i ? bankCards.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates and caches the row's views only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bank_card_item, null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            holder.selectIcon = convertView.findViewById(R.id.is_select);
            holder.cardIcon = convertView.findViewById(R.id.card_icon);
            holder.cardLayout = convertView.findViewById(R.id.rl_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BankCardVO bankCard = (BankCardVO) getItem(position);
        if (bankCard != null) {
            if (bankCard.isChecked) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            // The listener is attached again on every bind so it captures this row's current
            // position and card, not those of the row that was recycled.
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem(position);
                    selectListener.onCardSelected(bankCard);
                }
            });
            // For example, bank name "X" with card number "12345678" shows as "X(5678)".
            holder.titleView.setText(bankCard.bankName + formatCardNoSuffix(bankCard.cardNo));
            ImageLoader.getInstance().displayImage(bankCard.logoBig, holder.cardIcon);
        }
        return convertView;
    }

    /**
     * Sets isChecked to true on the given position and false on every other item, then redraws so
     * only one check icon is visible.
     */
    private void selectItem(int position) {
        for (int i = 0; i < getCount(); i++) {
            BankCardVO item = (BankCardVO) getItem(i);
            if (position != i) {
                item.isChecked = false;
            } else {
                item.isChecked = true;
            }
        }
        notifyDataSetChanged();
    }

    private String formatCardNoSuffix(String cardNo) {
        // Keeps the last four characters in parentheses; an empty or null card number gives an
        // empty suffix.
        return TextUtils.isEmpty(cardNo) ? "" : "(" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
    }

    static class ViewHolder {
        TextView titleView;
        ImageView selectIcon;
        ImageView cardIcon;
        RelativeLayout cardLayout;

        private ViewHolder() {
        }
    }

    public void setSelectListener(ICardSelectOnclick selectListener) {
        this.selectListener = selectListener;
    }
}
