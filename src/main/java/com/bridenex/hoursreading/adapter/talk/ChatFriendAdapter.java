/*
 * Binds one row per friend, showing a reading-category chart, reading hours and finished-book
 * count, avatar, name, time and a decoded message. The first row hides the chart and the stats but
 * keeps their space. The new-message mark shows only on the row whose fid equals the value passed
 * to setFid. The refuse icon shows unless the item's status is 1.
 */
package com.bridenex.hoursreading.adapter.talk;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.talk.ChatFriendBaseBean;
import com.bridenex.hoursreading.widgets.VerticalView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Friend rows. fid, the friend whose row shows the new-message mark, is -1 until setFid is called;
 * setFid does not refresh rows, so callers must notify the adapter themselves.
 */
public class ChatFriendAdapter extends BaseQuickAdapter<ChatFriendBaseBean.ChatFriendBean, BaseViewHolder> {
    private int fid = -1;

    public ChatFriendAdapter(int layoutResId, List<ChatFriendBaseBean.ChatFriendBean> data) {
        super(layoutResId, data);
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatFriendBaseBean.ChatFriendBean item) {
        VerticalView view = helper.getView(R.id.view);
        view.setList(item.getBook_cat_read_cnt());
        // INVISIBLE rather than GONE keeps the space, so the row at position 0 takes the same
        // height as the rows below it.
        view.setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        TextView viewById = helper.getView(R.id.tv_info);
        // The span bounds are measured on the same concatenation. For example, reading_time 12 and
        // read_finish_cnt 3 give "12小时\t3本\n". Purple covers [0,2), which is "12". Orange starts
        // at the length of "12小时\t", which is 5, and ends at 6, so it covers "3".
        SpannableString string = new SpannableString(item.getReading_time() + "小时" + '\t' + item.getRead_finish_cnt() + "本" + '\n');
        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#563b71"));
        ForegroundColorSpan colorOrange = new ForegroundColorSpan(Color.parseColor("#F9b74B"));
        string.setSpan(color, 0, String.valueOf(item.getReading_time()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(colorOrange, (item.getReading_time() + "小时" + '\t').length(), (item.getReading_time() + "小时" + '\t' + item.getRead_finish_cnt()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewById.setText(string);
        viewById.setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        TextView viewById1 = helper.getView(R.id.tv_message);
        // While fid is still -1, no row matches unless an item's own fid is -1.
        if (fid == item.getFid()) {
            viewById1.setVisibility(View.VISIBLE);
        } else {
            viewById1.setVisibility(View.INVISIBLE);
        }
        ImageView view1 = helper.getView(R.id.iv_head);
        ImageView view2 = helper.getView(R.id.iv_refuse);
        if (TextUtils.isEmpty(item.getFid_img())) {
            view1.setImageResource(R.mipmap.ic_head);
        } else {
            Glide.with(getContext())
                    .load(item.getFid_img())
                    .error(R.mipmap.ic_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(view1);
        }
        view2.setVisibility(item.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        helper
                .setText(R.id.tv_name, item.getFid_name())
                .setText(R.id.tv_time, item.getAdd_time());
        TextView messageView = helper.getView(R.id.expandableTextView);
        try {
            // The message is stored URL-encoded and is decoded as UTF-8. If decoding throws, the
            // text is blanked.
            messageView.setText(URLDecoder.decode(item.getMessage(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            messageView.setText("");
            e.printStackTrace();
        }

    }
}
