/*
 * Shows the user's book library as a three-column grid filled by a paged server request, with a
 * category drop-down, a sort drop-down, pull-to-refresh and EventBus-triggered reloads. Every path
 * that changes what is shown edits the shared query fields (page, favorite, keyword,
 * is_recommended, category_id, order_by) and then calls requestLibrary. The fragment is its own
 * callback, so each reply comes back through onSuccess or onFail. onSuccess parses the JSON,
 * updates the reading time and category list, replaces or extends the book list depending on page,
 * and wires the adapter's load-more and click handlers. The first request is sent from
 * onLazyInitView, and the two PopupWindows are built on their first tap and reused after that.
 */
package com.bridenex.hoursreading.common.library;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.adapter.LibraryTypeAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.common.message.MessageActivity;
import com.bridenex.hoursreading.common.search.SearchActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.library.BookCountListBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookSelfDataBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_library)
public class LibraryFragment extends BaseFragment implements RequestUtils.HoursCallBack {

    @ViewInject(R.id.library_recycler)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_library_total_time)
    TextView tvReadTime;
    @ViewInject(R.id.library_tv_TypeBook)
    TextView tvType;
    @ViewInject(R.id.img_library_sort)
    ImageView ivSort;
    @ViewInject(R.id.library_content_view)
    FrameLayout libraryContentView;
    @ViewInject(R.id.iv_message)
    ImageView ivMessage;
    @ViewInject(R.id.library_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;


    /**
     * Created on the first successful reply and reused afterwards; it wraps the same list object,
     * so changes to list appear after notifyDataSetChanged.
     */
    private LibraryAdapter adapter;
    /**
     * Books shown so far across all loaded pages; cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<BookListBean> list = new ArrayList<>();

    /**
     * Total book count reported by the server; load more stays enabled while list.size() is below
     * it.
     */
    private int allBookNum = 0;
    /**
     * 1-based page for the next request; reset to 1 by refresh, filter and sort changes, and
     * raised by load more.
     */
    private int page = 1;
    /**
     * Filter fields sent with every request, where an empty string means the filter is off; each
     * category choice calls clearBody first, so the popup sets at most one of favorite,
     * is_recommended and category_id.
     */
    private String favorite = "";
    private String keyword = "";
    private String is_recommended = "";
    private String category_id = "";
    /**
     * Sort code: 0 default, 1 recent reading, 2/3 title ascending/descending, 4/5 author
     * ascending/descending. clearBody leaves it alone, so a sort survives a category change.
     */
    private String order_by = "0";

    /**
     * Categories from the latest reply; index 0 is treated as the all entry and is selected when
     * the popup is first built.
     */
    private List<BookCountListBean> typeList = new ArrayList<>();
    private PopupWindow typeDialog;
    private PopupWindow sortDialog;

    private LibraryTypeAdapter typeAdapter;


    public static LibraryFragment newInstance() {
        Bundle args = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Pull-to-refresh reloads page 1 and keeps the current filters and sort.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            page = 1;
            requestLibrary();
        });

    }

    /**
     * Resets the page and every filter but not order_by, so callers set or keep the sort
     * separately.
     */
    private void clearBody() {
        page = 1;
        favorite = "";
        keyword = "";
        is_recommended = "";
        category_id = "";
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // First load of the library; the spinner call is posted to the view's queue rather than
        // run directly, while the request starts at once.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        requestLibrary();
    }


    /**
     * 分类列表 PopupWindow
     */
    private void initTypeDialog() {
        // Nothing to show until a reply has filled typeList, so taps before then are ignored.
        if (typeList == null || typeList.size() == 0) {
            return;
        }
        // Built once; later taps reuse the same popup and adapter, which onSuccess keeps current
        // through setList.
        if (typeDialog == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_book_list, null);
            typeDialog = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            typeDialog.setContentView(v);
            typeDialog.setFocusable(true);
            typeDialog.setOutsideTouchable(true);
            // Removes the dim laid over the content when the popup opened, however the popup is
            // closed.
            typeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.transparent)));
                }
            });

            RecyclerView recycleView = v.findViewById(R.id.recycleView);
            typeAdapter = new LibraryTypeAdapter(getActivity(), typeList);
            //初始位置为全部
            typeAdapter.setPos(0);
            recycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleView.setAdapter(typeAdapter);
            // Reads the typeList field at tap time, so it uses the list from the latest reply
            // rather than the one the adapter was created with.
            typeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    typeDialog.dismiss();
                    typeAdapter.setPos(position);

                    // The label is name(count); for example, a category with text X and count 12
                    // shows X(12).
                    tvType.setText(String.format("%s(%s)", typeList.get(position).getText(),String.valueOf(typeList.get(position).getCount())));

