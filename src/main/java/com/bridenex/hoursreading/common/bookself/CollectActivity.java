/*
 * Shows the user's collections as a two-column grid loaded from the server, and lets the user
 * open, add, rename or delete them. Every request goes through RequestCollectUtils with this
 * activity as the callback, so onSuccess dispatches on the API string. The index result replaces
 * the shared list and rebuilds the adapter, while add, delete and update results each show a toast
 * and run the index request again. The swipe-refresh spinner goes on before each load and off when
 * the index answer or any failure arrives. An EventBus event with code 10020, posted by
 * CollectEditActivity after saving, also triggers a reload.
 */
package com.bridenex.hoursreading.common.bookself;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.RecycleGridDivider;
import com.bridenex.hoursreading.adapter.collect.CollectAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestCollectUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.collect.CollectIndexBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class CollectActivity extends BaseActivity implements RequestUtils.HoursCallBack {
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
    /**
     * Single backing list: the first adapter is built on it, and both click handlers index into it
     * by position, so it must keep the same order as what the adapter shows.
     */
    private List<CollectIndexBean.CollectBean> list = new ArrayList<>();
    private CollectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        EventBus.getDefault().register(this);
        // Binding must come after setContentView and before initView, which uses refreshLayout, a
        // field that stays null until bound.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(() -> {
            initData();
        });
        // Posted so the spinner is switched on after the layout has been attached and measured,
        // while the first index request is in flight.
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(true);
        });
    }

    private void initData() {
        RequestCollectUtils.GET_BOOKMARKS_INDEX(this);
    }


    /**
     * On the first call the adapter wraps this.list, which onSuccess has already filled. Later
     * calls hand the fresh response list to setNewInstance. Because onSuccess copies the same
     * items into this.list first, positions in both lists agree.
     */
    private void initRecycle(List<CollectIndexBean.CollectBean> list) {
        if (adapter == null) {
            adapter = new CollectAdapter(R.layout.item_collect2, this.list, this);
            // Decoration and layout manager are set only once, because item decorations accumulate
            // and would add spacing again on every reload.
            recycleView.addItemDecoration(new RecycleGridDivider(8));
            recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            adapter.setNewInstance(list);
        }
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.recycle_empty);
        //点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // A collection with at least one book opens the editor, and an empty one goes straight
            // to the book picker.
            if (this.list.get(position).getBook_list().size() > 0) {
                intent.setClass(this, CollectEditActivity.class);
            } else {
                intent.setClass(this, CollectLibraryActivity.class);
            }
            // CollectEditActivity reads it back under the same key.
            intent.putExtra("CollectBean", this.list.get(position));
            startActivity(intent);
        });
        // Returning true consumes the long press so the ordinary item click does not also fire.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            LogUtil.e("触发了");
            showChoiceDialog(this.list.get(position));
            return true;
        });
    }

    private void showChoiceDialog(CollectIndexBean.CollectBean collectBean) {
        // The selected index picks the action: 0 sends a delete request, and 1 opens a second
        // dialog for a new name.
        String[] mItems = {"删除", "重命名"};
        new MaterialDialog.Builder(this).items(mItems).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (position == 0) {
                    // The numeric id is turned into a String by concatenation, because the request
                    // helper takes string parameters.
                    RequestCollectUtils.BOOKMARKS_DELETE(collectBean.getId() + "", CollectActivity.this);
                } else if (position == 1) {
                    // The input is prefilled with the current title, and the existing book ids are
                    // sent back unchanged, so only the name is updated.
                    new MaterialDialog.Builder(CollectActivity.this).content("修改名称").inputType(InputType.TYPE_CLASS_TEXT).input("请输入名称", collectBean.getTitle(), new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            RequestCollectUtils.BOOKMARKS_UPDATE(collectBean.getId() + "", input.toString(), collectBean.getBook_ids(), CollectActivity.this);

                        }
                    }).show();
                }

            }
        })
                .show();
    }


    @OnClick({R.id.ic_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_add:
                // Prefilled with a default name. The entered text is sent as the new collection's
                // title, and the reload happens in onSuccess.
                new MaterialDialog.Builder(this).content("添加收藏夹")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入名称", "收藏夹1", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                RequestCollectUtils.BOOKMARKS_ADD(input.toString(), CollectActivity.this);
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onSuccess(String result, String Api) {
        if (Api.equals(API.BOOKMARKS_INDEX)) {
            // The spinner is cleared before checkMSG, so it also stops when the server reports an
            // error.
            refreshLayout.post(() -> {
                refreshLayout.setRefreshing(false);
            });
            if (checkMSG(result)) {
                CollectIndexBean bean = new Gson().fromJson(result, CollectIndexBean.class);
                List<CollectIndexBean.CollectBean> list = bean.getData();
                // Clear then addAll keeps the same list object the adapter was first built on,
                // rather than swapping the reference.
                this.list.clear();
                this.list.addAll(list);
                initRecycle(list);
            }
        }
        if (Api.equals(API.BOOKMARKS_ADD)) {
            if (checkMSG(result)) {
                ToastUtil.showToast("添加成功");
                // Posted so the spinner is showing before the reload request starts. The result
                // comes back through the BOOKMARKS_INDEX branch above.
                refreshLayout.post(() -> {
                    refreshLayout.setRefreshing(true);
                    initData();
                });
            }
        }
        if (Api.equals(API.BOOKMARKS_DELETE)) {
            ToastUtil.showToast("删除成功");
            refreshLayout.post(() -> {
                refreshLayout.setRefreshing(true);
                initData();
            });
        }
        if (Api.equals(API.BOOKMARKS_UPDATE)) {
            ToastUtil.showToast("更新成功");
            refreshLayout.post(() -> {
                refreshLayout.setRefreshing(true);
                initData();
            });
        }
    }

    /**
     * Called for any failed request, including add, delete and update. It stops the spinner and
     * passes the error to BaseActivity's checkFail.
     */
    @Override
    public void onFail(Throwable ex, String Api) {
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(false);
        });
        checkFail(ex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        // Only code 10020 causes a reload, and all other event codes are ignored.
        if (event.getCode() == 10020) {
            refreshLayout.post(() -> {
                refreshLayout.setRefreshing(true);
                initData();
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

}
