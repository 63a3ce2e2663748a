/*
 * Renders each RegisterCompleteInfoBean from its name and its own check flag; the adapter keeps no
 * selection of its own, so whoever flips isCheck on the items must also refresh the adapter for
 * the change to show.
 */
package com.bridenex.hoursreading.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.RegisterCompleteInfoBean;

import java.util.List;

/**
 * Single-choice list of schools, departments or classes. The checked row shows its mark and
 * the primary colour.
 */
public class CompleteInfoAdapter extends BaseQuickAdapter<RegisterCompleteInfoBean, BaseViewHolder> {

    /**
     * Used only to resolve the colour resources in convert.
     */
    private Context context;

    public CompleteInfoAdapter(Context context, int layoutResId, @Nullable List<RegisterCompleteInfoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RegisterCompleteInfoBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context,
                item.isCheck() ? R.color.colorPrimary : R.color.black));
        // INVISIBLE rather than GONE keeps the mark's space, so the names stay aligned whether or
        // not a row is checked.
        holder.getView(R.id.iv_check).setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
    }
}
