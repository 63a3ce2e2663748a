/*
 * Binds each tag string of a book to the tv_tag view of the row layout the caller passes in, one
 * row per list entry.
 */
package com.bridenex.hoursreading.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;

import java.util.List;

/**
 * A book's tags as chips.
 */
public class BookDetailTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The caller chooses the row layout, which must contain a tv_tag view.
     */
    public BookDetailTagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_tag, item);
    }
}
