/*
 * Gives reading screens three shared services: lazy access to the book passed in the Intent, a
 * camera face check that counts seconds while a face is seen, and the upload of the session's
 * reading record together with the book's local bookmarks and notes. Subclasses start the record
 * with initReadInfoBean and the camera with initFace, and onDestroy uploads only a started record.
 * A failed upload is queued in the local database as an UpBean, and a record left in SpUtil
 * "mReadBean" for the same book is resent on opening.
 */
package com.bridenex.hoursreading.base;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.appcompat.app.AlertDialog;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.common.library.AddCommentActivity;
import com.bridenex.hoursreading.entity.bean.ReadInfoPushBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.bean.library.ReadInfoBean;
import com.bridenex.hoursreading.entity.bean.up.UpBean;
import com.bridenex.hoursreading.facedetect.widget.FaceRectView;
import com.bridenex.hoursreading.folio.util.RequestReaderUtils;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.GsonUtils;
import com.bridenex.hoursreading.utils.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import facecamera.FaceCamera;
import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

import org.xutils.common.util.LogUtil;

/**
 * 阅读界面的基类：打开的图书（Intent 中的 "bookListBean"，可带 "BookNoteInfoBean" / "BookMakeInfoBean"），
 * 人脸识别计时（布局中需有 textureView 与 face_rect_view），本次阅读记录 readInfoPushBean 的上传。
 * 每秒一次识别：识别到本人时 faceIsYou(本次累计秒数)，没有人脸时 faceIsEmpty()。
 */
public abstract class BaseFaceActivity extends BaseActivity implements OnNotchCallBack {
    /** 本次阅读记录，关闭阅读界面时上传 */
    public ReadInfoPushBean readInfoPushBean = new ReadInfoPushBean();
    /** 上次阅读本书未上传成功的秒数（打开时补传），计入显示的已读时长 */
    public long lost_time_read = 0;
    /**
     * Seconds with a face seen in this session; it only grows, so faceIsYou gets a running total
     * rather than a per-frame value.
     */
    private int second = 0;
    private BookListBean book;
    private FaceCamera faceCamera;
    private FaceRectView faceRectView;

    public interface OnDialogListener {
        void onConfirm();
    }

    public abstract void cameraError();

    public abstract void faceIsEmpty();

    public abstract void faceIsYou(int second);

    public BookListBean getBook() {
        // The extra is read once, and later calls return the same object, so changes made to it,
        // such as the empty ReadInfoBean, last for the activity's life.
        if (book == null) {
            book = (BookListBean) getIntent().getSerializableExtra("bookListBean");
            // 第一次阅读时服务器没有阅读记录
            if (book != null && book.getRead_info() == null) {
                book.setRead_info(new ReadInfoBean());
            }
        }
        return book;
    }

    public BookNoteInfoBean getNote() {
        return (BookNoteInfoBean) getIntent().getSerializableExtra("BookNoteInfoBean");
    }

    public BookMakeInfoBean getBookMark() {
        return (BookMakeInfoBean) getIntent().getSerializableExtra("BookMakeInfoBean");
    }

    /**
     * 开始本次阅读记录；补传上次阅读本书时未上传成功的记录（SpUtil "mReadBean"）；
     * 本地没有本书的书签、笔记时用服务器保存的。
     */
    public void initReadInfoBean() {
        // Requires an Intent that carries the book; a null book or id throws here.
        String bookId = getBook().getId();
        // start_time is in seconds, and a non-zero value is what onDestroy checks before
        // uploading.
        readInfoPushBean.setStart_time(System.currentTimeMillis() / 1000);
        readInfoPushBean.setRead_chapter(new HashMap<>());
        String lost = SpUtil.getString("mReadBean", "");
        // mReadId is compared before it is overwritten below, so a leftover record counts only
        // when it belongs to this book. Example: a leftover read_time of 120 sets lost_time_read
        // to 120 and resends that record.
        if (bookId.equals(SpUtil.getString("mReadId", "")) && !TextUtils.isEmpty(lost)) {
            lost_time_read = GsonUtils.parseJObject(lost, ReadInfoPushBean.class).getRead_time();
            // Sent without bookmarks or notes; a failure queues it like any other record.
            upLoad(lost, null, null);
        }
        SpUtil.put("mReadId", bookId);
        // Server copies are inserted only when the local table has none for this book, so local
        // entries are not overwritten here.
        if (GreenDaoUtil.getInstance().getBookMakeList(bookId).isEmpty() && getBook().getBookMakeInfo() != null) {
            for (BookMakeInfoBean bean : getBook().getBookMakeInfo()) {
                GreenDaoUtil.getInstance().insertOrReplaceBookMark(bean);
            }
        }
        if (GreenDaoUtil.getInstance().getBookNoteList(bookId).isEmpty() && getBook().getBookNoteInfo() != null) {
            for (BookNoteInfoBean bean : getBook().getBookNoteInfo()) {
                GreenDaoUtil.getInstance().insertOrReplaceBookNote(bean);
            }
        }
    }

