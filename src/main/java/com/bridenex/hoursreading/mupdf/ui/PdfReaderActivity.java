/*
 * Shows a local PDF one page at a time with MuPDF, tracks read and bookmarked pages, and mirrors
 * progress into a read-record bean saved to preferences. onCreate opens the document, restores
 * bookmarks from the book's read info, and jumps to either the passed-in bookmark page or the last
 * read page. Every jump goes through goToPage, which updates the counter, the bookmark icon and
 * the record. Tapping the page opens a menu fragment. Closing the menu and page jumps arrive as
 * bus events handled on the main thread. Face-detection callbacks from the base class update the
 * reading state and time.
 */
package com.bridenex.hoursreading.mupdf.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdf.viewer.MuPDFCore;
import com.artifex.mupdf.viewer.OutlineActivity;
import com.artifex.mupdf.viewer.PageView;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFaceActivity;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.mupdf.fragment.PdfMenuFragment;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.GsonUtils;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import notchtools.geek.com.notchtools.core.NotchProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * PDF 阅读：Intent 的 data 为本地文件，"bundle" 中为 "bookListBean"（可带 "BookMakeInfoBean"，其 chapter 为页码）。
 * 页码从 0 开始；书签为页码字符串，随阅读记录的 mark（"3,10"）上传，已读页记入 read_page。
 */
@ContentView(R.layout.activity_pdf_reader)
public class PdfReaderActivity extends BaseFaceActivity {

