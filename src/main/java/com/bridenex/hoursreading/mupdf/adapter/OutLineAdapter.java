/*
 * Renders outline entries as rows showing each item's title. The row whose adapter position equals
 * the index given through setPosition gets the accent colour, and every other row gets the
 * night-mode text colour.
 */
package com.bridenex.hoursreading.mupdf.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.artifex.mupdf.viewer.OutlineActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.folio.AppContext;

import java.util.List;

public class OutLineAdapter extends BaseQuickAdapter<OutlineActivity.Item, BaseViewHolder> {

    /**
     * Selected row index; it defaults to 0, so the first row is highlighted until setPosition is
     * called.
     */
    private int position = 0;

    public OutLineAdapter(int layoutResId, @Nullable List<OutlineActivity.Item> list_outLine) {
        super(layoutResId, list_outLine);
    }


    /**
     * This does not refresh rows already on screen; only rows bound after the call pick up the new
     * highlight.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OutlineActivity.Item item) {
        TextView tv_section_title = helper.getView(R.id.section_title);
        tv_section_title.setText(item.title);

        // 设置字体颜色
        if (position == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.section_title, ContextCompat.getColor(AppContext.get(), R.color.default_theme_accent_color));
        } else {
            helper.setTextColor(R.id.section_title, ContextCompat.getColor(AppContext.get(), R.color.read_night_mode_text));
        }
    }
}
