// Stand-in for com.tencent.smtt.sdk.QbSdk (X5 browser engine, which downloads its core and calls home; not rebuilt):
// there is no X5 core to fetch, the system WebView serves every page.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    /**
     * No X5 core is ever downloaded, so there is nothing to allow.
     */
    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    /**
     * Reports at once that the set-up is over and that the X5 core is not in use (false): pages go
     * to the system WebView.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
