/*
 * Connects SearchFragment's annotated fields and click handler to its inflated layout.
 * ButterKnife.bind(this, view) builds this class and returns it as the Unbinder the fragment
 * keeps. The constructor looks up each view by id, assigns it to the fragment's field, and sends
 * clicks on four views to onViewClicked. unbind() reverses this by clearing those fields and
 * listeners, and it can run only once.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value means the bindings are already cleared.
     */
    private SearchFragment target;

    /**
     * The clickable views are kept so unbind() can remove their listeners.
     */
    private View icBackView;

    private View layoutView;

    private View ivCloseView;

    private View tvSearchView;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing from the layout; the
        // text names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        icBackView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", AppCompatTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // This view is bound only for its click; no fragment field holds it.
        view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.etSearch = null;
        target.ivClose = null;
        target.tvSearch = null;
        target.recycleView = null;
        target.tvResult = null;
        target.progressBar = null;

        // Removing the listeners stops unbound views from calling back into the fragment.
        icBackView.setOnClickListener(null);
        icBackView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        layoutView.setOnClickListener(null);
        layoutView = null;
    }
}
