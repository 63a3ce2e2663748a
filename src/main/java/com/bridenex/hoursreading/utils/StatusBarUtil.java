/*
 * Colours the status bar and switches its icons and text to the dark style meant for light
 * backgrounds.
 */
package com.bridenex.hoursreading.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    /**
     * 白色状态栏，深色图标与文字
     */
    public static void setDarkColorStatusBar(Activity activity) {
        setDarkColorStatusBar(activity, Color.WHITE);
    }

    /**
     * 指定颜色的状态栏，深色图标与文字
     */
    public static void setDarkColorStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // ORing into the existing flags keeps any other system UI flags already set on the decor
        // view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
