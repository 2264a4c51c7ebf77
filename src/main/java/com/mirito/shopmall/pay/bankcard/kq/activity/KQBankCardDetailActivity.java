/*
 * Shows one bound card, passed in as an extra, and lets the user unbind it after confirming a
 * dialog. onSubCreate reads the card, and initViews fills in the bank name, logo, card type and
 * last digits. The unbind button opens a notice dialog. Its confirm button posts the card id to
 * the unbind API, and the callback closes the page on success.
 */
package com.mirito.shopmall.pay.bankcard.kq.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.base.BaseSwipBackCustomActivity;
import com.ejiupi2.common.callback.ModelCallBackTest;
import com.ejiupi2.common.dialog.DefaultNoticeDialog;
import com.ejiupi2.common.rsbean.base.RSBase;
import com.ejiupi2.common.tools.ApiConstants;
import com.ejiupi2.common.tools.ApiUrls;
import com.ejiupi2.common.tools.ApiUtils;
import com.ejiupi2.common.tools.BankCardName;
import com.ejiupi2.person.activity.request.RQDataBase;
import com.landingtech.tools.utils.ToastUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.RSBankCard;
import com.yjp.webpimgloader.ImageLoader;

public class KQBankCardDetailActivity extends BaseSwipBackCustomActivity {
    public static final String EXTRA_BANK_CARD_INFO = "bank_card_info";

    private ImageView bankImageView;
    private ViewGroup bgCardView;
    private TextView bankNameView;
    private TextView bankTypeView;
    private RSBankCard bankCard;

    private TextView unbindView;

    @Override
    protected void onSubCreate(Bundle savedInstanceState) {
        super.onSubCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_bank_card_detail_v2, this);
        init("银行卡");
        // Without the card extra, the layout is shown but no views are filled, bankCard stays null
        // and the unbind listener is never registered.
        if (getIntent().getExtras() == null || getIntent().getExtras().get(EXTRA_BANK_CARD_INFO) == null) {
            return;
        }
        // The extra is cast directly, so the caller must supply an RSBankCard; the list page
        // passes the card object itself.
        bankCard = (RSBankCard) getIntent().getExtras().get(EXTRA_BANK_CARD_INFO);
        initViews();
    }

    private void initViews() {
        unbindView = findViewById(R.id.unbind);
        unbindView.setOnClickListener(this);
        bgCardView = findViewById(R.id.bg_card);
        bankNameView = findViewById(R.id.bank_name);
        bankTypeView = findViewById(R.id.bank_type);
        bankImageView = findViewById(R.id.bank_image);
        bankNameView.setText(bankCard.bankName);
        ImageLoader.getInstance().displayImage(bankCard.logoBig, bankImageView);
        // The label joins the card type name, a separator and the last digits of bankCardNo.
        bankTypeView.setText(ApiConstants.BankCardType.getTypeName(bankCard.bankCardType) + " | 尾号" + BankCardName.getLastNumbers(bankCard.bankCardNo));
        // Background and text colors of the card face are chosen from the bank name.
        BankCardName.getBgColor(bankCard.bankName, bgCardView, bankNameView, bankTypeView, unbindView, mContext);

    }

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
            dialog.setSureClick("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestUnbind();
                }
            });
            dialog.show();
        }
    }

    private void requestUnbind() {
        RQDataBase request = new RQDataBase(mContext);
        // The request body carries only the card id.
        request.data = bankCard.bankCardId;
        ApiUtils.post(mContext, ApiUrls.解绑.getUrl(mContext), request, unbindCallback);
    }

    /**
     * Only onSuccess is handled here. Finishing returns to the list page, whose onResume reloads
     * the cards.
     */
    private ModelCallBackTest unbindCallback = new ModelCallBackTest(KQBankCardDetailActivity.this) {
        protected Class<?> getModleClass() {
            return RSBase.class;
        }

        public void onSuccess(RSBase data) {
            ToastUtils.show(mContext, "解绑成功");
            finish();
        }
    };
}
