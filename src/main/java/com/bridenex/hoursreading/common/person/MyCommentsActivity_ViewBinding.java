/*
 * Binds MyCommentsActivity's list and refresh views from a view tree and routes back-button taps
 * to the activity's onViewClicked. unbind undoes all of this, and it may be called only once.
 */
package com.bridenex.hoursreading.common.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCommentsActivity_ViewBinding implements Unbinder {
    private MyCommentsActivity target;

    private View icBackView;

    /**
     * Searches from the window's decor view, so the activity's content must already be set; a
     * required view that is not found makes the lookup throw.
     */
    public MyCommentsActivity_ViewBinding(MyCommentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCommentsActivity_ViewBinding(final MyCommentsActivity target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        icBackView = view;
        // The debouncing listener ignores repeat taps that arrive before the previous tap has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyCommentsActivity target = this.target;
        // The first unbind nulls target, so a second call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;

        // Clearing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it.
        icBackView.setOnClickListener(null);
        icBackView = null;
    }
}
