/*
 * Fills note and highlight rows from BookNoteInfoBean items, taking the chapter heading from the
 * reader's table of contents when the item's chapter index points into it. One adapter serves both
 * lists, and setHighlight chooses whether the extra note line appears.
 */
package com.bridenex.hoursreading.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 笔记 / 高亮列表：章节名（取目录中的标题）、时间、原文，笔记另显示笔记内容
 */
public class BookNoteAdapter extends BaseQuickAdapter<BookNoteInfoBean, BaseViewHolder> {
    /**
     * Table of contents indexed by chapter number; it may be null, and then each item's own title
     * is used.
     */
    private final ArrayList<TOCLinkWrapper> list_toc;
    private boolean isHighlight = true;

    public BookNoteAdapter(@Nullable List<BookNoteInfoBean> data, ArrayList<TOCLinkWrapper> list_toc) {
        super(R.layout.item_folio_note, data);
        this.list_toc = list_toc;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookNoteInfoBean item) {
        // Example: with 10 TOC entries, chapter 3 takes entry 3's title, while -1 or 10 falls back
        // to item.getTitle().
        boolean inToc = list_toc != null && item.getChapter() >= 0 && item.getChapter() < list_toc.size();
        helper.setText(R.id.tv_title, inToc ? list_toc.get(item.getChapter()).getTocLink().getTitle() : item.getTitle());
        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreate_time())));
        helper.setText(R.id.tv_content, item.getContent());
        // setGone(id, true) hides the view, so the note line is hidden for highlights (the
        // default) and shown only after setHighlight(false).
        helper.setGone(R.id.tv_note, isHighlight);
        helper.setText(R.id.tv_note, "笔记：" + item.getNote());
    }
}
