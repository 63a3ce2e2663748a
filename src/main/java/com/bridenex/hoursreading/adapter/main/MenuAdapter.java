/*
 * Binds each menu entry to a title and an icon, loading remote icons through xUtils with a
 * placeholder.
 */
package com.bridenex.hoursreading.adapter.main;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.home.MenuBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public MenuAdapter(int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item) {
        holder.setText(R.id.tv_name, item.getTitle());
        AppCompatImageView imageView = holder.getView(R.id.iv_menu);
        // With no icon URL, the placeholder is set and loading is skipped; with a URL, the same
        // placeholder serves while loading and on failure, so the cell never shows a blank icon.
        if (TextUtils.isEmpty(item.getIcon())) {
            imageView.setImageResource(R.mipmap.ic_menu_palce_holder);
            return;
        }
        x.image().bind(imageView, item.getIcon(), new ImageOptions.Builder().setFadeIn(true).
                setLoadingDrawableId(R.mipmap.ic_menu_palce_holder).setFailureDrawableId(R.mipmap.ic_menu_palce_holder).build());
    }
}
