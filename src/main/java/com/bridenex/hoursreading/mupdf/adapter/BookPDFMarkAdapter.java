/*
 * Binds each bookmark string to the shared note row layout, showing the string as the row title
 * and hiding the time and content views, so every bookmark row is a single line of text.
 */
package com.bridenex.hoursreading.mupdf.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;

import java.util.List;

public class BookPDFMarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BookPDFMarkAdapter(@Nullable List<String> data) {
        super(R.layout.item_folio_note, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);

        // The whole item string is shown as is; no parsing or formatting is applied.
        tv_title.setText(item);
        tv_time.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
    }
}
