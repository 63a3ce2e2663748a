/*
 * Binds chat messages to two row layouts chosen by item type: type 0 uses the left layout and the
 * sender's avatar, and type 1 uses the right layout and the logged-in user's avatar from
 * CommonUtil. Avatars load through Glide, cropped to a circle. ic_head is shown when the URL is
 * empty or loading fails. Message text arrives URL-encoded and is decoded as UTF-8 before display.
 */
package com.bridenex.hoursreading.adapter.talk;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.emoji.widget.EmojiTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.talk.ChatBaseBean;
import com.bridenex.hoursreading.utils.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBaseBean.ChatBean, BaseViewHolder> {
    public ChatAdapter(List<ChatBaseBean.ChatBean> data) {
        super(data);
        addItemType(0, R.layout.item_talk_left);
        addItemType(1, R.layout.item_talk_right);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChatBaseBean.ChatBean item) {
        String url = "";
        ImageView view1 = helper.getView(R.id.item_avatar);
        // Any other item type leaves url empty, so the default head is shown. Both layouts must
        // contain item_avatar and expandableTextView.
        switch (item.getItemType()) {
            case 0://对方的消息
                url = item.getFrom_u_image();
                break;
            case 1://自己的消息
                url = CommonUtil.getUserInfoBean().getUser_image();
                break;
        }
        if(TextUtils.isEmpty(url)){
            view1.setImageResource(R.mipmap.ic_head);
        }else {
            Glide.with(getContext())
                    .load(url)
                    .error(R.mipmap.ic_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(view1);
        }
        EmojiTextView view = helper.getView(R.id.expandableTextView);
        try {
            // URL-decoding turns escapes back into characters, e.g. "hello%20world" becomes "hello
            // world"; if the decode throws, the text is left blank.
            view.setText(URLDecoder.decode(item.getContent(),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            view.setText("");
            e.printStackTrace();
        }
    }
}
