/*
 * Shows, as a bottom sheet, the note entries of the book passed in the arguments, filtered by
 * type, and posts the tapped entry on EventBus. newInstance packs the book and type, onCreate
 * reads them back, onCreateView filters the entries into a list, and onStart stretches the window
 * full width at the bottom of the screen. The fragment itself does not close on a tap.
 */
package com.bridenex.hoursreading.common.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.comment.CommentBookNoteAdapter;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet of AddCommentActivity listing the user's notes (type 0) or highlights (type 1,
 * entries without a note) of the book. The chosen entry is posted as event 10027, on which the
 * screen inserts the quote and closes this dialog.
 */
public class CommentBottomDialogFragment extends DialogFragment {

    private BookListBean bean;
    private int type;

    public static CommentBottomDialogFragment newInstance(BookListBean bean, int type) {
        Bundle args = new Bundle();
        args.putParcelable("BookListBean", bean);
        args.putInt("type", type);
        CommentBottomDialogFragment fragment = new CommentBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; a theme of 0 leaves the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        bean = getArguments().getParcelable("BookListBean");
        // Without the argument the type is 0, the notes list.
        type = getArguments().getInt("type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_note, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Only type 0 gets the notes title; any other value gets the highlights title.
        tvTitle.setText(type == 0 ? "选择笔记" : "选择高亮");
        List<BookNoteInfoBean> notes = new ArrayList<>();
        // A null book or note list leaves the list empty, so the empty view is shown.
        if (bean != null && bean.getBookNoteInfo() != null) {
            for (BookNoteInfoBean note : bean.getBookNoteInfo()) {
                // Keeps an entry when "note is empty" equals "type is 1". A note "good" with type
                // 0 gives false == false and is kept; with type 1 it is dropped. An entry with a
                // null or empty note is kept only for type 1.
                if (TextUtils.isEmpty(note.getNote()) == (type == 1)) {
                    notes.add(note);
                }
            }
        }
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommentBookNoteAdapter adapter = new CommentBookNoteAdapter();
        recycleView.setAdapter(adapter);
        adapter.setList(notes);
        adapter.setEmptyView(R.layout.recycle_empty);
        // Not sticky: the quote belongs to this visit of the screen only.
        adapter.setOnItemClickListener((a, v, position) -> EventBus.getDefault().post(new Events<>(10027, notes.get(position))));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window is guarded.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Full width, as tall as the list, anchored to the bottom: set in onStart, once the
            // dialog window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
