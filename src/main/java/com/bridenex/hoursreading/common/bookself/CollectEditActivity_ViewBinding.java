/*
 * Wires CollectEditActivity's fields and click handler to its layout. The constructor looks up
 * each required view under the given root, checks and casts its type, and assigns it to the
 * activity field. Clicks on the back and add views reach onViewClicked through debouncing
 * listeners. unbind nulls the fields, detaches those listeners and refuses to run twice.
 */
package com.bridenex.hoursreading.common.bookself;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

public class CollectEditActivity_ViewBinding implements Unbinder {
  private CollectEditActivity target;

  private View icBackView;

  private View tvAddView;

  /**
   * The root is the window's decor view, so it only works after setContentView has inflated the
   * layout.
   */
  public CollectEditActivity_ViewBinding(CollectEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectEditActivity_ViewBinding(final CollectEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id. The same view then serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    // Held only so unbind can remove the click listener later.
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.library_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectEditActivity target = this.target;
    // A target of null means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.recycleView = null;
    target.refreshLayout = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
