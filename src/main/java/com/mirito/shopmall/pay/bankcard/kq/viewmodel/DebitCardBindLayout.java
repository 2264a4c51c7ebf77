/*
 * Manages the card-detail form for binding a card: security code, expiry date, reserved phone
 * number and SMS code, plus tap-to-open help dialogs for the first three of these. Field edits
 * report to an optional OnBankCardBindListener. The expiry comes from a month/year picker dialog
 * rather than the keyboard, and a KQSendCodePresenter handles code requests. The applyBind flag
 * given at construction decides whether the send-code control or the phone tip is shown, and it is
 * also passed to the presenter. isInputComplete combines the getters into one readiness check, and
 * setListener must be called before the send-code control reacts to taps.
 */
package com.mirito.shopmall.pay.bankcard.kq.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ejiupi2.common.dialog.DefaultNoticeDialog;
import com.ejiupi2.common.tools.BankCardName;
import com.ejiupi2.common.widgets.ValidateCodeEditText;
import com.landingtech.tools.utils.StringUtil;
import com.landingtech.tools.utils.ValidateUtils;
import com.mirito.shopmall.pay.bankcard.R;
import com.mirito.shopmall.pay.bankcard.kq.bean.RQQMPrePay;
import com.mirito.shopmall.pay.bankcard.kq.dialog.ValidityDateChooseDialog;
import com.mirito.shopmall.pay.bankcard.kq.presenter.KQSendCodePresenter;
import com.yjp.webpimgloader.ImageLoader;

/**
 * 添加借记卡
 */
public class DebitCardBindLayout {

    /**
     * The root of this form; only setLayoutVisibility changes its visibility.
     */
    private View debitCardLayout;
    private KQSendCodePresenter sendCodePresenter;

    private Context context;
    private TextView bankNameText;
    private ImageView bankLogo;

    private EditText safetyCodeEdit;
    private EditText validityDateEdit;
    private EditText mobileEdit;
    private ValidateCodeEditText verifyCodeEdit;
    private TextView sendCodeText;
    private View safetyCodeTip;
    private View validityDateTip;
    private View mobileTip;
    private ValidityDateChooseDialog validityDateDialog;
    private TextView voiceCodeText;
    /**
     * Holds the MMyy string built by the picker, for example month 7 with year 2030 gives "0730".
     * It stays empty until a four-digit year is picked.
     */
    private String validityDate = "";//有效期（MMyy）
    /**
     * Null until setOnBankCardBindListener is called, so every callback site checks it first.
     */
    private KQBankCardBindLayout.OnBankCardBindListener bindListener;

