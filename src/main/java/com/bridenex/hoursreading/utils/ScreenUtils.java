/*
 * Looks up the platform status bar height resource and returns 0 when the id is not found.
 */
package com.bridenex.hoursreading.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? system.getDimensionPixelSize(id) : 0;
    }
}
