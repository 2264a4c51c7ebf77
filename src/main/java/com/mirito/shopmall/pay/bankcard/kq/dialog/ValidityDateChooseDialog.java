/*
 * Dialog that wraps a DatePicker reduced to year and month, used to pick a card's validity date.
 * initViews restyles each NumberPicker's selection divider and hides the day column through
 * platform internals. The confirm button then reports the chosen year and a one-based month to an
 * OnDatePickedListener, and cancel just dismisses.
 */
package com.mirito.shopmall.pay.bankcard.kq.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ejiupi2.common.widgets.BaseDialog;
import com.mirito.shopmall.pay.bankcard.R;

import java.lang.reflect.Field;

public class ValidityDateChooseDialog extends BaseDialog implements View.OnClickListener {

    private TextView sureView; // 确认

    private TextView cancelView; // 取消

    private DatePicker datePicker;

    private OnDatePickedListener pickedListener;

    public ValidityDateChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContentView() {
        return R.layout.bankcard_dialog_validity_date_choose;
    }

    @Override
    protected void initViews(Window window) {
        datePicker = window.findViewById(R.id.datepicker);
        cancelView = window.findViewById(R.id.tv_cancel);
        sureView = window.findViewById(R.id.tv_sure);
        tintNumberPickers(datePicker);//着色NumberPicker分割线

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        hideDayField(datePicker);
    }

    /**
     * 隐藏日期
     */
    private void hideDaySpinner(DatePicker datePicker) {
        // Reads the private mDaySpinner field reflectively and sets it GONE. Access errors are
        // only printed.
        for (Field field : datePicker.getClass().getDeclaredFields()) {
            if ("mDaySpinner".equals(field.getName())) {
                field.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = field.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (dayPicker != null) {
                    ((View) dayPicker).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 隐藏指定的DatePicker中的Day
     */
    private void hideDayField(DatePicker datePicker) {
        // From Lollipop on, the day column is found by the framework's "day" view id.
        // getIdentifier returns 0 when that id does not exist, and then nothing is hidden. API 14
        // to 20 fall back to reflection, and older versions keep the day column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            if(dayId != 0) {
                View dayPicker = datePicker.findViewById(dayId);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hideDaySpinner(datePicker);
        }
    }

    /**
     * 着色NumberPicker分割线
     */
    private void tintNumberPickers(DatePicker datePicker) {
        // Relies on the DatePicker's view tree being a container, then a row holding the year,
        // month and day NumberPickers. With any other layout these casts throw.
        LinearLayout layout = (LinearLayout) datePicker.getChildAt(0);//获取LinearLayout容器
        LinearLayout llDate = (LinearLayout) layout.getChildAt(0);//获取存放着年月日的容器
        for (int i = 0; i < llDate.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) llDate.getChildAt(i);//循环得到年月日的NumberPicker
            // The divider fields are private to NumberPicker, so they are looked up on
            // NumberPicker.class and made accessible. Each lookup stops at the first match. Any
            // reflection error is printed, and that picker keeps its default divider.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.divider_v2)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    try {
                        // Sets the divider thickness field to 1, overriding the platform default
                        // for this picker.
                        pf.set(picker, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            dissMiss();
        } else if (v == sureView) {
            // Without a listener the confirm button does nothing and the dialog stays open.
            // DatePicker months are zero-based, so the value is shifted: picking March gives
            // getMonth() 2, and the listener receives 3.
            if (pickedListener != null) {
                dissMiss();
                pickedListener.onDatePicked(datePicker.getYear(), datePicker.getMonth() + 1);
            }
        }
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        pickedListener = listener;
    }

    public interface OnDatePickedListener {

        void onDatePicked(int year, int month);

    }
}
