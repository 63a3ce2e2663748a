/*
 * Binds a book row for a selection list, with paging through LoadMoreModule. Each row shows a
 * title, a cover, a tick for selected books, download state, read state, a download progress bar
 * and a recommended badge. Several views are set more than once in one pass, so the later blocks
 * decide what is finally seen. The download text is overwritten by the isDown block, and the
 * read-state label's visibility is overwritten by the r_finished flag.
 */
package com.bridenex.hoursreading.adapter.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.utils.CommonUtil;

import java.util.List;

public class LibraryCheckAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public LibraryCheckAdapter(@Nullable List<BookListBean> data, Context context) {
        super(R.layout.item_book_check_model, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListBean bean) {
        TextView item_book_name = holder.getView(R.id.item_book_name);
        ImageView item_book_image = holder.getView(R.id.item_book_image);
        TextView item_book_readState = holder.getView(R.id.item_book_readState);
        TextView item_book_downState = holder.getView(R.id.item_book_downState);
        ProgressBar item_book_progressBar = holder.getView(R.id.item_book_progressBar);
        ImageView iv_right = holder.getView(R.id.iv_right);

        // The tick follows the bean's check flag; INVISIBLE keeps its space so the rows stay
        // aligned.
        if (bean.isCheck()) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.INVISIBLE);
        }

        item_book_name.setText(bean.getBook_title());


        // Books without a thumbnail show the bundled default cover instead of loading anything.
        if (TextUtils.isEmpty(bean.getBook_thumbnail())) {
            item_book_image.setImageResource(R.mipmap.ic_book_image);
        } else {
            org.xutils.x.image().bind(item_book_image, bean.getBook_thumbnail());

        }

        // The download label's visibility is fixed here by whether the book is stored locally; the
        // later blocks only change its text.
        if (CommonUtil.isBookDownload(bean.getId())) {
            item_book_downState.setVisibility(View.VISIBLE);
            item_book_downState.setText(context.getString(R.string.txt_already_download));
        } else {
            item_book_downState.setVisibility(View.INVISIBLE);
        }

        // Only the text and background chosen here last. For status 3 and for values other than 0
        // and 1 the label gets its style, but whether it shows is settled further down by
        // r_finished.
        if (!TextUtils.isEmpty(bean.getRead_status())) {
            if (bean.getRead_status().equalsIgnoreCase("0")) {
                item_book_readState.setVisibility(View.INVISIBLE);
            } else if (bean.getRead_status().equalsIgnoreCase("1")) {
                item_book_readState.setVisibility(View.INVISIBLE);
            } else if (bean.getRead_status().equalsIgnoreCase("3")) {
                item_book_readState.setVisibility(View.INVISIBLE);
                item_book_readState.setBackground(context.getResources().getDrawable(R.drawable.back_book_complete));
                item_book_readState.setText(bean.getRead_status_str());
            } else {
                item_book_readState.setVisibility(View.VISIBLE);
                item_book_readState.setBackground(context.getResources().getDrawable(R.drawable.back_book_read));
                item_book_readState.setText(bean.getRead_status_str());
            }
        } else {
            item_book_readState.setVisibility(View.INVISIBLE);
        }

        // Progress is shown only mid-download. A current of 0 hides the bar, and a current equal
        // to the total switches the text to downloaded and hides the bar. Anything in between
        // leaves the bar showing: 40 of 100 shows a bar at 40 out of 100 with the downloading
        // text. The values are cast to int for the bar.
        if (bean.isDown()) {
            item_book_progressBar.setVisibility(View.VISIBLE);
            item_book_progressBar.setMax((int) bean.getTotal());
            item_book_downState.setText(context.getString(R.string.txt_downloading));
            item_book_progressBar.setProgress((int) bean.getCurrent());
            if (bean.getCurrent() == 0) {
                item_book_progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (bean.getCurrent() == bean.getTotal()) {
                    item_book_downState.setText(context.getString(R.string.txt_already_download));
                    item_book_progressBar.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            item_book_downState.setText(context.getString(R.string.txt_already_download));
            item_book_progressBar.setVisibility(View.INVISIBLE);
        }

        // A value of 1 shows the read-state label and any other value hides it, whatever the
        // status string set above.
        if (bean.getR_finished() == 1) {
            item_book_readState.setVisibility(View.VISIBLE);
        } else {
            item_book_readState.setVisibility(View.INVISIBLE);
        }

        AppCompatImageView iv_recommended = holder.getView(R.id.iv_recommended);
        if (bean.getIs_recommended() == 1) {

            iv_recommended.setVisibility(View.VISIBLE);
        } else {
            iv_recommended.setVisibility(View.INVISIBLE);
        }
    }
}
