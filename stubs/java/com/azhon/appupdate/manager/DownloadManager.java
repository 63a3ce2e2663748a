// Stand-in for com.azhon.appupdate.manager.DownloadManager (app-update downloader, not served): offers the new version in
// a dialog and hands its APK link to the system, which downloads and installs it.
package com.azhon.appupdate.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class DownloadManager {
    private static DownloadManager manager;

    private Context context;
    private String apkUrl;
    private String apkVersionName;
    private boolean forcedUpgrade;
    private Dialog dialog;

    public static DownloadManager getInstance(Context context) {
        DownloadManager instance = getInstance();
        instance.context = context;
        return instance;
    }

    public static synchronized DownloadManager getInstance() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /**
     * A forced upgrade offers no way to put it off.
     */
    public DownloadManager setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    /**
     * Shows the update dialog; "升级" opens the APK link for the system to download.
     */
    public void download() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + apkVersionName)
                .setMessage("是否升级到最新版本？")
                .setCancelable(!forcedUpgrade)
                .setPositiveButton("升级", (d, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))));
        if (!forcedUpgrade) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The update dialog last shown, or null.
     */
    public Dialog getDefaultDialog() {
        return dialog;
    }
}
