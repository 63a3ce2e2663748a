// Stand-in for com.yuyh.library.imgsel (image selector, not served): how the picker draws an image.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
