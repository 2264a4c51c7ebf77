// Stand-in for the app common library's notice dialog (com.ejiupi2.common.dialog): title, text or image, 取消 (button2) and sure (button1).
package com.ejiupi2.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultNoticeDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private ImageView contentImage;
    private Button cancelButton;
    private Button sureButton;

    public DefaultNoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        contentView = new TextView(context);
        contentView.setId(android.R.id.message);
        contentImage = new ImageView(context);
        contentImage.setVisibility(View.GONE);
        cancelButton = new Button(context);
        cancelButton.setId(android.R.id.button2);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton = new Button(context);
        sureButton.setId(android.R.id.button1);
        setSureClick("确定", null);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(contentImage);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setContentImage(Drawable drawable) {
        contentImage.setImageDrawable(drawable);
        contentImage.setVisibility(View.VISIBLE);
    }

    public void hideCancelBtn() {
        cancelButton.setVisibility(View.GONE);
    }

    public void setSureClick(String text, final View.OnClickListener listener) {
        sureButton.setText(text);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
