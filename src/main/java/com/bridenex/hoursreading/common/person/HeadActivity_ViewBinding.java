/*
 * Binds HeadActivity's back icon, title, more icon and photo view from a root view, sends clicks
 * on the two icons to onViewClicked, and clears the fields and listeners in unbind. The
 * one-argument form uses the window decor view, so the content view must already be set.
 */
package com.bridenex.hoursreading.common.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.bridenex.hoursreading.R;

public class HeadActivity_ViewBinding implements Unbinder {
  private HeadActivity target;

  private View icBackView;
  /**
   * Kept so that unbind can detach the click listeners, which hold a reference to the activity.
   */
  private View icMoreView;

  public HeadActivity_ViewBinding(HeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeadActivity_ViewBinding(final HeadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_more, "field 'icMore' and method 'onViewClicked'");
    target.icMore = Utils.castView(view, R.id.ic_more, "field 'icMore'", ImageView.class);
    icMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    HeadActivity target = this.target;
    // unbind works only once; because target has been nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.icMore = null;
    target.photoView = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
    icMoreView.setOnClickListener(null);
    icMoreView = null;
  }
}
