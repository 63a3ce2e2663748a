package com.bridenex.hoursreading.down;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Receives the progress of one download for display. DownloadCallback reports to it on the main
 * thread; update() points it at another record.
 */
public abstract class DownloadViewHolder {

    protected View view;
    protected DownEBookBean downloadInfo;

    public DownloadViewHolder(View view, DownEBookBean downloadInfo) {
        this.view = view;
        this.downloadInfo = downloadInfo;
    }

    public final DownEBookBean getDownloadInfo() {
        return downloadInfo;
    }

    public void update(DownEBookBean downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
