/*
 * Connects AddCommentActivity to its layout. The constructor looks up each view by id in the
 * source view, which is the window's decor view by default, stores it in the activity's fields and
 * attaches click listeners that call onViewClicked. unbind reverses this by nulling the fields and
 * detaching the listeners. It may run only once, because the first call clears the target
 * reference. ButterKnife.bind in onCreate creates this binding, so the fields are set before
 * initData reads them.
 */
package com.bridenex.hoursreading.common.library;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenex.hoursreading.R;

import per.wsj.library.AndRatingBar;

public class AddCommentActivity_ViewBinding implements Unbinder {
    private AddCommentActivity target;

    /**
     * Kept so unbind can detach listeners even from views that have no field in the activity, such
     * as ic_back, tv_note and tv_high_light.
     */
    private View tvSubmitView;
    private View icBackView;
    private View tvNoteView;
    private View tvHighLightView;

    public AddCommentActivity_ViewBinding(AddCommentActivity target) {
        // Using the decor view lets the lookup search the whole window after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        // tv_submit is both a field and a click target, so it is found once, then cast and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatTextView.class);
        tvSubmitView = view;
        // DebouncingOnClickListener drops a tap that arrives right after another, then passes the
        // clicked view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBook = Utils.findRequiredViewAsType(source, R.id.book_detail_book_img, "field 'ivBook'", ImageView.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        target.tvAuth2 = Utils.findRequiredViewAsType(source, R.id.tv_auth2, "field 'tvAuth2'", TextView.class);
        target.recycleViewTag = Utils.findRequiredViewAsType(source, R.id.recycleView_Tag, "field 'recycleViewTag'", RecyclerView.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AndRatingBar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
        // These views only trigger clicks, so the found view is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        icBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_note, "method 'onViewClicked'");
        tvNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_high_light, "method 'onViewClicked'");
        tvHighLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddCommentActivity target = this.target;
        // A second unbind fails fast here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubmit = null;
        target.ivBook = null;
        target.tvAuth = null;
        target.tvAuth2 = null;
        target.recycleViewTag = null;
        target.tvAddTime = null;
        target.tvReadTime = null;
        target.ratingBar = null;
        target.etContent = null;
        target.group = null;

        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        icBackView.setOnClickListener(null);
        icBackView = null;
        tvNoteView.setOnClickListener(null);
        tvNoteView = null;
        tvHighLightView.setOnClickListener(null);
        tvHighLightView = null;
    }
}
