/*
 * Carries one push message as a Parcelable. The Parcel constructor reads the four fields, and
 * writeToParcel writes them back in the same order: cmd, f_id, comment_id, comment_type. There is
 * no public constructor, so a message is built through CREATOR from a Parcel.
 */
package com.bridenex.hoursreading.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message: cmd is "task", "comment" or "friend"; f_id names the friend, comment_id and
 * comment_type (0 comment, 1 reply) the comment.
 */
public class UMessageBean implements Parcelable {

    private String cmd;
    private int f_id;
    private int comment_id;
    private int comment_type;

    /**
     * Reads in the exact order writeToParcel writes. Reordering either side would shift the values
     * into the wrong fields, since three of them are ints and nothing tells them apart.
     */
    protected UMessageBean(Parcel in) {
        this.cmd = in.readString();
        this.f_id = in.readInt();
        this.comment_id = in.readInt();
        this.comment_type = in.readInt();
    }

    public String getCmd() {
        return cmd;
    }

    public int getF_id() {
        return f_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_type() {
        return comment_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmd);
        dest.writeInt(this.f_id);
        dest.writeInt(this.comment_id);
        dest.writeInt(this.comment_type);
    }

    public static final Creator<UMessageBean> CREATOR = new Creator<UMessageBean>() {
        @Override
        public UMessageBean createFromParcel(Parcel source) {
            return new UMessageBean(source);
        }

        @Override
        public UMessageBean[] newArray(int size) {
            return new UMessageBean[size];
        }
    };
}
