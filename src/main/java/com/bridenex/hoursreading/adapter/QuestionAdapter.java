/*
 * Shows each test passage numbered from 1 and colours its background from two item flags: before
 * submission by the user's selection alone, and after submission by whether that selection matches
 * is_self.
 */
package com.bridenex.hoursreading.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.BookQuestionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 阅读测试的段落：点选表示“出自本书”；交卷后答对的段落标绿，答错的标红
 */
public class QuestionAdapter extends BaseQuickAdapter<BookQuestionBean.DataBean.QuestionListBean, BaseViewHolder> {
    private final Activity activity;

    public QuestionAdapter(List<BookQuestionBean.DataBean.QuestionListBean> data, Activity activity) {
        super(R.layout.item_question, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookQuestionBean.DataBean.QuestionListBean item) {
        // Numbering uses the adapter position plus one, so the first passage reads "1. ...".
        helper.setText(R.id.tv_content, (helper.getAdapterPosition() + 1) + ". " + item.getContent());
        int background;
        if (item.isSubmit()) {
            // A passage counts as right when it is selected and is_self is 1, or unselected and
            // is_self is anything else; for example, selected with is_self 0 turns red.
            boolean right = item.isSelect() == (item.getIs_self() == 1);
            background = right ? R.color.question_right : R.color.question_wrong;
        } else {
            background = item.isSelect() ? R.color.question_selected : R.color.white;
        }
        helper.setBackgroundColor(R.id.tv_content, ContextCompat.getColor(activity, background));
    }
}
