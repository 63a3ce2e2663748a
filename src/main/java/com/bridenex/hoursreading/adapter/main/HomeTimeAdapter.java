/*
 * Draws a number one character per cell, mapping each string item to a digit image. A caller
 * splits a value such as "12.5" into "1", "2", ".", "5" and gets four images in a row.
 */
package com.bridenex.hoursreading.adapter.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;

import java.util.List;

public class HomeTimeAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public HomeTimeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Java's string switch compares with equals; any item other than "0" to "9" or "." falls
        // to the default image, and a null item throws NullPointerException.
        switch (item){
            case "0":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time0);
                break;
            case "1":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time1);
                break;
            case "2":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time2);
                break;
            case "3":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time3);
                break;
            case "4":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time4);
                break;
            case "5":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time5);
                break;
            case "6":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time6);
                break;
            case "7":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time7);
                break;
            case "8":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time8);
                break;
            case "9":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time9);
                break;
            case ".":
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time_dian);
                break;
            default:
                holder.setImageResource(R.id.iv_time,R.mipmap.ic_home_time);
                break;
        }
    }
}
