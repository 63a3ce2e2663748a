/*
 * Searches the open book's text for a phrase and lists every hit, with a short piece of
 * surrounding text for each. The book and its table of contents arrive as fragment arguments.
 * search() takes one of two paths. If no chapter files are stored locally for the book, it sends
 * one streamer API request per contents entry. Otherwise it scans each local chapter file in a
 * background task. Each finished request or task passes its hits to initData, which appends them
 * to list_all and the adapter, updates the count label and increments total. The progress bar
 * hides once total reaches the number of requests, and searchRun lets late replies be dropped.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.folioreader.model.locators.SearchItemType;
import com.folioreader.model.locators.SearchLocator;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFaceActivity;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.epub.EpubData;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.bridenex.hoursreading.folio.model.search.SearchReadBean;
import com.bridenex.hoursreading.folio.ui.adapter.Search2Adapter;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.EpubUtils;
import com.bridenex.hoursreading.utils.SoftInputUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.readium.r2.shared.Locator;
import org.xutils.common.task.AbsTask;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_result)
    AppCompatTextView tvResult;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private Unbinder unbinder;
    private Search2Adapter adapter;
    /**
     * Every hit of the current run, in the order it was added; the item click handler reads the
     * tapped hit from this list by position, and each new search or close tap clears it.
     */
    private List<SearchReadBean> list_all = new ArrayList<>();
    private BookListBean bookListBean;
    private ArrayList<TOCLinkWrapper> list_toc;
    private String searchText = "";
    /**
     * Counts the chapter searches of the current run that have finished. It goes back to 0 when a
     * search starts, once every request has reported, or on the first failure.
     */
    int total = 0;
    /**
     * The current search run; replies of an earlier run, or after the screen is gone, are dropped.
     */
    private int searchRun = 0;

    /**
     * Stores both values as Serializable under "book" and "PUBLICATION", the keys onCreate reads
     * back.
     */
    public static SearchFragment newInstance(BookListBean bookListBean, ArrayList<TOCLinkWrapper> list_toc) {
        Bundle args = new Bundle();
        args.putSerializable("book", bookListBean);
        args.putSerializable("PUBLICATION", list_toc);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; it assumes the arguments were built by newInstance.
        bookListBean = (BookListBean) getArguments().getSerializable("book");
        list_toc = (ArrayList<TOCLinkWrapper>) getArguments().getSerializable("PUBLICATION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView runs, because initView uses etSearch and the adapter
        // setup needs recycleView.
        View contentView = inflater.inflate(R.layout.fragment_search, null);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    /**
     * 搜索
     */
    private void search() {
        // Resets the label and the counter before any request is sent, so a new run starts
        // counting from 0.
        tvResult.setText("0条结果");
        tvResult.setVisibility(View.VISIBLE);
        total = 0;
        // The run number is captured by every callback below; for example, if run 1 is still in
        // flight and the user searches again, searchRun becomes 2 and run 1's replies return
        // early.
        int run = ++searchRun;
        progressBar.setVisibility(View.VISIBLE);
        searchText = etSearch.getText().toString().trim();
        // An empty file list selects the remote path; in that case the loop index i serves both as
        // the chapter number sent to the API and as the index into list_toc.
        List<File> list_file = CommonUtil.getChaptersFileByBookId(bookListBean.getId());
        if (list_file.size() == 0) {
            for (int i = 0; i < list_toc.size(); i++) {
                int finalI = i;
                // enqueue is asynchronous, so replies can arrive in any chapter order and hits are
                // appended in arrival order rather than book order.
                FolioReader.get().r2StreamerApi.search(i, searchText).enqueue(new Callback<List<Locator>>() {
                    @Override
                    public void onResponse(Call<List<Locator>> call, Response<List<Locator>> response) {
                        if (run != searchRun) return;
                        // A reply without a body (a failed HTTP status) counts as a chapter with
                        // no hits.
                        LogUtil.e((response.body() == null ? 0 : response.body().size()) + "");
                        List<Locator> list = response.body() == null ? new ArrayList<>() : response.body();
                        List<SearchReadBean> tempList = new ArrayList<>();
                        for (Locator locator : list) {
                            // The shown snippet joins the text before the match, the match itself
                            // and the text after it.
                            String content = locator.getText().getBefore() + locator.getText().getHightlight() + locator.getText().getAfter();
                            SearchLocator locator1 = new SearchLocator(locator, content, SearchItemType.SEARCH_RESULT_ITEM);
                            SearchReadBean bean = new SearchReadBean();
                            bean.setLocator(locator1);
                            bean.setContent(content);
                            bean.setTitle(list_toc.get(finalI).getTocLink().getTitle());
                            bean.setChapter(finalI);
                            bean.setWrapper(list_toc.get(finalI));
                            bean.setKey(locator.getText().getHightlight());
                            bean.setNext_content(locator.getText().getAfter());
                            bean.setLast_content(locator.getText().getBefore());
                            tempList.add(bean);
                        }
                        try {
                            //在这里进行+1操作
                            total++;
                            initData(tempList);
                            tvResult.setText(list_all.size() + "条结果");
                            if (total == list_toc.size()) {
                                progressBar.setVisibility(View.GONE);
                                total = 0;
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Locator>> call, Throwable t) {
                        // A failed request shows the hits gathered so far, hides the progress bar
                        // and resets total to 0.
                        if (run != searchRun) return;
                        tvResult.setText(list_all.size() + "条结果");
                        progressBar.setVisibility(View.GONE);
                        total = 0;
                    }
                });
            }
        } else {
            // Local path: one xUtils task per chapter file. The file is parsed in doBackground,
            // and onSuccess or onError then update the views.
            for (File file : list_file) {
                x.task().start(new AbsTask<List<SearchReadBean>>() {
                    @Override
                    protected List<SearchReadBean> doBackground() throws Throwable {
                        List<SearchReadBean> searchReadBeans = new ArrayList<>();
                        // Splits the chapter file into text pieces; each piece is checked on its
                        // own.
                        List<EpubData> list = EpubUtils.getEpubTextData(file.getAbsolutePath());
                        TOCLinkWrapper tocLinkWrapper = null;
                        // The href must end with "/" + the file name, so "1.xhtml" does not match
                        // ".../11.xhtml".
                        for (TOCLinkWrapper wrapper : list_toc) {
                            if (wrapper.getTocLink().getHref().endsWith(File.separator + file.getName())) {
                                tocLinkWrapper = wrapper;
                            }
                        }
                        // A file that is no chapter of the contents has no place to open, so it
                        // gives no hits.
                        if (tocLinkWrapper == null) return searchReadBeans;
                        // A piece gives at most one hit, because indexOf finds only the first
                        // match in it.
                        for (EpubData data : list) {
                            if (data.getData().contains(searchText)) {
                                LogUtil.e("data:" + data.toString());
                                SearchReadBean bean = new SearchReadBean();
                                bean.setKey(searchText);
                                int index = data.getData().indexOf(searchText);
                                // Takes up to 20 characters before the match: at index 5 the
                                // before-text is characters 0 to 5, and at index 50 it is
                                // characters 30 to 50.
                                if (index <= 20) {
                                    bean.setLast_content(data.getData().substring(0, index));
                                } else {
                                    bean.setLast_content(data.getData().substring(index - 20, index));
                                }
                                // Takes up to 20 characters after the match. For a 100-character
                                // piece and a 4-character phrase at index 50, 74 < 100, so
                                // characters 54 to 74 are taken. At index 80, 104 is not below
                                // 100, so the rest from 84 is taken.
                                if (index + searchText.length() + 20 < data.getData().length()) {
                                    bean.setNext_content(data.getData().substring(index + searchText.length(), index + searchText.length() + 20));
                                } else {
                                    bean.setNext_content(data.getData().substring(index + searchText.length()));
                                }
                                bean.setContent(bean.getLast_content() + bean.getKey() + bean.getNext_content());
                                bean.setWrapper(tocLinkWrapper);
                                bean.setTitle(tocLinkWrapper.getTocLink().getTitle());
                                // The chapter number is the wrapper's position in list_toc, found
                                // by indexOf.
                                bean.setChapter(list_toc.indexOf(tocLinkWrapper));
                                searchReadBeans.add(bean);
                            }
                        }
                        return searchReadBeans;
                    }

                    @Override
                    protected void onSuccess(List<SearchReadBean> result) {
                        if (run != searchRun) return;
                        //在这里进行+1操作
                        total++;
                        initData(result);
                        tvResult.setText(list_all.size() + "条结果");
                        // Finished tasks are compared with the number of files here, not with the
                        // number of contents entries as on the remote path.
                        if (total == list_file.size()) {
                            progressBar.setVisibility(View.GONE);
                            total = 0;
                        }
                    }

                    @Override
                    protected void onError(Throwable ex, boolean isCallbackError) {
                        if (run != searchRun) return;
                        tvResult.setText(list_all.size() + "条结果");
                        progressBar.setVisibility(View.GONE);
                        total = 0;
                    }
                });
            }
        }
    }

    /**
     * Appends to list_all and shows the new hits. The first call, made from initView with the
     * empty list_all, creates the adapter and its empty view; later calls only add rows.
     */
    private void initData(List<SearchReadBean> list) {
        list_all.addAll(list);
        if (adapter == null) {
            adapter = new Search2Adapter();
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleView.setAdapter(adapter);
            adapter.setList(list);
            adapter.setEmptyView(R.layout.recycle_empty);
        } else {
            adapter.addData(list);
        }
        // The click listener is set again on each call, and each new one replaces the last.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SoftInputUtil.hideIMM(tvSearch);
                // Posts two events in this order; the second carries the hit from list_all at the
                // tapped position.
                EventBus.getDefault().post(new Events(10010));
                EventBus.getDefault().post(new Events(10024, list_all.get(position)));
            }
        });
    }

    private void initView() {
        // Shows the system bars only when the host activity is a BaseFaceActivity.
        if (getActivity() instanceof BaseFaceActivity) {
            ((BaseFaceActivity) getActivity()).showSystemUI(true);
        }
        // The watcher only logs; typing alone never starts a search.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("搜索：");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a search, and
                // returning true consumes every editor action, whatever its id.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.e("asd IME_ACTION_SEARCH");
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        list_all.clear();
                        if (adapter != null) {
                            adapter.setList(list_all);
                        }
                        searchText();
                    }
                }
                return true;
            }
        });

        // Creates the adapter up front, so the empty view shows before any search.
        initData(list_all);
    }

    /**
     * Back and the tv_search view both hide the keyboard, post the same event and close the
     * fragment; the layout case does nothing.
     */
    @OnClick({R.id.ic_back, R.id.iv_close, R.id.tv_search, R.id.layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
            case R.id.tv_search:
                SoftInputUtil.hideIMM(tvSearch);
                EventBus.getDefault().post(new Events(10010));
                pop();
                break;
            case R.id.iv_close:
                // Clearing the field also empties the results and hides the count label, but it
                // does not change searchRun.
                etSearch.setText("");
                list_all.clear();
                tvResult.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setList(list_all);
                }
                break;
            case R.id.layout:
                break;
        }
    }

    /**
     * Hides the keyboard and empties the shown results before starting a new run.
     */
    private void searchText() {
        SoftInputUtil.hideIMM(tvSearch);
        list_all.clear();
        if (adapter != null) {
            adapter.setList(list_all);
        }
        search();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bumping the run number makes every in-flight reply return early, before it can touch
        // views that unbind() is about to set to null.
        searchRun++;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Posts the same event as the back button before the default back handling.
        EventBus.getDefault().post(new Events(10010));
        return super.onBackPressedSupport();
    }
}