    @ViewInject(R.id.pdf_page)
    PageView pdf_page;
    @ViewInject(R.id.tv_page)
    TextView tv_page;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.iv_read_state)
    ImageView iv_read_state;
    @ViewInject(R.id.iv_mark)
    ImageView iv_mark;

    /**
     * Null until onCreate opens the file; if opening fails, the activity finishes before any page
     * is shown.
     */
    private MuPDFCore core;
    /**
     * Zero-based index of the page on screen; it is displayed as page + 1.
     */
    private int page = 0;
    /**
     * Bookmarked page indices as strings, in the order they were added; they are joined with
     * commas into the record's mark.
     */
    private ArrayList<String> marks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 调用方把图书放在 "bundle" 中，BaseFaceActivity 从 Intent 的 extras 中读取
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            getIntent().putExtras(bundle);
        }
        super.onCreate(savedInstanceState);
        try {
            // An IOException shows a toast and finishes the activity, and the return keeps the
            // rest of setup from running with core still null.
            core = new MuPDFCore(getIntent().getData().getPath());
        } catch (IOException e) {
            LogUtil.e("PDF 打开失败：" + e.getMessage());
            ToastUtil.showToast("文件打开失败");
            finish();
            return;
        }
        // Registration happens only after the document has opened, so the failure path above never
        // registers.
        EventBus.getDefault().register(this);
        String mark = getBook().getRead_info().getMark();
        if (!TextUtils.isEmpty(mark)) {
            // A stored mark "3,10" becomes ["3","10"]. An empty or null mark leaves the list empty
            // instead of holding one empty string.
            marks.addAll(Arrays.asList(mark.split(",")));
        }
        initReadInfoBean();
        // A fresh map per session, so read_page holds only the pages shown in this activity.
        readInfoPushBean.setRead_page(new HashMap<>());
        // page_all and mark are set before the first goToPage, so the first saved snapshot already
        // carries them.
        readInfoPushBean.setPage_all(core.countPages());
        readInfoPushBean.setMark(TextUtils.join(",", marks));
        // A non-numeric chapter would throw NumberFormatException here; a number outside the page
        // range is ignored by goToPage.
        if (getBookMark() != null) {
            goToPage(Integer.parseInt(getBookMark().getChapter()));
        } else {
            goToPage(getBook().getRead_info().getCurrent_page());
        }
        initFace();
    }

    /**
     * 显示第 index 页（从 0 开始），记入本次阅读记录
     */
    private void goToPage(int index) {
        // Indices outside 0..countPages()-1 are dropped, so nothing is shown or recorded. For a
        // 20-page file, 20 is ignored and 19 is the last page.
        if (index < 0 || index >= core.countPages()) {
            return;
        }
        page = index;
        pdf_page.setPage(core, page);
        // Shows the one-based position, e.g. index 4 of 20 reads "5/20".
        tv_page.setText((page + 1) + "/" + core.countPages());
        // Full opacity means the page is bookmarked; 0.3 means it is not.
        iv_mark.setAlpha(marks.contains(String.valueOf(page)) ? 1f : 0.3f);
        HashMap<String, String> map = new HashMap<>();
        // Each shown page is recorded as fully read with "percent" "1". A revisit overwrites the
        // entry with the same value.
        map.put("percent", "1");
        readInfoPushBean.getRead_page().put(page, map);
        readInfoPushBean.setCurrent_page(page);
        // The whole record is re-serialised with nulls included and saved under "mReadBean" on
        // every page change, so the stored copy always holds the latest page.
        SpUtil.put("mReadBean", GsonUtils.toJsonWithSerializeNulls(readInfoPushBean));
    }

    @Event({R.id.pdf_page, R.id.iv_mark})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pdf_page:
                showSystemUI(false);
                // The menu is opened with the outline, bookmarks, book, current page and page
                // count as they are at the moment of the tap.
                loadRootFragment(R.id.main, PdfMenuFragment.newInstance(core.getOutline(), marks, getBook(), page,
                        core.countPages()));
                break;
            case R.id.iv_mark:
                // 当前页已有书签时取消，否则添加
                String mark = String.valueOf(page);
                // List.remove(Object) reports whether the page was present. Only the add path
                // shows a toast, so removing a bookmark is silent.
                if (!marks.remove(mark)) {
                    marks.add(mark);
                    ToastUtil.showToast("已添加书签");
                }
                iv_mark.setAlpha(marks.contains(mark) ? 1f : 0.3f);
                // Only the in-memory record changes here. The saved snapshot picks up the new mark
                // at the next page change or reading-time tick.
                readInfoPushBean.setMark(TextUtils.join(",", marks));
                break;
        }
    }

    /**
     * 10010 关闭菜单，10012 跳到目录或菜单选中的页，10015 跳到书签页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        switch (events.getCode()) {
            case 10010:
                showSystemUI(true);
                pop();
                break;
            case 10012:
                // 10012 expects a boxed Integer and 10015 a String like the entries in marks; any
                // other payload type throws ClassCastException.
                goToPage((Integer) events.getData());
                break;
            case 10015:
                goToPage(Integer.parseInt((String) events.getData()));
                break;
        }
    }

    @Override
    public void cameraError() {
        iv_read_state.setVisibility(View.VISIBLE);
    }

    @Override
    public void faceIsEmpty() {
        tv_state.setTextColor(getColor(R.color.dark_red));
        tv_state.setText("阅读暂停");
        iv_read_state.setVisibility(View.VISIBLE);
    }

    @Override
    public void faceIsYou(int second) {
        tv_state.setTextColor(getColor(R.color.black_color));
        iv_read_state.setVisibility(View.GONE);
        // 显示的是服务器记录的时长加上本次阅读的秒数
        long read_time = CommonUtil.formatTurnSecond(getBook().getRead_info().getRead_time()) + second + lost_time_read;
        tv_state.setText("正在阅读:" + CommonUtil.secondToTime(read_time));
        // The record stores only this session's seconds, while the label above adds them to the
        // server time and lost_time_read.
        readInfoPushBean.setRead_time(second);
        SpUtil.put("mReadBean", GsonUtils.toJsonWithSerializeNulls(readInfoPushBean));
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // 页面内容避开刘海
        pdf_page.setPadding(pdf_page.getPaddingLeft(), notchProperty.isNotch() ? notchProperty.getNotchHeight() : 0,
                pdf_page.getPaddingRight(), pdf_page.getPaddingBottom());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showSystemUI gets false while the PdfMenuFragment is on top, matching the call made when
        // the menu was opened.
        showSystemUI(!(getTopFragment() instanceof PdfMenuFragment));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no bus event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
