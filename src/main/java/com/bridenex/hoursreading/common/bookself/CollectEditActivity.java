/*
 * Shows the books of one collection in a three-column grid, lets the user remove books or add
 * more, and saves the resulting book set. The collection arrives as a parcelable extra, and its
 * book list becomes the shared list that the adapter and click handler both read. The tv_add view
 * toggles edit mode. Entering marks every book deletable and appends a placeholder entry. Leaving
 * clears the marks, drops the last entry and sends the remaining ids, comma-joined, in an update
 * request whose success posts event 10020. An event with code 10023 replaces the collection and
 * returns to view mode.
 */
package com.bridenex.hoursreading.common.bookself;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.collect.LibraryEditAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.constant.RequestCollectUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.collect.CollectIndexBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectEditActivity extends BaseActivity {
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.library_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private List<BookListBean> list = new ArrayList<>();
    private LibraryEditAdapter adapter;
    private CollectIndexBean.CollectBean collectBean;
    /**
     * Decides both what an item tap does and the button text. While it is true, the last entry of
     * list is the placeholder.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_edit);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        collectBean = getIntent().getParcelableExtra("CollectBean");
        // Pull-to-refresh is turned off because the books come from the intent, not from a request
        // made here.
        refreshLayout.setEnabled(false);
        list = collectBean.getBook_list();
        tvTitle.setText(collectBean.getTitle());
        adapter = new LibraryEditAdapter(list, this);
        recycleView.setLayoutManager(new GridLayoutManager(this,3));
        recycleView.setAdapter(adapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.recycle_empty);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isEdit) {
                // "添加" marks the placeholder entry appended on entering edit mode. The ids passed
                // to the picker cover every book in list; the placeholder has no id.
                if (list.get(position).getBook_type().equals("添加")) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (BookListBean b : list) {
                        if (b.getId() != null) ids.add(b.getId());
                    }
                    Intent intent = new Intent();
                    intent.setClass(this,CollectLibraryActivity.class);
                    intent.putStringArrayListExtra("ids",ids);
                    intent.putExtra("CollectBean",collectBean);
                    startActivity(intent);
                } else {
                    // The removal is local only. The server is updated when edit mode is left
                    // through tv_add.
                    list.remove(position);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                // Outside edit mode, a tap opens the book's detail page, passing the book as a
                // Serializable extra.
                Intent intent = new Intent(this,BookDetailActivity.class);
                intent.putExtra("bean",(Serializable) list.get(position));
                startActivity(intent);
            }

        });
    }


    @OnClick({R.id.ic_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_add:
                if (isEdit) {
                    //变更状态
                    isEdit = false;
                    tvAdd.setText("编辑");
                    // setDelete changes the beans in place, so copy.set stores the same object.
                    // Refilling list keeps the instance the adapter and click handler hold.
                    List<BookListBean> copy = new ArrayList<>();
                    copy.addAll(list);
                    for (int i = 0; i < copy.size(); i++) {
                        BookListBean book = copy.get(i);
                        book.setDelete(false);
                        copy.set(i, book);
                    }
                    list.clear();
                    list.addAll(copy);
                    adapter.setList(list);
                    // Drops the placeholder appended on entry, which stays last because only
                    // non-placeholder taps remove items. For example, 3 books give 4 entries in
                    // edit mode, and 3 again after this line.
                    list.remove(list.size() - 1);
                    adapter.setList(list);
                    //调用当前收藏夹修改
                    List<String> ids = new ArrayList<>();
                    // Ids of the books that remain. For example, ids "5" and "9" are sent as
                    // "5,9".
                    for (BookListBean b : list) {
                        ids.add(b.getId());
                    }
                    // String.join needs API level 26. On older devices only a toast is shown and
                    // nothing is saved.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        RequestCollectUtils.BOOKMARKS_UPDATE(collectBean.getId() + "", collectBean.getTitle(), String.join(",", ids), new RequestUtils.HoursCallBack() {
                            @Override
                            public void onSuccess(String result, String Api) {
                                if (checkMSG(result)) {
                                    ToastUtil.showToast("更改成功");
                                    // CollectActivity listens for this code and reloads its grid.
                                    EventBus.getDefault().post(new Events(10020));
                                }
                            }

                            @Override
                            public void onFail(Throwable ex, String Api) {
                                ToastUtil.showToast("更改失败");
                                checkFail(ex);
                            }
                        });
                    } else {
                        ToastUtil.showToast(getString(R.string.text_version_low));
                    }

                } else {
                    //变更状态
                    isEdit = true;
                    // The placeholder has only its book type set and no id, which is why the
                    // picker's id loop skips null ids.
                    BookListBean addEntry = new BookListBean();
                    addEntry.setBook_type("添加");
                    List<BookListBean> copy = new ArrayList<>();
                    copy.addAll(list);
                    for (int i = 0; i < copy.size(); i++) {
                        BookListBean book = copy.get(i);
                        book.setDelete(true);
                        copy.set(i, book);
                    }
                    copy.add(addEntry);
                    list.clear();
                    list.addAll(copy);
                    adapter.setList(list);
                    tvAdd.setText("完成");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        // The event's data is cast to a CollectBean, so a sender using code 10023 must attach one.
        if (event.getCode() == 10023) {
            collectBean = (CollectIndexBean.CollectBean) event.getData();
            List<BookListBean> bookList = collectBean.getBook_list();
            list.clear();
            list.addAll(bookList);
            adapter.setList(list);
            tvAdd.setText("编辑");
            isEdit = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
