/*
 * Bottom-anchored dialog that lists a user's bank cards, lets one be picked, and offers an extra
 * "add card" row. Both the pick and the add action go to an IResultCallback set by the caller.
 * initViews creates the views and the adapter, so setTitle, setCards and updateView only work
 * after it has run. Cards can be supplied either as a list or as a JSON array string.
 */
package com.mirito.shopmall.pay.bankcard.kq.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ejiupi2.common.widgets.BaseDialog;
import com.ejiupi2.common.widgets.MeasureListView;
import com.landingtech.ejiupi2.R;
import com.landingtech.tools.utils.GsonTools;
import com.landingtech.tools.utils.StringUtil;
import com.mirito.shopmall.pay.bankcard.kq.adapter.BankListAdapter;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;

import java.util.ArrayList;
import java.util.List;

public class BankListPop extends BaseDialog implements BankListAdapter.ICardSelectOnclick {

    private TextView titleView;

    private MeasureListView listView;

    private BankListAdapter adapter;

    private RelativeLayout containLayout;

    private ImageView cancelButton;

    private IResultCallback resultCallback;

    private BankCardVO selectedCard;

    public BankListPop(Context context) {
        super(context);
    }

    @Override
    protected int setContentView() {
        return R.layout.popup_balance_pay;
    }

    @Override
    protected int setDialogWidth() {
        return SCREEN_WIDTH;
    }

    @Override
    protected int setDialogHeight() {
        // Height is 60% of the screen, in integer maths with the multiply done first. For a 1920
        // px screen, 1920 * 6 = 11520, and / 10 gives 1152 px.
        return SCREEN_HEIGHT * 6 / 10;
    }

    @Override
    protected float setAlpha() {
        return 1f;
    }

    @Override
    protected int setDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.popwin_anim_style;
    }

    @Override
    protected void initViews(Window window) {
        titleView = window.findViewById(R.id.title);
        listView = window.findViewById(R.id.list_view);
        containLayout = window.findViewById(R.id.contain);
        cancelButton = window.findViewById(R.id.cancle);
        adapter = new BankListAdapter(context);
        adapter.setSelectListener(this);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter has been set.
        addAddBankFooter();
        listView.setAdapter(adapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dissMiss();
                }
            }
        });
    }

    /**
     * Inflates the add-card row with no parent and appends it as a list footer, so it always sits
     * after the last card. Tapping it calls resultCallback.onAddCard, so the callback must be set
     * before the user can tap the row.
     */
    private void addAddBankFooter() {
        View view = LayoutInflater.from(context).inflate(R.layout.bank_card_item_add, null);
        RelativeLayout addBanklayout = view.findViewById(R.id.rl_add_bank);
        addBanklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCallback.onAddCard();
            }
        });
        listView.addFooterView(view);
    }

    public void setCards(List<BankCardVO> list) {
        adapter.setCards(list);
    }

    public void setResultCallback(IResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Receives the adapter's selection and passes the card straight to the caller's callback; the
     * dialog is not dismissed here.
     */
    @Override
    public void onCardSelected(BankCardVO card) {
        resultCallback.onCardSelected(card);
    }

    public interface IResultCallback {
        void onCardSelected(BankCardVO cardVO);

        void onAddCard();
    }

    /**
     * Does nothing; the add-card action reaches the caller through the footer row instead.
     */
    @Override
    public void onAddCard() {
    }

    /**
     * 更新列表
     */
    public void updateView(String jsonData) {
        // A null or empty string leaves the current list unchanged. Otherwise the JSON array is
        // parsed with Gson into BankCardVO objects, which replace the adapter's data.
        if (!StringUtil.isEmpty(jsonData)) {
            ArrayList<BankCardVO> cardVOs = GsonTools.jsonToList(jsonData, BankCardVO.class);
            adapter.setCards(cardVOs);
        }
    }
}
