// Stand-in for the app common library's verification code input (com.ejiupi2.common.widgets): an EditText with the library's method names.
package com.ejiupi2.common.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ValidateCodeEditText extends EditText {

    public ValidateCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidateCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemoteTextWater(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void editRequestFocus() {
        requestFocus();
    }
}
