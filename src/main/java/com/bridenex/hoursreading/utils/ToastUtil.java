package com.bridenex.hoursreading.utils;

import android.content.Context;
import android.widget.Toast;

import org.xutils.x;

public class ToastUtil {

    public static void showToast(String msg) {
        showToast(x.app(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
