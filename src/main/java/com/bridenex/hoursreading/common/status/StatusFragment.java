/*
 * Shows the signed-in user's reading statistics: it requests them over HTTP, fills text fields and
 * a donut pie chart, and lists books in progress and books finished in two RecyclerViews. Loading
 * is started by onLazyInitView, by pull-to-refresh and by an EventBus event with code 10006, and
 * all three go through getStatistics. On an accepted response the parsed payload replaces the
 * shared bean field, and initTextData, readingBookShow and readBookShow redraw from it in that
 * order. Taps on a cover, note or mark go to goBook, which asks the server first and then picks a
 * reader by book type. The fragment registers with EventBus in onStart and unregisters in
 * onDestroy.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.StatusAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.entity.bean.StatusBaseBean;
import com.bridenex.hoursreading.entity.bean.StatusBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.epub.ChapterBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_status_)
public class StatusFragment extends BaseFragment {

    /**
     * The arguments bundle is empty; it is attached so that getArguments returns a bundle rather
     * than null.
     */
    public static StatusFragment newInstance() {

        Bundle args = new Bundle();

        StatusFragment fragment = new StatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.tv_read_time)
    TextView tvReadTime;
    @ViewInject(R.id.tv_per_person)
    TextView tvPerPerson;
    @ViewInject(R.id.tv_ranking)
    TextView tvRanking;
    @ViewInject(R.id.tv_natural_count)
    TextView tvNaturalCount;
    @ViewInject(R.id.tv_human_count)
    TextView tvHumanCount;
    @ViewInject(R.id.tv_literature_count)
    TextView tvLiteratureCount;
    @ViewInject(R.id.pie_chart)
    PieChartView pieChart;

    @ViewInject(R.id.tv_read_completed_count)
    TextView tvReadCompletedCount;
    @ViewInject(R.id.titleComplete)
    LinearLayout titleComplete;
    @ViewInject(R.id.recycleView_complete)
    RecyclerView recycleViewComplete;

    @ViewInject(R.id.recycleView_read)
    RecyclerView recycleViewRead;


    /**
     * Last accepted statistics payload; null until the first successful response, and replaced as
     * a whole on each refresh.
     */
    private StatusBean bean;

    /**
     * Both adapters are created on the first data and reused on later refreshes through setList.
     */
    private StatusAdapter readingAdapter;
    private StatusAdapter readedAdapter;


    /**
     * Only the refresh listener is wired here; the first fetch waits for onLazyInitView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (refreshLayout != null) {
            // Queued through post so the spinner state is applied after the current layout pass
            // rather than while the view is still being laid out.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            getStatistics();
        }

    }

    private void initView() {
        // A pull restarts the same fetch; the spinner it shows is stopped in the request
        // callbacks.
        refreshLayout.setOnRefreshListener(() -> {
            getStatistics();
        });


    }


    /**
     * Runs each time the fragment becomes visible, not only once, so any dialog tagged
     * "BookDialog" is closed whenever the user returns here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setDarkColorStatusBar(getActivity());

        dismissBookDialog();
    }

    private void getStatistics() {
        RequestParams params = RequestUtils.parseParams(API.USER_GET_STATISTICS);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The spinner is stopped before the response is checked, so it stops even when the
                // response is rejected.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);

                    }
                });
                // On a rejected response, or once the fragment has left its activity, the previous
                // bean and views stay as they were.
                if (!isAdded() || !checkMSG(result)) return;
                LogUtil.e(result);
                // The list builders read bean, so it must be assigned before they are called.
                StatusBaseBean temp = new Gson().fromJson(result, StatusBaseBean.class);
                bean = temp.getData();
                initTextData();
                readingBookShow();
                readBookShow();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the spinner is reset; checkFail is skipped when there is no exception or
                // the fragment is detached.
                refreshLayout.post(() -> {
                    refreshLayout.setRefreshing(false);
                });
                if (ex != null && isAdded())
                    checkFail(ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //已读
    private void readBookShow() {

        // INVISIBLE keeps the space of the title and list in the layout. An empty list still gets
        // an adapter below, so a later non-empty refresh only swaps data.
        List<BookListBean> readBookList = bean.getRead_book_list();
        if(readBookList.size()==0){
            titleComplete.setVisibility(View.INVISIBLE);
            recycleViewComplete.setVisibility(View.INVISIBLE);
        }else {
            titleComplete.setVisibility(View.VISIBLE);
            recycleViewComplete.setVisibility(View.VISIBLE);
        }

        // The divider is added only when the adapter is created; adding it on every refresh would
        // stack one more decoration each time.
        if (readedAdapter == null) {
            readedAdapter = new StatusAdapter(getActivity(), readBookList, true);
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.recycle_divider));
            recycleViewComplete.addItemDecoration(divider);
        } else {
            readedAdapter.setList(readBookList);
            readedAdapter.notifyDataSetChanged();
        }
        recycleViewComplete.setAdapter(readedAdapter);
        recycleViewComplete.setHasFixedSize(true);
        recycleViewComplete.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Click ids and listeners are set again on each refresh. The lambdas capture readBookList
        // from this call, so a position always indexes the list the adapter currently shows.
        readedAdapter.addChildClickViewIds(R.id.iv_image, R.id.tv_more);//绑定子 View 点击监听
        readedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 通过 view.getId 获取被点击的子 View 控件，然后编写对应的逻辑
            int id = view.getId();
            switch (id) {
                case R.id.iv_image:
                    goBook(readBookList, position, null);
                    break;
                case R.id.tv_more:
                    // false tells StatusTabActivity to open on the finished-books side.
                    startTabActivity(false);
                    break;
            }
        });
        // A note or mark is put in the bundle under its own key, and goBook then adds bookListBean
        // to the same bundle, so the reader gets both.
        readedAdapter.setListener(new StatusAdapter.markNoteListener() {
            @Override
            public void onNoteClicked(BookNoteInfoBean note, int position) {
                LogUtil.e("笔记点击：" + note.toString());

                Bundle bundle = new Bundle();
                bundle.putSerializable("BookNoteInfoBean", note);
                goBook(readBookList, position, bundle);
            }

            @Override
            public void onMarkClicked(BookMakeInfoBean mark, int position) {
                LogUtil.e("标签：" + mark.toString());

                Bundle bundle = new Bundle();
                bundle.putSerializable("BookMakeInfoBean", mark);
                goBook(readBookList, position, bundle);
            }
        });


    }

    //阅读事件
    private void goBook(List<BookListBean> bookListBeans, int position, Bundle bundle) {
        // eBookInfo is the local download record for this id and may be null. It is read now,
        // before the server call, and used later inside the callbacks.
        BookListBean bookListBean = bookListBeans.get(position);
        DownEBookBean eBookInfo = BookEHelp.getEBookInfo(bookListBeans.get(position).getId());


        // Dispatch is on the string book type; a value other than "0" to "3" does nothing.
        switch (bookListBean.getBook_type()) {
            case "0"://epub
                // The epub and pdf paths open a book only after this server call returns an
                // accepted result; a rejected result silently does nothing.
                RequestBookUtils.setBookDown(bookListBean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        LogUtil.e("result" + result);
                        if (!checkMSG(result)) return;
                        goEpub(bookListBean, eBookInfo, bundle);
                    }

                    @Override
                    public void onFail(Throwable e, String msg) {
                        checkFail(e);
                    }
                });
                break;
            case "1"://pdf
                RequestBookUtils.setBookDown(bookListBean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        LogUtil.e("result" + result);
                        if (!checkMSG(result)) return;
                        goPDF(bookListBean, eBookInfo, bundle);

                    }

                    @Override
                    public void onFail(Throwable e, String msg) {
                        checkFail(e);
                    }
                });
                break;
            case "2":
                //判断 如果本地存在  就直接进入书籍（有章节目录 和 下载完成的章节）
                RequestBookUtils.getEBooks(bookListBean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!checkMSG(result)) return;
                        //到这里  有章节目录  但是不代表下载完成
                        ChapterBean temp = new Gson().fromJson(result, ChapterBean.class);
                        if (temp.getData().getList() != null && temp.getData().getList().size() > 0) {
                            if (eBookInfo != null) {
                                if (CommonUtil.getDownFileNum(bookListBean.getId()) != 0) {
                                    if (CommonUtil.getDownFileNum(bookListBean.getId()) >= eBookInfo.getFileSize()) {
                                        goChapterBook(bundle, bookListBean);
                                        return;
                                    }
                                }
                            }
                            gotoBookDetail(bookListBean);
                        } else {
                            // An empty or missing chapter list is routed into the failure path
                            // with a null throwable.
                            onFail(null, "");
                        }


                    }

                    @Override
                    public void onFail(Throwable e, String msg) {
                        checkFail(e);
                    }
                });
                break;
            case "3":
                // Type "3" only shows a toast and opens nothing.
                ToastUtil.showToast("该功能在未启用");
                break;
        }
    }

    /**
     * A plain cover tap passes null, so a new bundle is made. Otherwise the note or mark bundle is
     * reused.
     */
    private void goChapterBook(Bundle bundle, BookListBean bookListBean) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("bookListBean", bookListBean);

        // The book is opened with an empty path and the chapters are supplied by the bundle. Every
        // locator change is saved as JSON against the book id, so the reading position survives.
        FolioReader.get()
                .setReadLocator(bookListBean.getId())
                .setReadLocatorListener(readLocator -> {
                    LogUtil.e("asd" + readLocator.toJson());
                    BookEHelp.updateReadInfo(readLocator.toJson(), bookListBean.getId());

                })
                .openBook("", bundle);
    }


    private void gotoBookDetail(@NonNull BookListBean bookListBean) {
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        // The cast compiles only because Intent.putExtra needs a Serializable, and it fails at run
        // time unless BookListBean implements it.
        intent.putExtra("bean", (Serializable) bookListBean);
        startActivity(intent);
    }


    //跳转epub
    private void goEpub(BookListBean bookListBean, DownEBookBean temp, Bundle bundle) {
        // The detail page is shown when the book is not downloaded or has no local parse info.
        // Otherwise the reader opens from temp's saved file path.
        if (temp == null || !CommonUtil.isBookStored(bookListBean.getId())) {//如果没有下载 或 没有解析
            gotoBookDetail(bookListBean);
        } else {
            // A new bundle is created for plain cover taps so bookListBean is still passed to the
            // reader.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("bookListBean", bookListBean);
            // Same locator saving as goChapterBook, but the epub is opened from the file path in
            // the local download record.
            FolioReader.get()
                    .setReadLocator(bookListBean.getId())
                    .setReadLocatorListener(readLocator -> {
                        LogUtil.e("asd" + readLocator.toJson());
                        BookEHelp.updateReadInfo(readLocator.toJson(), bookListBean.getId());

                    })
                    .openBook(temp.getSaveFilePath(), bundle);
        }
    }

    //跳转PDF
    private void goPDF(BookListBean bookListBean, DownEBookBean temp, Bundle bundle) {
        // Same gate as goEpub: no local record or no stored parse info sends the user to the
        // detail page.
        if (temp == null || !CommonUtil.isBookStored(bookListBean.getId())) {//如果没有下载 或 没有解析
            gotoBookDetail(bookListBean);

        } else {
            // The PDF reader gets the file as a file URI with ACTION_VIEW. The bundle is nested
            // under the "bundle" extra rather than merged into the intent extras.
            Intent i = new Intent(getActivity(), PdfReaderActivity.class);
            i.setAction(Intent.ACTION_VIEW);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("bookListBean", bookListBean);

            i.putExtra("bundle", bundle);
            i.setData(Uri.fromFile(new File(temp.getSaveFilePath())));
            startActivity(i);
        }

    }

    //在读
    private void readingBookShow() {
        // Unlike readBookShow, the list is never hidden when empty, and the layout manager and
        // fixed size are set only once, at creation.
        List<BookListBean> readingBook = bean.getReading_book_list();
        if (readingAdapter == null) {
            readingAdapter = new StatusAdapter(getActivity(), readingBook, true);
            // Marks this adapter as the in-progress list, as opposed to the finished list built in
            // readBookShow.
            readingAdapter.setReaded(false);
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.recycle_divider));
            recycleViewRead.addItemDecoration(divider);
            recycleViewRead.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleViewRead.setHasFixedSize(true);
        } else {
            readingAdapter.setList(readingBook);
            readingAdapter.notifyDataSetChanged();
        }
        recycleViewRead.setAdapter(readingAdapter);

        // Same child-click wiring as the finished list, but "more" opens the tab screen on the
        // reading side.
        readingAdapter.addChildClickViewIds(R.id.iv_image, R.id.tv_more);//绑定子 View 点击监听
        readingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // 通过 view.getId 获取被点击的子 View 控件，然后编写对应的逻辑
                int id = view.getId();
                switch (id) {
                    case R.id.iv_image:
                        goBook(readingBook, position, null);
                        break;
                    case R.id.tv_more:
                        startTabActivity(true);
                        break;
                }
            }
        });
        readingAdapter.setListener(new StatusAdapter.markNoteListener() {
            @Override
            public void onNoteClicked(BookNoteInfoBean note, int position) {
                LogUtil.e("笔记点击：" + note.toString());

                Bundle bundle = new Bundle();
                bundle.putSerializable("BookNoteInfoBean", note);
                goBook(readingBook, position, bundle);
            }

            @Override
            public void onMarkClicked(BookMakeInfoBean mark, int position) {
                LogUtil.e("标签：" + mark.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("BookMakeInfoBean", mark);
                goBook(readingBook, position, bundle);
            }
        });
    }
    //跳转阅读更多
    private void startTabActivity(boolean isReading) {
        // The current bean is posted sticky before the activity starts, so StatusTabActivity can
        // read it from the EventBus sticky cache without refetching.
        Intent intent = new Intent();
        intent.setClass(getActivity(), StatusTabActivity.class);
        intent.putExtra("isReading", isReading);
        EventBus.getDefault().postSticky(new Events(10028,bean));
        startActivity(intent);
    }

    private void initTextData() {
        // "%,.2f" gives grouped digits and two decimals, so 1234.5 hours shows as "1,234.50" in a
        // locale that groups with commas. Rank shows as "rank/total", for example "3/120".
        tvReadTime.setText(String.format("%,.2f", bean.getUser_read_hour()));
        tvPerPerson.setText(String.format("%,.2f", bean.getTotal_average_read_hour()));
        tvRanking.setText(String.format("%s/%s", String.valueOf(bean.getRead_rank()), String.valueOf(bean.getTotal_read_user_cnt())));
        // book_cat_read_cnt must hold at least three entries, and indexes 0, 1 and 2 feed the
        // natural, human and literature counts; fewer entries throw IndexOutOfBoundsException.
        tvNaturalCount.setText(String.valueOf(bean.getBook_cat_read_cnt().get(0).getRead_cnt()));
        tvHumanCount.setText(String.valueOf(bean.getBook_cat_read_cnt().get(1).getRead_cnt()));
        tvLiteratureCount.setText(String.valueOf(bean.getBook_cat_read_cnt().get(2).getRead_cnt()));
        tvReadCompletedCount.setText(String.valueOf(bean.getRead_finish_cnt()));

        List<SliceValue> values = new ArrayList();
        // The counts are strings parsed as integers, and a non-numeric value throws
        // NumberFormatException. When all three are 0, one grey slice of value 1 makes the chart
        // draw a full grey ring instead of an empty chart. Example: 2, 1, 0 gives blue 2, purple 1
        // and a zero-sized red slice.
        if (Integer.parseInt(bean.getBook_cat_read_cnt().get(0).getRead_cnt()) == 0 && Integer.parseInt(bean.getBook_cat_read_cnt().get(1).getRead_cnt()) == 0 && Integer.parseInt(bean.getBook_cat_read_cnt().get(2).getRead_cnt()) == 0) {
            values.add(new SliceValue(1,
                    ContextCompat.getColor(getContext(), R.color.txt_grey_color)));
        } else {
            values.add(new SliceValue(Integer.parseInt(bean.getBook_cat_read_cnt().get(0).getRead_cnt()),
                    ContextCompat.getColor(getContext(), R.color.right_blue_color)));
            values.add(new SliceValue(Integer.parseInt(bean.getBook_cat_read_cnt().get(1).getRead_cnt()),
                    ContextCompat.getColor(getContext(), R.color.right_purple_color)));
            values.add(new SliceValue(Integer.parseInt(bean.getBook_cat_read_cnt().get(2).getRead_cnt()),
                    ContextCompat.getColor(getContext(), R.color.right_red_color)));
        }
        PieChartData pieChartData = new PieChartData(values);
        // The center circle turns the pie into a donut.
        pieChartData.setHasCenterCircle(true);
        pieChart.setPieChartData(pieChartData);


    }

    /**
     * Delivered on the main thread, so getStatistics and the view updates run there; any code
     * other than 10006 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        if (event.getCode() == 10006) {
            if (refreshLayout != null) {
                refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                getStatistics();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if a subscriber registers twice, hence
        // the check. Unregistering only in onDestroy keeps refresh events arriving while the
        // fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void dismissBookDialog() {
        // getActivity must be non-null here. A fragment found under the tag is assumed to be a
        // DialogFragment, and the cast fails otherwise.
        Fragment dialogBook = getActivity().getSupportFragmentManager().findFragmentByTag("BookDialog");
        if (dialogBook != null) {
            DialogFragment dialogfragment = (DialogFragment) dialogBook;
            dialogfragment.dismiss();
        }
    }


}
