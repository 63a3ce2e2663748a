/*
 * Shows short toasts, by default with the application context, so no activity is needed.
 */
package com.bridenex.hoursreading.utils;

import android.content.Context;
import android.widget.Toast;

import com.bridenex.hoursreading.App;

public class ToastUtil {

    public static void showToast(String msg) {
        showToast(App.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
