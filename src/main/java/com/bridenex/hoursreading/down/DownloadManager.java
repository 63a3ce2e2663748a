/*
 * Tracks e-book downloads for the user whose phone is stored under "user_phone". It keeps an
 * in-memory list of DownEBookBean records, seeded from the GreenDao store when the singleton is
 * built. Three startDownload variants hand requests to xUtils' x.http() on one shared executor.
 * The first keeps no record. The second stores a record, writes each state change back through
 * updateDownloadInfo and forwards progress to a DownListener. The third binds a DownloadCallback
 * and view holder and registers it in callbackMap, which the stop and remove methods use to find
 * requests. The startDownload variants are synchronized on the instance; the other methods read
 * and change downloadInfoList without that lock.
 */
package com.bridenex.hoursreading.down;

import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class DownloadManager {

    /**
     * Every startDownload variant passes this one executor through setExecutor; it is built with a
     * pool size of 1 and its FIFO flag set.
     */
    private final Executor executor = new PriorityExecutor(1, true);
    /**
     * Ordered list behind getDownloadListCount, getDownEBookBean and the index-based stop and
     * remove methods; an index passed to them must lie in [0, size), or ArrayList throws
     * IndexOutOfBoundsException.
     */
    private final List<DownEBookBean> downloadInfoList = new ArrayList<DownEBookBean>();
    /**
     * Holds the live DownloadCallback for each record, keyed by DownEBookBean's equals and
     * hashCode. Only the view-holder startDownload fills it, and the stop methods use each value
     * as a Callback.Cancelable.
     */
    private final ConcurrentHashMap<DownEBookBean, DownloadCallback> callbackMap
            = new ConcurrentHashMap<DownEBookBean, DownloadCallback>(5);

    private static final int MAX_DOWNLOAD_THREAD = 7;

    /**
     * volatile, so a thread that sees a non-null instance in getInstance's first unlocked check
     * also sees a fully built object.
     */
    private static volatile DownloadManager instance;

    /**
     * Runs once, from getInstance, before callbackMap holds anything, so no request from this
     * manager is behind a record yet. Any record below FINISHED is therefore shown as STOPPED.
     * That change stays in memory until updateDownloadInfo writes the record. Records are listed
     * in the order the store returns them.
     */
    private DownloadManager() {
        try {
            List<DownEBookBean> downEBookBeans=GreenDaoUtil.getInstance().getAllDownBookInfo( SpUtil.getString("user_phone", ""));
            if (downEBookBeans != null) {
                for (DownEBookBean downEBookBean : downEBookBeans) {
                    if (downEBookBean.getDownState() < DownloadState.FINISHED.value()) {//正在下载
                        downEBookBean.setDownState(DownloadState.STOPPED.value());
                    }
                    downloadInfoList.add(downEBookBean);
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, including one thrown by the store. The list
            // keeps the records added before the failure, and the singleton is still created.
            LogUtil.e(ex.getMessage(), ex);
            ex.printStackTrace();
        }
    }

    /**
     * Double-checked locking. The unlocked check skips the lock once the instance exists. The
     * second check inside the lock stops two threads that both saw null from each building one.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes all of the record's current fields, state included, through insertOrReplaceEBook. The
     * callbacks of the id-based startDownload call this on every state change.
     */
    public void updateDownloadInfo(DownEBookBean downEBookBean) {
        GreenDaoUtil.getInstance().insertOrReplaceEBook(downEBookBean);
    }

    public int getDownloadListCount() {
        return downloadInfoList.size();
    }

    public DownEBookBean getDownEBookBean(int index){
        return downloadInfoList.get(index);
    }

    /**
     * Plain download with no database record and no list entry. If a file already exists at savePath,
     * the listener gets onSuccess at once and no request is made.
     */
    public synchronized void startDownload(String url, String savePath, final DownListener downListener) {
        LogUtil.e("下载的路径： "+ url);
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        // With renaming off, the file is saved at savePath, the same path the existence check below
        // uses.
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        LogUtil.e( "savePath:"+savePath);
        params.setExecutor(executor);
        File file = new File(savePath);
        // Only existence is checked, not size, so any file already at savePath is handed to
        // onSuccess on the calling thread.
        if (file.exists()) {
            LogUtil.e(file.getName() + " 存在");
            downListener.onSuccess(file);
        } else {
            params.setCancelFast(true);
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    downListener.onLoading(total, current, isDownloading);
                }

                @Override
                public void onSuccess(File result) {
                    downListener.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // ex.getMessage() may be null, and onFail then receives null.
                    downListener.onFail(ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 开始下载
     *
     * @param id           书籍id
     * @param url          下载地址
     * @param savePath     保存路径
     * @param downListener 下载监听者
     */
    public synchronized void startDownload(final long id, final String url,
                                           String savePath,
                                           final DownListener downListener) {
        //初始化的书籍信息
        DownEBookBean downloadInfo = GreenDaoUtil.getInstance().getDownBookInfoByCondition(savePath);
        // Lookup is by savePath. A record found there is reused as stored: the id and url
        // arguments are not written into it, though the request below uses the given url.
        if (downloadInfo == null) {//直接新下载的情况
            downloadInfo = new DownEBookBean();
            downloadInfo.setSaveFilePath(savePath);
            downloadInfo.setUrl(url);
            downloadInfo.setUserPhone(SpUtil.getString("user_phone",""));//当前用户
            downloadInfo.setDownState(DownloadState.WAITING.value());
            downloadInfo.setAutoRename(true);
            downloadInfo.setAutoResume(true);
            // The name is the id in decimal, e.g. id 42 gives "42", the same string later passed
            // to CommonUtil.isBookStored.
            downloadInfo.setName(id + "");
            downloadInfo.setId(id);//设置书籍id
            // Stored before any request is made, so the record exists even if the download never
            // starts.
            GreenDaoUtil.getInstance().insertOrReplaceEBook(downloadInfo);//添加书籍记录
        }

        //更新列表
        if (downloadInfoList.contains(downloadInfo)) {
            int index = downloadInfoList.indexOf(downloadInfo);
            downloadInfoList.remove(downloadInfo);
            downloadInfoList.add(index, downloadInfo);
        } else {
            downloadInfoList.add(downloadInfo);
        }

        // Here the request always has auto-resume on and auto-rename off, whatever flags the
        // record holds, so the file lands exactly at savePath, where file points.
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        params.setExecutor(executor);
        final File file = new File(savePath);

        LogUtil.e("下载的文件名称"+ file.getName() );

        // Returns when CommonUtil finds this book already in storage, handing the file over. The
        // record above is still stored and listed, but no second request is made.
        if (CommonUtil.isBookStored(id + "")) {
            downListener.onSuccess(file);
            return;
        }

        params.setCancelFast(true);

        // A final copy is needed because the anonymous callback captures it and downloadInfo is
        // reassigned above.
        final DownEBookBean finalDownloadInfo = downloadInfo;
        x.http().get(params,
                new Callback.ProgressCallback<File>() {

                    // Each lifecycle callback sets the record's state and persists it at once, so
                    // the stored row follows the request: WAITING, STARTED, then FINISHED, ERROR
                    // or STOPPED.
                    @Override
                    public void onWaiting() {
                        LogUtil.e("onWaiting");
                        finalDownloadInfo.setDownState(DownloadState.WAITING.value());
                        updateDownloadInfo(finalDownloadInfo);
                    }

                    @Override
                    public void onStarted() {
                        LogUtil.e("onStarted:"+ CommonUtil.isBookStored(id + "") );
                        finalDownloadInfo.setDownState(DownloadState.STARTED.value());
                        updateDownloadInfo(finalDownloadInfo);
                        if(CommonUtil.isBookStored(id + "")) {
                            downListener.onSuccess(file);//这样会重复调用提示下载成功
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        downListener.onLoading(total, current, isDownloading);
                    }

                    @Override
                    public void onSuccess(File result) {
                        // The state is saved before the listener runs, so a listener that reads
                        // the record back sees FINISHED.
                        finalDownloadInfo.setDownState(DownloadState.FINISHED.value());
                        updateDownloadInfo(finalDownloadInfo);
                        downListener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The listener hears of the failure before ERROR is stored, the reverse of
                        // the order in onSuccess.
                        downListener.onFail(ex.getMessage());
                        finalDownloadInfo.setDownState(DownloadState.ERROR.value());
                        updateDownloadInfo(finalDownloadInfo);

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // A cancelled request leaves the record STOPPED, the same state the
                        // constructor gives unfinished records on the next start.
                        finalDownloadInfo.setDownState(DownloadState.STOPPED.value());
                        updateDownloadInfo(finalDownloadInfo);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Receives results from both listener-based startDownload variants. onSuccess can arrive at
     * once on the calling thread when the file or book is already present.
     */
    public interface DownListener {
        void onFail(String errMsg);
        void onLoading(long total, long current, boolean isDownloading);
        void onSuccess(File result);
    }

    /**
     * 开始下载
     *
     * @param url          下载地址
     * @param label        标签
     * @param saveFilePath 保存路径
     * @param autoResume   断点续传
     * @param autoRename   重命名文件
     * @param viewHolder   自定义ViewHolder用于更新完成状态, 传入null使用默认的DefaultDownloadViewHolder.
     * @throws DbException
     */
    public synchronized void startDownload(String url, String label, String saveFilePath,
                                           boolean autoResume, boolean autoRename,
                                           DownloadViewHolder viewHolder) throws DbException {
        // The path is made absolute, so the lookup and the stored path agree whether a relative or
        // an absolute path was passed.
        String fileSavePath = new File(saveFilePath).getAbsolutePath();
        DownEBookBean info=GreenDaoUtil.getInstance().getDownBookInfoByCondition(fileSavePath);
        if (info != null) {
            // A running callback for this record is reused if it accepts the new view holder, and
            // then no request starts. If it refuses, it is cancelled and a fresh request replaces
            // it.
            DownloadCallback callbackManager = callbackMap.get(info);
            if (callbackManager != null) {
                if (viewHolder == null) {
                    viewHolder = new DefaultDownloadViewHolder(null, info);
                }
                if (callbackManager.switchViewHolder(viewHolder)) {
                    return;
                } else {
                    callbackManager.cancel();
                }
            }
        }

        // A record not found in the store is built here; it is listed and entered in callbackMap
        // below.
        if (info == null) {
            info = new DownEBookBean();
            info.setUserPhone( SpUtil.getString("user_phone",""));
            info.setUrl(url);
            info.setAutoRename(autoRename);
            info.setAutoResume(autoResume);
            info.setName( SpUtil.getString("user_phone",""));
            info.setSaveFilePath(fileSavePath);
        }
        // With no view holder given, a DefaultDownloadViewHolder is bound to the record; a given
        // one is updated to point at it.
        if (viewHolder == null) {
            viewHolder = new DefaultDownloadViewHolder(null, info);
        } else {
            viewHolder.update(info);
        }

        DownloadCallback callback = new DownloadCallback(viewHolder);
        callback.setDownloadManager(this);
        callback.switchViewHolder(viewHolder);

        RequestParams params = new RequestParams(url);
        params.setAutoResume(info.getAutoResume());
        params.setAutoRename(info.getAutoRename());
        params.setSaveFilePath(info.getSaveFilePath());
        params.setExecutor(executor);
        params.setCancelFast(true);

        // The Cancelable from get is handed to the callback only after the request is submitted,
        // so the callback holds the handle of its own request.
        Callback.Cancelable cancelable = x.http().get(params, callback);
        callback.setCancelable(cancelable);

        // Once registered here, the record is reachable by stopDownload, stopAllDownload and the
        // reuse check above. An entry for an equal record is replaced.
        callbackMap.put(info, callback);
        // 更新列表
        if (downloadInfoList.contains(info)) {
            int index = downloadInfoList.indexOf(info);
            downloadInfoList.remove(info);
            downloadInfoList.add(index, info);
        } else {
            downloadInfoList.add(info);
        }
    }

    public void stopDownload(int index) {
        stopDownload(downloadInfoList.get(index));
    }

    /**
     * Does nothing for a record with no callback, such as one started by the id-based variant or
     * loaded at startup.
     */
    public void stopDownload(DownEBookBean downEBookBean) {
        Callback.Cancelable cancelable = callbackMap.get(downEBookBean);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    public void stopAllDownload() {
        for (DownEBookBean downEBookBean : downloadInfoList) {
            Callback.Cancelable cancelable = callbackMap.get(downEBookBean);
            if (cancelable != null) {
                cancelable.cancel();
            }
        }
    }

    public void removeDownload(int index) throws DbException {
        // The record is taken by index before it is removed from the list, so the store delete and
        // the cancel both act on it.
        DownEBookBean downEBookBean = downloadInfoList.get(index);
        GreenDaoUtil.getInstance().deleteEBook(downEBookBean);
        stopDownload(downEBookBean);
        downloadInfoList.remove(index);
    }

    /**
     * Removes by equality, so an equal but different instance also removes the listed entry. If
     * none is listed, only the delete and the cancel happen.
     */
    public void removeDownload(DownEBookBean downEBookBean) throws DbException {
        GreenDaoUtil.getInstance().deleteEBook(downEBookBean);
        stopDownload(downEBookBean);
        downloadInfoList.remove(downEBookBean);
    }
}
