// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, a cloud service that is not rebuilt): does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
