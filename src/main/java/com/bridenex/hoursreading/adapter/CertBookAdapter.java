/*
 * Puts each ReadBookListBean into the row layout the caller supplies, whose tv_name, tv_auth and
 * tv_time views must exist; the finish time is shown exactly as the string arrives, with no
 * formatting.
 */
package com.bridenex.hoursreading.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.home.CertificateBean;

import java.util.List;

/**
 * The books on the reading certificate, one row each: title, author, the day it was finished.
 */
public class CertBookAdapter extends BaseQuickAdapter<CertificateBean.Certificate.ReadBookListBean, BaseViewHolder> {

    public CertBookAdapter(int layoutResId, @Nullable List<CertificateBean.Certificate.ReadBookListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CertificateBean.Certificate.ReadBookListBean item) {
        // setText returns the holder, so the three bindings chain in one statement.
        holder.setText(R.id.tv_name, item.getBook_title())
                .setText(R.id.tv_auth, item.getBook_author())
                .setText(R.id.tv_time, item.getFinish_time());
    }
}
