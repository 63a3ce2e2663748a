// Stand-in for com.yuyh.library.imgsel (image selector, not served): opens the picker screens.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISSelectActivity;

/**
 * The picked images come back to the caller's onActivityResult under "result": an
 * ArrayList of paths from the gallery, one path from the camera.
 */
public class ISNav {
    private static ISNav instance;
    private ImageLoader loader;

    public static ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    public void init(ImageLoader loader) {
        this.loader = loader;
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        if (loader != null) {
            loader.displayImage(context, path, imageView);
        }
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ISSelectActivity.class)
                .putExtra(ISSelectActivity.EXTRA_CONFIG, config), requestCode);
    }

    public void toCameraActivity(Activity activity, ISCameraConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ISSelectActivity.class)
                .putExtra(ISSelectActivity.EXTRA_CONFIG, config), requestCode);
    }
}
