// Stand-in for the app common library's card number input (com.ejiupi2.common.widgets): groups digits by four with spaces.
package com.ejiupi2.common.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class BankCardNumEditText extends EditText {

    private List<OnTextChangedListener> listeners = new ArrayList<>();
    private boolean formatting;
    private int changeStart, changeBefore, changeCount;

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addGroupingWatcher();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addGroupingWatcher();
    }

    public void addOnTextChangedListener(OnTextChangedListener listener) {
        listeners.add(listener);
    }

    private void addGroupingWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!formatting) {
                    changeStart = start;
                    changeBefore = before;
                    changeCount = count;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
                setSelection(s.length());
                for (OnTextChangedListener listener : listeners) {
                    listener.onTextChanged(s, changeStart, changeBefore, changeCount);
                }
            }
        });
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