    public DebitCardBindLayout(Activity activity, boolean applyBind) {
        context = activity;
        debitCardLayout = activity.findViewById(R.id.layout_debit_card);
        bankNameText = activity.findViewById(R.id.tv_bank_name);
        bankLogo = activity.findViewById(R.id.iv_bank_logo);
        validityDateEdit = activity.findViewById(R.id.et_validity_date);
        // With no input type the soft keyboard does not open, so the only way to set the value is
        // the picker dialog opened by the touch listener.
        validityDateEdit.setInputType(InputType.TYPE_NULL); // disable soft input
        // validityDateTouchListener is a field initializer, so it is already assigned when the
        // constructor body runs this line.
        validityDateEdit.setOnTouchListener(validityDateTouchListener);
        safetyCodeEdit = activity.findViewById(R.id.et_safety_code);
        safetyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Security-code edits only report onInputChanged; they do not touch the send-code
                // color.
                if (bindListener != null) bindListener.onInputChanged();
            }
        });
        mobileEdit = activity.findViewById(R.id.et_register_mobile_dc);
        // Phone edits go through bindWatcher, which refreshes the send-code color before reporting
        // onMobileChanged.
        mobileEdit.addTextChangedListener(bindWatcher);
        //添加信息解读
        validityDateTip = activity.findViewById(R.id.validity_date_tip);
        validityDateTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showValidityDateTip();
            }
        });
        safetyCodeTip = activity.findViewById(R.id.safety_code_tip);
        safetyCodeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafetyCodeTip();
            }
        });
        mobileTip = activity.findViewById(R.id.mobile_tip);
        mobileTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMobileTip();
            }
        });
        // In apply-bind mode the phone tip is hidden and the send-code control shown; in the other
        // mode it is the reverse.
        mobileTip.setVisibility(applyBind ? View.GONE : View.VISIBLE); //仅非申请短信情况下才显示预留手机号tip
        verifyCodeEdit = activity.findViewById(R.id.et_register_cuthcode);
        // ValidateCodeEditText takes its watcher through setRemoteTextWater, and every change to
        // the code reports onInputChanged.
        verifyCodeEdit.setRemoteTextWater(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bindListener != null) bindListener.onInputChanged();
            }
        });
        voiceCodeText = activity.findViewById(R.id.tv_get_voice_code);
        sendCodeText = activity.findViewById(R.id.tv_get_verification_code_dc);
        //非申请短信状态隐藏发送图标
        sendCodeText.setVisibility(applyBind ? View.VISIBLE : View.GONE);
        //初始化发送验证码
        sendCodePresenter = new KQSendCodePresenter(activity, sendCodeText, voiceCodeText, null);
        // After a code is sent, focus moves to the code field so the user can type it straight
        // away.
        sendCodePresenter.setOnSendCodeSuccessListener(new KQSendCodePresenter.OnSendCodeSuccessListener() {
            @Override
            public void onCodeSent() {
                verifyCodeEdit.editRequestFocus();
            }
        });
        // The same applyBind flag that set the view visibility is handed to the presenter, so the
        // UI and the requests follow one mode.
        sendCodePresenter.setApplyBindMode(applyBind);
    }

    /**
     * 显示手机号码提示
     */
    public void showMobileTip() {
        // context is the activity passed to the constructor; the check skips the dialog if it is
        // absent.
        if (context != null) {
            DefaultNoticeDialog dialog = new DefaultNoticeDialog(context);
            dialog.setTitle("\u624b\u673a\u53f7\u8bf4\u660e");
            dialog.setContent(Html.fromHtml("\u94f6\u884c\u5361\u9884\u7559\u624b\u673a\u53f7\u662f\u4f60\u5728\u529e\u7406\u8be5\u94f6\u884c\u5361\u65f6\u586b\u5199\u7684\u624b\u673a\u53f7\u3002<br>" +
                    "\u6ca1\u6709\u9884\u7559\u3001\u624b\u673a\u53f7\u7801\u5fd8\u8bb0\u3001\u6216\u8005\u5df2\u505c\u7528\u53ef\u8054\u7cfb\u94f6\u884c\u5ba2\u670d\u66f4\u65b0\u5904\u7406\u3002"));
            // Single-button notice: the cancel button is hidden and the confirm button is given a
            // null listener.
            dialog.hideCancelBtn();
            dialog.setSureClick("\u6211\u77e5\u9053\u4e86", null);
            dialog.show();
        }
    }

    /**
     * 显示安全码提示
     */
    public void showSafetyCodeTip() {
        if (context != null) {
            DefaultNoticeDialog dialog = new DefaultNoticeDialog(context);
            dialog.setTitle("\u5b89\u5168\u7801\u56fe\u4f8b");
            // Shows an image from resources instead of text; the validity-date tip below follows
            // the same pattern with another drawable.
            dialog.setContentImage(context.getResources().getDrawable(R.drawable.ic_safety_code_tip));
            dialog.hideCancelBtn();
            dialog.setSureClick("\u6211\u77e5\u9053\u4e86", null);
            dialog.show();
        }
    }

    /**
     * 显示有效期提示
     */
    public void showValidityDateTip() {
        if (context != null) {
            DefaultNoticeDialog dialog = new DefaultNoticeDialog(context);
            dialog.setTitle("\u6709\u6548\u671f\u56fe\u4f8b");
            dialog.setContentImage(context.getResources().getDrawable(R.drawable.ic_bank_card_tip));
            dialog.hideCancelBtn();
            dialog.setSureClick("\u6211\u77e5\u9053\u4e86", null);
            dialog.show();
        }
    }

    /**
     * 显示银行/卡号
     */
    public void showBankCard(RQQMPrePay prePay) {
        // Reads prePay.bankCard without a check, so callers must pass a pre-pay whose bankCard is
        // not null.
        String cardNum = prePay.bankCard.cardNo;
        StringBuffer bankName = new StringBuffer(prePay.bankCard.bankName);
        // With a card number, the label gets the last digits from BankCardName.getLastNumbers in
        // parentheses; without one, only the fixed suffix is appended.
        if (!StringUtil.isEmpty(cardNum)) {
            bankName.append("  \u4fe1\u7528\u5361(" + BankCardName.getLastNumbers(cardNum) + ")");
        } else {
            bankName.append("  \u4fe1\u7528\u5361");
        }
        bankNameText.setText(bankName.toString());
        // The large logo URL is loaded into bankLogo through the shared ImageLoader instance.
        ImageLoader.getInstance().displayImage(prePay.bankCard.logoBig, bankLogo);
    }

    public void setLayoutVisibility(int visibility) {
        debitCardLayout.setVisibility(visibility);
    }

    /**
     * A valid phone number sets one color, but only while the presenter reports it can send; an
     * invalid number sets the other color. A valid number that is not currently sendable leaves
     * the color as it is.
     */
    private void refreshSendCodeState() {
        if (ValidateUtils.isMobileNo(getMobile())) {
            if (sendCodePresenter.isSendable()) {
                sendCodeText.setTextColor(0xFFF53935);
            }
        } else {
            sendCodeText.setTextColor(0xFF999999);
        }
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        // Removes all spaces after trimming, so input typed with spaces between digit groups is
        // checked and sent as a single run of digits.
        return mobileEdit.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * 发送验证码
     */
    public void sendCode(boolean smsMode, RQQMPrePay prePay) {
        String mobile = getMobile();
        // The number is read from the field at call time, and the caller supplies smsMode and the
        // pre-pay request.
        sendCodePresenter.requestCode(smsMode, mobile, prePay);
    }

    /**
     * 获取安全码
     */
    public String getSafetyCode() {
        return safetyCodeEdit.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * 判断输入是否合法
     */
    public boolean isInputComplete() {
        // Checks lengths only: three characters of security code, four of expiry (MMyy), a number
        // accepted by isMobileNo, and six characters of code.
        return getSafetyCode().length() == 3 && getValidityDate().length() == 4
                && ValidateUtils.isMobileNo(getMobile()) && getVerifyCode().length() == 6;
    }

    /**
     * 获取返回有效期格式（月/年）
     */
    public String getValidityDate() {
        // Returns an empty string rather than null until a date has been stored.
        return !StringUtil.isEmpty(validityDate) ? validityDate : "";
    }

    /**
     * 获取验证码
     */
    public String getVerifyCode() {
        return verifyCodeEdit.getText().toString().trim();
    }

    //手机号变化时刷新发送验证码的字体颜色
    private TextWatcher bindWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSendCodeState();
            // The color is refreshed first, then the owner is told the phone number changed.
            if (bindListener != null) bindListener.onMobileChanged();
        }
    };

    /**
     * 设置点击事件
     * onClickListener
     */
    public void setListener(View.OnClickListener onClickListener) {
        // Only the send-code control receives the listener; the voice-code view is handed to the
        // presenter but gets no listener here.
        sendCodeText.setOnClickListener(onClickListener);
    }

    /**
     * 设置绑定监听
     */
    public void setOnBankCardBindListener(KQBankCardBindLayout.OnBankCardBindListener listener) {
        bindListener = listener;
    }

    /**
     * 选择日期触摸监听
     */
    View.OnTouchListener validityDateTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acting only on ACTION_UP means one tap opens the dialog once, rather than on both
            // press and release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The dialog is created on the first tap and reused afterwards, keeping a single
                // date listener.
                if (validityDateDialog == null) {
                    validityDateDialog = new ValidityDateChooseDialog(context);
                    validityDateDialog.setOnDatePickedListener(new ValidityDateChooseDialog.OnDatePickedListener() {
                        @Override
                        public void onDatePicked(int year, int month) {
                            // The field shows the pick unpadded, for example "7/2030", while the
                            // stored value uses MMyy.
                            validityDateEdit.setText(month + "/" + year);
                            // The stored value changes only for a four-digit year; otherwise
                            // validityDate keeps its earlier value.
                            if (String.valueOf(year).length() == 4) {
                                // Pads single-digit months, so 7 becomes "07" and 12 stays "12".
                                String monthStr = (String.valueOf(month).length() == 1) ? ("0" + month) : String.valueOf(month);
                                // Keeps the last two digits of the year, so 2030 becomes "30".
                                String dateStr = String.valueOf(year).substring(2);
                                validityDate = new StringBuffer(monthStr).append(dateStr).toString();
                            }
                            // Reports a change even when the year was not four digits and
                            // validityDate was left unchanged.
                            if (bindListener != null) bindListener.onInputChanged();
                        }
                    });
                }
                validityDateDialog.show();
            }
            // Returning false lets the touch continue to the EditText's own handling.
            return false;
        }
    };
}
