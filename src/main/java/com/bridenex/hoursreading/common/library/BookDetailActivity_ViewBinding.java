/*
 * Connects BookDetailActivity to its layout. The constructor finds each required view by id in the
 * source view, assigns it to the activity's field, and gives each of the six clickable views a
 * listener that forwards to onViewClicked. The share icon, read button and comment layout are also
 * fields, while the comment icon, back button and favorite area only have click handling. unbind
 * nulls every field, detaches each listener, and throws if called again.
 */
package com.bridenex.hoursreading.common.library;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridenex.hoursreading.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind, which is how a repeated unbind is detected.
     */
    private BookDetailActivity target;

    /**
     * Views with listeners are kept here so unbind can remove each listener, including from views
     * the activity does not store.
     */
    private View icShareView;
    private View btnReadView;
    private View layoutCommentView;
    private View ivCommentView;
    private View icBackView;
    private View lvFavoriteView;

    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // The decor view covers the whole window, so every id inflated by setContentView can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is missing or its type does not match, so a layout
        // mismatch shows up when the screen opens rather than later as a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        // ic_share is needed both as a field and as a click target, so it is found once, cast, and
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.ic_share, "field 'icShare' and method 'onViewClicked'");
        target.icShare = Utils.castView(view, R.id.ic_share, "field 'icShare'", AppCompatImageView.class);
        icShareView = view;
        // Each listener forwards the clicked view, so the single onViewClicked method can dispatch
        // on the view's id for all six targets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBook = Utils.findRequiredViewAsType(source, R.id.book_detail_book_img, "field 'ivBook'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.book_detail_progressBar, "field 'progressBar'", ProgressBar.class);
        // The id tv_auth feeds the field tvBookAuthor, so the id and field names do not match
        // here.
        target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvBookAuthor'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.book_detail_book_check_favorite, "field 'checkBox'", CheckBox.class);
        target.recycleViewTag = Utils.findRequiredViewAsType(source, R.id.recycleView_Tag, "field 'recycleViewTag'", RecyclerView.class);
        // The btn_read view is stored as bookDetailDownBtn and cast to TextView, so the layout
        // element must be a TextView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.btn_read, "field 'bookDetailDownBtn' and method 'onViewClicked'");
        target.bookDetailDownBtn = Utils.castView(view, R.id.btn_read, "field 'bookDetailDownBtn'", TextView.class);
        btnReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBookDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvBookDeadLine'", TextView.class);
        target.tvShortestTime = Utils.findRequiredViewAsType(source, R.id.tv_shortest_time, "field 'tvShortestTime'", TextView.class);
        target.tvBookAverageTime = Utils.findRequiredViewAsType(source, R.id.tv_average_time, "field 'tvBookAverageTime'", TextView.class);
        target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
        // The layout_comment container is both stored and clickable, so taps anywhere inside it
        // reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_comment, "field 'layout_comment' and method 'onViewClicked'");
        target.layout_comment = Utils.castView(view, R.id.layout_comment, "field 'layout_comment'", LinearLayout.class);
        layoutCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.ivDownStatus = Utils.findRequiredViewAsType(source, R.id.iv_down_status, "field 'ivDownStatus'", AppCompatImageView.class);
        target.ivRecommended = Utils.findRequiredViewAsType(source, R.id.iv_recommended, "field 'ivRecommended'", AppCompatImageView.class);
        target.tvReadState = Utils.findRequiredViewAsType(source, R.id.item_book_readState, "field 'tvReadState'", TextView.class);
        target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
        // iv_comment, ic_back and lv_favorite have no fields; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onViewClicked'");
        ivCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        icBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_favorite, "method 'onViewClicked'");
        lvFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookDetailActivity target = this.target;
        // Checked before clearing, so a second call throws instead of dereferencing views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected with the layout even if the activity
        // object outlives it.
        target.tvTitle = null;
        target.icShare = null;
        target.ivBook = null;
        target.progressBar = null;
        target.tvBookAuthor = null;
        target.checkBox = null;
        target.recycleViewTag = null;
        target.bookDetailDownBtn = null;
        target.tvBookDeadLine = null;
        target.tvShortestTime = null;
        target.tvBookAverageTime = null;
        target.tvReading = null;
        target.tvRead = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.tvAllTime = null;
        target.tv_person = null;
        target.layout_comment = null;
        target.iv_head = null;
        target.ivDownStatus = null;
        target.ivRecommended = null;
        target.tvReadState = null;
        target.tvTaskTime = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        icShareView.setOnClickListener(null);
        icShareView = null;
        btnReadView.setOnClickListener(null);
        btnReadView = null;
        layoutCommentView.setOnClickListener(null);
        layoutCommentView = null;
        ivCommentView.setOnClickListener(null);
        ivCommentView = null;
        icBackView.setOnClickListener(null);
        icBackView = null;
        lvFavoriteView.setOnClickListener(null);
        lvFavoriteView = null;
    }
}
