/*
 * Lists a book's notes with one layout per note, showing the title, the quoted original text and
 * the reader's note, and hiding the note line when there is none.
 */
package com.bridenex.hoursreading.adapter.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;

public class CommentBookNoteAdapter extends BaseQuickAdapter<BookNoteInfoBean,BaseViewHolder> {


    public CommentBookNoteAdapter() {
        super(R.layout.item_folio_note);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookNoteInfoBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_content,"原文："+item.getContent())
                .setText(R.id.tv_note,"笔记："+item.getNote());

        TextView mTvNote = helper.getView(R.id.tv_note);

        // The note text is set before this check, so an empty note would show a bare "笔记：" prefix;
        // hiding the view avoids that, and VISIBLE is set explicitly for recycled rows.
        if (TextUtils.isEmpty(item.getNote())){
            mTvNote.setVisibility(View.GONE);
        }else {
            mTvNote.setVisibility(View.VISIBLE);
        }
    }
}
