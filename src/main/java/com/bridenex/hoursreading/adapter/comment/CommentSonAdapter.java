/*
 * Binds a flat list of replies that all share one layout. Each row shows a circular avatar, the
 * name, a read badge, the time, a heart count and icon, and URL-decoded text in an expandable
 * view. The binding matches the reply rows of the thread adapters except in how the badge is
 * hidden and how the star count reads.
 */
package com.bridenex.hoursreading.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.comment.CommentSonListBean;
import com.bridenex.hoursreading.widgets.comment.EmojiExpandableTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xutils.common.util.LogUtil;

public class CommentSonAdapter extends BaseQuickAdapter<CommentSonListBean.CommentSonBean.CommentSon, BaseViewHolder> {

    public CommentSonAdapter() {
        super(R.layout.item_comment_son);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentSonListBean.CommentSonBean.CommentSon item) {

        ImageView iv = helper.getView(R.id.iv_head);

        // Placeholder and error both use the default head, so while a recycled row loads it shows
        // that image instead of the previous avatar.
        Glide.with(getContext()).load(item.getUser_image())
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);

        helper.setText(R.id.tv_name, item.getUser_name());

        TextView tv_is_read = helper.getView(R.id.tv_is_read);

        // A value other than 1 hides the badge with INVISIBLE, which keeps its space so the row
        // layout does not shift.
        if (item.getIs_read() == 1) {
            tv_is_read.setVisibility(View.VISIBLE);
        } else {
            tv_is_read.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_time, item.getCreate_time());
        // The count always carries "人", so a reply with no stars shows "0人" rather than an empty
        // label.
        helper.setText(R.id.tv_xin_number, item.getStar_num() + "人");
        ImageView iv_xin = helper.getView(R.id.iv_xin);
        if (item.isIs_star()) {
            iv_xin.setImageResource(R.mipmap.ic_comment_xin);
        } else {
            iv_xin.setImageResource(R.mipmap.ic_comment_xin2);
        }

        EmojiExpandableTextView emojiTv = helper.getView(R.id.expandableTextView);

        try {
            // UTF-8 must be supported on every Java platform, so the checked exception is not
            // expected; if it were thrown, no content would be set.
            emojiTv.setContent(URLDecoder.decode(item.getContent(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The listener only logs which way the text toggled.
        emojiTv.setExpandOrContractClickListener(type -> {
            if (type.equals(StatusType.STATUS_CONTRACT)) {
                LogUtil.e("收回操作");
            } else {
                LogUtil.e("展开操作");
            }
        });
    }
}
