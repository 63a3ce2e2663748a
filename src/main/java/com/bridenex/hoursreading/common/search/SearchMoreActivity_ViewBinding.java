/*
 * Connects SearchMoreActivity's back button, title and grid fields to its layout when
 * ButterKnife.bind(this) runs in onCreate, searching the window's decor view by default. Each view
 * is required, so a missing id throws with the field name, and back-button taps go through a
 * debouncing listener to onViewClicked. unbind nulls the fields, detaches the listener and throws
 * if called a second time.
 */
package com.bridenex.hoursreading.common.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

public class SearchMoreActivity_ViewBinding implements Unbinder {
  private SearchMoreActivity target;

  private View icBackView;

  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMoreActivity_ViewBinding(final SearchMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    // Kept so unbind can remove the click listener after the field is cleared.
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.recycleView = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
