/*
 * Models a page of second-level comment replies: the outer bean's data holds a CommentSonBean,
 * whose list holds the CommentSon items. Only CommentSon can go through a Parcel. It also reports
 * a fixed item type for a multi-type list adapter and stores the expand/collapse StatusType used
 * by the expandable text library. Parceling works only because writeToParcel and the Parcel
 * constructor visit the same fields in the same order, with the status sent as an enum ordinal.
 */
package com.bridenex.hoursreading.entity.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;
import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

/**
 * 二级评论
 */
public class CommentSonListBean extends BaseRequestBean {

    /**
     * Payload holding the reply list; null until something sets it, so a caller going through
     * getData().getList() must expect null at either step.
     */
    private CommentSonBean data;

    public CommentSonBean getData() {
        return data;
    }

    public void setData(CommentSonBean data) {
        this.data = data;
    }

    public static class CommentSonBean {
        /**
         * Replies in the order they were set; may be null if never assigned.
         */
        private List<CommentSon> list;

        public List<CommentSon> getList() {
            return list;
        }

        public void setList(List<CommentSon> list) {
            this.list = list;
        }

        /**
         * A single reply row. It is Parcelable so it can move between Android components together
         * with its current expand/collapse status and father_position.
         */
        public static class CommentSon implements Parcelable ,MultiItemEntity, ExpandableStatusFix {
            private int user_id;
            private String user_image;
            private String user_name;
            private int id;
            private String content;
            private String create_time;
            private int star_num;
            private int is_read;
            private boolean is_star;
            /**
             * Expand/collapse state read and written by the expandable text library through
             * getStatus and setStatus; null means no state has been recorded yet.
             */
            private StatusType status;
            private int father_position;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getFather_position() {
                return father_position;
            }

            public void setFather_position(int father_position) {
                this.father_position = father_position;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getStar_num() {
                return star_num;
            }

            public void setStar_num(int star_num) {
                this.star_num = star_num;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public boolean isIs_star() {
                return is_star;
            }

            public void setIs_star(boolean is_star) {
                this.is_star = is_star;
            }

            public CommentSon() {
            }

            @Override
            public void setStatus(StatusType status) {
                this.status = status;
            }

            @Override
            public StatusType getStatus() {
                return this.status;
            }

            @Override
            public int getItemType() {
                // The BRVAH multi-item adapter uses this value to pick a layout, so every reply
                // maps to type 2 whatever its data.
                return 2;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here is the wire format, and the Parcel constructor reads in exactly
                // this sequence. user_id goes last even though it is declared first, so a new
                // field must be added at the same position on both sides.
                dest.writeString(this.user_image);
                dest.writeString(this.user_name);
                dest.writeInt(this.id);
                dest.writeString(this.content);
                dest.writeString(this.create_time);
                dest.writeInt(this.star_num);
                dest.writeInt(this.is_read);
                // is_star travels as one byte, 1 for true and 0 for false.
                dest.writeByte(this.is_star ? (byte) 1 : (byte) 0);
                // -1 stands for a null status
                dest.writeInt(this.status == null ? -1 : this.status.ordinal());
                dest.writeInt(this.father_position);
                dest.writeInt(this.user_id);
            }

            protected CommentSon(Parcel in) {
                this.user_image = in.readString();
                this.user_name = in.readString();
                this.id = in.readInt();
                this.content = in.readString();
                this.create_time = in.readString();
                this.star_num = in.readInt();
                this.is_read = in.readInt();
                // Any nonzero byte reads as true, which mirrors the 1/0 written in writeToParcel.
                this.is_star = in.readByte() != 0;
                int tmpStatus = in.readInt();
                // Reverses the ordinal encoding: -1 gives null, and any other value indexes
                // StatusType.values(), so an ordinal of 1 yields the enum's second constant.
                // Writer and reader must therefore see the same enum declaration order.
                this.status = tmpStatus == -1 ? null : StatusType.values()[tmpStatus];
                this.father_position = in.readInt();
                this.user_id = in.readInt();
            }

            /**
             * Required by the Parcelable contract. createFromParcel delegates to the protected
             * Parcel constructor, and newArray only allocates an empty array of the requested
             * size.
             */
            public static final Parcelable.Creator<CommentSon> CREATOR = new Parcelable.Creator<CommentSon>() {
                @Override
                public CommentSon createFromParcel(Parcel source) {
                    return new CommentSon(source);
                }

                @Override
                public CommentSon[] newArray(int size) {
                    return new CommentSon[size];
                }
            };
        }
    }
}
