/*
 * BaseQuickAdapter form of a thumbnail list: each book is bound to the item_collect_image layout,
 * and its thumbnail is loaded through the xUtils image loader. Holding and updating the data is
 * left to the base adapter.
 */
package com.bridenex.hoursreading.adapter.collect;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {
    public ImageAdapter(List<BookListBean> data) {
        super(R.layout.item_collect_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListBean bean) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        org.xutils.x.image().bind(iv_image, bean.getBook_thumbnail());
    }


}
