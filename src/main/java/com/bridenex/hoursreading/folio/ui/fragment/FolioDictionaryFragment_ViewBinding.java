/*
 * Binds a FolioDictionaryFragment's view fields to views looked up by id in a source view, and
 * sends clicks on the close and search buttons to the fragment's onViewClicked. The constructor
 * does every lookup up front. unbind later clears those fields and detaches the listeners. It can
 * run only once, because it nulls the stored target.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

public class FolioDictionaryFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null by unbind, which marks the binding
   * as cleared.
   */
  private FolioDictionaryFragment target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View btnCloseView;

  private View btnGoogleSearchView;

  public FolioDictionaryFragment_ViewBinding(FolioDictionaryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // missing view fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener filters out clicks that come in quick succession before passing
    // one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, so onViewClicked must tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noNetwork = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'noNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_google_search, "field 'btnGoogleSearch' and method 'onViewClicked'");
    target.btnGoogleSearch = Utils.castView(view, R.id.btn_google_search, "field 'btnGoogleSearch'", Button.class);
    btnGoogleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RelativeLayout.class);
    target.tvTrs = Utils.findRequiredViewAsType(source, R.id.tv_trs, "field 'tvTrs'", TextView.class);
    // vLine is bound as a plain View, so no cast is made.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    target.tvContentDst = Utils.findRequiredViewAsType(source, R.id.tv_content_dst, "field 'tvContentDst'", TextView.class);
    target.layout_trs = Utils.findRequiredViewAsType(source, R.id.layout_trs, "field 'layout_trs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FolioDictionaryFragment target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.toolbar = null;
    target.progress = null;
    target.noNetwork = null;
    target.btnGoogleSearch = null;
    target.contentView = null;
    target.tvTrs = null;
    target.vLine = null;
    target.tvContentSrc = null;
    target.tvContentDst = null;
    target.layout_trs = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnGoogleSearchView.setOnClickListener(null);
    btnGoogleSearchView = null;
  }
}
