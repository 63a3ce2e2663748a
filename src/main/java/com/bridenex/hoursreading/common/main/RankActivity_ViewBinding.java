/*
 * Binds a RankActivity to its layout: the constructor finds the ad image, app bar, title and
 * RecyclerView in a source view and assigns them to the activity, then routes debounced back-icon
 * clicks to onViewClicked. unbind reverses this once, nulling the fields and removing the click
 * listener.
 */
package com.bridenex.hoursreading.common.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.bridenex.hoursreading.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View icBackView;

  public RankActivity_ViewBinding(RankActivity target) {
    // Defaults the lookup root to the window's decor view, so this works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", AppCompatImageView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // ic_back is bound only for its click, so no field is assigned; icBackView keeps it for
    // unbind().
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.app_bar = null;
    target.tv_title = null;
    target.recycleView = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
