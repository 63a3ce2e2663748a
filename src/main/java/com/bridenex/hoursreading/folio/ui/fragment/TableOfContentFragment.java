/*
 * Lists the book's table of contents from the serialized TOCLinkWrapper list in its arguments,
 * indenting each entry by depth and colouring the entry whose href matches the selected one. A
 * click hands the menu closing and the jump to the EventBus subscribers. Build it with newInstance
 * so that onViewCreated finds the arguments it reads.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 目录：当前章节标色，点击章节后关闭菜单并跳转（Events 10010、10012）
 */
@ContentView(R.layout.layout_recycler)
public class TableOfContentFragment extends BaseFragment {
    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    /**
     * selectedHref must be written in the same form as the link hrefs, because the match is an
     * exact string comparison.
     */
    public static TableOfContentFragment newInstance(ArrayList<TOCLinkWrapper> list_toc, String selectedHref, String title) {
        Bundle args = new Bundle();
        args.putSerializable("PUBLICATION", list_toc);
        args.putString("selected_chapter_position", selectedHref);
        args.putString("title", title);
        TableOfContentFragment fragment = new TableOfContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<TOCLinkWrapper> list_toc = (ArrayList<TOCLinkWrapper>) getArguments().getSerializable("PUBLICATION");
        String selectedHref = getArguments().getString("selected_chapter_position");
        // An empty list leaves the recycler empty and shows the tip in its place.
        tv_tip.setVisibility(list_toc.isEmpty() ? View.VISIBLE : View.GONE);
        tv_tip.setText("暂无目录");
        BaseQuickAdapter<TOCLinkWrapper, BaseViewHolder> adapter =
                new BaseQuickAdapter<TOCLinkWrapper, BaseViewHolder>(R.layout.item_folio_toc, list_toc) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, TOCLinkWrapper item) {
                        TextView title = helper.getView(R.id.section_title);
                        title.setText(item.getTocLink().getTitle());
                        // Left padding is (indentation + 1) × paddingTop × 2; with a paddingTop of
                        // 8 px, a depth-1 entry gets 32 px. Because paddingTop itself is never
                        // changed, the value stays the same when a row is reused.
                        title.setPadding((item.getIndentation() + 1) * title.getPaddingTop() * 2, title.getPaddingTop(),
                                title.getPaddingRight(), title.getPaddingBottom());
                        // Both branches set a colour, so a reused row never keeps the previous
                        // entry's highlight.
                        title.setTextColor(ContextCompat.getColor(getContext(), item.getTocLink().getHref().equals(selectedHref)
                                ? R.color.default_theme_accent_color : R.color.read_night_mode_text));
                    }
                };
        adapter.setOnItemClickListener((a, v, position) -> {
            // 10010 is posted before 10012, which carries the clicked entry, so the close request
            // goes out ahead of the jump.
            EventBus.getDefault().post(new Events<>(10010));
            EventBus.getDefault().post(new Events<>(10012, list_toc.get(position)));
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
