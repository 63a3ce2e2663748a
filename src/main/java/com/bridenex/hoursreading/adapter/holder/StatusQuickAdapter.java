/*
 * A bare view holder that passes its item view straight to BaseViewHolder and adds nothing.
 */
package com.bridenex.hoursreading.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StatusQuickAdapter extends BaseViewHolder {

    public StatusQuickAdapter(View view) {
        super(view);
    }

}
