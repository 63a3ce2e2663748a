/*
 * Connects FeedBackActivity's view fields to the views with matching ids under a root view, routes
 * clicks on the back icon and submit button to onViewClicked, and undoes all of this in unbind.
 * The one-argument constructor uses the window's decor view as that root, so it must run after
 * setContentView. findRequiredView fails on a missing id, so every listed id must exist in the
 * layout.
 */
package com.bridenex.hoursreading.common.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.bridenex.hoursreading.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used; a second unbind throws
   * IllegalStateException.
   */
  private FeedBackActivity target;

  /**
   * The clickable views are kept separately so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View icBackView;
  private View btnSubmitView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    // Clicks pass through DebouncingOnClickListener and reach onViewClicked with the clicked view,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
    target.tvBookPerson = Utils.findRequiredViewAsType(source, R.id.tv_book_person, "field 'tvBookPerson'", TextView.class);
    target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layout_report, "field 'layoutReport'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", MaterialButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.tvBookName = null;
    target.tvBookContent = null;
    target.tvBookPerson = null;
    target.layoutReport = null;
    target.editText = null;
    target.btnSubmit = null;
    target.tvInfo = null;

    // Removing the listeners stops the anonymous classes, which hold the final target, from
    // calling onViewClicked on the activity after unbind.
    icBackView.setOnClickListener(null);
    icBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
