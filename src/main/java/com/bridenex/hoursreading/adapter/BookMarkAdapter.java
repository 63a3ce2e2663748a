/*
 * Fills each bookmark row of the shared item_folio_note layout with the bookmark's chapter title,
 * its stored text and its creation time, which is kept as a string timestamp.
 */
package com.bridenex.hoursreading.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 书签列表：章节名、添加时间和书签处的文字
 */
public class BookMarkAdapter extends BaseQuickAdapter<BookMakeInfoBean, BaseViewHolder> {

    public BookMarkAdapter(@Nullable List<BookMakeInfoBean> data) {
        super(R.layout.item_folio_note, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookMakeInfoBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // An empty create_time leaves the time blank; otherwise the string is parsed as epoch
        // milliseconds and shown as year-month-day hour:minute in the device's time zone.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreate_time()) ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(item.getCreate_time()))));
    }
}
