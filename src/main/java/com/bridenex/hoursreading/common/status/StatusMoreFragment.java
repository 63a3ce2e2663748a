/*
 * Shows one book list, either the recently read books or the finished ones depending on the
 * isReading argument, in a RecyclerView, and opens a book when the user taps it. newInstance packs
 * the list and the flag into the arguments, and onCreate reads them back. onViewCreated relabels
 * the headers for the finished list, and onLazyInitView builds the adapter. A tap on a cover, a
 * note or a mark goes through goBook, which picks a server request by book type. On success it
 * hands off to goEpub, goPDF or goChapterBook. Each of these opens a reader when the book is
 * stored locally, and the book detail screen otherwise, then finishes the host activity.
 */
package com.bridenex.hoursreading.common.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.folioreader.model.locators.ReadLocator;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.StatusAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_status_more)
public class StatusMoreFragment extends BaseFragment {
    /**
     * Created on the first readingBookShow call only; later calls reuse it and swap in the current
     * list.
     */
    private StatusAdapter readAdapter;

    @ViewInject(R.id.status_reading_now_blank_view)
    TextView statusReadingNowBlankView;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.recycleView_read)
    RecyclerView recycleViewRead;
    @ViewInject(R.id.tv_request_time)
    TextView tvRequestTime;
    @ViewInject(R.id.tv_progress)
    TextView tvProgress;
    @ViewInject(R.id.tv_type)
    TextView tvType;
    @ViewInject(R.id.titleRecently)
    LinearLayout titleRecently;
    /**
     * Replaced in onCreate by the list from the arguments; the adapter shows this same list and
     * goBook indexes it with adapter positions, so both must keep the same order.
     */
    private List<BookListBean> readingBookList = new ArrayList<>();
    /**
     * True for the recently read tab; false relabels the headers and marks the adapter as showing
     * finished books. It defaults to true when the argument is absent.
     */
    private boolean isReading = true;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static StatusMoreFragment newInstance(List<BookListBean> readingBookList, boolean isReading) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("readingList", (Serializable) readingBookList);
        bundle.putBoolean("isReading", isReading);
        StatusMoreFragment fragment = new StatusMoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        readingBookList = (List<BookListBean>) getArguments().getSerializable("readingList");
        isReading =  getArguments().getBoolean("isReading",true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        // Only the finished tab overrides texts; the reading tab keeps whatever the layout
        // declares for these five views.
        if(!isReading){
            tvType.setText(getResources().getText(R.string.txt_reading));
            tvProgress.setText(getResources().getText(R.string.txt_reading_time_2));
            tvRequestTime.setText(getResources().getText(R.string.txt_per_person_time));
            tvTime.setText(getResources().getText(R.string.txt_per_person_readed_time));
            statusReadingNowBlankView.setText(getResources().getText(R.string.txt_no_read_complete_books));
        }
    }

    /**
     * The list is filled on the base class's lazy initialisation callback rather than in
     * onViewCreated, by which point the injected views exist.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        readingBookShow();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * bundle is null for a cover tap and carries a note or mark bean otherwise. The types are "0"
     * EPUB, "1" PDF, "2" chapter book and "3" a toast; any other type does nothing. For example, a
     * type "1" book with a local record and a stored file ends in PdfReaderActivity.
     */
    private void goBook(List<BookListBean> readingBookList,int position,Bundle bundle){
        final BookListBean bean = readingBookList.get(position);
        // The local download record is read before the request starts and is captured by the
        // callbacks; it is null when the book has never been downloaded, which every go method
        // checks.
        final DownEBookBean bookReadInfoBean = BookEHelp.getEBookInfo(readingBookList.get(position).getId());
        switch (bean.getBook_type()) {
            case "0":
                RequestBookUtils.setBookDown(bean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        LogUtil.e("result"+result);
                        // The reader path runs only when checkMSG accepts the result; a failed
                        // request goes to checkFail and nothing opens.
                        if(checkMSG(result))
                            goEpub(bean,bookReadInfoBean,bundle);
                    }
                    @Override
                    public void onFail(Throwable ex, String msg) {
                        checkFail(ex);
                    }
                });
                break;
            case "1":
                RequestBookUtils.setBookDown(bean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        LogUtil.e("result"+result);
                        if(checkMSG(result))
                            goPDF(bean,bookReadInfoBean,bundle);
                    }
                    @Override
                    public void onFail(Throwable ex, String msg) {
                        checkFail(ex);
                    }
                });
                break;
            case "2":
                // Chapter books use getEBooks instead of setBookDown, but the accept-then-open
                // flow is the same.
                RequestBookUtils.getEBooks(bean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        LogUtil.e("result"+result);
                        if(checkMSG(result))
                            goChapterBook(bookReadInfoBean,bean,bundle);
                    }

                    @Override
                    public void onFail(Throwable ex, String msg) {
                        checkFail(ex);
                    }
                });
                break;
            // Type "3" sends no request and leaves the screen open.
            case "3":
                ToastUtil.showToast("该功能在未启用");
                break;
        }
    }

    /**
     * Opens the reader only when a record exists and the downloaded file count is non-zero and at
     * least the record's file size. For example, a size of 10 with 7 files downloaded gives 7 < 10
     * and goes to the detail screen, while 10 files open the reader.
     */
    private void goChapterBook(DownEBookBean bookReadInfoBean, BookListBean bookListBean, Bundle bundle) {
        if(bookReadInfoBean==null||CommonUtil.getDownFileNum(bookListBean.getId())==0||CommonUtil.getDownFileNum(bookListBean.getId())<bookReadInfoBean.getFileSize()){
            gotoBookDetail(bookListBean);
        }else {
            if(bundle==null)bundle=new Bundle();
            bundle.putSerializable("bookListBean", bookListBean);
            // openBook gets an empty path here, unlike goEpub, which passes the saved file path.
            // The listener stores each reported position as JSON, keyed by book id.
            FolioReader.get().setReadLocator(bookListBean.getId()).setReadLocatorListener(
                    (ReadLocator readLocator) -> {
                        LogUtil.e("asd" + readLocator.toJson());
                        BookEHelp.updateReadInfo(readLocator.toJson(), bookListBean.getId()); // 更新阅读信息
                    }).openBook("", bundle);
        }
        // Runs on both branches, so the status screen closes whether the reader or the detail page
        // was launched.
        getActivity().finish();
    }

    private void goPDF(BookListBean bookListBean,DownEBookBean bookReadInfoBean,Bundle bundle) {

        // Opens the PDF reader when a local record exists and the book is downloaded. The bundle
        // travels under the "bundle" extra and the file goes in as the intent data Uri.
        if (bookReadInfoBean!=null&&CommonUtil.isBookStored(bookListBean.getId())) {
            Intent intent = new Intent(getActivity(), PdfReaderActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            if(bundle==null)bundle=new Bundle();
            bundle.putSerializable("bookListBean", bookListBean);
            intent.putExtra("bundle", bundle);
            intent.setData(Uri.fromFile(new File(bookReadInfoBean.getSaveFilePath())));
            startActivity(intent);
        }else {
            gotoBookDetail(bookListBean);
        }
        // Runs on both branches, so the status screen closes after either launch.
        getActivity().finish();

    }

    /**
     * Same check as goPDF, but the stored file is opened through FolioReader, with the same
     * position-saving listener as chapter books.
     */
    private void goEpub(BookListBean bookListBean,DownEBookBean bookReadInfoBean,Bundle bundle) {
        if (bookReadInfoBean!=null&&CommonUtil.isBookStored(bookListBean.getId())) {
            if (bundle==null)bundle=new Bundle();
            bundle.putSerializable("bookListBean", bookListBean);
            FolioReader.get().setReadLocator(bookListBean.getId()).setReadLocatorListener(
                    (ReadLocator readLocator) -> {
                        LogUtil.e("asd" + readLocator.toJson());
                        BookEHelp.updateReadInfo(readLocator.toJson(), bookListBean.getId()); // 更新阅读信息
                    }).openBook(bookReadInfoBean.getSaveFilePath(), bundle);
        }else {
            gotoBookDetail(bookListBean);
        }
        getActivity().finish();
    }

    /**
     * The bean goes under the "bean" extra, and the host activity is finished here as well.
     */
    private void gotoBookDetail(BookListBean bean){
        Intent detailActivity = new Intent(getActivity(), BookDetailActivity.class);
        detailActivity.putExtra("bean", (Serializable) bean);
        startActivity(detailActivity);
        getActivity().finish();
    }


    /**
     * The divider is added only when the adapter is first created, so repeated calls don't stack
     * decorations. The adapter, layout manager and listeners are set again on every call.
     */
    private void readingBookShow() {
            if (readAdapter == null) {
                readAdapter = new StatusAdapter(getActivity(), readingBookList);
                // Tells the adapter the list holds finished books when this is not the reading
                // tab.
                readAdapter.setReaded(!isReading);

                DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycle_divider));
                recycleViewRead.addItemDecoration(itemDecoration);
            }else {
                readAdapter.setList(readingBookList);
                readAdapter.notifyDataSetChanged();
            }
            recycleViewRead.setAdapter(readAdapter);
            recycleViewRead.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleViewRead.setHasFixedSize(true);

            // BaseQuickAdapter reports child clicks only for registered view ids, so without this
            // the cover tap would never reach onItemChildClick.
            readAdapter.addChildClickViewIds(R.id.iv_image);
            readAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                    if (view.getId() == R.id.iv_image) {
                        // A cover tap passes no bundle, so the reader opens without a note or
                        // mark.
                        goBook(readingBookList,i,null);
                    }
                }
            });
            readAdapter.setListener(new StatusAdapter.markNoteListener() {
                @Override
                public void onNoteClicked(BookNoteInfoBean bean,int position) {
                    LogUtil.e("笔记点击："+bean.toString());
                    // The note travels under "BookNoteInfoBean" in the bundle handed to the
                    // reader, with the row position choosing the book.
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("BookNoteInfoBean", bean);
                    goBook(readingBookList,position,bundle);
                }

                @Override
                public void onMarkClicked(BookMakeInfoBean bean,int position) {
                    LogUtil.e("标签："+bean.toString());
                    // Same as a note click, but the mark goes under "BookMakeInfoBean".
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("BookMakeInfoBean", bean);
                    goBook(readingBookList,position,bundle);
                }
            });
    }
}
