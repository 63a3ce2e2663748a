package com.bridenex.hoursreading.utils;

import android.app.Activity;

import com.azhon.appupdate.manager.DownloadManager;
import com.bridenex.hoursreading.entity.bean.AppVersionBean;

/**
 * 版本更新：比较版本号，提示新版本并下载安装包
 */
public class AppVersionUtil {

    /**
     * Compares dotted versions part by part as numbers, so "1.10.0" is newer than "1.5.0"; a
     * missing part counts as 0. Negative when v1 is older than v2, 0 when equal, positive when newer.
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int diff = Integer.compare(versionPart(parts1, i), versionPart(parts2, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Offers the server's version through the update dialog; is_force 1 leaves no way to put it off.
     */
    public static void updateVersion(Activity activity, AppVersionBean versionBean) {
        AppVersionBean.DataBean data = versionBean.getData();
        DownloadManager.getInstance(activity)
                .setApkUrl(data.getAndroid_app_link())
                .setApkVersionName(data.getAndroid_app_version())
                .setForcedUpgrade(data.getIs_force() == 1)
                .download();
    }
}
