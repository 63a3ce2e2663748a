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

/**
 * Binds SearchFragment's views and sends clicks on ic_back, iv_close, tv_search and layout to
 * onViewClicked.
 */
public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    private View view7f0a013e;

    private View view7f0a019d;

    private View view7f0a0173;

    private View view7f0a04db;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the inflated layout. The string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        view7f0a013e = view;
        // The debouncing listener ignores a click that comes right after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f0a0173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view7f0a04db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", AppCompatTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // layout has no field. Its view is kept only so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
        view7f0a019d = view;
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
        // A second unbind throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views. Removing the listeners stops the views from
        // referring back to the fragment.
        target.icBack = null;
        target.etSearch = null;
        target.ivClose = null;
        target.tvSearch = null;
        target.recycleView = null;
        target.tvResult = null;
        target.progressBar = null;

        view7f0a013e.setOnClickListener(null);
        view7f0a013e = null;
        view7f0a0173.setOnClickListener(null);
        view7f0a0173 = null;
        view7f0a04db.setOnClickListener(null);
        view7f0a04db = null;
        view7f0a019d.setOnClickListener(null);
        view7f0a019d = null;
    }
}
