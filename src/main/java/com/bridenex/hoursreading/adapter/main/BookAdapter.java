/*
 * Renders each home-page section as a title plus a horizontal list of its books. Every bind builds
 * a fresh LibraryAdapter over that section's book list, attaches it with a horizontal
 * LinearLayoutManager, and wires a click handler that opens BookDetailActivity with the tapped
 * book's id.
 */
package com.bridenex.hoursreading.adapter.main;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.entity.bean.home.BookBean;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class BookAdapter extends BaseQuickAdapter<BookBean,BaseViewHolder> {
    public BookAdapter(int layoutResId, @Nullable List<BookBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookBean item) {
        helper.setText(R.id.tv_name,item.getName());
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        // A new inner adapter is created on every bind, so a recycled row never keeps the previous
        // section's books.
        final LibraryAdapter libraryAdapter = new LibraryAdapter(item.getBook_list(),getContext(),false);
        recyclerView.setAdapter(libraryAdapter);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayout);
        // The listener captures the final item of this bind, so taps resolve against this
        // section's books even after the row is rebound.
        libraryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtil.e("asd"+position);
                // The id is sent as an int extra under "book_id", so the receiving screen must
                // read it as an int.
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                // The position indexes the captured item's list, not the outer list. parseInt
                // throws NumberFormatException if the id is not a decimal integer.
                intent.putExtra("book_id",Integer.parseInt(item.getBook_list().get(position).getId()));
                getContext().startActivity(intent);
            }
        });
    }
}
