/*
 * Binds one book's comment thread to a RecyclerView, and each item's type picks one of four row
 * layouts: 1 is a top-level comment, 2 a reply, 3 a "more replies" control and 4 an empty-state
 * placeholder. The base adapter inflates the layout registered for the type and then calls
 * convert. convert casts the item to the bean class for that type and passes it to one bind
 * method. Because the list mixes bean classes, each item's getItemType must agree with the class
 * the switch casts it to, or the cast fails. Comment and reply texts arrive URL-encoded and are
 * decoded before display.
 */
package com.bridenex.hoursreading.adapter.comment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentMoreBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentSonListBean;
import com.bridenex.hoursreading.widgets.VerticalView;
import com.bridenex.hoursreading.widgets.comment.DYLoadingView;
import com.bridenex.hoursreading.widgets.comment.EmojiExpandableTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.xutils.common.util.LogUtil;

import per.wsj.library.AndRatingBar;

/**
 * 书本的评论列表
 */

public class CommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Takes a raw List so the caller can pass beans of several classes; each addItemType call
     * pairs a type code with the layout inflated for rows of that type.
     */
    public CommentAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_comment2);
        addItemType(2, R.layout.item_comment_son);
        addItemType(3, R.layout.item_comment_more);
        addItemType(4, R.layout.recycle_comment_empty);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Type 4 and any unknown type match no case, so those rows stay exactly as inflated with
        // nothing bound.
        switch (item.getItemType()) {
            case 1:
                bindCommentParent(helper, (CommentListBean.CommentBaseBean.CommentBean) item);
                break;
            case 2:
                bindCommentChild(helper, (CommentSonListBean.CommentSonBean.CommentSon) item);
                break;
            case 3:
                bindCommentMore(helper, (CommentMoreBean) item);
                break;
        }
    }

    /**
     * 主评论
     */
    private void bindCommentParent(BaseViewHolder helper, CommentListBean.CommentBaseBean.CommentBean item) {

        VerticalView view = helper.getView(R.id.view);
        view.setList(item.getBook_cat_read_cnt());

        ImageView iv_head = helper.getView(R.id.iv_head);
        // With no avatar URL the default head is set directly; otherwise Glide loads the URL
        // cropped to a circle and falls back to the same default if loading fails.
        if (TextUtils.isEmpty(item.getUser_image())) {
            iv_head.setImageResource(R.mipmap.ic_head);
        } else {
            Glide.with(getContext()).load(item.getUser_image())
                    .error(R.mipmap.ic_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
        }

        TextView tv_info = helper.getView(R.id.tv_info);

        // Builds two lines of reading stats; with total time 12, read count 3 and book time 5 the
        // text is "12小时\t3本\n本书 5小时".
        SpannableString string = new SpannableString(item.getUser_total_time() + "小时\t" + item.getRead_cnt() + "本\n" +
                "本书 " + item.getCurrent_book_time() + "小时");
        // Each span's bounds are lengths of growing prefixes of the text, so only the numbers get
        // colored; in the example "12" gets [0,2) and "3" gets [5,6).
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#563b71")), 0,
                String.valueOf(item.getUser_total_time()).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#F9b74B")),
                (item.getUser_total_time() + "小时\t").length(),
                (item.getUser_total_time() + "小时\t" + item.getRead_cnt()).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The offsets are measured with "用时 ", which is three characters like the "本书 " in the
        // text, so in the example the span is [11,12) and covers the "5".
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#563b71")),
                (item.getUser_total_time() + "小时\t" + item.getRead_cnt() + "本\n用时 ").length(),
                (item.getUser_total_time() + "小时\t" + item.getRead_cnt() + "本\n用时 " + item.getCurrent_book_time()).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_info.setText(string);

        helper.setText(R.id.tv_name, item.getUser_name());

        AndRatingBar ratingBar = helper.getView(R.id.ratingBar);
        ratingBar.setRating(item.getScore());

        helper.setText(R.id.tv_time, item.getCreate_time());
        // A zero star count leaves the label empty instead of showing "0".
        helper.setText(R.id.tv_xin_number, item.getStar_num() != 0 ? item.getStar_num() + "" : "");
        ImageView iv_xin = helper.getView(R.id.iv_xin);
        // Both branches set an image, so a recycled row never keeps the previous item's heart
        // icon.
        if (item.isIs_star()) {
            iv_xin.setImageResource(R.mipmap.ic_comment_xin);
        } else {
            iv_xin.setImageResource(R.mipmap.ic_comment_xin2);
        }
        EmojiExpandableTextView emojiTv = helper.getView(R.id.expandableTextView);
        try {
            // URLDecoder also turns '+' into a space, so a literal plus must arrive encoded.
            String content = URLDecoder.decode(item.getContent(), "utf-8");
            //引用部分用 [..](a) 标记，单独着色显示
            if (!TextUtils.isEmpty(item.getQuote())) {
                String quote = URLDecoder.decode(item.getQuote(), "utf-8");

                StringBuilder builder = new StringBuilder(content);
                // Only the quote's length is used: the first quote.length() characters of the
                // content get wrapped. If the content is shorter, all of it is wrapped. Otherwise
                // "](a)" is inserted at that length before "[" goes in at 0, because inserting "["
                // first would shift the end position by one. Example: content "abcdef" with quote
                // "abc" becomes "[abc](a)def".
                if (builder.toString().length() < quote.length()) {
                    builder.insert(0, "[").append("](a)");
                } else {
                    builder.insert(quote.length(), "](a)").insert(0, "[");
                }
                content = builder.toString();

                // These are set only when a quote exists; they switch on the view's handling of
                // the [..](a) markup and give the quoted part this grey.
                emojiTv.setNeedSelf(true);
                emojiTv.setSelfTextColor(Color.parseColor("#5f636a"));
            }
            emojiTv.setContent(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The listener only logs which way the text toggled; no state changes here.
        emojiTv.setExpandOrContractClickListener(type -> {
            if (type.equals(StatusType.STATUS_CONTRACT)) {
                LogUtil.e("收回操作");
            } else {
                LogUtil.e("展开操作");
            }
        });

        // Turns off link clicks and context clicks on the comment text.
        emojiTv.setContextClickable(false);
        emojiTv.setLinksClickable(false);
        emojiTv.bind(item);
    }

    /**
     * 二级评论
     */
    private void bindCommentChild(BaseViewHolder helper, CommentSonListBean.CommentSonBean.CommentSon item) {
        ImageView iv = helper.getView(R.id.iv_head);

        // Unlike the parent row, replies always go through Glide, with the default head as
        // placeholder while loading and as fallback on error.
        Glide.with(getContext()).load(item.getUser_image())
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);

        helper.setText(R.id.tv_name, item.getUser_name());


        TextView tv_is_read = helper.getView(R.id.tv_is_read);

        // Only the value 1 shows the read badge; GONE removes it from layout so the rest of the
        // row closes up.
        if (item.getIs_read() == 1) {
            tv_is_read.setVisibility(View.VISIBLE);
        } else {
            tv_is_read.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_xin_number, item.getStar_num() != 0 ? item.getStar_num() + "" : "");
        ImageView iv_xin = helper.getView(R.id.iv_xin);
        if (item.isIs_star()) {
            iv_xin.setImageResource(R.mipmap.ic_comment_xin);
        } else {
            iv_xin.setImageResource(R.mipmap.ic_comment_xin2);
        }

        EmojiExpandableTextView emojiTv = helper.getView(R.id.expandableTextView);

        try {
            // Reply text is decoded and shown as-is, with no quote markup.
            emojiTv.setContent(URLDecoder.decode(item.getContent(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        emojiTv.setExpandOrContractClickListener(type -> {
            if (type.equals(StatusType.STATUS_CONTRACT)) {
                LogUtil.e("收回操作");
            } else {
                LogUtil.e("展开操作");
            }
        });
        emojiTv.bind(item);
    }

    /**
     * 加载更多回复
     */
    private void bindCommentMore(BaseViewHolder helper, CommentMoreBean item) {
        ImageView ivMore = helper.getView(R.id.iv_more);
        LinearLayout mLayout = helper.getView(R.id.layout_more);
        DYLoadingView loadingView = helper.getView(R.id.layout_loading);
        // While loading, the label is made INVISIBLE rather than GONE so the row keeps its height,
        // and the loading animation starts; whenever the loading view is hidden, stop is called on
        // it.
        if (item.isLoading()) {
            mLayout.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        } else {
            mLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            loadingView.stop();
        }

        // A count of 0 turns the row into a collapse control with a down arrow. Any other count is
        // formatted into %s; for example, 4 gives "查看4条回复".
        if (item.getNum() == 0) {
            helper.setText(R.id.tv_more, "收起");
            ivMore.setImageResource(R.drawable.ic_comment_arraw_down);
        } else {
            helper.setText(R.id.tv_more, String.format("查看%s条回复", item.getNum()));
            ivMore.setImageResource(R.drawable.ic_comment_arraw);
        }
    }
}
