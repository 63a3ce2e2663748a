/*
 * Connects CompleteInfoYearEventActivity to its layout. It finds each required view by id, stores
 * it in the activity's fields, and routes back and save clicks to onViewClicked. unbind undoes
 * this once by clearing the fields and the click listeners, and a second call throws.
 * ButterKnife.bind(this) in the activity locates and builds this binding.
 */
package com.bridenex.hoursreading.common.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.bridenex.hoursreading.R;

public class CompleteInfoYearEventActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. Null means the binding was already cleared.
   */
  private CompleteInfoYearEventActivity target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View icBackView;
  private View tvSaveView;

  @UiThread
  public CompleteInfoYearEventActivity_ViewBinding(CompleteInfoYearEventActivity target) {
    // Uses the window's decor view as the root that views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoYearEventActivity_ViewBinding(final CompleteInfoYearEventActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.wheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelview'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoYearEventActivity target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.recycleView = null;
    target.wheelview = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
