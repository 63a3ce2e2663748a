/*
 * Receives the description and chapter titles as arguments packed by newInstance and writes them
 * into the views injected from its layout once the view exists. The same fragment instance shows
 * the same data after recreation, since both values live in the arguments.
 */
package com.bridenex.hoursreading.common.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The "详情" tab of the book detail: the book's description and its chapter titles.
 */
@ContentView(R.layout.fragment_description)
public class DescriptionFragment extends BaseFragment {

    @ViewInject(R.id.tv_desc)
    TextView tvDesc;
    @ViewInject(R.id.layout_chapter)
    View layoutChapter;
    @ViewInject(R.id.tv_chapter)
    TextView tvChapter;

    public static DescriptionFragment newInstance(String bookDesc, List<String> chapterList) {
        Bundle args = new Bundle();
        args.putString("book_desc", bookDesc);
        // A Bundle takes only ArrayList, so the list is copied; null becomes an empty list and
        // hides the chapter block.
        args.putStringArrayList("chapter_list", chapterList == null ? new ArrayList<>() : new ArrayList<>(chapterList));
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String desc = getArguments().getString("book_desc");
        // An empty or missing description shows the "暂无简介" placeholder instead of a blank area.
        tvDesc.setText(TextUtils.isEmpty(desc) ? "暂无简介" : desc);
        List<String> chapters = getArguments().getStringArrayList("chapter_list");
        // The contents block shows only for books that list their chapters.
        if (chapters == null || chapters.isEmpty()) {
            layoutChapter.setVisibility(View.GONE);
        } else {
            layoutChapter.setVisibility(View.VISIBLE);
            // One title per line: ["序", "第一章"] becomes "序\n第一章".
            tvChapter.setText(TextUtils.join("\n", chapters));
        }
    }
}
