/*
 * Shows the user's bookshelf as a three-column grid loaded from the server, with a category popup
 * and a sort popup that change the request parameters and reload through getIndex. Tapping a book
 * routes on its task flag and book_type: task books open a detail screen, epub and pdf books
 * (types "0" and "1") open from local storage or are downloaded whole first, and type "2" books
 * are fetched chapter by chapter as xhtml. For type "2", each chapter is parsed for the resources
 * it refers to, and those are downloaded before the reader opens. That chapter flow shares the
 * xhtml and css_image counters and downList, which resetDownCounts clears at the start of each
 * run, on failure and on completion. The progress dialog pDialog is shown on a tap and closed by
 * the reader-opening methods or on failure. Long press adds the book to favorite folders or
 * removes it from the shelf, and two EventBus codes trigger a reload.
 */
package com.bridenex.hoursreading.common.bookself;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.adapter.LibraryTypeAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.common.message.MessageActivity;
import com.bridenex.hoursreading.common.search.SearchActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestCollectUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.down.DownXhtmlBean;
import com.bridenex.hoursreading.down.DownloadManager;
import com.bridenex.hoursreading.down.DownloadState;
import com.bridenex.hoursreading.entity.bean.collect.CollectBelongsBean;
import com.bridenex.hoursreading.entity.bean.library.BookCountListBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookSelfDataBean;
import com.bridenex.hoursreading.entity.epub.ChapterBean;
import com.bridenex.hoursreading.entity.epub.EpubData;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;
import com.bridenex.hoursreading.utils.Arith;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.EpubUtils;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.task.AbsTask;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_book_self)
public class BookSelfFragment extends BaseFragment {
    @ViewInject(R.id.library_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Built on the first initRecycle call and reused after that, always backed by the list field
     * below.
     */
    private LibraryAdapter adapter;
    @ViewInject(R.id.library_recycler)
    RecyclerView recyclerView;
    /**
     * Backing list of the grid adapter. initRecycle replaces its contents in place rather than the
     * reference, so the adapter keeps seeing it, and the click, long-click and download callbacks
     * all index into it by adapter position.
     */
    private List<BookListBean> list = new ArrayList<>();
    @ViewInject(R.id.tv_message)
    TextView tvMessage;
    private SweetAlertDialog pDialog;
    /**
     * Filter flags sent with getIndex: "1" turns a filter on and an empty string leaves it off.
     * Only the category popup changes them.
     */
    private String is_read = "";
    private String no_read = "";
    private String collect = "";
    /**
     * Server sort code: "0" is the default order and also triggers the local task-first sort,
     * while "1" (recent), "2" (author) and "3" (title) are sent as set by the sort popup.
     */
    private String order_by = "0";
    /**
     * Created on the first sort-icon tap and kept; later taps only show or hide it.
     */
    private PopupWindow sortDialog;
    @ViewInject(R.id.img_library_sort)
    ImageView ivSort;
    @ViewInject(R.id.library_tv_TypeBook)
    TextView tvType;
    @ViewInject(R.id.library_content_view)
    FrameLayout libraryContentView;
    /**
     * Category entries (label and count) from the server. The first successful getIndex fills it
     * and labels tvType with entry 0; every later success replaces it with the new counts.
     */
    private List<BookCountListBean> typeList = new ArrayList<>();
    private PopupWindow typeDialog;
    private LibraryTypeAdapter typeAdapter;
    /**
     * Index of the last chosen category other than the favorites entry. getIndex uses it to
     * relabel tvType with fresh counts after a reload.
     */
    private int typePosition = 0;
    @ViewInject(R.id.tv_library_total_time)
    TextView tvReadTime;
    /**
     * Parsed chapters waiting for their resources. Cleared by resetDownCounts and on parse failure.
     */
    private List<DownXhtmlBean> downList = new ArrayList<>();
    /**
     * Chapter stage counters: xhtml_total is the number of chapters of the book being fetched, and
     * xhtml_size counts chapters both downloaded and parsed. The resource stage starts only when
     * the two are equal.
     */
    private int xhtml_size = 0;
    private int xhtml_total = 0;

    /**
     * Resource stage counters: css_image_total is the number of files referenced by all parsed
     * chapters, and css_image_size counts those finished, skipped or failed. The reader opens when
     * both pairs of counters match.
     */
    private int css_image_size = 0;
    private int css_image_total = 0;
    /**
     * Token from the last getEBooks response, appended as a query parameter to every chapter URL
     * in downBookHtml.
     */
    private String downToken = "";

    /**
     * Returns a fragment with an empty arguments bundle; nothing in this class reads arguments.
     */
    public static BookSelfFragment newInstance() {
        Bundle bundle = new Bundle();
        BookSelfFragment fragment = new BookSelfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The injected views exist from here on, so the refresh listener and progress dialog are wired
     * now.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The shelf arrives in one response, so load-more is switched off before a pull-to-refresh
        // reload. getIndex clears the spinner in both its success and failure callbacks.
        refreshLayout.setOnRefreshListener(() -> {
            if (adapter != null){
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            refreshLayout.setRefreshing(true);
            getIndex();
        });
        initDialog();
    }

    /**
     * Builds a new progress dialog and overwrites pDialog. pDialogShow calls this again whenever
     * the existing dialog cannot simply be reshown.
     */
    private void initDialog() {
        // The progress dialog cannot be cancelled by back or an outside touch, so it stays until
        // dismissPDialog dismisses it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        // Rim and bar get the same width, so the grey rim set later by the download paths lines up
        // under the progress arc.
        pDialog.getProgressHelper().setRimWidth(pDialog.getProgressHelper().getBarWidth());
        pDialog.setTitleText(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, because other screens may have changed
        // the status bar style.
        StatusBarUtil.setDarkColorStatusBar(getActivity());
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        getIndex();
    }

    /**
     * Does nothing until the first successful getIndex has filled typeList and, through
     * initTypeDialog, created typeDialog. Before toggling, it calls initTypeDialog again so the
     * downloaded subset and its count reflect the current list.
     */
    private void showTypeDialog() {
        if (typeList != null && typeList.size() != 0) {
            if (typeDialog == null) {
                return;
            }
            initTypeDialog();
            if (typeDialog.isShowing()) {
                typeDialog.dismiss();
            } else {
                typeDialog.showAsDropDown(tvType, 0, 2);
                // Dims the content under the popup. The dismiss listener set in initTypeDialog
                // puts the transparent foreground back, however the popup closes.
                libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.alpa_40)));
            }

        }
    }

