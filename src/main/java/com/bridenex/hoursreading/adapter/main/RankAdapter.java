/*
 * Binds each ranked reader to a row with name, reading time, rank number and medal, avatar,
 * finished-book count and a ring chart of reads per category. The rank comes from the adapter
 * position, so the data list must already be sorted in ranking order. The chart gets one slice for
 * each category, colored from the bean, or a single grey slice when the reader has no reads.
 */
package com.bridenex.hoursreading.adapter.main;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.home.RankBean;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RankAdapter extends BaseQuickAdapter<RankBean.Rank,BaseViewHolder> {
    public RankAdapter(int layoutResId, @Nullable List<RankBean.Rank> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.Rank item) {
        helper.setText(R.id.tv_name,item.getUser_name());
        TextView readTime = helper.getView(R.id.tv_reading_time);
        // This changes the bean itself, so a time of 0.004 becomes 0.01 in the data and stays that
        // way on later binds.
        if(item.getReading_time()<0.01){
            item.setReading_time(0.01);
        }
        readTime.setText(""+item.getReading_time());
        AppCompatImageView icHead = helper.getView(R.id.ic_head);
        final AppCompatImageView ivRank = helper.getView(R.id.iv_rank);
        final TextView tvRanking = helper.getView(R.id.tv_ranking);
        TextView tvReadFinishCnt = helper.getView(R.id.tv_read_finish_cnt);
        // The rank shown is one-based: position 0 displays "1".
        tvRanking.setText(""+(helper.getAdapterPosition()+1));
        // Positions 0 to 2 get a medal and their own text color; every later row hides the medal
        // but keeps its space and uses one shared color.
        switch (helper.getAdapterPosition()){
            case 0:
                ivRank.setVisibility(View.VISIBLE);
                tvRanking.setTextColor(Color.parseColor("#F7931e"));
                ivRank.setImageResource(R.mipmap.ic_rank1);
                break;
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                tvRanking.setTextColor(Color.parseColor("#808098"));
                ivRank.setImageResource(R.mipmap.ic_rank2);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                tvRanking.setTextColor(Color.parseColor("#C5654F"));
                ivRank.setImageResource(R.mipmap.ic_rank3);
                break;
            default:
                ivRank.setVisibility(View.INVISIBLE);
                tvRanking.setTextColor(Color.parseColor("#8569A1"));
                break;
        }
        // The avatar is loaded as a circle with the memory cache off, so each bind fetches it
        // again; an empty URL shows the default head image.
        if (TextUtils.isEmpty(item.getUser_image())) {
            icHead.setImageResource(R.mipmap.ic_head);
        } else {
            x.image().bind(icHead, item.getUser_image(), new ImageOptions.Builder().setUseMemCache(false).setFadeIn(true).setCircular(true).build());
        }
        PieChartView pieChartView = helper.getView(R.id.pie_chart);
        List<SliceValue> values = new ArrayList<SliceValue>();
        int count = 0;
        // Each category adds its read count to the total and becomes a slice whose color is "#"
        // plus the stored hex; Color.parseColor throws IllegalArgumentException if that string is
        // not a valid color.
        for (RankBean.Rank.BookCatReadCntBean bean : item.getBook_cat_read_cnt()) {
            count += bean.getRead_cnt();
            values.add(new SliceValue(bean.getRead_cnt(), Color.parseColor("#"+bean.getCategory_color())));
        }
        // When counts are 0 and 0, their slices would draw nothing, so they are replaced by one
        // grey slice of value 1 that fills the whole ring.
        if (count == 0) {
            values.clear();
            values.add(new SliceValue(1, ContextCompat.getColor(getContext(), R.color.txt_grey_color)));
        }
        PieChartData pieChartData = new PieChartData(values);
        // The finished count is turned into text by concatenation, so setText does not treat the
        // int as a resource id.
        tvReadFinishCnt.setText(""+item.getRead_finish_cnt());
        // 设置为空心，默认是实心
        pieChartData.setHasCenterCircle(true);
        pieChartView.setPieChartData(pieChartData);
    }
}
