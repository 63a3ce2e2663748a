/*
 * Binds each MessageListBean to the item_message row, setting the title, the add time and the full
 * content text as received; the code does no formatting or shortening.
 */
package com.bridenex.hoursreading.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.message.MessageBean;

import java.util.List;

/**
 * System message list of MessageActivity: title, time and the start of the content.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean.MessageListBean, BaseViewHolder> {

    public MessageAdapter(List<MessageBean.DataBean.MessageListBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.DataBean.MessageListBean item) {
        // Each chained setText acts on the same holder.
        holder.setText(R.id.tv_title, item.getMsg_title())
                .setText(R.id.tv_time, item.getAdd_time())
                .setText(R.id.tv_content, item.getMsg_content());
    }
}
