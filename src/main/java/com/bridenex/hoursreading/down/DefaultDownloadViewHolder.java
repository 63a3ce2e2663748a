/*
 * Implements every holder callback by writing one log line keyed by the record's save path.
 * Failures go to the error log together with the throwable. It never reads view, so the holder
 * works without one.
 */
package com.bridenex.hoursreading.down;

import android.view.View;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import java.io.File;

/**
 * Holder used when the caller gives none: it has no view and only logs the progress.
 */
public class DefaultDownloadViewHolder extends DownloadViewHolder {

    public DefaultDownloadViewHolder(View view, DownEBookBean downloadInfo) {
        super(view, downloadInfo);
    }

    @Override
    public void onWaiting() {
        LogUtil.d("waiting: " + downloadInfo.getSaveFilePath());
    }

    @Override
    public void onStarted() {
        LogUtil.d("started: " + downloadInfo.getSaveFilePath());
    }

    @Override
    public void onLoading(long total, long current) {
        // Written as current/total, e.g. 512/2048.
        LogUtil.d("loading: " + downloadInfo.getSaveFilePath() + " " + current + "/" + total);
    }

    @Override
    public void onSuccess(File result) {
        // Logs the path of the result file, not the record's save path.
        LogUtil.d("finished: " + result.getAbsolutePath());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("failed: " + downloadInfo.getSaveFilePath(), ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.d("stopped: " + downloadInfo.getSaveFilePath());
    }
}
