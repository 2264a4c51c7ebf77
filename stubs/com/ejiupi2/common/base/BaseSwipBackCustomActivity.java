// Stand-in for the app common library's swipe-back page base (com.ejiupi2.common.base): title bar, content area, empty page, back.
package com.ejiupi2.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ejiupi2.common.base.draglistener.OnDragFinishListener;

public abstract class BaseSwipBackCustomActivity extends BaseActivity {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSubCreate(savedInstanceState);
    }

    protected void onSubCreate(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID, Activity activity) {
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setOnClickListener(this);
        backView = back;
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(back);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        FrameLayout contentLayout = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(layoutResID, contentLayout, true);
        noDataLayout = new FrameLayout(activity);
        noDataLayout.setVisibility(View.GONE);
        FrameLayout body = new FrameLayout(activity);
        body.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(noDataLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(page);
    }

    protected void init(String title) {
        titleView.setText(title);
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        if (this instanceof OnDragFinishListener) {
            ((OnDragFinishListener) this).onPageFinish();
        } else {
            finish();
        }
    }
}
