/*
 * Keeps one record and a weak reference to its holder. Every state callback first stores the new
 * state through setState, then forwards it to the holder only if getViewHolder still finds that
 * holder on the same record. The terminal callbacks and switchViewHolder lock on the class, so a
 * holder swap cannot interleave with a final state write. The manager and the underlying
 * cancelable are set after construction.
 */
package com.bridenex.hoursreading.down;

import org.xutils.common.Callback;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Callback of one download started with a DownloadViewHolder. It moves the record through
 * WAITING, STARTED, FINISHED, ERROR or STOPPED, stores each state through the DownloadManager and
 * reports to the current holder. It is also the handle that stops the transfer.
 */
public class DownloadCallback implements Callback.ProgressCallback<File>, Callback.Cancelable {

    private DownEBookBean downloadInfo;
    /**
     * Weak, so a running download does not keep a discarded holder, and its view, alive.
     */
    private WeakReference<DownloadViewHolder> viewHolderRef;
    private DownloadManager downloadManager;
    /**
     * Set by cancel and cleared again in onFinished.
     */
    private boolean cancelled = false;
    /**
     * Handle of the running task; until it is set, cancel only raises the flag.
     */
    private Callback.Cancelable cancelable;

    public DownloadCallback(DownloadViewHolder viewHolder) {
        this.switchViewHolder(viewHolder);
    }

    /**
     * Gives this download a new holder. Refused (false) once the download has finished, failed or
     * stopped, so the caller starts a new one instead.
     */
    public boolean switchViewHolder(DownloadViewHolder viewHolder) {
        if (viewHolder == null) {
            return false;
        }
        // A class-wide lock, shared by every DownloadCallback instance.
        synchronized (DownloadCallback.class) {
            // The first call has no record yet and skips the check. Later, state 0 or 1 allows the
            // swap; 2, 3 or 4, or a raised cancel flag, refuses it.
            if (downloadInfo != null && isStopped()) {
                return false;
            }
            this.downloadInfo = viewHolder.getDownloadInfo();
            this.viewHolderRef = new WeakReference<DownloadViewHolder>(viewHolder);
        }
        return true;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    private DownloadViewHolder getViewHolder() {
        if (viewHolderRef == null) return null;
        DownloadViewHolder viewHolder = viewHolderRef.get();
        if (viewHolder != null) {
            DownEBookBean info = viewHolder.getDownloadInfo();
            // The holder may have been pointed at another record since.
            if (this.downloadInfo != null && this.downloadInfo.equals(info)) {
                return viewHolder;
            }
        }
        return null;
    }

    private void setState(DownloadState state) {
        downloadInfo.setDownState(state.value());
        // Without a manager only the in-memory record changes.
        if (downloadManager != null) {
            downloadManager.updateDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void onWaiting() {
        setState(DownloadState.WAITING);
        DownloadViewHolder viewHolder = getViewHolder();
        if (viewHolder != null) viewHolder.onWaiting();
    }

    @Override
    public void onStarted() {
        setState(DownloadState.STARTED);
        DownloadViewHolder viewHolder = getViewHolder();
        if (viewHolder != null) viewHolder.onStarted();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Only reports with isDownloading true are handled; others change nothing.
        if (isDownloading) {
            // The size is kept in memory only; it is not stored through the manager here.
            downloadInfo.setFileSize(total);
            DownloadViewHolder viewHolder = getViewHolder();
            if (viewHolder != null) viewHolder.onLoading(total, current);
        }
    }

    @Override
    public void onSuccess(File result) {
        synchronized (DownloadCallback.class) {
            setState(DownloadState.FINISHED);
            DownloadViewHolder viewHolder = getViewHolder();
            if (viewHolder != null) viewHolder.onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        synchronized (DownloadCallback.class) {
            setState(DownloadState.ERROR);
            DownloadViewHolder viewHolder = getViewHolder();
            if (viewHolder != null) viewHolder.onError(ex, isOnCallback);
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
        synchronized (DownloadCallback.class) {
            setState(DownloadState.STOPPED);
            DownloadViewHolder viewHolder = getViewHolder();
            if (viewHolder != null) viewHolder.onCancelled(cex);
        }
    }

    @Override
    public void onFinished() {
        // Runs after the terminal callback, so from then on isStopped rests on the stored state
        // alone.
        cancelled = false;
    }

    private boolean isStopped() {
        int state = downloadInfo.getDownState();
        // FINISHED(2), STOPPED(3) and ERROR(4) count as stopped, as does a raised cancel flag.
        return isCancelled() || state > DownloadState.STARTED.value();
    }

    @Override
    public void cancel() {
        // The flag is raised first, so isStopped reports true even before the task itself stops.
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
