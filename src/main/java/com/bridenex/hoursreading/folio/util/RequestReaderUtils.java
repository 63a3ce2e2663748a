/*
 * Posts reading records for a book to the book-update endpoint and drains the locally stored queue
 * of such records. UpLoad sends one record, optionally with bookmark and note lists, and reports
 * the result through ReaderCallBack. UpLoadQueued walks every stored UpBean and calls UpLoad for
 * each of its read-info strings. On each success it deletes that string, then updates or removes
 * the record. The two static counters track how many answers have arrived, so an event is posted
 * once the whole batch is accounted for, whether or not every post succeeded.
 */
package com.bridenex.hoursreading.folio.util;

import android.text.TextUtils;

import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.ReadInfoPushBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.bean.up.UpBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.GsonUtils;
import com.bridenex.hoursreading.utils.NetworkUtils;
import com.bridenex.hoursreading.utils.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Both counters are static and shared by every UpLoadQueued run; UpLoadQueued resets them at its start and
 * when a batch completes.
 */
public class RequestReaderUtils {
    /**
     * Answers counted in the current batch, plus the extra counts UpLoadQueued adds for each
     * record and each empty entry.
     */
    static int up_count;
    /**
     * Target for up_count: the number of stored records plus the total of their read-info entries.
     */
    static int up_all;

    public static void UpLoad(String book_id, String read_info, List<BookMakeInfoBean> pagemark_info, List<BookNoteInfoBean> booknote_info, final ReaderCallBack readerCallBack) {

        RequestParams up = RequestUtils.parseParams(API.BOOK_UPDATE_BOOK);
        // No automatic retry, so a failed post reaches onError once; the entry stays stored for a
        // later UpLoadQueued run.
        up.setMaxRetryCount(0);

        up.addBodyParameter("book_id", book_id);
        // Returns before the post, so readerCallBack is never called for empty input. UpLoadQueued
        // counts such entries itself.
        if (TextUtils.isEmpty(read_info)) {
            LogUtil.e("为空  证明答题时候传过 或者onResume 传过");
            return;
        }

        // A zero start time is replaced with the current time in Unix seconds and only then is the
        // JSON rebuilt, so a record that already has a start time is sent exactly as stored.
        ReadInfoPushBean readinfo = GsonUtils.parseJObject(read_info, ReadInfoPushBean.class);
        if (readinfo.getStart_time() == 0) {
            //开始时间为空时 用当前时间补上
            readinfo.setStart_time(System.currentTimeMillis()/1000);
            read_info = GsonUtils.toJsonWithSerializeNulls(readinfo);
        }
        up.addBodyParameter("read_info", read_info);

        LogUtil.e("上传数据：" + read_info);
        // A null list is left out of the body entirely; UpLoadQueued passes null for both lists.
        if (pagemark_info != null) {
            up.addBodyParameter("pagemark_info", GsonUtils.toJsonArrayWithSerializeNulls(pagemark_info));
        }
        if (booknote_info != null) {
            up.addBodyParameter("booknote_info", GsonUtils.toJsonArrayWithSerializeNulls(booknote_info));
        }

        LogUtil.e("params:" + up.toString());
        x.http().post(up, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The caller's callback runs before the stored mReadBean preference is cleared.
                readerCallBack.onSuccess(result);
                SpUtil.put("mReadBean", "");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                readerCallBack.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * onError takes no argument, so callers learn only that the post failed, not why.
     */
    public interface ReaderCallBack {
        void onSuccess(String result);

        void onError();
    }


    public static void UpLoadQueued() {
        try {
            up_count = 0;
            // up_all starts as the record count; each record's entries are added to it inside the
            // loop.
            up_all = GreenDaoUtil.getInstance().getAllUpBean().size();
            // Without a network nothing is posted, and the stored records, notes and marks are
            // left untouched.
            if (!NetworkUtils.isNetWorkAvailable())
                // 无网络  不上传
                return;
            if (GreenDaoUtil.getInstance().getAllUpBean().size() > 0) {
                LogUtil.e("有数据");
                for (final UpBean upBean : GreenDaoUtil.getInstance().getAllUpBean()) {
                    up_count++;  //每条记录本身计一次
                    // Example: record A with entries [x, ""] and record B with [y] give up_all = 2
                    // + 3 = 5; up_count gains 1 for A, 1 for the empty entry, 1 for B, and 1 from
                    // each answer for x and y, so it reaches 5 only after both answer.
                    up_all = up_all + upBean.getList_read_info().size();// 因为上传的是list
                    for (String readInfo : upBean.getList_read_info()) {
                        // 空数据不会回调 直接计数
                        if (TextUtils.isEmpty(readInfo))
                            up_count++;
                        UpLoad(upBean.getBook_id() + "", readInfo, null, null, new ReaderCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                SpUtil.put("mReadId", "");  //置空
                                SpUtil.put("mReadBean", "");  //置空
                                up_count++;
                                // The same check sits in onError, so the event is posted whether
                                // or not some posts failed, and both counters are reset for the
                                // next run.
                                if (up_count == up_all) {
                                    LogUtil.e("全部成功");
                                    up_count = 0;
                                    up_all = 0;
                                    EventBus.getDefault().post(new Events<>(10006));
                                }
                                // Only a successful upload removes its entry, and the record goes
                                // with its last entry; entries that failed are kept.
                                upBean.getList_read_info().remove(readInfo);
                                if (upBean.getList_read_info().isEmpty()) {
                                    GreenDaoUtil.getInstance().removeUpBean(upBean);
                                } else {
                                    GreenDaoUtil.getDaoSession().getUpBeanDao().update(upBean);
                                }
                            }

                            @Override
                            public void onError() {
                                up_count++;
                                if (up_count == up_all) {
                                    LogUtil.e("全部成功，但是有失败的");
                                    up_count = 0;
                                    up_all = 0;
                                    EventBus.getDefault().post(new Events<>(10006));
                                }
                            }
                        });
                    }
                }
                // Runs as soon as every post has been started, without waiting for any of their
                // answers.
                GreenDaoUtil.getInstance().removeAllBookNotesAndMarks();
            }
        } catch (Exception e) {
            LogUtil.e("上传出现问题");
            e.printStackTrace();
        }
    }

}
