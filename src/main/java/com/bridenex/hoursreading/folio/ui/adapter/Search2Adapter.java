/*
 * Binds search hits to item_folio_search rows, setting the chapter title and the surrounding text
 * with the key coloured.
 */
package com.bridenex.hoursreading.folio.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.folio.model.search.SearchReadBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 书内搜索结果：章节名和前后文，关键字标色
 */
public class Search2Adapter extends BaseQuickAdapter<SearchReadBean, BaseViewHolder> {

    public Search2Adapter() {
        super(R.layout.item_folio_search);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchReadBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        SpannableString content = new SpannableString(item.getContent());
        // The key is taken to start right after last_content; -1 marks that no prefix is known.
        int at = item.getLast_content() == null ? -1 : item.getLast_content().length();
        // Skips colouring when there is no prefix or key, or when the span would run past the
        // content, as with a prefix of 8 and a key of 4 in a 10-character content.
        if (at >= 0 && item.getKey() != null && at + item.getKey().length() <= content.length()) {
            content.setSpan(new ForegroundColorSpan(Color.rgb(0xE6, 0x4A, 0x19)), at, at + item.getKey().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_content, content);
    }
}
