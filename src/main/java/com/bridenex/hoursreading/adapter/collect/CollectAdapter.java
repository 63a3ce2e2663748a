/*
 * Binds one collection card: its title, its book count in brackets, up to four cover thumbnails,
 * and an add icon shown only when the collection holds no books. Covers are loaded through Glide
 * with rounded corners, and a default book image is shown when loading fails.
 */
package com.bridenex.hoursreading.adapter.collect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.collect.CollectIndexBean;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectIndexBean.CollectBean, BaseViewHolder> {
    private Context context;

    public CollectAdapter(int layoutResId, @Nullable List<CollectIndexBean.CollectBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectIndexBean.CollectBean bean) {
        ImageView iv_add = holder.getView(R.id.iv_add);
        RecyclerView mRecyclerView = holder.getView(R.id.rv_collect_book);
        TextView mTvTitle = holder.getView(R.id.tv_title);
        TextView mTvNum = holder.getView(R.id.tv_num);
        ImageView iv_image = holder.getView(R.id.iv_image);
        ImageView iv_image2 = holder.getView(R.id.iv_image2);
        ImageView iv_image3 = holder.getView(R.id.iv_image3);
        ImageView iv_image4 = holder.getView(R.id.iv_image4);

        List<ImageView> list = new ArrayList<>();
        list.add(iv_image);
        list.add(iv_image2);
        list.add(iv_image3);
        list.add(iv_image4);

        // Views are recycled between cards, so all four slots are hidden first. Otherwise a card
        // with fewer books would keep covers from the card bound before it. INVISIBLE keeps each
        // slot's space, so the thumbnails do not shift.
        for (ImageView images : list) {
            images.setVisibility(View.INVISIBLE);
        }


        // The loop runs min(size, 4) times. A collection of 6 books shows the first four covers
        // and the label "(6)", while one of 2 books shows two covers and leaves two blank slots.
        for (int i = 0; i < (bean.getBook_list().size() > 4 ? 4 : bean.getBook_list().size()); i++) {
            Glide.with(getContext()).load(bean.getBook_list().get(i).getBook_thumbnail())
                    .error(R.mipmap.ic_book_image)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(list.get(i));
            list.get(i).setVisibility(View.VISIBLE);
        }


        if (bean.getBook_list().size() == 0) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }
        mTvTitle.setText(bean.getTitle());
        mTvNum.setText("(" + bean.getBook_list().size() + ")");

    }
}
