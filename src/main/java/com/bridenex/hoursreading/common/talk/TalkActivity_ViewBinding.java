package com.bridenex.hoursreading.common.talk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Wires TalkActivity's views by id and sends clicks on the back icon, title bar and send icon to
 * onViewClicked, then undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view, so it needs the content view already set. Each clickable view is also kept
 * in a field here so unbind can detach its listener later.
 */
public class TalkActivity_ViewBinding implements Unbinder {
    private TalkActivity target;

    private View icBackView;

    private View layoutTitleView;

    private View ivConfirmView;

    public TalkActivity_ViewBinding(TalkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TalkActivity_ViewBinding(final TalkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method if the layout lacks
        // the id. castView checks the type afterwards.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        icBackView = view;
        // ButterKnife's debouncing listener drops a click that lands while an earlier click is
        // still being debounced, then forwards the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title, "field 'layoutTitle' and method 'onViewClicked'");
        target.layoutTitle = Utils.castView(view, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        layoutTitleView = view;
        // TalkActivity.initView later replaces this listener with its double-click listener, so
        // this one does not stay on the title bar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etInputMessage = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'etInputMessage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onViewClicked'");
        target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", AppCompatImageView.class);
        ivConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    }

    @Override
    public void unbind() {
        TalkActivity target = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.tvTitle = null;
        target.layoutTitle = null;
        target.recycleView = null;
        target.refreshLayout = null;
        target.etInputMessage = null;
        target.ivConfirm = null;
        target.header = null;

        // Detaching the listeners drops the anonymous listeners' reference to the activity. The
        // stored views are then nulled, because the target is gone.
        icBackView.setOnClickListener(null);
        icBackView = null;
        layoutTitleView.setOnClickListener(null);
        layoutTitleView = null;
        ivConfirmView.setOnClickListener(null);
        ivConfirmView = null;
    }
}
