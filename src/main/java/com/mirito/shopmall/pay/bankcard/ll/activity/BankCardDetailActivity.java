/*
 * Shows one bound bank card taken from the intent and lets the user unbind it. onSubCreate reads
 * the BankCardVO extra, and only when it is present does bindViews fill in the name, logo, type
 * and last digits and colour the card. Tapping unbind opens a confirm dialog. Confirming posts the
 * card id to the unbind endpoint, and unbindCallback closes the screen when that request succeeds.
 */
package com.mirito.shopmall.pay.bankcard.ll.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.callback.ModelCallBackTest;
import com.ejiupi2.common.dialog.DefaultNoticeDialog;
import com.ejiupi2.common.rqbean.RQBankCardUnbind;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.common.tools.BankCardName;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.BankCardVO;
import com.yjp.webpimgloader.ImageLoader;

public class BankCardDetailActivity extends BaseSwipBackCustomActivity {

    public static final String EXTRA_BANK_CARD_INFO = "bank_card_info";
    private BankCardVO bankCard;

    private TextView unbindButton;
    private TextView bankNameText;
    private TextView bankTypeText;
    private ImageView bankImage;
    private ViewGroup cardBackground;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_bank_card_detail_v2, this);
        init("银行卡");

        // When the extra is missing, bindViews is skipped, so the unbind button gets no listener
        // and bankCard stays null. unbindCard can only be reached through that listener.
        if (getIntent().getExtras() != null && getIntent().getExtras().get(EXTRA_BANK_CARD_INFO) != null) {
            bankCard = (BankCardVO) getIntent().getExtras().get(EXTRA_BANK_CARD_INFO);
            bindViews();
        }
    }

    private void bindViews() {
        unbindButton = findViewById(R.id.unbind);
        unbindButton.setOnClickListener(this);
        cardBackground = findViewById(R.id.bg_card);
        bankNameText = findViewById(R.id.bank_name);
        bankTypeText = findViewById(R.id.bank_type);
        bankImage = findViewById(R.id.bank_image);

        bankNameText.setText(bankCard.bankName);
        ImageLoader.getInstance().displayImage(bankCard.logoBig, bankImage);
        // Builds the type name from cardType, then " | 尾号", then whatever
        // BankCardName.getLastNumbers returns for cardNo.
        bankTypeText.setText(ApiConstants.BankCardType.getTypeName(bankCard.cardType) + " | 尾号"
                + BankCardName.getLastNumbers(bankCard.cardNo));

        // Styles the card background and the three text views according to the bank name.
        BankCardName.getBgColor(bankCard.bankName, cardBackground, bankNameText, bankTypeText, unbindButton, mContext);
    }

    @Override
    public void reload() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.unbind) {
            DefaultNoticeDialog dialog = new DefaultNoticeDialog(mContext);
            dialog.setTitle("解绑说明");
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setContent("解绑该卡号以后将不能再使用该卡进行在线支付，确定解绑吗？");
            // The unbind request is sent only after the user confirms in this dialog.
            dialog.setSureClick("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    unbindCard();
                }
            });
            dialog.show();
        }
    }

    private void unbindCard() {
        RQBankCardUnbind rqBankCardUnbind = new RQBankCardUnbind(mContext);
        rqBankCardUnbind.bankCardId = bankCard.bankCardId;

        // The post completes asynchronously and reports to unbindCallback.
        ApiUtils.post(mContext, ApiUrls.解除银行卡绑定.getUrl(mContext), rqBankCardUnbind, unbindCallback);
    }

    /**
     * Built with this activity. A successful unbind just finishes the screen without setting a
     * result.
     */
    private ModelCallBackTest unbindCallback = new ModelCallBackTest(this) {

        @Override
        protected Class<?> getModleClass() {
            // Tells the callback to parse the reply as a plain RSBase.
            return RSBase.class;
        }

        @Override
        public void onSuccess(RSBase model) {
            BankCardDetailActivity.this.finish();
        }

    };
}
