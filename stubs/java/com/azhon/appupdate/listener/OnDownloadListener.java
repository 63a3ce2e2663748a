// Stand-in for com.azhon.appupdate.listener.OnDownloadListener (not served): progress of the new APK's download.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {

    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
