/*
 * Binds BookListBean items to the item_book_model cover cell: the title, a cover loaded through
 * xUtils or a bundled placeholder, and badges driven by the bean's flags. Two adapter-wide
 * switches, isShow and isTask, gate the download and task badges, and each setter redraws every
 * cell. The LoadMoreModule interface lets the list attach paging at its end.
 */
package com.bridenex.hoursreading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

import org.xutils.x;

/**
 * Book cover cell used by the library, the bookshelf, search, favourites and the home sections.
 * setShow(true) adds the download state (the downloaded mark and the progress of a running
 * download); setTask(true) marks task books. A cell fills its grid column unless built with
 * isMatch false, as in the home rows, where it keeps a fixed width.
 */
public class LibraryAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    private boolean isMatch;
    private boolean isShow = false;
    private boolean isTask = false;

    public LibraryAdapter(@Nullable List<BookListBean> data, Context context) {
        this(data, context, true);
    }

    public LibraryAdapter(@Nullable List<BookListBean> data, Context context, boolean isMatch) {
        super(R.layout.item_book_model, data);
        this.context = context;
        this.isMatch = isMatch;
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    public void setTask(boolean task) {
        isTask = task;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListBean bean) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The fixed width is 108 dp converted to pixels: at density 3.0 that is 324 px, and at 2.0
        // it is 216 px.
        params.width = isMatch ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (108 * context.getResources().getDisplayMetrics().density);
        holder.itemView.setLayoutParams(params);

        holder.setText(R.id.item_book_name, bean.getBook_title());
        ImageView image = holder.getView(R.id.item_book_image);
        // A null or empty thumbnail URL shows the default cover and starts no image load.
        if (TextUtils.isEmpty(bean.getBook_thumbnail())) {
            image.setImageResource(R.mipmap.ic_book_image);
        } else {
            x.image().bind(image, bean.getBook_thumbnail());
        }

        TextView readState = holder.getView(R.id.item_book_readState);
        // Flags are compared with 1: r_finished 1 shows the finished label, and any other value
        // hides it but keeps its space.
        readState.setVisibility(bean.getR_finished() == 1 ? View.VISIBLE : View.INVISIBLE);

        AppCompatImageView recommended = holder.getView(R.id.iv_recommended);
        recommended.setVisibility(bean.getIs_recommended() == 1 ? View.VISIBLE : View.INVISIBLE);

        TextView task = holder.getView(R.id.tv_task);
        task.setVisibility(isTask && bean.getIs_task() == 1 ? View.VISIBLE : View.GONE);

        AppCompatImageView downStatus = holder.getView(R.id.iv_down_status);
        // is_download is a string flag, so it is compared with "1"; putting the constant first
        // lets a null value simply hide the mark.
        downStatus.setVisibility(isShow && "1".equals(bean.getIs_download()) ? View.VISIBLE : View.INVISIBLE);

        // A running download shows its progress until current reaches total.
        ProgressBar progressBar = holder.getView(R.id.item_book_progressBar);
        // Example: total 2000 and current 500 shows the bar a quarter full, while current 2000 or
        // total 0 hides it. Both values are cast to int for the bar, so they must fit in an int.
        if (isShow && bean.isDown() && bean.getTotal() > 0 && bean.getCurrent() < bean.getTotal()) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax((int) bean.getTotal());
            progressBar.setProgress((int) bean.getCurrent());
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
