/*
 * Wires SearchActivity's @BindView fields and @OnClick handler to views in its layout;
 * ButterKnife.bind(this) in SearchActivity.onCreate creates it with the window's decor view as
 * root. Each lookup is required, so a missing id stops binding with an exception naming the field.
 * Both "more" links forward clicks to onViewClicked through a debouncing listener that drops rapid
 * repeat taps, and unbind clears the fields and listeners and may run only once.
 */
package com.bridenex.hoursreading.common.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvSelfMoreView;

  private View tvHoursMoreView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The whole window is the search root, so views are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvHoursSize = Utils.findRequiredViewAsType(source, R.id.tv_hours_size, "field 'tvHoursSize'", TextView.class);
    target.tvSelfSize = Utils.findRequiredViewAsType(source, R.id.tv_self_size, "field 'tvSelfSize'", TextView.class);
    target.layoutSelf = Utils.findRequiredViewAsType(source, R.id.layout_self, "field 'layoutSelf'", LinearLayout.class);
    target.layoutHours = Utils.findRequiredViewAsType(source, R.id.layout_hours, "field 'layoutHours'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hours_more, "field 'tvHoursMore' and method 'onViewClicked'");
    target.tvHoursMore = Utils.castView(view, R.id.tv_hours_more, "field 'tvHoursMore'", TextView.class);
    // Kept so unbind can detach the listener after the target's field is nulled.
    tvHoursMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_more, "field 'tvSelfMore' and method 'onViewClicked'");
    target.tvSelfMore = Utils.castView(view, R.id.tv_self_more, "field 'tvSelfMore'", TextView.class);
    tvSelfMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutHoursTitle = Utils.findRequiredViewAsType(source, R.id.layout_hours_title, "field 'layoutHoursTitle'", RelativeLayout.class);
    target.layout_self_title = Utils.findRequiredViewAsType(source, R.id.layout_self_title, "field 'layout_self_title'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHoursSize = null;
    target.tvSelfSize = null;
    target.layoutSelf = null;
    target.layoutHours = null;
    target.tvHoursMore = null;
    target.tvSelfMore = null;
    target.layoutHoursTitle = null;
    target.layout_self_title = null;

    tvHoursMoreView.setOnClickListener(null);
    tvHoursMoreView = null;
    tvSelfMoreView.setOnClickListener(null);
    tvSelfMoreView = null;
  }
}
