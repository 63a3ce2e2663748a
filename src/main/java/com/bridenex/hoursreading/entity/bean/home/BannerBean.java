/*
 * A banner parcels its book id, link and image address. writeToParcel and the Parcel constructor
 * must keep the same order: book_id, link_url, img_url. All three fields have only getters, so a
 * banner is fixed once built.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home banner: a positive book_id opens that book, otherwise link_url is followed.
 */
public class BannerBean implements Parcelable {

    private int book_id;
    private String link_url;
    private String img_url;

    public int getBook_id() {
        return book_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getImg_url() {
        return img_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.book_id);
        dest.writeString(this.link_url);
        dest.writeString(this.img_url);
    }

    /**
     * Reads the int first, then both strings, matching writeToParcel; the two strings share a
     * type, so swapping them would exchange link and image silently.
     */
    protected BannerBean(Parcel in) {
        this.book_id = in.readInt();
        this.link_url = in.readString();
        this.img_url = in.readString();
    }

    public static final Parcelable.Creator<BannerBean> CREATOR = new Parcelable.Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
