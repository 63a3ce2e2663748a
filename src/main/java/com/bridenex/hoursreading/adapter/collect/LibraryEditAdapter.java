/*
 * Binds a book row for an editable list, reusing the selection-list layout. Each row shows a
 * title, a cover, an add icon, a delete icon, a downloaded label, a read-state label, a
 * download-status icon and a recommended badge. A bean whose book type is the literal "添加" (add)
 * is the add entry and shows the add icon. The delete icon follows the bean's delete flag.
 */
package com.bridenex.hoursreading.adapter.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class LibraryEditAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public LibraryEditAdapter(@Nullable List<BookListBean> data, Context context) {
        super(R.layout.item_book_check_model, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListBean bean) {
        TextView item_book_name = holder.getView(R.id.item_book_name);
        ImageView item_book_image = holder.getView(R.id.item_book_image);
        TextView item_book_readState = holder.getView(R.id.item_book_readState);
        TextView item_book_downState = holder.getView(R.id.item_book_downState);
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        ImageView iv_add = holder.getView(R.id.iv_add);

        // The comparison is exact and case-sensitive on the stored type text.
        if (bean.getBook_type().equals("添加")) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }

        if (bean.isDelete()) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        item_book_name.setText(bean.getBook_title());


        // Unlike the selection list, a missing thumbnail hides the cover rather than showing a
        // default image.
        if (TextUtils.isEmpty(bean.getBook_thumbnail())) {
            item_book_image.setVisibility(View.INVISIBLE);
        } else {
            item_book_image.setVisibility(View.VISIBLE);
            org.xutils.x.image().bind(item_book_image, bean.getBook_thumbnail());
        }

        if (CommonUtil.isBookDownload(bean.getId())) {
            item_book_downState.setVisibility(View.VISIBLE);
            item_book_downState.setText(context.getString(R.string.txt_already_download));
        } else {
            item_book_downState.setVisibility(View.INVISIBLE);
        }

        // Only the value 1 shows the read-state label; its text is not set in this adapter.
        if (bean.getR_finished() == 1) {
            item_book_readState.setVisibility(View.VISIBLE);
        } else {
            item_book_readState.setVisibility(View.INVISIBLE);
        }

        AppCompatImageView iv_down_status = holder.getView(R.id.iv_down_status);
        // The download icon shows only for the string "1"; an empty or missing value hides it.
        if (!TextUtils.isEmpty(bean.getIs_download()) && bean.getIs_download().equals("1")) {
            iv_down_status.setVisibility(View.VISIBLE);
        } else {
            iv_down_status.setVisibility(View.INVISIBLE);
        }

        AppCompatImageView iv_recommended = holder.getView(R.id.iv_recommended);
        // The recommended badge shows only when the flag is 1; INVISIBLE keeps its space in the
        // row.
        if (bean.getIs_recommended() == 1) {

            iv_recommended.setVisibility(View.VISIBLE);
        } else {
            iv_recommended.setVisibility(View.INVISIBLE);
        }
    }


}
