/*
 * Shows the user's favourite books in a three-column grid, starting from a list handed over in the
 * launching intent and refreshing that list when an EventBus event asks for it. onCreate registers
 * for events and reads the intent list. initRecycle builds the adapter, or feeds it new data, and
 * sends item taps to BookDetailActivity. onEventBusCome fetches the favourites again and either
 * pushes them into the existing adapter or builds the grid for the first time. Item taps index
 * into whatever list was assigned last, so the field and the adapter's data have to stay in step.
 */
package com.bridenex.hoursreading.common.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.FavoriteBookBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_favorite)
public class MyFavoriteActivity extends BaseActivity{

    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.my_favorite_blank_view)
    LinearLayout blankView;

    @ViewInject(R.id.my_favorite_edit_btn)
    TextView myFavoriteEditBtn;
    @ViewInject(R.id.my_favorite_recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.my_favorite_actionbar_first)
    RelativeLayout myFavoriteActionbarFirst;
    @ViewInject(R.id.my_favorite_actionbar_second)
    RelativeLayout myFavoriteActionbarSecond;
    @ViewInject(R.id.my_favorite_cancel_btn)
    TextView myFavoriteCancelBtn;
    @ViewInject(R.id.my_favorite_complete_btn)
    TextView myFavoriteCompleteBtn;

    private List<BookListBean> list;
    /**
     * Stays null until a non-empty list arrives; whether it is null decides whether a refresh
     * updates the grid in place or builds it.
     */
    private LibraryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it the subscriber method never receives
        // refresh or close events.
        EventBus.getDefault().register(this);
        StatusBarUtil.setDarkColorStatusBar(this);
        initData();
    }

    private void initData() {
        // The extra is cast without a check; a missing extra gives null, which takes the
        // blank-view branch.
        list = (List<BookListBean>) getIntent().getSerializableExtra("list");
        if(list!=null&&list.size()>0){
            initRecycle();
            blankView.setVisibility(View.GONE);
        } else {
            blankView.setVisibility(View.VISIBLE);
        }
    }

    private void initRecycle() {
        // A later call reuses the adapter and only swaps its data; the layout manager and tap
        // listener are set again each time.
        if(adapter==null){
            adapter = new LibraryAdapter(list,this);
        } else {
            adapter.setList(list);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter shows this layout whenever its data becomes empty, for example after a
        // refresh that returns no favourites.
        adapter.setEmptyView(R.layout.recycle_empty);
        // Load-more is ended and turned off here, so the grid shows only the list it was given and
        // never asks for another page.
        adapter.getLoadMoreModule().loadMoreComplete();
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The position indexes the list field directly, so that field must be the same
                // list the adapter is showing.
                LogUtil.e(list.get(i).toString());
                BookListBean bean = list.get(i);
                Intent intent = new Intent(MyFavoriteActivity.this,BookDetailActivity.class);
                intent.putExtra("bean", (Serializable) bean);
                startActivity(intent);
            }
        });
    }

    @Event(value = {
            R.id.ic_back,R.id.my_favorite_cancel_btn,
            R.id.my_favorite_complete_btn,R.id.my_favorite_edit_btn},
            type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ic_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events){
        switch (events.getCode()){
            // Code 10024 triggers a new request for the favourites, whose result replaces the
            // list.
            case 10024:
                RequestBookUtils.getFavoriteBooks(new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String tag) {
                        // Only results tagged with the favourites endpoint are parsed; results
                        // with any other tag are ignored.
                        if(tag.equals(API.FAVORITE_BOOK_LIST)){
                            FavoriteBookBean bean = new Gson().fromJson(result, FavoriteBookBean.class);
                            // When the screen opened without items, adapter is null and the
                            // grid is set up here once the refreshed result has items.
                            list = bean.getData();
                            if(adapter!=null){
                                // list was reassigned just above, so taps keep matching the rows
                                // now shown; an empty result brings up the empty layout.
                                adapter.setNewInstance(list);
                                adapter.setEmptyView(R.layout.recycle_empty);
                            } else if(list!=null&&list.size()>0){
                                initRecycle();
                                blankView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e, String tag) {
                        checkFail(e);
                    }
                });
                break;
            // Code 9999 closes this screen.
            case 9999:
                finish();
                break;
        }
    }
}
