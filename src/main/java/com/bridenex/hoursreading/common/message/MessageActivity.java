/*
 * Lists the user's messages and lets them open, delete or clear them. The layout and views are
 * injected through xUtils annotations. initData requests the message list, parses it with Gson and
 * shows it in a RecyclerView; tapping an item opens MessageDetailActivity and long-pressing it
 * asks to delete that message. Delete and clear-all requests each reload the list by calling
 * initData again on success. Leaving the screen posts an Events with code 10021 on the EventBus
 * before the normal back handling.
 */
package com.bridenex.hoursreading.common.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.MessageAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestMessageUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.message.MessageBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    @ViewInject(R.id.separator)
    View separator;
    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        // Loads the list as soon as the screen is created; the same method refreshes it after
        // deletes.
        initData();

    }

    private void initData() {
        RequestMessageUtils.MESSAGE_INDEX(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String inf) {
                if (checkMSG(result)) {
                    MessageBean bean = new Gson().fromJson(result, MessageBean.class);
                    // The list is read from data.message_list, and the listeners below capture
                    // this exact list, so a position indexes into the latest reply.
                    final List<MessageBean.DataBean.MessageListBean> messageListBeanList = bean.getData().getMessage_list();
                    // The first reply creates the adapter and layout manager; later replies, such
                    // as the one after a delete, only swap in the new list.
                    if (adapter == null) {
                        adapter = new MessageAdapter(messageListBeanList);
                        recycleView.setAdapter(adapter);
                        recycleView.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
                    } else {
                        adapter.setList(messageListBeanList);
                    }
                    // Listeners are set again on every reload so they capture the newest list
                    // rather than an earlier one.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                            // The item is passed whole as the bean extra, which
                            // MessageDetailActivity reads back with getSerializableExtra.
                            intent.putExtra("bean", messageListBeanList.get(position));
                            startActivity(intent);
                        }
                    });
                    adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                            deleteMessage(messageListBeanList.get(position).getId());
                            // Returning true consumes the long-press so it is not also handled as
                            // a tap.
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onFail(Throwable throwable, String result) {
                checkFail(throwable);
            }
        });
    }

    /**
     * Asks for confirmation in a non-cancelable dialog. Only the positive button sends the delete
     * request for this id, and on success the list is reloaded from the server rather than the row
     * being removed locally.
     */
    private void deleteMessage(final String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);

        builder.setTitle("警告");

        builder.setMessage("确定要删除消息吗？");

        builder.setCancelable(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                RequestMessageUtils.MESSAGE_DELETE(id, new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String inf) {
                        initData();
                    }

                    @Override
                    public void onFail(Throwable throwable, String result) {
                        checkFail(throwable);
                    }
                });
            }

        });

        // A null listener makes the negative button just close the dialog.
        builder.setNegativeButton("取消",null);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();

    }

    @Override
    public void onBackPressedSupport() {
        EventBus.getDefault().post(new Events<>(10021));
        super.onBackPressedSupport();
    }

    @Event({R.id.ic_back, R.id.tv_del})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressedSupport();
                break;
            case R.id.tv_del:
                // Clearing all messages follows the same confirm-then-reload pattern as
                // deleteMessage, with MESSAGE_DELETE_ALL in place of a single id.
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
                builder.setTitle("警告");
                builder.setMessage("确定要清空消息吗？");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        RequestMessageUtils.MESSAGE_DELETE_ALL(new RequestUtils.HoursCallBack() {
                            @Override
                            public void onSuccess(String result, String inf) {
                                initData();
                            }

                            @Override
                            public void onFail(Throwable throwable, String result) {
                                checkFail(throwable);
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }
}
