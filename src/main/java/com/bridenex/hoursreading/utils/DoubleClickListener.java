/*
 * Turns two clicks within the platform double-tap timeout into one onDoubleClick call; a single
 * click calls nothing.
 */
package com.bridenex.hoursreading.utils;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * 双击监听：两次点击间隔不超过双击时限时回调 onDoubleClick
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            // Resetting to 0 makes a third quick click start a new pair instead of firing again.
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = now;
        }
    }

    public abstract void onDoubleClick(View v);
}
