/*
 * Lists the PDF bookmark strings passed in through newInstance and lets the reader pick one.
 * onViewCreated reads the list from the arguments before initView builds the BookPDFMarkAdapter. A
 * click on an item's layout_note child posts code 10010 and then code 10015 on the default
 * EventBus, with the chosen bookmark string as the payload of 10015.
 */
package com.bridenex.hoursreading.mupdf.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.mupdf.adapter.BookPDFMarkAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_recycler)
public class PdfMarkFragment extends BaseFragment {

    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Starts as an empty list so that initView still works when the fragment has no arguments.
     */
    private ArrayList<String> marks = new ArrayList<>();

    private BookPDFMarkAdapter adapter;

    public static PdfMarkFragment newInstance(ArrayList<String> marks) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("marks", marks);
        PdfMarkFragment fragment = new PdfMarkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            marks = (ArrayList<String>) getArguments().getSerializable("marks");
        }
        initView();
    }

    private void initView() {
        // 设置数据
        adapter = new BookPDFMarkAdapter(marks);
        // With no bookmarks the empty-state tip stays visible.
        if (marks.size() > 0) {
            tv_tip.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter delivers child clicks only for registered view ids, so without this call the
        // listener below never fires.
        adapter.addChildClickViewIds(R.id.layout_note);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.layout_note) {
                EventBus.getDefault().post(new Events<>(10010));
                // The payload is the bookmark text itself, not its index in the list.
                EventBus.getDefault().post(new Events<>(10015, marks.get(position)));
            }
        });
    }
}
