/*
 * Fills four view fields of CommentList2Fragment from the root view it is given and clears them on
 * unbind. Each lookup is required, so a layout missing any id fails at construction. The root is
 * passed in explicitly.
 */
package com.bridenex.hoursreading.common.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentList2Fragment_ViewBinding implements Unbinder {
  private CommentList2Fragment target;

  public CommentList2Fragment_ViewBinding(CommentList2Fragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    // Bound as a plain View, with no type check, unlike the three fields above.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    CommentList2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the null check above instead of nulling
    // fields again.
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.header = null;
    target.view = null;
  }
}
