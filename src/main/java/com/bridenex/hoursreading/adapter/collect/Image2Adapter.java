/*
 * Plain RecyclerView adapter that shows a list of book thumbnails. It inflates one image item per
 * book and binds the thumbnail address through the xUtils image loader. It keeps its own copy of
 * the books passed in and offers no method to replace them, so new data needs a new adapter.
 */
package com.bridenex.hoursreading.adapter.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.ArrayList;
import java.util.List;

public class Image2Adapter extends RecyclerView.Adapter<Image2Adapter.ViewHolder> {
    private Context mContext;
    /**
     * Filled once in the constructor by copying the given list.
     */
    private ArrayList<BookListBean> list = new ArrayList<>();

    public Image2Adapter(Context mContext, List<BookListBean> data) {
        this.mContext = mContext;
        list.addAll(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument.
        BookListBean collectBooksBean = list.get(holder.getAdapterPosition());

        org.xutils.x.image().bind(holder.iv_image, collectBooksBean.getBook_thumbnail());

    }

    @Override
    public int getItemCount() {
        if (list.size() > 0)
            return list.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }
}
