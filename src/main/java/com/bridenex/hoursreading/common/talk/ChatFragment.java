/*
 * Shows the user's friend list in a pull-to-refresh RecyclerView and opens TalkActivity for a
 * tapped friend. Every request goes through RequestTalkUtils with this fragment as the callback,
 * so onSuccess branches on the request URL: a friend-list reply rebuilds the rows, while delete
 * and shield replies start another refresh. A sticky EventBus event with code 10032 stores a
 * UMessageBean, and its F_id reaches the adapter whether the event arrives before or after the
 * adapter exists. The adapter is built on the first successful load after each view creation and
 * dropped in onDestroyView.
 */
package com.bridenex.hoursreading.common.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.talk.ChatFriendAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestTalkUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.UMessageBean;
import com.bridenex.hoursreading.entity.bean.talk.ChatFriendBaseBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.DoubleClickListener;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;

public class ChatFragment extends BaseFragment implements OnRefreshListener, RequestUtils.HoursCallBack {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ChatFriendAdapter chatAdapter;
    /**
     * Each parsed reply replaces this field outright. The click listeners read the field at click
     * time, so a position always indexes the data loaded last.
     */
    private List<ChatFriendBaseBean.ChatFriendBean> list = new ArrayList<>();
    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a repeated onStart, such as on return from the background, from
        // registering a second time, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every visibility callback, so the list is requested again each time the
        // fragment is shown, not only once.
        RequestTalkUtils.get_friend_list(this);
    }
    private void initView() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        header.setColorSchemeResources(android.R.color.black);
        // Double-tapping the title starts the same refresh with the header animation, and that in
        // turn calls onRefresh.
        tvTitle.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        tvTitle.setText(getString(R.string.txt_tab_friend));
    }
    @Override
    public void onSuccess(String body, String url) {
        // The header closes before the body is checked, so a reply that checkMSG rejects still
        // ends the spinner.
        refreshLayout.finishRefresh();
        if (checkMSG(body)) {
            if (url.equals(API.GET_FRIEND_LIST)) {
                // The adapter keeps the list it was given, so once this field is replaced the else
                // branch must hand the new list to it.
                list = new Gson().fromJson(body, ChatFriendBaseBean.class).getData();
                // On the first load after a view is created, build the adapter, apply any F_id
                // that arrived by event before the adapter existed, and attach the adapter.
                if (chatAdapter == null){
                    chatAdapter = new ChatFriendAdapter(R.layout.item_chat,list);
                    if (uMessageBean != null){
                        chatAdapter.setFid(uMessageBean.getF_id());
                    }
                    recycleView.setHasFixedSize(true);
                    recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recycleView.setAdapter(chatAdapter);
                }else {
                    chatAdapter.setList(list);
                }
                //监听器
                chatAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (uMessageBean != null){
                            // Opening the friend whose fid matches the stored F_id clears the
                            // stored bean and passes -1 to the adapter. Later list loads therefore
                            // no longer apply that F_id.
                            if (uMessageBean.getF_id() == list.get(position).getFid()){
                                uMessageBean = null;
                                chatAdapter.setFid(-1);
                            }
                        }
                        Intent i = new Intent(getActivity(),TalkActivity.class);
                        // These extra keys are the ones TalkActivity.initData reads back.
                        i.putExtra("friend_id",list.get(position).getFid());
                        i.putExtra("friend_name",list.get(position).getFid_name());
                        getActivity().startActivity(i);
                    }
                });
                //屏蔽删除
                chatAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        itemLongClick(position);
                        return true;
                    }
                });
            }
            // After a delete or shield request succeeds, autoRefresh runs onRefresh again to pull
            // the updated list.
            if (url.equals(API.DEL_FRIENDS)){
                refreshLayout.autoRefresh();
            }
            if (url.equals(API.FRIENDS_SHIELD)){
                refreshLayout.autoRefresh();
            }
        }
    }
    private void itemLongClick(int position){
        // Row 0 skips the menu and goes straight to the delete confirmation. Other rows get the
        // two-item menu when status is 1 and the one-item menu otherwise.
        ChatFriendBaseBean.ChatFriendBean bean = list.get(position);
        if (position == 0){
            delFriend(bean.getFid());
        }else {
            if (bean.getStatus() == 1){
                shieldFriend(bean,new String[]{"屏蔽","删除"});
            }else {
                shieldFriend(bean,new String[]{"取消屏蔽"});
            }
        }
    }
    private void shieldFriend(ChatFriendBaseBean.ChatFriendBean bean,String[] strings){
        new MaterialDialog.Builder(getActivity())
                .items(strings)
                .itemsCallback((dialog, view, which, text) -> {
                    // Index 0 sends friends_shield in both menus, so the one-item menu's only
                    // choice also goes to that request. Index 1 exists only in the two-item menu
                    // and opens the delete confirmation.
                    switch (which){
                        case 0:{
                            LogUtil.e("屏蔽");
                            RequestTalkUtils.friends_shield(bean.getFid(),this);
                        }break;
                        case 1:{
                            LogUtil.e("删除");
                            delFriend(bean.getFid());
                        }break;
                    }
                    dialog.dismiss();
                })
                .show();
    }
    private void delFriend(int fid){
        new MaterialDialog.Builder(getContext())
                .content("是否删除")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // Only the positive button sends the request, and its successful reply
                    // triggers the refresh in onSuccess.
                    RequestTalkUtils.del_friends(fid,this);
                })
                .show();
    }
    @Override
    public void onFail(Throwable ex, String url) {
        // A failed request closes the header too, so the spinner never stays open.
        refreshLayout.finishRefresh();
        checkFail(ex);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This empties the list the field points at, and the rows with it, before reloading.
        // onSuccess then replaces the field with the parsed data.
        list.clear();
        if (chatAdapter != null) chatAdapter.setList(list);
        RequestTalkUtils.get_friend_list(this);
    }
    private UMessageBean uMessageBean;
    @Subscribe(sticky = true)
    public void onEventBusCome(Events events) {
        LogUtil.e(events.toString());
        if (events.getCode() == 10032){
            if (events.getData() instanceof UMessageBean){
                uMessageBean = (UMessageBean) events.getData();
                if (chatAdapter != null){
                    chatAdapter.setFid(uMessageBean.getF_id());
                    // For rows with fids 5, 8 and 12 and an F_id of 8, row becomes 1 and only that
                    // row is rebound. With no match, row stays -1 and nothing is redrawn.
                    int row = -1;
                    for (ChatFriendBaseBean.ChatFriendBean bean: list){
                        if (bean.getFid() == uMessageBean.getF_id()){
                            row = list.indexOf(bean);
                            break;
                        }
                    }
                    if (row != -1){
                        chatAdapter.notifyItemChanged(row);
                    }
                }
            }
            // Removing the sticky copy after handling stops it from being delivered again at the
            // next registration, such as a later onStart after onDestroyView.
            EventBus.getDefault().removeStickyEvent(events);
        }
    }
    @Override
    public void onDestroyView() {
        try {
            // The try lets an unregister failure pass, so the adapter reset and the super call
            // below still run.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The view made next gets an adapter of its own.
        chatAdapter = null;
        super.onDestroyView();
    }
}
