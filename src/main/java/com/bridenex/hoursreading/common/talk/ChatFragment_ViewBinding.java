/*
 * Finds ChatFragment's four views by id in the inflated layout and assigns them to its fields, and
 * unbind sets those fields and the stored target back to null.
 */
package com.bridenex.hoursreading.common.talk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;
        // A required lookup fails with an exception naming the field if the layout lacks the id or
        // the view has another type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    }
    @Override
    public void unbind() {
        ChatFragment fragment = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        fragment.recycleView = null;
        fragment.refreshLayout = null;
        fragment.tvTitle = null;
        fragment.header = null;
    }
}
