/*
 * Lists every search match for one keyword and section in a three-column grid, fetching pages of
 * twelve as the user scrolls. SearchActivity supplies the keyword, the section type and the total
 * match count as extras. The activity is its own request callback, so each page lands in
 * onSuccess, which appends to list and compares its size with the total to decide whether the
 * load-more footer keeps asking for pages.
 */
package com.bridenex.hoursreading.common.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.constant.RequestSearchUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.SearchMoreBaseBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchMoreActivity extends BaseActivity implements RequestUtils.HoursCallBack {

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private LibraryAdapter adapter;
    private String keyWord = "";
    private int type = 1;//（1:图书馆 2:书架）
    /**
     * Last page requested; the load-more listener raises it before each fetch and onFail lowers it
     * again.
     */
    private int page = 1;
    private int pageSize = 12;
    private List<BookListBean> list = new ArrayList<>();
    /**
     * Compared with list.size() to stop paging; it defaults to 0 when the extra is absent, which
     * makes the first page also the last.
     */
    private int allBookNum = 0;//总的图书数目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        ButterKnife.bind(this);
        initData();
        showLoadingDialog();
        // initData must run first so the request carries the keyword and type from the intent.
        RequestSearchUtils.BOOK_SEARCH_LIST(keyWord, type, page, pageSize, this);
    }

    private void initData() {
        keyWord = getIntent().getStringExtra("keyWord");
        tvTitle.setText(keyWord);
        type = getIntent().getIntExtra("type",1);
        allBookNum = getIntent().getIntExtra("num",0);
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSuccess(String result, String url) {
        dismissLoadingDialog();
        if(checkMSG(result)){
            SearchMoreBaseBean baseBean = new Gson().fromJson(result, SearchMoreBaseBean.class);
            List<BookListBean> bookList = baseBean.getData().getResult_list();
            // The adapter and its load-more settings are built on the first successful page only;
            // later pages reuse them.
            if(adapter == null){
                adapter = new LibraryAdapter(list, SearchMoreActivity.this);
                recycleView.setLayoutManager(new GridLayoutManager(SearchMoreActivity.this, 3));
                recycleView.setAdapter(adapter);
                recycleView.setHasFixedSize(true);
                adapter.getLoadMoreModule().setAutoLoadMore(true);
                adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                adapter.setEmptyView(R.layout.recycle_empty);
            }
            // Pages are appended in arrival order; e.g. with allBookNum 30 the size goes 12, 24,
            // 30, and at 30 loadMoreEnd shows that nothing remains.
            list.addAll(bookList);
            if (list.size() < allBookNum) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            // Set again on each success: it requests page + 1 with this activity as callback, or
            // ends the footer when the list is empty or already holds allBookNum items.
            adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                if (list.size() == 0) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                if (list.size() < allBookNum){
                    page = page + 1;
                    RequestSearchUtils.BOOK_SEARCH_LIST(keyWord, type, page, pageSize, this);
                }else{
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            });
            adapter.setList(list);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    BookListBean bookListBean = list.get(position);
                    Intent intent = new Intent(SearchMoreActivity.this, BookDetailActivity.class);
                    intent.putExtra("bean", (Serializable) bookListBean);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onFail(Throwable throwable, String url) {
        dismissLoadingDialog();
        // A failed next page steps page back, and the footer offers to load it again.
        if (adapter != null) {
            page = page - 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        checkFail(throwable);
    }
}