    /**
     * Builds the popup on its first call and only refreshes it on later calls. Each call
     * recomputes the downloaded subset from the current list and replaces the item click listener,
     * so the listener always closes over the subset from its own call.
     */
    private void initTypeDialog() {
        if (typeList == null || typeList.size() == 0) return;
        // Snapshot of the shown books whose files CommonUtil.isBookDownload reports as present. It
        // backs the local "已下载" filter and the count shown for it.
        List<BookListBean> typeBookList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            //已下载的书籍
            for (BookListBean book : list) {
                if (CommonUtil.isBookDownload(book.getId())) {
                    typeBookList.add(book);
                }
            }
        }

        if (typeDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_book_list, null);
            typeDialog = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeDialog.setContentView(contentView);
            typeDialog.setOutsideTouchable(true);
            typeDialog.setFocusable(true);
            RecyclerView typeRecycle = contentView.findViewById(R.id.recycleView);
            // The adapter holds the typeList object current at creation. getIndex later passes
            // each new category list to it through setList.
            typeAdapter = new LibraryTypeAdapter(getActivity(), typeList);

            // Highlights the first entry until the user picks another one.
            typeAdapter.setPos(0);
            typeRecycle.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            typeRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            typeRecycle.setAdapter(typeAdapter);
            typeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.transparent)));
                }
            });

        } else {
            typeAdapter.notifyDataSetChanged();
            typeAdapter.setCount(typeBookList.size());

        }

        // The downloaded count is set on every call, so it follows the latest list, even right
        // after the popup is first built.
        typeAdapter.setCount(typeBookList.size());
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Behaviour is chosen by the entry's label text from the server. "收藏夹" opens
            // CollectActivity and leaves the selection unchanged, "已下载" filters the current list
            // locally with no request, and any other entry adjusts the flags and reloads from the
            // server.
            if (typeList.get(position).getText().equals("收藏夹")) {
                typeDialog.dismiss();
                Intent intent = new Intent(getActivity(), CollectActivity.class);
                startActivity(intent);
            } else if (typeList.get(position).getText().equals("已下载")) {
                typePosition = position;
                typeDialog.dismiss();
                typeAdapter.setPos(position);
                // A local filter: initRecycle copies the snapshot into list, so the grid shows
                // only downloaded books until the next reload replaces it.
                initRecycle(typeBookList);
                tvType.setText(String.format("%s(%s)", typeList.get(position).getText(), String.valueOf(typeBookList.size())));
            }else {
                typePosition = position;
                typeDialog.dismiss();
                typeAdapter.setPos(position);
                tvType.setText(String.format("%s(%s)", typeList.get(position).getText(), String.valueOf(typeList.get(position).getCount())));
                BookCountListBean bookCountListBean = typeList.get(position);
                // For example, choosing "正在读" sends is_read "" and no_read "1", while "全部" clears
                // all three flags. A label outside these three keeps the previous flags and still
                // reloads.
                if (bookCountListBean.getText().equals("已读完")) {
                    is_read = "1";
                    no_read = "";
                } else if (bookCountListBean.getText().equals("正在读")) {
                    is_read = "";
                    no_read = "1";
                } else if (bookCountListBean.getText().equals("全部")) {
                    is_read = "";
                    no_read = "";
                    collect = "";
                }
                getIndex();
            }
        });
    }

    /**
     * Sets all four sort options back to black text before the chosen one is recoloured. Arrow
     * icons added by setSortViewPositive are not removed here.
     */
    private void setSortDialogDefault(View view) {
        TextView defaultV = view.findViewById(R.id.sort_tvDefault);
        setSortViewDefault(defaultV);
        TextView recentV = view.findViewById(R.id.sort_tvRecent);
        setSortViewDefault(recentV);
        TextView titleV = view.findViewById(R.id.sort_tvTitle);
        setSortViewDefault(titleV);
        TextView authorV = view.findViewById(R.id.sort_tvAuthor);
        setSortViewDefault(authorV);
    }


    /**
     * Uses the themed getColor overload, which needs API 23 or later.
     */
    private void setSortViewDefault(TextView tvSort) {
        tvSort.setTextColor(getResources().getColor(R.color.black_color, null));
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its minimum
     * size first; without this the icon would be drawn with empty bounds.
     */
    private void setSortViewPositive(TextView tvSort) {
        Drawable sortIcon = getResources().getDrawable(R.mipmap.ic_sort_a2z, null);
        sortIcon.setBounds(0, 0, sortIcon.getMinimumWidth(), sortIcon.getMinimumHeight());
        tvSort.setCompoundDrawables(null, null, sortIcon, null);
    }

    /**
     * Same bounds handling as setSortViewPositive, with the reverse-order icon.
     */
    private void setSortViewNegative(TextView tvSort) {
        Drawable sortIcon = getResources().getDrawable(R.mipmap.ic_sort_z2a, null);
        sortIcon.setBounds(0, 0, sortIcon.getMinimumWidth(), sortIcon.getMinimumHeight());
        tvSort.setCompoundDrawables(null, null, sortIcon, null);
    }

    /**
     * Each flag flips on every tap of its sort option; it is kept across taps because the popup
     * and its listeners are created once.
     */
    boolean isTitle_A_Z = true;
    boolean isAuthor_A_Z = true;

    /**
     * The listeners below are attached only when the popup is first built, so they keep referring
     * to that one contentView and its four TextViews.
     */
    private void initSortDialog() {
        if (sortDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_sort_list_library, null);
            sortDialog = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sortDialog.setContentView(contentView);
            sortDialog.setFocusable(true);
            sortDialog.setOutsideTouchable(true);

            TextView tvDefault = contentView.findViewById(R.id.sort_tvDefault);
            TextView tvRecent = contentView.findViewById(R.id.sort_tvRecent);
            TextView tvTitle = contentView.findViewById(R.id.sort_tvTitle);
            TextView tvAuthor = contentView.findViewById(R.id.sort_tvAuthor);
            sortDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.transparent)));

                }
            });
            // Every option follows the same order: close the popup, reset all colours, highlight
            // itself, set order_by, then reload. For example, tapping the title option sends
            // order_by "3".
            tvDefault.setOnClickListener(v -> {
                sortDialog.dismiss();
                setSortDialogDefault(contentView);
                tvDefault.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                order_by = "0";
                getIndex();
            });
            tvRecent.setOnClickListener(v -> {
                sortDialog.dismiss();
                setSortDialogDefault(contentView);
                tvRecent.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                order_by = "1";
                getIndex();
            });
            tvTitle.setOnClickListener(v -> {
                isTitle_A_Z = !isTitle_A_Z;
                sortDialog.dismiss();
                setSortDialogDefault(contentView);
                tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                setSortViewPositive(tvTitle);
                order_by = "3";
                getIndex();
            });
            tvAuthor.setOnClickListener(v -> {
                isAuthor_A_Z = !isAuthor_A_Z;
                sortDialog.dismiss();
                setSortDialogDefault(contentView);
                tvAuthor.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                setSortViewPositive(tvAuthor);
                order_by = "2";
                getIndex();
            });
        }
        // A tap while the popup is open closes it, so the sort icon acts as a toggle.
        if (sortDialog.isShowing()) {
            sortDialog.dismiss();
        } else {
            sortDialog.showAsDropDown(ivSort, 0, 2);
            libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.alpa_40)));
        }


    }

    /**
     * Sends the four current parameters. On success it refreshes the total reading time, category
     * counts and label, the unread-message badge and the grid, in that order.
     */
    private void getIndex() {
        RequestBookUtils.getBookSelf(is_read, no_read, collect, order_by, new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                // The spinner is cleared before the result is checked, so it stops whether or not
                // checkMSG accepts the response.
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                if (checkMSG(result)) {
                    BookSelfDataBean bookSelfDataBean = new Gson().fromJson(result, BookSelfDataBean.class);
                    BookSelfDataBean.DataBean dataBean = bookSelfDataBean.getData();
                    // Formats with a grouping separator and two decimals in the default locale;
                    // for example "1234.5" becomes "1,234.50" in an English locale.
                    tvReadTime.setText(String.format("%,.2f", Double.valueOf(dataBean.getRead_total_time())));
                    // Only the first response sets the initial label from entry 0. Later responses
                    // relabel through the typeAdapter branch below.
                    if (typeList.size() == 0) {
                        typeList = dataBean.getBook_count_list();
                        tvType.setText(String.format("%s(%s)", typeList.get(0).getText(), String.valueOf(typeList.get(0).getCount())));
                    }
                    // Creates the popup on the first success, which is what makes showTypeDialog
                    // usable. After this call typeAdapter is never null.
                    initTypeDialog();
                    if (typeAdapter != null) {
                        typeAdapter.setList(dataBean.getBook_count_list());
                        typeList = dataBean.getBook_count_list();
                        // A header showing "全部" is relabelled from entry 0, and any other header
                        // from the entry at typePosition. Either way the count comes from the
                        // server's new list, even when the local "已下载" filter was the last choice.
                        if (tvType.getText().toString().contains("全部")){
                            tvType.setText(String.format("%s(%s)", typeList.get(0).getText(), String.valueOf(typeList.get(0).getCount())));
                        }else {
                            tvType.setText(String.format("%s(%s)", typeList.get(typePosition).getText(), String.valueOf(typeList.get(typePosition).getCount())));
                        }

                    }
                    // A positive unread count shows the number on the badge; zero or less hides it
                    // but keeps its space, because INVISIBLE is used.
                    if (dataBean.getHas_unread_message() > 0) {
                        tvMessage.setText(String.valueOf(dataBean.getHas_unread_message()));
                        tvMessage.setVisibility(View.VISIBLE);
                    } else {
                        tvMessage.setVisibility(View.INVISIBLE);
                    }
                    // This local list shadows the field; initRecycle copies its rows into the
                    // field.
                    List<BookListBean> list = dataBean.getBook_list();
                    initRecycle(list);
                } else {
                    LogUtil.e("失败");
                }
            }

            @Override
            public void onFail(Throwable ex, String msg) {
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                checkFail(ex);
            }
        });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecycle(List<BookListBean> lists) {
        // Clearing and refilling keeps the same list object the adapter was built with, so
        // notifyDataSetChanged below sees the new rows.
        list.clear();
        list.addAll(lists);
        // For the default order, Collections.sort is stable and orders by is_task descending, so
        // task books (1) move ahead of the rest and the server order holds within each group. For
        // example, [A(0), B(1), C(0)] becomes [B, A, C].
        if (order_by.equals("0")){
            //默认排序时 任务书籍排在前面
            Collections.sort(list,
                    (o1, o2) -> {
                        int i = o2.getIs_task() - o1.getIs_task();
                        if (i == 0){
                            return o2.getIs_task() - o1.getIs_task();
                        }else {
                            return i;

                        }

                    });
        }


        // The adapter is created once; later calls only notify it, because it already holds list.
        if (adapter == null) {
            adapter = new LibraryAdapter(list, getActivity());
        } else {
            adapter.notifyDataSetChanged();
        }
        // The layout manager and adapter are set again on every call, which keeps the grid at
        // three columns even after a local filter.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setShow(true);
        adapter.setTask(true);
        // The whole shelf comes in one response, so the load-more footer is marked finished and
        // automatic loading is disabled.
        adapter.getLoadMoreModule().loadMoreComplete();
        adapter.getLoadMoreModule().loadMoreEnd();
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setEmptyView(R.layout.recycle_empty);
        // Both listeners are set again on each call and pass the position on, which ItemClick and
        // ItemLongClick then look up in list.
        adapter.setOnItemClickListener((adapter1, view, position) -> ItemClick(adapter1, view, position));
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            ItemLongClick(position);
            return true;
        });

    }

    /**
     * Task books skip the menu and go straight to joinCollect. Other books get a two-item menu
     * where index 0 adds to favorites and index 1 removes from the shelf.
     */
    private void ItemLongClick(int position) {
        BookListBean bookListBean = list.get(position);
        String[] items = new String[]{"加入收藏夹", "移除书架"};
        if (bookListBean.getIs_task() == 1) {
            joinCollect(bookListBean);
        } else {
            new MaterialDialog
                    .Builder(getActivity())
                    .items(items)
                    .itemsCallback((dialog, itemView, which, text) -> {
                        switch (which) {
                            case 0:
                                LogUtil.e("加入收藏夹");
                                joinCollect(bookListBean);
                                break;
                            case 1:
                                LogUtil.e("移除书架");
                                removeBook(bookListBean);
                                break;

                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * After any successful response, even one checkMSG rejects, the shelf is reloaded with the
     * spinner showing. A failed request only reports the error and does not reload.
     */
    private void removeBook(BookListBean listBean) {
        RequestBookUtils.removeBook(listBean.getId(), new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtil.e(result);
                if (checkMSG(result)) {
                    BaseRequestBean bean = new Gson().fromJson(result, BaseRequestBean.class);
                    ToastUtil.showToast(bean.getMsg());
                }
                if (adapter != null){
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                }
                refreshLayout.setRefreshing(true);
                getIndex();
            }

            @Override
            public void onFail(Throwable ex, String msg) {
                checkFail(ex);
            }
        });
    }

    /**
     * Fetches the user's favorite folders with a flag showing whether this book is already in each
     * one. If folders exist, a multi-choice dialog opens with those memberships preselected.
     * Otherwise an input dialog creates a new folder holding the book.
     */
    private void joinCollect(BookListBean listBean) {
        RequestCollectUtils.BOOKMARKS_GET_MARKS_LIST(listBean.getId(), new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                if (checkMSG(result)) {
                    CollectBelongsBean belongsBean = new Gson().fromJson(result, CollectBelongsBean.class);
                    List<CollectBelongsBean.belongsBean> data = belongsBean.getData();
                    if (data != null && data.size() > 0) {
                        final List<String> listT = new ArrayList<>();
                        List<Integer> selListT = new ArrayList<>();
                        for (CollectBelongsBean.belongsBean b : data) {
                            listT.add(b.getTitle());
                            if (b.getIs_belong() == 1) {
                                // Records the folder's position in data. listT is filled in the
                                // same order, so this index preselects the matching row of the
                                // dialog.
                                selListT.add(data.indexOf(b));
                                LogUtil.e("belongsBean:" + b.getTitle());
                            }
                        }
                        // Sized array passed to toArray, so the preselection list becomes the
                        // Integer[] the dialog expects.
                        final Integer[] selT = new Integer[selListT.size()];
                        new MaterialDialog.Builder(getActivity())
                                .content("加入收藏夹")
                                .items(listT)
                                .positiveText("确定")
                                .negativeText("取消")
                                .itemsCallbackMultiChoice(selListT.toArray(selT),
                                        (dialog, which, text) -> true)
                                .onPositive((dialog, which) -> {
                                    LogUtil.e("" + Arrays.asList(dialog.getSelectedIndices()).size());
                                    dialog.dismiss();
                                    // Selected dialog indices map back to folders by position. For
                                    // example, indices [0, 2] over folders with ids 5, 7 and 9
                                    // give the ids "5" and "9", sent as "5,9".
                                    List<Integer> listSel = Arrays.asList(dialog.getSelectedIndices());
                                    List<String> selStr = new ArrayList<>();
                                    for (int pos :
                                            listSel) {
                                        selStr.add(data.get(pos).getId() + "");
                                    }
                                    // With nothing ticked, no request is sent and the dialog just
                                    // closes.
                                    if (selStr.size() > 0) {
                                        // String.join is only available on Android from API 26
                                        // (O); older devices get a toast instead of the request.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            RequestCollectUtils.BOOKMARKS_PATCH_TO_BOOKMARK(listBean.getId(), String.join(",", selStr), new RequestUtils.HoursCallBack() {
                                                @Override
                                                public void onSuccess(String result, String msg) {
                                                    ToastUtil.showToast("加入成功");
                                                }

                                                @Override
                                                public void onFail(Throwable ex, String msg) {
                                                    checkFail(ex);
                                                }
                                            });
                                        } else {
                                            ToastUtil.showToast(getString(R.string.text_version_low));
                                        }
                                    }
                                }).show();
                    } else {
                        // No folders exist yet, so the user names one, with "收藏夹1" prefilled, and
                        // BOOKMARKS_ADD creates it with this book in it.
                        new MaterialDialog.Builder(getActivity())
                                .content("加入收藏夹")
                                .negativeText("取消")
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input("请输入名称", "收藏夹1", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        RequestCollectUtils.BOOKMARKS_ADD(input.toString(), listBean.getId(), new RequestUtils.HoursCallBack() {
                                            @Override
                                            public void onSuccess(String result, String msg) {
                                                if (checkMSG(result)) {
                                                    ToastUtil.showToast("添加成功");
                                                }
                                            }

                                            @Override
                                            public void onFail(Throwable ex, String msg) {
                                                checkFail(ex);
                                            }
                                        });
                                    }
                                })
                                .show();
                    }


                }
            }

            @Override
            public void onFail(Throwable ex, String msg) {
                checkFail(ex);
            }
        });
    }


    /**
     * Task books open BookDetailActivity with the row's bean. Other books branch on book_type, and
     * every branch except "3" shows the progress dialog first.
     */
    private void ItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LogUtil.e(list.get(position).toString());
        BookListBean bookListBean = list.get(position);
        if (bookListBean.getIs_task() == 1) {
            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
            intent.putExtra("bean", (Serializable) bookListBean);
            startActivity(intent);
        } else {
            // Local record from an earlier download of this book, or null if there is none. It
            // drives the choice between opening and downloading below.
            DownEBookBean book = BookEHelp.getEBookInfo(bookListBean.getId());
            switch (bookListBean.getBook_type()) {
                case "0":
                    pDialogShow();
                    // The saved file is opened only when both a record exists and
                    // CommonUtil.isBookStored agrees. Otherwise the whole file is downloaded, and
                    // the reader opens when that finishes.
                    if (book != null && CommonUtil.isBookStored(bookListBean.getId())) {
                        gotoEpub(bookListBean, book.getSaveFilePath());
                    } else {
                        //下载书籍
                        downBook(adapter, position, bookListBean);
                    }
                    break;
                case "1":
                    pDialogShow();
                    if (book != null && CommonUtil.isBookStored(bookListBean.getId())) {
                        goPdfView(bookListBean, book.getSaveFilePath());
                    } else {
                        //下载书籍
                        downBook(adapter, position, bookListBean);
                    }
                    break;
                case "2":
                    pDialogShow();
                    // The chapter list and a fresh download token are requested on every tap, even
                    // when the book is already stored.
                    RequestBookUtils.getEBooks(bookListBean.getId(), new RequestUtils.HoursCallBack() {
                        @Override
                        public void onSuccess(String result, String msg) {
                            if (checkMSG(result)) {
                                ChapterBean chapterBean = new Gson().fromJson(result, ChapterBean.class);
                                downToken = chapterBean.getData().getToken();
                                if (chapterBean.getData().getList() != null && chapterBean.getData().getList().size() > 0) {
                                    // Downloads again when there is no record, no files on disk,
                                    // or fewer files than the recorded chapter count. For example,
                                    // a record with fileSize 12 and 12 stored files opens at once,
                                    // while 7 stored files start a full download of every chapter.
                                    if (book == null || CommonUtil.getDownFileNum(bookListBean.getId()) == 0|| CommonUtil.getDownFileNum(bookListBean.getId()) < book.getFileSize()) {
                                        //去下载
                                        downBookHtml(bookListBean, chapterBean);
                                    } else {
                                        //已下载完毕 直接阅读
                                        gotoEpub(bookListBean, "");
                                    }
                                } else {
                                    // An empty or missing chapter list goes to this callback's own
                                    // onFail, which shows the failure toast and closes the dialog.
                                    onFail(null, "");

                                }


                            } else {
                                // When checkMSG rejects the response, the dialog is closed without
                                // a toast from this class.
                                dismissPDialog();
                            }
                        }

                        @Override
                        public void onFail(Throwable ex, String msg) {
                            ToastUtil.showToast("图书加载失败...");
                            dismissPDialog();

                        }
                    });


                    break;

                // Type "3" only shows a toast and no dialog. Any other type value does nothing.
                case "3":
                    ToastUtil.showToast("该功能在未启用");
                    break;
            }

        }
    }



    /**
     * A hidden existing dialog is retitled, given a transparent rim and shown again. Otherwise a
     * fresh dialog is built by initDialog and shown with its loading title.
     */
    private void pDialogShow() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.setTitleText(getResources().getString(R.string.book_loading));
            pDialog.getProgressHelper().setRimColor(getResources().getColor(R.color.transparent));
            pDialog.getProgressHelper().setProgress(-1);
            pDialog.show();
        } else {
            //弹窗为空或正在显示时 重新初始化
            initDialog();
            pDialog.show();
        }

    }

    /**
     * The file goes in as the intent's data Uri, and the bean goes inside a nested bundle under
     * "bundle". The dialog is closed once the activity has been started.
     */
    private void goPdfView(BookListBean bookListBean, String path) {
        Intent intent = new Intent(getActivity(), PdfReaderActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookListBean", bookListBean);
        intent.putExtra("bundle", bundle);
        intent.setData(Uri.fromFile(new File(path)));
        startActivity(intent);
        dismissPDialog();
    }


    //阅读epub
    private void gotoEpub(BookListBean bookListBean, String path) {
        // The bean travels to the reader in this bundle under "bookListBean".
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookListBean", bookListBean);
        // The reader resumes at the position stored for this book id. Each position it reports is
        // saved as JSON through BookEHelp.updateReadInfo. The chapter flow passes an empty path
        // here, and the pdf and whole-file epub flows pass the file path.
        FolioReader.get().
                setReadLocator(bookListBean.getId()).
                setReadLocatorListener(readLocator -> {
                    LogUtil.e("asd" + readLocator.toJson());
                    BookEHelp.updateReadInfo(readLocator.toJson(), bookListBean.getId());
                }).openBook(path, bundle);

        dismissPDialog();
    }

    //下载epub html
    private void downBookHtml(BookListBean bookListBean, ChapterBean chapterBean) {
        //复原
        resetDownCounts();
        // Reuses the stored record if there is one. Otherwise a WAITING record with blank url,
        // path and cfi and the id as its name is created and saved before the counts are filled
        // in.
        DownEBookBean book = BookEHelp.getEBookInfo(bookListBean.getId());
        if (book == null) {
            book = new DownEBookBean();
            book.setId(Long.parseLong(bookListBean.getId()));
            book.setUserPhone(SpUtil.getString("user_phone", ""));
            book.setDownState(DownloadState.WAITING.value());
            book.setUrl("");
            book.setSaveFilePath("");
            book.setAutoResume(true);
            book.setAutoRename(false);
            book.setName(bookListBean.getId());
            book.setCfi("");
            BookEHelp.importEBookInfo(book);

        }
        //下载所需的数量
        xhtml_total = chapterBean.getData().getList().size();
        // fileSize is set to the chapter count; ItemClick compares this number with the stored
        // file count to decide whether to download again.
        book.setFileSize(xhtml_total);
        book.setDownState(DownloadState.STARTED.value());
        BookEHelp.importEBookInfo(book);
        LogUtil.e("图书：" + bookListBean.getCategory_name() + " 下载的总数：" + xhtml_total);
        // Turns the dialog into a determinate bar: grey rim, width matched to the bar, progress
        // starting at zero.
        pDialog.getProgressHelper().setRimWidth(pDialog.getProgressHelper().getBarWidth());
        pDialog.getProgressHelper().setRimColor(getResources().getColor(R.color.lt_grey_dima));
        pDialog.getProgressHelper().setInstantProgress(0);
        // All chapter downloads are started in this loop without waiting, so they can finish in
        // any order. The shared counters, not the loop, detect when the last one is done.
        for (ChapterBean.ChapterData.ListBean data : chapterBean.getData().getList()) {
            // A chapter id that makes the target path resolve outside the book's folder, for
            // example one containing "..", stops the loop, resets the counters and closes the
            // dialog. Downloads started in earlier iterations keep running.
            if (!isInFolder(CommonUtil.getSDCardFilePath(bookListBean.getId()),
                    CommonUtil.getSDCardFilePath(bookListBean.getId()) + "Text" + File.separator + data.getChapter_id() + ".xhtml")) {
                ToastUtil.showToast("图书加载失败...");
                dismissPDialog();
                resetDownCounts();
                return;
            }
            RequestBookUtils.downBookXhtml(data.getEpub_path() + "?token=" + downToken, CommonUtil.getSDCardFilePath(bookListBean.getId()) + "Text" + File.separator + data.getChapter_id() + ".xhtml", new DownloadManager.DownListener() {
                @Override
                public void onLoading(long totalSize, long currentSize, boolean downloading) {
                    // The share of chapters parsed so far, xhtml_size against xhtml_total, scaled
                    // by 0.3, so the chapter stage fills only the first part of the bar.
                    float progress = (float) (Arith.div2Double(xhtml_size, xhtml_total) * 0.3);
                    pDialog.getProgressHelper().setInstantProgress(progress);
                }

                @Override
                public void onSuccess(File file) {
                    // Parsing runs on an xUtils background thread, and onSuccess and onError come
                    // back on the main thread, so the shared counters and downList are only
                    // changed there.
                    x.task().start(new AbsTask<List<EpubData>>() {

                        @Override
                        protected List<EpubData> doBackground() throws Throwable {
                            return EpubUtils.getEpubImageData(file);
                        }

                        @Override
                        protected void onSuccess(List<EpubData> resources) {
                            try {
                                // The counter goes up only after a successful parse, so a chapter
                                // whose parse fails never counts toward xhtml_total and the
                                // resource stage does not start.
                                xhtml_size++;
                                LogUtil.e("当前DownXhtmlBean：" + xhtml_size);
                                DownXhtmlBean downXhtmlBean = new DownXhtmlBean();
                                downXhtmlBean.setDownPath(CommonUtil.getSDCardFilePath(bookListBean.getId()) + "Text" + File.separator + data.getChapter_id() + ".xhtml");
                                // Keeps the part of the remote epub_path before its last "Text".
                                // For example, "a/b/Text/1.xhtml" gives "a/b/", which
                                // downChapterResources puts in front of each resource path.
                                downXhtmlBean.setFileName(data.getEpub_path().substring(0, data.getEpub_path().lastIndexOf("Text")));
                                // The total grows with each parsed chapter. downImagesCss runs
                                // only after the last chapter, so the total is final before any
                                // resource download starts.
                                css_image_total += resources.size();
                                downXhtmlBean.setImage_css_num(resources.size());
                                downXhtmlBean.setList(resources);
                                downList.add(downXhtmlBean);

                                // Only the last chapter to be parsed reaches this, which starts
                                // the resource stage.
                                if (xhtml_total == xhtml_size) {
                                    LogUtil.e("asdasd");
                                    //Xhtml 下载完毕 进行其他文件下载
                                    downImagesCss(bookListBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // This onFail resolves to the enclosing download listener's
                                // onFail(String), which shows the toast, closes the dialog and
                                // resets the counters.
                                onFail("图书加载失败...");
                                downList.clear();

                            }
                        }

                        @Override
                        protected void onError(Throwable throwable, boolean b) {
                            // A parse error goes through the same enclosing onFail as an exception
                            // thrown while recording the chapter.
                            onFail("图书加载失败...");
                            downList.clear();
                        }

                    });

                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.showToast(msg);
                    dismissPDialog();
                    LogUtil.e(msg);
                    resetDownCounts();

                }
            }
            );

        }
    }

    /**
     * If the parsed chapters refer to no files, the counters are reset and the reader opens at
     * once. Otherwise every chapter's referenced files are downloaded.
     */
    private void downImagesCss(BookListBean bookListBean) {
        LogUtil.e(downList.size() + "");
        pDialog.setTitleText("图书加载中...");
        if (css_image_total == 0) {
            resetDownCounts();
            ToastUtil.showToast("加载成功");
            LogUtil.e("进行跳转");
            gotoEpub(bookListBean, "");
        } else {
            //逐个下载各章节引用的文件
            for (DownXhtmlBean bean : downList) {
                downChapterResources(bean, bookListBean);
            }
        }
    }

    /**
     * 下载 文档中的list
     */
    private void downChapterResources(DownXhtmlBean bean, BookListBean bookListBean) {
        // Each resource URL is the chapter's base prefix plus the resource's relative path, and it
        // is saved under the book's folder at that same relative path. For example, base "a/b/"
        // and "Images/c.png" fetch "a/b/Images/c.png".
        for (EpubData data : bean.getList()) {
            String path = bean.getFileName() + data.getData();
            LogUtil.e("downImages: " + path);
            // A resource whose path resolves outside the book folder is not fetched but is still
            // counted, so css_image_size can still reach css_image_total.
            if (!isInFolder(CommonUtil.getSDCardFilePath(bookListBean.getId()),
                    CommonUtil.getSDCardFilePath(bookListBean.getId()) + data.getData())) {
                css_image_size++;
                continue;
            }
            RequestBookUtils.downBookImages(path, CommonUtil.getSDCardFilePath(bookListBean.getId()) + data.getData(), new DownloadManager.DownListener() {
                @Override
                public void onLoading(long totalSize, long currentSize, boolean downloading) {
                    // The overall share of resources done. Values below 0.3 are not shown, so the
                    // bar never drops beneath where the chapter stage left it; for example, 2 of
                    // 10 (0.2) is ignored and 5 of 10 (0.5) is shown.
                    Float progress = Arith.div2Double(css_image_size, css_image_total).floatValue();
                    if (progress >= 0.3) {
                        pDialog.getProgressHelper().setInstantProgress(progress);
                    }
                }

                @Override
                public void onSuccess(File file) {
                    css_image_size++;
                    LogUtil.e("css_image_size " + css_image_size + " css_image_total:" + css_image_total + "xhtml_total " + xhtml_total + " xhtml_size " + xhtml_size);
                    LogUtil.e(file.getAbsolutePath());
                    // Runs on the main thread for each finished resource. Only the call that
                    // completes both stages opens the reader and then clears the counters.
                    if (css_image_size == css_image_total && xhtml_total == xhtml_size) {
                        ToastUtil.showToast("加载成功");
                        LogUtil.e("进行跳转");
                        gotoEpub(bookListBean, "");
                        resetDownCounts();
                    }

                }

                @Override
                public void onFail(String msg) {
                    LogUtil.e(msg);
                    // A failed resource counts as handled, as a success does, so the last one to
                    // finish opens the reader, without that file.
                    onSuccess(new File(CommonUtil.getSDCardFilePath(bookListBean.getId()) + data.getData()));

                }
            });
        }


    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the prefix test. The
     * trailing separator keeps a sibling such as "/books/12" from passing for the folder
     * "/books/1". An IOException counts as outside.
     */
    private boolean isInFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 恢复下载计数的默认值
     */
    private void resetDownCounts() {
        // Called before each chapter download, on any chapter failure and after the reader opens,
        // so one run's counts never carry into the next.
        xhtml_size = 0;
        xhtml_total = 0;
        css_image_size = 0;
        css_image_total = 0;
        downList.clear();
    }

    //下载图书
    private void downBook(BaseQuickAdapter<?, ?> adapter, int position, BookListBean bookListBean) {
        // The file suffix comes from the download URL, not from book_type: anything ending in
        // "epub" is saved as .epub and everything else as .pdf. Integer.parseInt of the id serves
        // as the download id, and exceptions thrown while starting are caught and printed.
        try {
            String suffix = bookListBean.getBook_file().endsWith("epub") ? ".epub" : ".pdf";
            DownloadManager.getInstance().startDownload(
                    Integer.parseInt(bookListBean.getId()), bookListBean.getBook_file(),
                    CommonUtil.getFilePath() + bookListBean.getId() + suffix,
                    new DownloadManager.DownListener() {
                        // Each progress tick reapplies the dialog's non-cancellable settings and
                        // grey rim, then marks the row as downloading with its sizes and refreshes
                        // only that cell.
                        public void onLoading(long totalSize, long currentSize, boolean downloading) {
                            if (pDialog != null) {
                                pDialog.setCanceledOnTouchOutside(false);
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setRimColor(getResources().getColor(R.color.lt_grey_dima));
                                pDialog.getProgressHelper().setRimWidth(pDialog.getProgressHelper().getBarWidth());
                                // Bytes received over total bytes, shown as the dialog's progress.
                                Float progress = Arith.div2Double(currentSize, totalSize).floatValue();
                                pDialog.getProgressHelper().setInstantProgress(progress);
                            }
                            bookListBean.setTotal(totalSize);
                            bookListBean.setCurrent(currentSize);
                            bookListBean.setDown(true);
                            list.set(position, bookListBean);
                            adapter.notifyItemChanged(position);

                        }

                        public void onSuccess(File file) {
                            ToastUtil.showToast("加载成功");
                            bookListBean.setDown(true);
                            list.set(position, bookListBean);
                            adapter.notifyItemChanged(position);
                            // Opens the reader that matches the saved suffix; both methods close
                            // the progress dialog.
                            switch (suffix) {
                                case ".epub":
                                    gotoEpub(bookListBean, file.getPath());
                                    break;
                                case ".pdf":
                                    goPdfView(bookListBean, file.getPath());
                                    break;
                            }
                        }

                        // Closes the dialog and marks the row as not downloaded so its cell no
                        // longer shows progress.
                        public void onFail(String error) {
                            dismissPDialog();
                            bookListBean.setDown(false);
                            list.set(position, bookListBean);
                            adapter.notifyItemChanged(position);
                        }
                    });
            // Refreshes the grid right after the download is queued, so the tapped cell redraws
            // before the first progress callback.
            adapter.notifyDataSetChanged();
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when the dialog is absent or hidden.
     */
    private void dismissPDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }


    /**
     * xUtils binds clicks on these four views to this private method, choosing the action by view
     * id.
     */
    @Event(value = {R.id.home_top_message, R.id.library_searchLayout,
            R.id.img_library_sort, R.id.library_tv_TypeBook
    })

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.library_tv_TypeBook:
                showTypeDialog();
                break;
            case R.id.library_searchLayout:
                goSearch();
                break;

            case R.id.home_top_message:
                goMessage();
                break;

            case R.id.img_library_sort:
                initSortDialog();
                break;

        }
    }

    /***
     *
     * 进入搜索
     */
    private void goSearch() {
        LogUtil.e("搜索");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    /***
     * 进入消息
     */
    private void goMessage() {
        LogUtil.e("消息");
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        getActivity().startActivity(intent);
    }



    /**
     * Delivered on the main thread. Codes 10006 and 10021 reload the shelf with the spinner
     * showing; the null check covers events arriving before the views are injected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        switch (events.getCode()) {
            case 10006:
            case 10021:
                if (refreshLayout != null){
                    refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                    getIndex();
                }
                break;
        }

    }

    /**
     * EventBus throws when an already registered subscriber registers again, so the check allows
     * onStart to run many times. Unregistering happens only in onDestroy, so events still arrive
     * while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        LogUtil.e("onSupportInvisible");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Matches the registration in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
