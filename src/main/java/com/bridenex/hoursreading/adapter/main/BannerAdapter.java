/*
 * Binds each banner entry to one image view, falling back to a bundled placeholder when the entry
 * has no image URL.
 */
package com.bridenex.hoursreading.adapter.main;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.home.BannerBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    public BannerAdapter(int layoutResId, @Nullable List<BannerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BannerBean item) {
        AppCompatImageView appCompatImageView = holder.getView(R.id.iv_banner);
        // Returning early leaves the placeholder in place and skips loading; otherwise xUtils
        // loads the URL with a fade-in and FIT_XY, which stretches the image to fill the view.
        if (TextUtils.isEmpty(item.getImg_url())) {
            appCompatImageView.setImageResource(R.mipmap.ic_banner_place_holder);
            return;
        }
        x.image().bind(appCompatImageView, item.getImg_url(), new ImageOptions.Builder().setFadeIn(true).
                setImageScaleType(ImageView.ScaleType.FIT_XY).build());
    }
}
