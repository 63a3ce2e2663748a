/*
 * Lets the user type a keyword, keeps a comma-joined search history in SpUtil under
 * "SEARCH_HISTORY", and shows up to six matches each from the library and the bookshelf.
 * createHistoryView parses the stored string into historyList for the flexbox chip list.
 * gotoSearchResultActivity can be reached from the keyboard search action, the search button or a
 * history chip. It appends a new keyword to both historyList and the stored string, then requests
 * page 1 with six results per section. The reply refills libraryList and bookSelfList, which back
 * two three-column grids, and is kept in searchBean so the "more" links can pass totals on to
 * SearchMoreActivity.
 */
package com.bridenex.hoursreading.common.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.adapter.SearchHistoryAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.constant.RequestSearchUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.SearchBaseBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.SearchHistoryItemClick {
    private EditText etSearch;
    private View subView;
    private TextView historyClearBtn;
    private RecyclerView historyView;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Keywords parsed from historyListStr, in the order they were added; the adapter shows this
     * list and gotoSearchResultActivity checks it for duplicates.
     */
    private ArrayList<String> historyList;
    /**
     * Raw stored history with a comma before each keyword, e.g. ",cat,dog"; it is kept in step
     * with SpUtil so an append needs no reread.
     */
    private String historyListStr;
    private ImageView searchCloseBtn;
    private TextView searchBtn;
    private ImageView backBtn;
    @BindView(R.id.tv_hours_size)
    TextView tvHoursSize;
    @BindView(R.id.tv_self_size)
    TextView tvSelfSize;
    @BindView(R.id.layout_self)
    LinearLayout layoutSelf;
    @BindView(R.id.layout_hours)
    LinearLayout layoutHours;
    @BindView(R.id.tv_hours_more)
    TextView tvHoursMore;
    @BindView(R.id.tv_self_more)
    TextView tvSelfMore;
    @BindView(R.id.layout_hours_title)
    RelativeLayout layoutHoursTitle;
    @BindView(R.id.layout_self_title)
    LinearLayout layout_self_title;
    private NestedScrollView scrollView;
    private RecyclerView recycleView_lib, recycleView_self;
    private LibraryAdapter libraryAdapter, bookSelfAdapter;
    /**
     * Backing lists handed once to the adapters; each reply clears and refills them, so the item
     * click listeners index the same lists the grids show.
     */
    private List<BookListBean> libraryList = new ArrayList<>();
    private List<BookListBean> bookSelfList = new ArrayList<>();
    /**
     * Last successful reply; it stays null until one arrives, which onViewClicked checks before
     * reading totals.
     */
    private SearchBaseBean.SearchBean searchBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDarkColorStatusBar(this);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // initView must run first: createHistoryView sets subView's visibility and would hit a
        // null field otherwise.
        initView();
        createHistoryView();
    }

    private void createHistoryView() {
        historyListStr = SpUtil.getString("SEARCH_HISTORY", "");

        if(!historyListStr.equalsIgnoreCase("")){
            // Every keyword is stored after a comma, so split yields an empty first item that
            // remove(0) drops; e.g. ",cat,dog" gives ["", "cat", "dog"] and then ["cat", "dog"].
            historyList = new ArrayList<>(Arrays.asList(historyListStr.split(",")));
            historyList.remove(0);
        } else {
            historyList = new ArrayList<>();
        }

        // The history bar shows only when at least one keyword remains, which is how
        // clearSearchHistory hides it.
        if(historyList.size() > 0) {
            subView.setVisibility(View.VISIBLE);
        } else {
            subView.setVisibility(View.GONE);
        }

        historyView = findViewById(R.id.search_activity_history_recycler_view);
        // Each call builds a new adapter and layout manager; passing this as the click target
        // routes chip taps to OnSearchHistoryItemClicked.
        historyAdapter = new SearchHistoryAdapter(getApplicationContext(), historyList, this);
        historyView.setAdapter(historyAdapter);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplicationContext(), FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        historyView.setLayoutManager(layoutManager);
    }

    private void initView() {
        //go back(close)
        backBtn = findViewById(R.id.search_activity_back_btn);
        backBtn.setOnClickListener(this);

        //search
        etSearch = findViewById(R.id.search_activity_et_search);
        etSearch.addTextChangedListener(CheckSearchField);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH = keyboard's action: search
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.e("asd IME_ACTION_SEARCH");
                    if(!TextUtils.isEmpty(v.getText().toString())){
                        gotoSearchResultActivity();
                    }
                }
                // Returning true marks every editor action as handled, and a search action on an
                // empty field starts nothing.
                return true;
            }
        });

        //clear edit text
        searchCloseBtn = findViewById(R.id.search_activity_search_close);
        searchCloseBtn.setOnClickListener(this);

        //go search
        searchBtn = findViewById(R.id.search_activity_search_btn);
        // The field starts empty, so the button begins with the R.string.no label, which onClick
        // treats as a close request.
        setSearchButtonState(false);
        searchBtn.setOnClickListener(this);

        //search histories
        historyClearBtn = findViewById(R.id.search_activity_clear_history_btn);
        historyClearBtn.setOnClickListener(this);
        subView = findViewById(R.id.search_activity_layout_sub_bar);
        // Hidden until createHistoryView decides from the stored history; the results stay
        // invisible until a search starts.
        subView.setVisibility(View.GONE);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.INVISIBLE);
        recycleView_lib = findViewById(R.id.recycleView_lib);
        // Nested scrolling is turned off on both grids, the usual setting for RecyclerViews placed
        // inside a NestedScrollView.
        recycleView_lib.setNestedScrollingEnabled(false);
        recycleView_self = findViewById(R.id.recycleView_self);
        recycleView_self.setNestedScrollingEnabled(false);
    }

    @Override
    public void OnSearchHistoryItemClicked(String keyword, int pos) {
        etSearch.setText(keyword);
        gotoSearchResultActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_activity_back_btn:
                finish();
                break;

            case R.id.search_activity_clear_history_btn:
                clearSearchHistory();
                break;

            case R.id.search_activity_search_btn:
                // Compares the label text, not a flag: when setSearchButtonState last chose
                // R.string.no (empty field), the tap closes the screen; otherwise it searches.
                if(searchBtn.getText().toString().equals(this.getResources().getString(R.string.no))){
                    finish();
                } else {
                    gotoSearchResultActivity();
                }
                break;

            case R.id.search_activity_search_close:
                // Clearing the field triggers CheckSearchField, which hides the results and resets
                // the button label.
                etSearch.getText().clear();
                break;

            default:break;
        }
    }

    /**
     * Keeps the button label in step with the field; once the field is emptied, it hides the
     * result scroll view and shows the history bar again.
     */
    private TextWatcher CheckSearchField = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(etSearch.getText().toString().equalsIgnoreCase("")) {
                scrollView.setVisibility(View.INVISIBLE);
                subView.setVisibility(View.VISIBLE);
                setSearchButtonState(false);
            } else {
                setSearchButtonState(true);
            }
        }
    };

    private void setSearchButtonState(boolean isShowBtn) {
        searchBtn.setText(isShowBtn ? R.string.txt_search : R.string.no);
    }

    private void clearSearchHistory() {
        // An empty stored string makes createHistoryView build an empty list, hide the bar and
        // replace historyAdapter.
        SpUtil.putString("SEARCH_HISTORY", "");
        createHistoryView();
    }

    private void gotoSearchResultActivity() {
        // The dialog opened here is closed in both onSuccess and onFail.
        showLoadingDialog();
        //update search history
        try{
            // A keyword is appended only if it is not already in the history list, which is
            // kept up to date here. historyListStr grows by "," plus the word, which keeps
            // the ",a,b" shape that createHistoryView parses.
            if(!TextUtils.isEmpty(etSearch.getText())) {
                if(!historyList.contains(etSearch.getText().toString()) && (!etSearch.getText().toString().equalsIgnoreCase(""))) {
                    historyListStr = historyListStr + "," + etSearch.getText().toString();
                    historyList.add(etSearch.getText().toString());
                    SpUtil.putString("SEARCH_HISTORY", historyListStr);
                    historyAdapter.reloadHistory(historyList);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        //show search results
        scrollView.setVisibility(View.VISIBLE);

        // Requests page 1 with six items per section; the "more" links appear only when a total
        // exceeds these six.
        RequestSearchUtils.getSearchBooks(etSearch.getText().toString(), 1, 6, new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String url) {
                dismissLoadingDialog();
                LogUtil.e(result);
                // Nothing below runs unless checkMSG accepts the reply, so a rejected reply leaves
                // the earlier results and history bar as they were.
                if (checkMSG(result)) {
                    subView.setVisibility(View.GONE);
                    SearchBaseBean baseBean = new Gson().fromJson(result, SearchBaseBean.class);
                    searchBean = baseBean.getData();
                    tvHoursSize.setText(String.format("%s(%s)", getResources().getString(R.string.txt_library_search_result), searchBean.getLibrary_total()));
                    // E.g. a library total of 7 with six shown makes tvHoursMore visible; a total
                    // of 6 or less hides it.
                    if (searchBean.getLibrary_total() > 6) {
                        tvHoursMore.setVisibility(View.VISIBLE);
                    } else {
                        tvHoursMore.setVisibility(View.INVISIBLE);
                    }
                    List<BookListBean> from_library = searchBean.getFrom_library();
                    libraryList.clear();
                    libraryList.addAll(from_library);

                    if (libraryList.size() > 0) {
                        layoutHours.setVisibility(View.VISIBLE);
                    } else {
                        layoutHours.setVisibility(View.GONE);
                    }
                    // The adapter and grid are set up on the first success only; later searches
                    // pass the refilled list through setList.
                    if (libraryAdapter == null) {
                        libraryAdapter = new LibraryAdapter(libraryList, SearchActivity.this);
                        recycleView_lib.setLayoutManager(new GridLayoutManager(SearchActivity.this, 3));
                        recycleView_lib.setAdapter(libraryAdapter);
                    } else {
                        libraryAdapter.setList(libraryList);
                    }
                    libraryAdapter.setShow(true);
                    libraryAdapter.setEmptyView(R.layout.recycle_empty);
                    libraryAdapter.setAnimationFirstOnly(true);
                    // position indexes libraryList, the list the adapter shows; the book goes to
                    // BookDetailActivity as the "bean" extra, cast to Serializable.
                    libraryAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            BookListBean bookListBean = libraryList.get(position);
                            Intent intent = new Intent(SearchActivity.this, BookDetailActivity.class);
                            intent.putExtra("bean", (Serializable) bookListBean);
                            startActivity(intent);
                        }
                    });

                    //bookshelf
                    tvSelfSize.setText(String.format("%s(%s)", getResources().getString(R.string.txt_bookself_search_result), searchBean.getMy_book_list_total()));
                    List<BookListBean> from_my_book_list = searchBean.getFrom_my_book_list();
                    bookSelfList.clear();
                    bookSelfList.addAll(from_my_book_list);
                    // A non-empty shelf result also shows the title, undoing the INVISIBLE title
                    // set when both totals were zero.
                    if (bookSelfList.size() > 0) {
                        layoutSelf.setVisibility(View.VISIBLE);
                        layout_self_title.setVisibility(View.VISIBLE);
                    } else {
                        layoutSelf.setVisibility(View.GONE);
                    }
                    if (searchBean.getMy_book_list_total() > 6) {
                        tvSelfMore.setVisibility(View.VISIBLE);
                    } else {
                        tvSelfMore.setVisibility(View.INVISIBLE);
                    }
                    if (bookSelfAdapter == null) {
                        bookSelfAdapter = new LibraryAdapter(bookSelfList, SearchActivity.this);
                        recycleView_self.setLayoutManager(new GridLayoutManager(SearchActivity.this, 3));
                        recycleView_self.setAdapter(bookSelfAdapter);
                    } else {
                        bookSelfAdapter.setList(bookSelfList);
                    }
                    bookSelfAdapter.setShow(true);
                    bookSelfAdapter.setEmptyView(R.layout.recycle_empty);
                    bookSelfAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            BookListBean bookListBean = bookSelfList.get(position);
                            Intent intent = new Intent(SearchActivity.this, BookDetailActivity.class);
                            intent.putExtra("bean", (Serializable) bookListBean);
                            startActivity(intent);
                        }
                    });
                    // With no match anywhere, the library section is removed and only the
                    // bookshelf section stays, without its title; its adapter has recycle_empty as
                    // the empty view.
                    if (searchBean.getLibrary_total() == 0 && searchBean.getMy_book_list_total() == 0) {
                        layoutHours.setVisibility(View.GONE);
                        layoutSelf.setVisibility(View.VISIBLE);
                        layout_self_title.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable, String url) {
                dismissLoadingDialog();
                checkFail(throwable);
            }
        });
    }

    /**
     * Opens SearchMoreActivity with the keyword, type 1 for library or 2 for bookshelf, and that
     * section's total as "num", which it uses to stop paging. The same over-six check as the
     * link's visibility guards against a tap before any reply has set searchBean.
     */
    @OnClick({R.id.tv_hours_more, R.id.tv_self_more})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SearchMoreActivity.class);
        intent.putExtra("keyWord", etSearch.getText().toString());
        switch (view.getId()) {
            case R.id.tv_hours_more:
                if (searchBean != null && searchBean.getLibrary_total() > 6) {
                    LogUtil.e("图书馆搜索更多");
                    intent.putExtra("num",searchBean.getLibrary_total());
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_self_more:
                if (searchBean != null && searchBean.getMy_book_list_total() > 6) {
                    LogUtil.e("书架搜索更多");
                    intent.putExtra("type",2);
                    intent.putExtra("num",searchBean.getMy_book_list_total());
                    startActivity(intent);
                }
                break;
        }
    }
}
