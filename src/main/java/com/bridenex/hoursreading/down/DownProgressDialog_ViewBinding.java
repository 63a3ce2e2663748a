/*
 * Finds the dialog's ArcSeekBar in the inflated view and stores it in the target's field, and
 * unbind clears that field along with the target reference.
 */
package com.bridenex.hoursreading.down;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.king.view.arcseekbar.ArcSeekBar;

public class DownProgressDialog_ViewBinding implements Unbinder {
  private DownProgressDialog target;

  public DownProgressDialog_ViewBinding(DownProgressDialog target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not an ArcSeekBar.
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
  }

  @Override
  public void unbind() {
    DownProgressDialog target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcSeekBar = null;
  }
}
