/*
 * Connects CertificateActivity's annotated fields and click handlers to the views of a given root
 * view. The constructor looks up each id and checks its type, assigning the fields; it attaches
 * debouncing click listeners to ic_back and tv_down, and both forward to onViewClicked. unbind
 * undoes this: it nulls every field, removes both listeners, and throws if it is called a second
 * time.
 */
package com.bridenex.hoursreading.common.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

public class CertificateActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this as its guard against running twice.
     */
    private CertificateActivity target;

    /**
     * Kept so that unbind can detach the listener from this view.
     */
    private View viewIcBack;

    private View viewTvDown;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public CertificateActivity_ViewBinding(CertificateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the described field if the id is missing or
        // the view has a different type.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.icBigBg = Utils.findRequiredViewAsType(source, R.id.ic_big_bg, "field 'icBigBg'", AppCompatImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.barrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'barrier'", Barrier.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
        target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
        target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
        target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
        target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
        target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
        target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv_15, "field 'tv15'", TextView.class);
        target.tv16 = Utils.findRequiredViewAsType(source, R.id.tv16, "field 'tv16'", TextView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.tv17 = Utils.findRequiredViewAsType(source, R.id.tv17, "field 'tv17'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // Looked up with findRequiredView only, since the field is needed just to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        viewIcBack = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps on the back button
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_down, "method 'onViewClicked'");
        viewTvDown = view;
        // The same debouncing applies to the download button, which matters because each accepted
        // tap starts a network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CertificateActivity target = this.target;
        // A second unbind call reaches this line and throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above holds even if something later in this
        // method fails.
        this.target = null;

        target.layoutTitle = null;
        target.icBigBg = null;
        target.ivLogo = null;
        target.tv1 = null;
        target.tv2 = null;
        target.ivBg = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.barrier = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        target.group = null;
        target.guideline = null;
        target.tv10 = null;
        target.tv11 = null;
        target.tv12 = null;
        target.tv13 = null;
        target.tv14 = null;
        target.tv15 = null;
        target.tv16 = null;
        target.iv2 = null;
        target.tv17 = null;
        target.recycleView = null;

        // Removing the listener drops the anonymous class, which holds a reference to the
        // activity.
        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
        viewTvDown.setOnClickListener(null);
        viewTvDown = null;
    }
}
