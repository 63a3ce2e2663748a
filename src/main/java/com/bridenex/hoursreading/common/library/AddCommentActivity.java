/*
 * Shows one finished book's cover, title, author, tags and reading period. It lets the user rate
 * the book and write a comment, which is sent through RequestBookUtils.addComment. The book comes
 * from a parcelable intent extra. The rating, the editor text and an optional quoted note
 * (noteText) are collected as the user works. A quote is inserted when an EventBus event with code
 * 10027 arrives; that handler also closes the bottom dialog opened from the note or highlight
 * button, and the key listener lets backspace remove the quote as one block. Submit results come
 * back through the HoursCallBack methods, which either finish the screen or re-enable the submit
 * button.
 */
package com.bridenex.hoursreading.common.library;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.BookDetailTagAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.Arith;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

import per.wsj.library.AndRatingBar;

public class AddCommentActivity extends BaseActivity implements RequestUtils.HoursCallBack {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;
    @BindView(R.id.book_detail_book_img)
    ImageView ivBook;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_auth2)
    TextView tvAuth2;
    @BindView(R.id.recycleView_Tag)
    RecyclerView recycleViewTag;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.ratingBar)
    AndRatingBar ratingBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.group)
    Group group;
    /**
     * Read in onCreate from the "BookListBean" extra; initData and the submit request both use it,
     * so the extra must be present.
     */
    private BookListBean bean;
    /**
     * Rebuilt from the comma-separated tag string in initData; the initializer only keeps the
     * field non-null before that.
     */
    private List<String> tags = new ArrayList<>();
    private BookDetailTagAdapter tagAdapter;
    /**
     * Stays -1 until the rating bar reports a change, so submit is refused until the user has
     * rated; afterwards it holds the rating truncated to an int.
     */
    private int score = -1;
    private String mTopic = "";
    /**
     * Plain text of the quoted block currently in the editor, or null when there is none; the key
     * listener searches for it and submit sends it along.
     */
    private String noteText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        // Registered before initData so that a sticky event already posted is delivered now; the
        // views are bound on the line above, so the handler can write into them.
        EventBus.getDefault().register(this);
        StatusBarUtil.setDarkColorStatusBar(this);
        bean = getIntent().getParcelableExtra("BookListBean");
        initData();
    }

    private void initData() {
        tvTitle.setText("评论");
        tvSubmit.setText("发表");
        tvSubmit.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getBook_thumbnail())) {
            Glide.with(this).load(bean.getBook_thumbnail()).into(ivBook);
        }
        tvAuth.setText(bean.getBook_title());
        tvAuth2.setText(bean.getBook_author());
        // String.split yields one element per comma-separated part: "novel,history" gives two
        // tags, and an empty string gives a single empty tag.
        tags = new ArrayList<>(Arrays.asList(bean.getTag_name().split(",")));
        if (tagAdapter == null) {
            tagAdapter = new BookDetailTagAdapter(R.layout.item_tag, tags);
            recycleViewTag.setAdapter(tagAdapter);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getApplicationContext(), FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            recycleViewTag.setLayoutManager(flexboxLayoutManager);
        }
        // setList pushes the freshly split list to the adapter, including when the adapter already
        // existed.
        tagAdapter.setList(tags);
        tvAddTime.setText(bean.getRead_info().getAdd_time() + "开始  " + bean.getRead_info().getFinish_time() + "读完");
        // The value from CommonUtil.formatTurnSecond is divided by 3600 through Arith.div2Double
        // and shown as hours, so 5400 becomes 1.5.
        double time = Arith.div2Double(CommonUtil.formatTurnSecond(bean.getRead_info().getRead_time()), 3600.0);
        SpannableString spannableString = new SpannableString("用时 " + time + "小时");
        // Index 3 skips the three-character prefix, so only the number is colored: for "用时 1.5小时"
        // the span covers indices 3 to 6, which is "1.5".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F9b74B")), 3, ("用时 " + time).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvReadTime.setText(spannableString);

        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        // Requesting focus together with ALWAYS_VISIBLE keeps the soft keyboard open on entry, so
        // the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Backspace removes the quoted note block as a whole when the cursor is inside it
        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of backspace is handled. Returning true consumes the event so
                // the EditText does not delete again; returning false lets its own handling run.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int start = etContent.getSelectionStart();
                    String text;
                    // With no quoted note, each backspace removes the character before the cursor.
                    if (TextUtils.isEmpty(noteText)) {
                        // This guard keeps delete(-1, 0) from running with the cursor at the start.
                        if (start >= 1)
                            etContent.getText().delete(start - 1, start);
                        return true;
                    } else {
                        // indexOf finds the first occurrence. The quote is appended into an
                        // emptied editor, so it normally starts at 0 and endIndex equals its
                        // length.
                        int startIndex = etContent.getText().toString().indexOf(noteText, 0);
                        int endIndex = startIndex + noteText.length();
                        if (startIndex != -1) {
                            // A cursor at 0, before the block or past its end falls through to the
                            // default one-character delete; a cursor from the block's start
                            // through its end removes the whole block. Example: with a
                            // 40-character quote at 0 followed by typed text, a cursor at 40
                            // removes the quote, while a cursor at 45 deletes one typed character.
                            if (start == 0 || start < startIndex || start > endIndex) {
                            } else {
                                text = etContent.getText().toString();
                                // The text outside the block is kept, and the cursor is then put
                                // where the block began.
                                String newStr = text.substring(0, startIndex) + text.substring(startIndex + noteText.length());
                                etContent.setText(newStr);
                                // The quote is gone from the text, so it is not sent either.
                                noteText = null;
                                etContent.setSelection(startIndex);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        ratingBar.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating) {
                LogUtil.e("rating:" + rating);
                // Casting truncates, so 3.5 stars becomes 3 and 0.5 becomes 0, which the submit
                // check still rejects.
                score = (int) rating;
            }
        });
    }

    /**
     * Clicks from the four listed views arrive here through the binding class, which passes the
     * clicked view so the switch can use its id.
     */
    @OnClick({R.id.tv_submit, R.id.ic_back, R.id.tv_note, R.id.tv_high_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit: {
                String content = etContent.getText().toString().trim();
                if (score < 1) {
                    ToastUtil.showToast("请打分");
                    return;
                }
                // The length check counts the whole editor text, including any quoted note block.
                if (content.length() < 20) {
                    ToastUtil.showToast("评论字数不应少于20字");
                    return;
                }
                // Disabled while the request runs to stop duplicate submissions; onFail and the
                // failing branch of onSuccess turn it back on.
                tvSubmit.setClickable(false);
                // noteText is null when no quote was added or the quote was deleted with
                // backspace.
                RequestBookUtils.addComment(bean.getId(), etContent.getText().toString().trim(), noteText, -1, score, this);
                break;
            }

            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_note:
                LogUtil.e("笔记");
                // Both buttons open the same dialog under the tag "fragment" and differ only in
                // the second argument, 0 or 1; the event handler uses that tag to find and dismiss
                // it.
                CommentBottomDialogFragment.newInstance(bean, 0).show(getSupportFragmentManager(), "fragment");
                break;
            case R.id.tv_high_light:
                LogUtil.e("高亮");
                CommentBottomDialogFragment.newInstance(bean, 1).show(getSupportFragmentManager(), "fragment");
                break;

        }
    }


    /**
     * checkMSG decides success. A failed check re-enables submit, while a passing result for
     * another URL is ignored. For the add-comment URL the server's msg is shown, event code 10025
     * is broadcast and the screen closes.
     */
    @Override
    public void onSuccess(String result, String url) {
        if (checkMSG(result)) {
            if (url.equals(API.ADD_COMMENT)) {
                ToastUtil.showToast(new Gson().fromJson(result, BaseRequestBean.class).getMsg());
                EventBus.getDefault().post(new Events<>(10025));
                finish();
            }
        } else {
            tvSubmit.setClickable(true);
        }

    }

    @Override
    public void onFail(Throwable cause, String url) {
        tvSubmit.setClickable(true);
        checkFail(cause);
    }


    /**
     * Because it is sticky, an event posted before registration is still delivered on the main
     * thread once onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(Events event) {
        switch (event.getCode()) {
            case 10027:
                BookNoteInfoBean noteInfoBean = (BookNoteInfoBean) event.getData();
                String str;
                SpannableString spannableString;
                // The note line is included only when the note is non-empty; the content and
                // chapter title always appear.
                if (TextUtils.isEmpty(noteInfoBean.getNote())) {
                    str = "原文：%s\n引自章节：%s\n";
                    spannableString = new SpannableString(String.format(str, noteInfoBean.getContent(), noteInfoBean.getTitle()));
                } else {
                    str = "原文：%s\n笔记：%s\n引自章节：%s\n";
                    spannableString = new SpannableString(String.format(str, noteInfoBean.getContent(), noteInfoBean.getNote(), noteInfoBean.getTitle()));
                }
                // Saved before the spans are added, so it holds the plain text that the key
                // listener later matches with indexOf.
                noteText = spannableString.toString();
                // INCLUSIVE_EXCLUSIVE makes text inserted at the block's start take the gray,
                // smaller style, while text typed after its end stays unstyled.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5f636a")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Clearing first means a new quote replaces everything typed so far, not just the
                // previous quote.
                etContent.setText("");
                etContent.append(spannableString);
                CommentBottomDialogFragment fragment = (CommentBottomDialogFragment) this.getSupportFragmentManager().findFragmentByTag("fragment");

                if (fragment != null) {
                    fragment.dismiss();
                }
                break;
            case 10031:
                LogUtil.e("没有");
                group.setVisibility(View.INVISIBLE);
                // Removing the sticky event stops it from being delivered again to later
                // registrations, such as the next time this screen opens.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
