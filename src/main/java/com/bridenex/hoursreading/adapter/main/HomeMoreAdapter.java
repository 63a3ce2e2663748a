/*
 * Binds BookListBean entries to the same kind of row as the home list, with cover, title, author,
 * description and status markers. Unlike the ranked bean, this one gives its download flag as a
 * string, while the finished and recommended flags are ints.
 */
package com.bridenex.hoursreading.adapter.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

import org.xutils.x;

public class HomeMoreAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {
    public HomeMoreAdapter(int layoutResId, @Nullable List<BookListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListBean item) {
        //图片
        AppCompatImageView appCompatImageView = holder.getView(R.id.iv_image);
        //下载状态
        AppCompatImageView downStatus = holder.getView(R.id.iv_down_status);
        //推荐状态
        AppCompatImageView recommendedStatus = holder.getView(R.id.iv_recommended);
        //是否阅读状态
        TextView readStatus = holder.getView(R.id.item_book_readState);
        // With no thumbnail, the bundled book image is shown and no load is started.
        if (TextUtils.isEmpty(item.getBook_thumbnail())) {
            appCompatImageView.setImageResource(R.mipmap.ic_book_image);
        } else {
            x.image().bind(appCompatImageView, item.getBook_thumbnail());
        }
        holder.setText(R.id.tv_name, item.getBook_title())
                .setText(R.id.tv_auth, item.getBook_author())
                .setText(R.id.tv_message, item.getBook_desc());
        // TextUtils.isEmpty guards against null before equals runs; only the exact string "1"
        // shows the marker, so "01", " 1" or null hide it.
        if (!TextUtils.isEmpty(item.getIs_download()) && item.getIs_download().equals("1")) {
            downStatus.setVisibility(View.VISIBLE);
        } else {
            downStatus.setVisibility(View.INVISIBLE);
        }
        // Both branches set visibility so a reused holder drops the previous row's markers.
        if (item.getR_finished() == 1) {
            readStatus.setVisibility(View.VISIBLE);
        } else {
            readStatus.setVisibility(View.INVISIBLE);
        }
        if (item.getIs_recommended() == 1) {
            recommendedStatus.setVisibility(View.VISIBLE);
        } else {
            recommendedStatus.setVisibility(View.INVISIBLE);
        }

    }
}
