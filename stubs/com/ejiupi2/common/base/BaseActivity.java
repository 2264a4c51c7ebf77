// Stand-in for the app common library's base activity (com.ejiupi2.common.base): context, back view, progress dialog, keyboard hiding, empty page.
package com.ejiupi2.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landingtech.ejiupi2.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;
    // set by the subclass that builds the page: title bar back view, empty page container (laid over the content)
    protected View backView;
    protected ViewGroup noDataLayout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public abstract void reload();

    protected String setPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            onBackPressed();
        }
    }

    public void setProgersssDialogVisible(boolean visible) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中...");
            }
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideInputWindow() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setNoDataViewShow(int type, String text, int imageRes) {
        setNoDataViewShow(type, text, null, imageRes, null, null);
    }

    public void setNoDataViewShow(int type, String text, int imageRes, String buttonText, View.OnClickListener listener) {
        setNoDataViewShow(type, text, null, imageRes, buttonText, listener);
    }

    // type: 2 empty, 3 error (the stand-in shows both the same way)
    public void setNoDataViewShow(int type, String text, String remark, int imageRes, String buttonText, View.OnClickListener listener) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(this);
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        TextView remarkView = new TextView(this);
        remarkView.setId(R.id.tv_nodata_remark);
        remarkView.setText(remark);
        remarkView.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        Button button = new Button(this);
        button.setId(R.id.btn_nodata);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        button.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);

        page.addView(imageView);
        page.addView(textView);
        page.addView(remarkView);
        page.addView(button);
        noDataLayout.removeAllViews();
        noDataLayout.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noDataLayout.setVisibility(View.VISIBLE);
    }

    // back in front: the empty page goes, a page that asks again shows it only if the answer is still empty
    @Override
    protected void onResume() {
        super.onResume();
        noDataLayout.setVisibility(View.GONE);
    }
}
