/*
 * Finds the eight views of the reading screen and stores them in the activity's fields: a texture
 * view, a face rectangle overlay, the page view pager, state and page labels, the root layout, a
 * progress bar and a state icon. Unbind sets each field back to null and drops the activity
 * reference, so it may run only once.
 */
package com.bridenex.hoursreading.folio.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.facedetect.widget.FaceRectView;
import com.bridenex.hoursreading.folio.ui.view.DirectionalViewpager;

public class ZXFolioActivity_ViewBinding implements Unbinder {
  private ZXFolioActivity target;

  public ZXFolioActivity_ViewBinding(ZXFolioActivity target) {
    // Searches from the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ZXFolioActivity_ViewBinding(ZXFolioActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all eight views.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureView.class);
    target.faceRectView = Utils.findRequiredViewAsType(source, R.id.face_rect_view, "field 'faceRectView'", FaceRectView.class);
    target.mFolioPageViewPager = Utils.findRequiredViewAsType(source, R.id.folioPageViewPager, "field 'mFolioPageViewPager'", DirectionalViewpager.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ConstraintLayout.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.iv_read_state = Utils.findRequiredViewAsType(source, R.id.iv_read_state, "field 'iv_read_state'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ZXFolioActivity target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.faceRectView = null;
    target.mFolioPageViewPager = null;
    target.tv_state = null;
    target.tv_page = null;
    target.main = null;
    target.progressBar2 = null;
    target.iv_read_state = null;
  }
}
