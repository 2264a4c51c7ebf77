// Stand-in for the WebP image loader (com.yjp.webpimgloader): hands the image URI to the ImageView, no download.
package com.yjp.webpimgloader;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        view.setImageURI(Uri.parse(uri));
    }
}
