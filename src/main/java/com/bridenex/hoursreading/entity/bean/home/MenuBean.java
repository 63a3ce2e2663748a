/*
 * A menu entry parcels type, title and icon in that order, and the Parcel constructor reads the
 * same order back. The class offers getters only, so an entry is fixed once parsed or unparcelled.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home menu entry. type: 1 library, 2 ZX web page, 3 certificate, 4 rank.
 */
public class MenuBean implements Parcelable {

    private int type;
    private String title;
    private String icon;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.icon);
    }

    /**
     * The order int, string, string must match writeToParcel, because a Parcel keeps no field
     * names.
     */
    protected MenuBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<MenuBean> CREATOR = new Parcelable.Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel source) {
            return new MenuBean(source);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };
}
