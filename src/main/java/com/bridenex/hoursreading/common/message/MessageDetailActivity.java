/*
 * Shows one message passed in by MessageActivity and marks it as read. onCreate reads the
 * serialized bean extra, fills the content, time and title views, then sends a read request; on
 * success that request posts an Events with code 10021 on the EventBus. The back icon simply
 * finishes the screen.
 */
package com.bridenex.hoursreading.common.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestMessageUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.message.MessageBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    private MessageBean.DataBean.MessageListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        // The intent must carry a bean extra; this screen has no fallback when it is absent.
        bean = (MessageBean.DataBean.MessageListBean) getIntent().getSerializableExtra("bean");
        tvContent.setText(bean.getMsg_content());
        tvTime.setText(bean.getAdd_time());
        tv_title.setText(bean.getMsg_title());
        // The read request runs after the views are filled, so the text shows even if the request
        // fails; a failure only goes to checkFail.
        RequestMessageUtils.MESSAGE_READ(bean.getId(), new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String inf) {
                LogUtil.e(result);
                EventBus.getDefault().post(new Events<>(10021));
            }

            @Override
            public void onFail(Throwable throwable, String result) {
                checkFail(throwable);
            }
        });
    }

    @Event({R.id.ic_back})
    private void onViewClicked(View view) {
        finish();
    }
}
