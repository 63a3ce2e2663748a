/*
 * Lists the saved notes or the saved highlights of one book and lets the user open or delete them.
 * onViewCreated reads the arguments, then initData loads every record for the book through
 * GreenDaoUtil and splits it into two lists by whether the record has note text. initView binds
 * one of those lists to BookNoteAdapter and wires tap and long-press handlers. The arguments must
 * be read before initData runs, because it looks up records by bean.getId().
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.BookNoteAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.bridenex.hoursreading.utils.GreenDaoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_recycler)
public class FolioNoteFragment extends BaseFragment {

    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Filled by initData. The delete handler removes entries from whichever of these lists
     * initView received, then refreshes the adapter.
     */
    List<BookNoteInfoBean> list_note = new ArrayList<>();
    List<BookNoteInfoBean> list_highlight = new ArrayList<>();
    private boolean isVisible, isHighLight;
    private ArrayList<TOCLinkWrapper> list_toc = new ArrayList<>();
    private BookListBean bean;
    private BookNoteAdapter adapter;
    public FolioNoteFragment() {
    }

    /**
     * This variant stores no "isHighLight" key, so onViewCreated falls back to true and the
     * fragment shows highlights.
     */
    public static FolioNoteFragment newInstance(ArrayList<TOCLinkWrapper> toc_links, boolean is_visible, BookListBean bookListBean) {
        Bundle args = new Bundle();
        args.putSerializable("PUBLICATION", toc_links);
        args.putBoolean("isVisible", is_visible);
        args.putSerializable("book",bookListBean);
        FolioNoteFragment fragment = new FolioNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FolioNoteFragment newInstance(ArrayList<TOCLinkWrapper> toc_links, boolean is_visible, BookListBean bookListBean, boolean ishighlight) {
        Bundle args = new Bundle();
        args.putSerializable("PUBLICATION", toc_links);
        args.putBoolean("isVisible", is_visible);
        args.putBoolean("isHighLight",ishighlight);
        args.putSerializable("book",bookListBean);
        FolioNoteFragment fragment = new FolioNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isVisible = getArguments().getBoolean("isVisible");
            // Defaults to true when the key is absent, as it is with the three-argument
            // newInstance.
            isHighLight = getArguments().getBoolean("isHighLight",true);
            list_toc = (ArrayList<TOCLinkWrapper>) getArguments().getSerializable("PUBLICATION");
            bean = (BookListBean) getArguments().getSerializable("book");
        }
        initData();
        if (isHighLight){
            initView(list_highlight);
        }else {
            initView(list_note);
        }

    }

    /**
     * list is list_note or list_highlight, and the click handlers below index into this same list
     * by adapter position.
     */
    private void initView(List<BookNoteInfoBean> list) {
        // The adapter is built only on the first call, with the list and toc given then.
        if (adapter == null){
             adapter = new BookNoteAdapter(list, list_toc);
        }

        // The tip is hidden only when there are items. Otherwise it keeps the visibility set by
        // the layout, and the delete handler shows it again.
        if (list.size() > 0) {
            tv_tip.setVisibility(View.GONE);
        }
        // The empty-state text is picked by type only when isVisible is true; FolioTOCFragment
        // passes true for both the note tab and the highlight tab.
        if (isVisible) {
            if (isHighLight){
                tv_tip.setText("暂未添加高亮\n在阅读时长按文本可以添加高亮");
            }else {
                tv_tip.setText("暂未添加笔记\n在阅读时长按文本可以添加笔记");
            }
        }
        adapter.setHighlight(isHighLight);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.addChildClickViewIds(R.id.layout_note);
        // Tapping posts two events: the first carries only its code, and the second also carries
        // the tapped record.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.layout_note) {
                EventBus.getDefault().post(new Events<>(10010));
                EventBus.getDefault().post(new Events<>(10013,list.get(position)));
            }
        });
        adapter.addChildLongClickViewIds(R.id.layout_note);
        // Returning true from the long-press listener marks the long press as handled. The record
        // is only removed after the user confirms in a dialog that cannot be cancelled by tapping
        // outside.
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("警告");
            builder.setMessage("确定要删除吗？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", (dialog, which) -> {

                // The record is taken from the in-memory list and removed there first, so the list
                // refreshes at once. The tip reappears when the last item goes, and only then is
                // the stored record deleted.
                BookNoteInfoBean bean = list.get(position);
                list.remove(bean);
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    tv_tip.setVisibility(View.VISIBLE);
                }

                GreenDaoUtil.getInstance().removeNote(bean);
            });

            builder.setNegativeButton("取消", null);
            builder.create().show();
            return true;
        });

    }

    /**
     * Deletes the record at position from storage, then reloads both lists with initData and hands
     * the current one to the adapter through setNewInstance.
     */
    private void notifyAdapter(List<BookNoteInfoBean> list, int position) {
        BookNoteInfoBean bean = list.get(position);

        adapter.notifyDataSetChanged();

        GreenDaoUtil.getInstance().removeNote(bean);
        initData();
        if (isHighLight){
            adapter.setNewInstance(list_highlight);
        }else {
            adapter.setNewInstance(list_note);
        }
    }

    /**
     * Both lists are cleared first, so calling this again does not add duplicates. For example,
     * records with note texts "a", "", and "b" give one highlight and two notes.
     */
    private void initData() {
        List<BookNoteInfoBean> bookNoteList = GreenDaoUtil.getInstance().getBookNoteList(bean.getId());
        list_highlight.clear();
        list_note.clear();
        for (BookNoteInfoBean bookNoteInfoBean : bookNoteList) {
            // TextUtils.isEmpty is true for both null and "", so any record without note text
            // counts as a highlight.
            if(TextUtils.isEmpty(bookNoteInfoBean.getNote())){
                list_highlight.add(bookNoteInfoBean);
            }else {
                list_note.add(bookNoteInfoBean);
            }
        }

    }
}
