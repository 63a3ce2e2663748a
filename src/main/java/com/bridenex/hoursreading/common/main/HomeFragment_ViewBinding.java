/*
 * Binds HomeFragment's views and click handlers to a root view and undoes the binding on unbind.
 * The constructor looks up each required view, failing if the layout lacks one, and assigns it to
 * the fragment's fields. It also keeps the three clickable views so unbind can detach their
 * listeners. unbind nulls every field and listener, and can run only once per binding: a second
 * call throws IllegalStateException.
 */
package com.bridenex.hoursreading.common.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.to.aboomy.pager2banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View homeTopSearchView;

  private View homeTopMessageView;

  private View tvMoreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the view is missing or of another
    // type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recyclerViewList'", RecyclerView.class);
    target.recycleViewTime = Utils.findRequiredViewAsType(source, R.id.recycleView_time, "field 'recycleViewTime'", RecyclerView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.recycleViewTop = Utils.findRequiredViewAsType(source, R.id.recycleView_top, "field 'recycleViewTop'", RecyclerView.class);
    target.layoutTopList = Utils.findRequiredViewAsType(source, R.id.layout_top_list, "field 'layoutTopList'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.home_top_search, "method 'onViewClicked'");
    homeTopSearchView = view;
    // DebouncingOnClickListener collapses quick repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Search and message both go to onViewClicked(View), which branches on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_message, "method 'onViewClicked'");
    homeTopMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_more goes to the no-argument overload instead.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.banner = null;
    target.recyclerViewMenu = null;
    target.refreshLayout = null;
    target.recyclerViewList = null;
    target.recycleViewTime = null;
    target.layout_time = null;
    target.recycleViewTop = null;
    target.layoutTopList = null;

    // Removing the listeners drops their references to the fragment along with the view
    // references.
    homeTopSearchView.setOnClickListener(null);
    homeTopSearchView = null;
    homeTopMessageView.setOnClickListener(null);
    homeTopMessageView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
