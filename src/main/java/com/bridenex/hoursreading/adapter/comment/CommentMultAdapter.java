/*
 * Binds a user's own comments as a mixed list. Type 1 rows show the commented book instead of the
 * commenter, type 2 rows are replies, type 3 is the "more replies" control and type 4 an
 * empty-state layout. convert casts each item to the bean class for its type and passes it to one
 * bind method, so an item's type and class must agree. Texts arrive URL-encoded and are decoded
 * before display. A quoted prefix of a top-level comment is wrapped in [..](a) markup so the text
 * view can color it.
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
import com.bridenex.hoursreading.widgets.comment.DYLoadingView;
import com.bridenex.hoursreading.widgets.comment.EmojiExpandableTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.xutils.common.util.LogUtil;

import per.wsj.library.AndRatingBar;

public class CommentMultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * Uses the same type codes as the book's comment list, but each is paired with the "my"
         * variant of the row layout.
         */
        public CommentMultAdapter(List data) {
            super(data);
            addItemType(1, R.layout.item_comment_my);
            addItemType(2, R.layout.item_comment_son_my);
            addItemType(3, R.layout.item_comment_my_more);
            addItemType(4, R.layout.recycle_comment_empty);

        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Type 4 and any unknown type match no case, so those rows are shown as inflated with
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
         * 二级评论
         */
        private void bindCommentChild(BaseViewHolder helper, CommentSonListBean.CommentSonBean.CommentSon item) {

            ImageView iv = helper.getView(R.id.iv_head);
            // The avatar is cropped to a circle, with the default head shown both while loading
            // and on failure.
            Glide.with(getContext()).load(item.getUser_image())
                    .error(R.mipmap.ic_head)
                    .placeholder(R.mipmap.ic_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);

            helper.setText(R.id.tv_name, item.getUser_name());

            TextView tv_is_read = helper.getView(R.id.tv_is_read);
            // Only 1 shows the read badge; any other value removes it from layout with GONE.
            if (item.getIs_read() == 1) {
                tv_is_read.setVisibility(View.VISIBLE);
            } else {
                tv_is_read.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_time, item.getCreate_time());
            // Zero stars leaves the label empty rather than showing "0".
            helper.setText(R.id.tv_xin_number, item.getStar_num() != 0 ? item.getStar_num() + "" : "");
            ImageView iv_xin = helper.getView(R.id.iv_xin);
            if (item.isIs_star()) {
                iv_xin.setImageResource(R.mipmap.ic_comment_xin);
            } else {
                iv_xin.setImageResource(R.mipmap.ic_comment_xin2);
            }

            EmojiExpandableTextView emojiTv = helper.getView(R.id.expandableTextView);

            try {
                // With UTF-8, which the platform must support, the checked exception is not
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

        /**
         * 加载更多回复
         */
        private void bindCommentMore(BaseViewHolder helper, CommentMoreBean item) {
            ImageView ivMore = helper.getView(R.id.iv_more);
            LinearLayout mLayout = helper.getView(R.id.layout_more);
            DYLoadingView loadingView = helper.getView(R.id.layout_loading);
            // INVISIBLE rather than GONE keeps the row's height while the label and the loading
            // view swap places; the animation is started or stopped to match the loading view's
            // visibility.
            if (item.isLoading()) {
                mLayout.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
            } else {
                mLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                loadingView.stop();
            }

            // A count of 0 turns the row into a collapse control with a down arrow; otherwise the
            // count fills %s, so 7 gives "查看7条回复".
            if (item.getNum() == 0) {
                helper.setText(R.id.tv_more, "收起");
                ivMore.setImageResource(R.drawable.ic_comment_arraw_down);
            } else {
                helper.setText(R.id.tv_more, String.format("查看%s条回复", item.getNum()));
                ivMore.setImageResource(R.drawable.ic_comment_arraw);
            }
        }

        /**
         * 主评论
         */
        private void bindCommentParent(BaseViewHolder helper, CommentListBean.CommentBaseBean.CommentBean item) {

            // In this layout the head view holds the book cover, loaded without circle crop or
            // placeholder; a failed load shows the default book image.
            ImageView iv = helper.getView(R.id.iv_head);
            //绑定书籍
            Glide.with(getContext()).load(item.getBook_thumbnail())
                    .error(R.mipmap.ic_book_image)
                    .into(iv);

            // The name slot shows the book title, not the commenter.
            helper.setText(R.id.tv_name, item.getBook_title());

            AndRatingBar ratingBar = helper.getView(R.id.ratingBar);
            ratingBar.setRating(item.getScore());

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
                // URLDecoder also turns '+' into a space.
                String content = URLDecoder.decode(item.getContent(), "utf-8");

                //引用部分用 [..](a) 标记，单独着色显示
                if (!TextUtils.isEmpty(item.getQuote())) {
                    String quote = URLDecoder.decode(item.getQuote(), "utf-8");

                    StringBuilder builder = new StringBuilder(content);
                    // Only the quote's length is used, so the first quote.length() characters of
                    // the content are wrapped, or all of it when the content is shorter. The
                    // "](a)" marker goes in before "[" so the insert at 0 does not shift its
                    // position. Example: "hello world" with quote "hello" becomes "[hello](a)
                    // world".
                    if (builder.toString().length() < quote.length()) {
                        builder.insert(0, "[").append("](a)");
                    } else {
                        builder.insert(quote.length(), "](a)").insert(0, "[");
                    }
                    content = builder.toString();

                    // These are set only when a quote exists, turning on the markup handling and
                    // its grey color.
                    emojiTv.setNeedSelf(true);
                    emojiTv.setSelfTextColor(Color.parseColor("#5f636a"));
                }
                emojiTv.setContent(content);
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

            // Stacks the start and end times on two lines, with "开始" and "读完" after each.
            helper.setText(R.id.tv_read,
                    item.getCurrent_start_time() + "开始\n" + item.getCurrent_end_time() + "读完");

            SpannableString timeReadString = new SpannableString("用时" + item.getCurrent_book_time() + "小时");
            // The span starts at 2, the length of "用时", and ends after the hours value; a book
            // time of 5 gives "用时5小时" with [2,3) colored.
            timeReadString.setSpan(new ForegroundColorSpan(Color.parseColor("#563b71")), 2,
                    ("用时" + item.getCurrent_book_time()).length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            helper.setText(R.id.tv_time_read, timeReadString);
        }
    }
