/*
 * Shows a PDF's outline as a tappable list. newInstance packs the outline items and the selected
 * index into the arguments, onCreate unpacks them, and onViewCreated builds an OutLineAdapter with
 * that index highlighted. A tap posts code 10010 and then code 10012, carrying the tapped item's
 * page value, on the default EventBus. The actual page change is left to whichever subscriber
 * handles 10012.
 */
package com.bridenex.hoursreading.mupdf.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.artifex.mupdf.viewer.OutlineActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.mupdf.adapter.OutLineAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Pdf 目录
 */
@ContentView(R.layout.layout_recycler)
public class OutLineFragment extends BaseFragment {

    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Replaced in onCreate by the list stored under the PUBLICATION key; onViewCreated guards
     * against that list being null or empty.
     */
    private ArrayList<OutlineActivity.Item> list_outLine = new ArrayList<>();
    private OutLineAdapter adapter;
    private int position = 0;

    public static OutLineFragment newInstance(ArrayList<OutlineActivity.Item> list_outLine, int selectPosition) {
        Bundle args = new Bundle();
        args.putSerializable("PUBLICATION", list_outLine);
        args.putInt("selected_chapter_position", selectPosition);
        OutLineFragment fragment = new OutLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list_outLine = (ArrayList<OutlineActivity.Item>) getArguments().getSerializable("PUBLICATION");
        position = getArguments().getInt("selected_chapter_position");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state text is always set and is hidden only when there is at least one outline
        // item, so an empty or missing outline leaves the message visible above an empty list.
        tv_tip.setText("该文件获取不到目录列表");

        if (list_outLine != null && list_outLine.size() > 0) {
            tv_tip.setVisibility(View.GONE);
        }

        adapter = new OutLineAdapter(R.layout.item_folio_toc, list_outLine);
        adapter.setPosition(position);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtil.e("outLine:" + list_outLine.get(position).title);
                // 10010 goes out before the page event; in PdfMenuFragment the subscriber reacts
                // to 10010 by calling pop().
                EventBus.getDefault().post(new Events<>(10010));
                // 跳转到指定的Page去
                EventBus.getDefault().post(new Events<>(10012, list_outLine.get(position).page));
            }
        });
    }
}
