// Stand-in for the app common library's dialog base (com.ejiupi2.common.widgets): an android.app.Dialog built and sized in the constructor.
package com.ejiupi2.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog {

    protected Context context;
    protected static int SCREEN_WIDTH;
    protected static int SCREEN_HEIGHT;
    private Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(setContentView());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = setDialogWidth();
        params.height = setDialogHeight();
        params.gravity = setDialogGravity();
        params.alpha = setAlpha();
        window.setAttributes(params);
        if (getWindowAnimations() != 0) {
            window.setWindowAnimations(getWindowAnimations());
        }
        initViews(window);
    }

    protected abstract int setContentView();

    protected abstract void initViews(Window window);

    protected int setDialogWidth() {
        return SCREEN_WIDTH * 4 / 5;
    }

    protected int setDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int setDialogGravity() {
        return Gravity.CENTER;
    }

    protected float setAlpha() {
        return 1f;
    }

    protected int getWindowAnimations() {
        return 0;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dissMiss() {
        dialog.dismiss();
    }
}