//                    1、全部的参数为空
//                    2、推荐的参数is_recommended为1
//                    3、关注的参数favorite为1
//                    4、其它的参数为对应的分类名中文名称或英文名称
                    BookCountListBean bean = typeList.get(position);
                    // Choices are matched by their text; any text other than the three fixed ones
                    // is sent as category_id.
                    if (bean.getText().equals("全部")) {
                        clearBody();
                        requestLibrary();
                    } else if (bean.getText().equals("推荐")) {
                        clearBody();
                        is_recommended = "1";
                        requestLibrary();
                    } else if (bean.getText().equals("关注")) {
                        clearBody();
                        favorite = "1";
                        requestLibrary();
                    } else {
                        clearBody();
                        category_id = bean.getText();
                        requestLibrary();
                    }

                }
            });
        }

        // Tapping the label again while the popup is open closes it; opening it dims the content
        // area with the alpa_40 colour.
        if (typeDialog.isShowing()) {
            typeDialog.dismiss();
        } else {
            typeDialog.showAsDropDown(tvType, 0, 2);
            libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.alpa_40)));
        }
    }

    /**
     * Restores the text colour of all four sort options; compound drawables set by the arrow
     * helpers are left in place.
     */
    private void setSortDialogDefault(View v) {
        setSortViewDefault(v.findViewById(R.id.sort_tvDefault));
        setSortViewDefault(v.findViewById(R.id.sort_tvRecent));
        setSortViewDefault(v.findViewById(R.id.sort_tvTitle));
        setSortViewDefault(v.findViewById(R.id.sort_tvAuthor));
    }

    private void setSortViewDefault(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.black_color, null));
    }

    private void setSortViewPositive(TextView tv) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sort_a2z, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    private void setSortViewNegative(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sort_z2a, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Direction flags for the title and author sorts. Each tap flips the flag before it is read,
     * so the first title tap turns true into false, which gives order_by 3 and the Z-to-A arrow.
     */
    boolean isTitle_A_Z = true;
    boolean isAuthor_A_Z = true;

    /**
     * 排序
     */
    private void initSortDialog() {

        // Built once and reused, like the category popup.
        if (sortDialog == null) {
            View sortView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_sort_list_library, null);
            sortDialog = new PopupWindow(sortView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            sortDialog.setContentView(sortView);
            sortDialog.setFocusable(true);
            sortDialog.setOutsideTouchable(true);

            TextView sort_tvDefault = sortView.findViewById(R.id.sort_tvDefault);
            TextView sort_tvRecent = sortView.findViewById(R.id.sort_tvRecent);
            TextView sort_tvTitle = sortView.findViewById(R.id.sort_tvTitle);
            TextView sort_tvAuthor = sortView.findViewById(R.id.sort_tvAuthor);

            sortDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.transparent)));
                }
            });

            //默认的点击事件
            sort_tvDefault.setOnClickListener(v1 -> {
                // Default sort also resets the filters and sets the category label to the all text
                // without a count; the next reply adds the count back, because the label then
                // contains the all text.
                sortDialog.dismiss();
                setSortDialogDefault(sortView);
                sort_tvDefault.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                clearBody();
                tvType.setText("全部");
                order_by = "0";
                requestLibrary();
            });

            //最近阅读
            sort_tvRecent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortDialog.dismiss();
                    setSortDialogDefault(sortView);
                    sort_tvRecent.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                    // Recent-reading sort; clearBody also drops any category filter chosen in the
                    // other popup.
                    order_by = "1";
                    clearBody();
                    requestLibrary();

                }
            });

            //书名
            sort_tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap reverses the direction: true leads to order_by 2 with the A-to-Z
                    // arrow, false to 3 with Z-to-A.
                    isTitle_A_Z = !isTitle_A_Z;
                    sortDialog.dismiss();
                    setSortDialogDefault(sortView);
                    sort_tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                    if (isTitle_A_Z) {
                        order_by = "2";
                        setSortViewPositive(sort_tvTitle);
                    } else {
                        order_by = "3";
                        setSortViewNegative(sort_tvTitle);
                    }
                    clearBody();
                    requestLibrary();
                }
            });

            //作者
            sort_tvAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the title sort, mapped to order_by 4 for A-to-Z and 5 for
                    // Z-to-A.
                    isAuthor_A_Z = !isAuthor_A_Z;
                    sortDialog.dismiss();
                    setSortDialogDefault(sortView);
                    sort_tvAuthor.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                    if (isAuthor_A_Z) {
                        order_by = "4";
                        setSortViewPositive(sort_tvAuthor);
                    } else {
                        order_by = "5";
                        setSortViewNegative(sort_tvAuthor);
                    }
                    clearBody();
                    requestLibrary();
                }
            });
        }
        // Same open/close toggle and dimming as the category popup, anchored under the sort icon.
        if (sortDialog.isShowing()) {
            sortDialog.dismiss();
        } else {
            sortDialog.showAsDropDown(ivSort, 0, 2);
            libraryContentView.setForeground(new ColorDrawable(getContext().getColor(R.color.alpa_40)));
        }
    }

    private boolean sortShow = false;


    /**
     * Sends every query field with this fragment as the callback; the reply lands in onSuccess or
     * onFail, and both stop the spinner.
     */
    private void requestLibrary() {
        RequestBookUtils.getLibrary(page, favorite, keyword, is_recommended, category_id, order_by, this);
    }


    /**
     * xUtils binds these view ids to this method; opening messages needs a login, and the back
     * icon finishes the host activity.
     */
    @Event(value = {R.id.img_library_sort, R.id.library_tv_TypeBook, R.id.library_news_icon, R.id.library_searchLayout, R.id.ic_back})
    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_library_sort:
                initSortDialog();
                break;

            case R.id.library_tv_TypeBook:
                //分类
                initTypeDialog();
                break;
            case R.id.library_news_icon:
                //消息
                LogUtil.e("消息");

                if (isLogin()) {
                    goMessage();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.library_searchLayout:
                //搜索
                goSearch();
                break;
            case R.id.ic_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Opens PdfReaderActivity with ACTION_VIEW and a file Uri built from the given path.
     */
    private void goPdfView(String path) {
        Intent intent = new Intent(getActivity(), PdfReaderActivity.class);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        startActivity(intent);
    }

    private void goSearch() {
        LogUtil.e("搜索");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    private void goMessage() {
        LogUtil.e("消息");
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * Delivered on the main thread; codes 10006 and 10021 both reset the filters and reload page 1
     * with the current sort, and both are skipped while refreshLayout is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events msg) {
        switch (msg.getCode()) {
            case 10006:
                if (refreshLayout != null) {
                    refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                    clearBody();
                    requestLibrary();
                }
                break;


            case 10021:
                if (refreshLayout != null) {
                    refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                    clearBody();
                    requestLibrary();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per instance, so registration is checked first;
        // unregistration waits until onDestroy, so events still arrive while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(String result, String where) {
        // Stops the spinner before parsing, so it stops even when the reply fails checkJson.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));

        // Replies that fail checkJson change nothing except the spinner; the list and adapter stay
        // as they were.
        if (RequestUtils.checkJson(result)) {
            Gson gson = new Gson();
            BookSelfDataBean bean = gson.fromJson(result, BookSelfDataBean.class);
            BookSelfDataBean.DataBean data = bean.getData();

            //bindview
            allBookNum = data.getTotal_book_cnt();
            tvReadTime.setText(data.getRead_total_time() + "");

            //分类 第一次获取列表进行初始化
            if (typeList.size() == 0) {
                // First reply: the label shows entry 0, the all category, with its count.
                typeList = data.getBook_count_list();
                tvType.setText(String.format("%s(%s)", typeList.get(0).getText(),String.valueOf(typeList.get(0).getCount())));
            } else {
                // Later replies swap in the new list and pass it to the popup adapter if one
                // exists. The label is refreshed only while the all entry is shown, so a chosen
                // category keeps the count it had when it was picked.
                typeList = data.getBook_count_list();
                if (typeAdapter != null) {
                    typeAdapter.setList(typeList);
                }
                if (tvType.getText().toString().contains("全部")) {
                    tvType.setText(String.format("%s(%s)", typeList.get(0).getText(),String.valueOf(typeList.get(0).getCount())));
                }
            }

            List<BookListBean> book_list = data.getBook_list();

            //开始处理整个列表
            //如果是加载更多，添加到列表
            if (page == 1) {
                // Page 1 replaces the list; later pages are appended to it.
                list.clear();
            }
            list.addAll(book_list);

            // The first reply creates the adapter and a three-column grid; later replies only
            // notify, since the adapter already holds list.
            if (adapter == null) {
                adapter = new LibraryAdapter(list, getActivity());
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
            }else {
                adapter.notifyDataSetChanged();
            }

            adapter.getLoadMoreModule().setAutoLoadMore(true);
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            adapter.setEmptyView(R.layout.recycle_empty);
            // Example: with 25 books in all and 10 per reply, pages 1 and 2 bring the list to 10
            // and 20, both below 25, so loading continues; page 3 brings it to 25, and loadMoreEnd
            // stops further loads.
            if (list.size() < allBookNum) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreComplete();

            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }


            // Set again on every reply; opening the detail screen needs a login and passes the
            // BookListBean as a Serializable extra.
            adapter.setOnItemClickListener((baseAdapter, view, position) -> {
                LogUtil.e(list.get(position).toString());

                if (isLogin()) {
                    BookListBean book = list.get(position);
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    intent.putExtra("bean", (Serializable) book);
                    startActivity(intent);
                } else {
                    gotoLoginActivityWithNotFinish();
                }

            });

            // Asks for the next page only while some but not all books are loaded; otherwise the
            // footer is closed as finished.
            adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                if (list.size() != 0 && list.size() < allBookNum) {
                    page++;
                    requestLibrary();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            });
        }

    }

    @Override
    public void onFail(Throwable throwable, String where) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Marking the load as failed with load more still enabled leaves the footer able to
            // retry; a failed next page steps page back, so the retry asks for it again.
            if (page > 1) {
                page--;
            }
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.getLoadMoreModule().loadMoreFail();
        }
        // The base fragment's checkFail runs after the spinner and load-more footer have been
        // updated.
        checkFail(throwable);
    }
}
