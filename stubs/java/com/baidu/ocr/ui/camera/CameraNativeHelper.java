// Stand-in for com.baidu.ocr.ui (Baidu OCR camera, not served): the native quality-control model, which is not rebuilt.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.text.TextUtils;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    /** Reports 11 (no licence token) when the OCR session has none; no native library is loaded. */
    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        if (TextUtils.isEmpty(license) && callback != null) {
            callback.onError(11, new IllegalStateException("no OCR licence token"));
        }
    }

    /** Nothing native was loaded, so nothing is freed. */
    public static void release() {
    }
}
