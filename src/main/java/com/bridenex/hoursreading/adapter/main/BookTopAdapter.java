/*
 * Binds ranked book entries to grid cells with a cover, a top-three badge, time and reader totals,
 * and finished, downloaded and recommended markers. Callers may call setCount to cap how many
 * cells are shown, and getDefItemCount applies that cap on top of the data size. Every marker is
 * set visible or invisible in both branches, because holders are reused and would otherwise keep
 * the last row's state.
 */
package com.bridenex.hoursreading.adapter.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.home.BookTopBean;

import java.util.List;

import org.xutils.x;

public class BookTopAdapter extends BaseQuickAdapter<BookTopBean, BaseViewHolder> {

    /**
     * -1 means no cap; any other value is the largest number of cells to show.
     */
    private int count = -1;

    public BookTopAdapter(int layoutResId, @Nullable List<BookTopBean> data) {
        super(layoutResId, data);
    }


    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookTopBean item) {
        ImageView mBook = holder.getView(R.id.item_book_image);
        ImageView iv_top = holder.getView(R.id.iv_top);
        //下载状态
        ImageView iv_down_status = holder.getView(R.id.iv_down_status);
        //图书缩略图
        if (TextUtils.isEmpty(item.getBook_thumbnail())) {
            mBook.setImageResource(R.mipmap.ic_book_image);
        } else {
            x.image().bind(mBook, item.getBook_thumbnail());
        }
        //iv_top小图设置
        switch (holder.getAdapterPosition()) {
            case 0:
                iv_top.setVisibility(View.VISIBLE);
                iv_top.setImageResource(R.mipmap.top1);
                break;
            case 1:
                iv_top.setVisibility(View.VISIBLE);
                iv_top.setImageResource(R.mipmap.top2);
                break;
            case 2:
                iv_top.setVisibility(View.VISIBLE);
                iv_top.setImageResource(R.mipmap.top3);
                break;
            default:
                iv_top.setVisibility(View.INVISIBLE);
                break;
        }
        //获取是否阅读过
        holder.setText(R.id.item_time, "" + item.getTotal_time());
        holder.setText(R.id.item_num, "" + item.getTotal_reader());
        TextView readState = holder.getView(R.id.item_book_readState);
        if (item.getR_finished() == 1) {
            readState.setVisibility(View.VISIBLE);
        } else {
            readState.setVisibility(View.INVISIBLE);
        }
        //下载
        if (item.getIs_download() == 1) {
            iv_down_status.setVisibility(View.VISIBLE);
        } else {
            iv_down_status.setVisibility(View.INVISIBLE);
        }
        //推荐
        AppCompatImageView iv_recommended = holder.getView(R.id.iv_recommended);
        if (item.getIs_recommended() == 1) {
            iv_recommended.setVisibility(View.VISIBLE);
        } else {
            iv_recommended.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * With a cap of 6 and 10 items this returns 6; with a cap of 6 and 4 items the data is
     * smaller, so the library's default count is used instead.
     */
    @Override
    protected int getDefItemCount() {
        if (count == -1) {
            return super.getDefItemCount();
        }
        return getData().size() < count ? super.getDefItemCount() : count;
    }
}
