/*
 * Shows the message history with one friend and sends new messages to that friend. The friend's id
 * and name come from the launching intent, and the id defaults to -1 when the extra is absent.
 * Loading and sending both go through RequestTalkUtils with this activity as the callback, and
 * onSuccess branches on the URL. A message-list reply rebuilds the rows and scrolls to the newest
 * one, and a send reply starts a reload. Both onSuccess and onFail call finishRefresh first.
 */
package com.bridenex.hoursreading.common.talk;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.talk.ChatAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestTalkUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.talk.ChatBaseBean;
import com.bridenex.hoursreading.utils.DoubleClickListener;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TalkActivity extends BaseActivity implements OnRefreshListener, RequestUtils.HoursCallBack{
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_input_message)
    EditText etInputMessage;
    @BindView(R.id.iv_confirm)
    AppCompatImageView ivConfirm;
    @BindView(R.id.header)
    MaterialHeader header;
    /**
     * Each parsed message-list reply replaces this field, and initAdapter then hands the new list
     * to the adapter.
     */
    private List<ChatBaseBean.ChatBean> list = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private int friend_id = -1;
    private String friend_name = "";
    private InputMethodManager imm;
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDarkColorStatusBar(this);//显示黑色
        setContentView(R.layout.activity_talk);
        // The bind must follow setContentView so the views can be found, and initData must precede
        // initView because initView shows friend_name.
        ButterKnife.bind(this);
        initData();
        initView();
    }
    private void initData() {
        friend_id = getIntent().getIntExtra("friend_id",-1);
        friend_name = getIntent().getStringExtra("friend_name");
    }
    private void initView() {
        tvTitle.setText(friend_name);
        header.setColorSchemeResources(android.R.color.black);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // autoRefresh animates the header and fires onRefresh, which issues the first message
        // load.
        refreshLayout.autoRefresh();
        // ButterKnife.bind ran first, so this replaces the listener the binding put on the title
        // bar. Clicks on layout_title now reach only this double-click handler, never
        // onViewClicked.
        layoutTitle.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                onRefresh(refreshLayout);
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//调用系统输入法
        imm.showSoftInput(etInputMessage, InputMethodManager.SHOW_FORCED);
        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    ivConfirm.setImageResource(R.drawable.ic_send_go);
                }else {
                    ivConfirm.setImageResource(R.drawable.ic_send);
                }
            }
        });
    }
    @OnClick({R.id.ic_back,R.id.layout_title,R.id.iv_confirm})
    public void onViewClicked(View v) {
        // layout_title has no case here, because initView gave it a double-click listener in place
        // of the binding's.
        switch (v.getId()){
            case R.id.ic_back:{
                this.finish();
            }break;
            case R.id.iv_confirm:{
                // The emptiness check trims the text, but the request carries the field's raw
                // content, spaces included.
                if (!TextUtils.isEmpty(etInputMessage.getText().toString().trim())){
                    RequestTalkUtils.send_message(friend_id,etInputMessage.getText().toString(),this);
                    imm.showSoftInput(etInputMessage, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(etInputMessage.getWindowToken(),0);
                    // The field clears once the request is started, and the list reloads only when
                    // the SEND_MESSAGE reply succeeds.
                    etInputMessage.setText("");//清空
                }
            }break;
        }
    }
    @Override
    public void onSuccess(String body, String url) {
        refreshLayout.finishRefresh();
        if (checkMSG(body)) {
                if (url.equals(API.GET_MESSAGES_LIST)) {
                list = new Gson().fromJson(body, ChatBaseBean.class).getData();
                initAdapter();
            }
                if (url.equals(API.SEND_MESSAGE)) {
                onRefresh(refreshLayout);
            }
        }
    }
    private void initAdapter() {
        // The first call creates the adapter and the layout manager, and later calls reuse them.
        // linearLayoutManager is therefore set whenever the scroll below runs.
        if (chatAdapter == null){
            chatAdapter = new ChatAdapter(list);
            recycleView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(this);
            // Stacking from the end keeps a short conversation against the bottom of the list,
            // next to the input.
            linearLayoutManager.setStackFromEnd(true);
            recycleView.setLayoutManager(linearLayoutManager);
            recycleView.setAdapter(chatAdapter);
        }else {
            chatAdapter.setList(list);
        }
        // With n messages this scrolls to position n - 1, the last row. An empty list skips the
        // scroll, because n - 1 would be -1.
        if (chatAdapter.getItemCount() > 0) {
            // Content scrolling is switched off while the header closes and switched back on
            // before the jump to the last row.
            refreshLayout.setEnableScrollContentWhenLoaded(false);
            refreshLayout.closeHeaderOrFooter();
            refreshLayout.setEnableScrollContentWhenLoaded(true);
            linearLayoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }
    @Override
    public void onFail(Throwable ex, String url) {
        refreshLayout.finishRefresh();
        checkFail(ex);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both the pull gesture and the title double-tap land here, and the request uses the
        // friend_id read from the intent.
        RequestTalkUtils.get_messages_list(friend_id,this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
