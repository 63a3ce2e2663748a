package com.bridenex.hoursreading.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookCountListBean;

import java.util.List;

/**
 * Category list of the library and bookshelf drop-down: "label(count)" per row, the chosen row in
 * the primary colour. The "已下载" row shows the count given by setCount, which the bookshelf
 * counts on the device.
 */
public class LibraryTypeAdapter extends BaseQuickAdapter<BookCountListBean, BaseViewHolder> {
    private Context context;
    private int pos = -1;
    private int count = 0;

    public LibraryTypeAdapter(Context context, @Nullable List<BookCountListBean> data) {
        super(R.layout.item_library_type, data);
        this.context = context;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BookCountListBean item) {
        int num = "已下载".equals(item.getText()) ? count : item.getCount();
        holder.setText(R.id.tv_type, String.format("%s(%s)", item.getText(), num));
        holder.setTextColor(R.id.tv_type, ContextCompat.getColor(context,
                holder.getAdapterPosition() == pos ? R.color.colorPrimary : R.color.black_color));
    }
}
