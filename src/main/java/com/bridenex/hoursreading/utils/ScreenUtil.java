/*
 * Reads the system brightness and sets the current window's brightness on the same scale, dividing
 * by the scale's maximum to get the 0..1 fraction a window uses.
 */
package com.bridenex.hoursreading.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

import com.bridenex.hoursreading.App;

/**
 * 屏幕亮度：系统亮度的取值范围为 0..getBrightnessMax()
 */
public class ScreenUtil {

    public static int getBrightnessMax() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
        // The maximum comes from the platform config resource when it exists, otherwise 255.
        return id != 0 ? system.getInteger(id) : 255;
    }

    public static int getSystemBrightness() {
        // If the setting cannot be read, full brightness is assumed.
        return Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, getBrightnessMax());
    }

    /**
     * 只改当前窗口的亮度，brightness 与系统亮度同一范围
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // With a maximum of 255, a brightness of 128 gives about 0.5.
        lp.screenBrightness = brightness / getBrightnessMax();
        activity.getWindow().setAttributes(lp);
    }
}
