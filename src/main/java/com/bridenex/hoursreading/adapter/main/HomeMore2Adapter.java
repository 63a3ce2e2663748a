/*
 * Binds full book entries to list rows showing the cover, title, author, description and three
 * status markers. All three markers are read as int flags, where only 1 means visible.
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
import com.bridenex.hoursreading.entity.bean.home.BookTopBean;

import java.util.List;

import org.xutils.x;

public class HomeMore2Adapter extends BaseQuickAdapter<BookTopBean, BaseViewHolder> {
    public HomeMore2Adapter(int layoutResId, @Nullable List<BookTopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookTopBean item) {
        //图片
        AppCompatImageView appCompatImageView = holder.getView(R.id.iv_image);
        // An empty thumbnail shows the bundled book image instead of starting a load.
        if (TextUtils.isEmpty(item.getBook_thumbnail())) {
            appCompatImageView.setImageResource(R.mipmap.ic_book_image);
        } else {
            x.image().bind(appCompatImageView, item.getBook_thumbnail());
        }
        holder.setText(R.id.tv_name, item.getBook_title())
                .setText(R.id.tv_auth, item.getBook_author())
                .setText(R.id.tv_message, item.getBook_desc());
        //下载状态
        AppCompatImageView downStatus = holder.getView(R.id.iv_down_status);
        //推荐状态
        AppCompatImageView recommendedStatus = holder.getView(R.id.iv_recommended);
        //是否阅读状态
        TextView readStatus = holder.getView(R.id.item_book_readState);
        // Each flag is compared with exactly 1, so any other value, such as 0 or 2, hides the
        // marker; setting both states also clears what a reused holder showed before.
        if (item.getIs_download() == 1) {
            downStatus.setVisibility(View.VISIBLE);
        } else {
            downStatus.setVisibility(View.INVISIBLE);
        }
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