    /**
     * 开始人脸识别计时
     *
     * @return 摄像头是否已打开
     */
    public boolean initFace() {
        TextureView preview = findViewById(R.id.textureView);
        faceRectView = findViewById(R.id.face_rect_view);
        // Without the preview view no camera is opened, and the subclass is told through
        // cameraError.
        if (preview == null) {
            cameraError();
            return false;
        }
        faceCamera = new FaceCamera(preview);
        faceCamera.start(this::onFaces);
        return true;
    }

    private void onFaces(List<Rect> faces) {
        if (faceRectView != null) {
            faceRectView.setFaceRects(faces);
        }
        if (faces.isEmpty()) {
            faceIsEmpty();
        } else {
            // Pre-increment: the first frame with a face reports 1, the next one 2, and an empty
            // frame leaves the count unchanged.
            faceIsYou(++second);
        }
    }

    /**
     * @param fullScreen true：阅读时全屏；false：显示状态栏（菜单的顶栏在状态栏下方）
     */
    public void showSystemUI(boolean fullScreen) {
        // This activity is passed as the notch callback, so subclasses receive the notch events.
        NotchTools.fullScreen(this, fullScreen, this);
    }

    public void showAnswerDialog(OnDialogListener listener) {
        new AlertDialog.Builder(this)
                .setTitle("阅读测试")
                .setMessage("您已读完本书，是否开始答题？")
                .setPositiveButton("开始答题", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("稍后", null)
                .show();
    }

    public void showCommentDialog(OnDialogListener listener) {
        new AlertDialog.Builder(this)
                .setTitle("已读完")
                .setMessage("您已读完本书，去写一篇书评吧")
                .setPositiveButton("去评论", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 去评论本书，关闭阅读界面
     */
    public void gotoComment() {
        Intent intent = new Intent(this, AddCommentActivity.class);
        // The book goes under the key "BookListBean", capitalised unlike the key getBook reads,
        // and as a Parcelable, so BookListBean must implement Parcelable.
        intent.putExtra("BookListBean", (Parcelable) getBook());
        startActivity(intent);
        // The reader closes, so its onDestroy uploads the session.
        finish();
    }

    /**
     * 上传本次阅读记录以及本书的书签、笔记
     */
    public void upLoad() {
        String bookId = getBook().getId();
        // Sends the current record together with every locally stored bookmark and note of this
        // book.
        upLoad(GsonUtils.toJsonWithSerializeNulls(readInfoPushBean), GreenDaoUtil.getInstance().getBookMakeList(bookId),
                GreenDaoUtil.getInstance().getBookNoteList(bookId));
    }

    private void upLoad(String readInfo, List<BookMakeInfoBean> marks, List<BookNoteInfoBean> notes) {
        final String bookId = getBook().getId();
        RequestReaderUtils.UpLoad(bookId, readInfo, marks, notes, new RequestReaderUtils.ReaderCallBack() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("阅读记录上传成功");
            }

            @Override
            public void onError() {
                // 存入待上传队列，由 RequestReaderUtils.UpLoadQueued 补传
                UpBean upBean = new UpBean();
                // Only the reading record is queued, not the bookmarks or notes; the book id must
                // parse as a long.
                upBean.setBook_id(Long.parseLong(bookId));
                upBean.setList_read_info(new ArrayList<>(Collections.singletonList(readInfo)));
                GreenDaoUtil.getInstance().insertUpBean(upBean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // faceCamera exists only after initFace, so a resume before that starts nothing.
        if (faceCamera != null) {
            faceCamera.start(this::onFaces);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released while the screen is hidden and restarted by onResume.
        if (faceCamera != null) {
            faceCamera.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 章节列表加载后才开始记录
        if (readInfoPushBean.getStart_time() != 0) {
            upLoad();
        }
    }
}
