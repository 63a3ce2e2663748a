/*
 * Loads the library page by page into a three-column grid and tracks the user's choice in ids, so
 * checks on pages not yet loaded survive. Page 1, from the first load or a pull to refresh,
 * replaces the list; load-more raises page and appends. Each book's check flag is rebuilt from ids
 * on arrival. Saving is a chain: the update request, then a re-read of the folder index, then
 * finish. The loading dialog stays up across both requests and is dismissed on whichever path ends
 * the chain.
 */
package com.bridenex.hoursreading.common.bookself;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.collect.LibraryCheckAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestCollectUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.collect.CollectIndexBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookSelfDataBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the books of one folder from the library, page by page. Books whose id is in the "ids"
 * extra start checked and a tap toggles a book. "完成" saves the folder (bookmarks/update), then
 * hands the saved folder to CollectEditActivity (10023) and has CollectActivity reload (10020).
 */
public class CollectLibraryActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycleView;
    private List<BookListBean> list = new ArrayList<>();
    private LibraryCheckAdapter adapter;
    private CollectIndexBean.CollectBean collectBean;
    // Ids of the checked books, including those on pages not loaded yet
    private ArrayList<String> ids;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_library);
        // Required: its title is read just below and its id and title are sent on save, with no
        // null check.
        collectBean = getIntent().getParcelableExtra("CollectBean");
        ids = getIntent().getStringArrayListExtra("ids");
        // A caller that sends no ids gets an empty selection, so every book starts unchecked.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(collectBean.getTitle());
        findViewById(R.id.ic_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v -> save());
        refreshLayout = findViewById(R.id.library_swipe_refresh_layout);
        recycleView = findViewById(R.id.recycleView);
        initRecycle();
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to page 1 makes initData clear the list before adding, instead of
            // appending duplicates.
            page = 1;
            initData();
        });
        // Posted so the spinner shows once the layout is ready; initData below starts the first
        // load without waiting for a pull.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        initData();
    }

    private void initRecycle() {
        adapter = new LibraryCheckAdapter(list, this);
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.recycle_empty);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            initData();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BookListBean bean = list.get(position);
            // Flips the flag and mirrors it in ids. A book that arrived checked because its id was
            // in ids is removed on the first tap, so ids never holds it twice.
            bean.setCheck(!bean.isCheck());
            if (bean.isCheck()) {
                ids.add(bean.getId());
            } else {
                ids.remove(bean.getId());
            }
            adapter.notifyItemChanged(position);
        });
    }

    private void initData() {
        RequestBookUtils.getLibrary(page, new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                // Stops the spinner on every success path, even when checkMSG rejects the result.
                refreshLayout.setRefreshing(false);
                if (checkMSG(result)) {
                    BookSelfDataBean.DataBean data = new Gson().fromJson(result, BookSelfDataBean.class).getData();
                    // Only the first page clears; later pages append to what is shown.
                    if (page == 1) {
                        list.clear();
                    }
                    for (BookListBean bean : data.getBook_list()) {
                        // Derived from ids, not from the old bean, so selections made before a
                        // refresh are kept.
                        bean.setCheck(ids.contains(bean.getId()));
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // With a total of 25 and 12 books per page, 24 after two pages marks load
                    // complete; the third page reaches 25 and ends load-more.
                    if (list.size() >= data.getTotal_book_cnt()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFail(Throwable ex, String msg) {
                refreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
                checkFail(ex);
            }
        });
    }

    /**
     * Replaces the folder's books by the checked ones, keeping its title.
     */
    private void save() {
        showLoadingDialog();
        // The id is turned into a string and the checked ids are joined with commas, e.g.
        // ["3","7"] becomes "3,7".
        RequestCollectUtils.BOOKMARKS_UPDATE(collectBean.getId() + "", collectBean.getTitle(), TextUtils.join(",", ids), new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String Api) {
                if (checkMSG(result)) {
                    ToastUtil.showToast("更改成功");
                    // CollectActivity is told to reload as soon as the update succeeds, before the
                    // folder is read back.
                    EventBus.getDefault().post(new Events(10020));
                    // The dialog stays open here; postSavedFolder dismisses it when its own
                    // request ends.
                    postSavedFolder();
                } else {
                    // On a rejected save the screen stays open so the user can retry.
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(Throwable ex, String Api) {
                dismissLoadingDialog();
                checkFail(ex);
            }
        });
    }

    /**
     * Reads the saved folder back, with its books, for CollectEditActivity.
     */
    private void postSavedFolder() {
        RequestCollectUtils.GET_BOOKMARKS_INDEX(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String Api) {
                dismissLoadingDialog();
                if (checkMSG(result)) {
                    for (CollectIndexBean.CollectBean bean : new Gson().fromJson(result, CollectIndexBean.class).getData()) {
                        // Only the entry with the saved folder's id is posted as 10023; if none
                        // matches, nothing is posted but the screen still finishes.
                        if (bean.getId() == collectBean.getId()) {
                            EventBus.getDefault().post(new Events<>(10023, bean));
                        }
                    }
                }
                // Finishes whether or not the read-back worked, because the update itself already
                // succeeded.
                finish();
            }

            @Override
            public void onFail(Throwable ex, String Api) {
                dismissLoadingDialog();
                checkFail(ex);
                finish();
            }
        });
    }
}
