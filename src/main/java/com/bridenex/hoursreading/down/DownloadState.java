package com.bridenex.hoursreading.down;

/**
 * State of one download, stored as its int value in DownEBookBean.downState.
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown stored value reads as STOPPED, so it is never taken for a running or finished
     * download.
     */
    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
