/*
 * Response model whose payload is a list of belongsBean entries, with msg, is_success and code at
 * the top level. Each entry carries an id, a title, a book_ids string, a book count and an
 * is_belong flag. Both classes implement Android Parcelable so they can be passed between
 * components in a Parcel. writeToParcel writes the fields in one fixed order, the Parcel
 * constructor reads them back in that same order, and the CREATOR objects let the framework
 * rebuild instances.
 */
package com.bridenex.hoursreading.entity.bean.collect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectBelongsBean implements Parcelable {

    private String msg;
    private int is_success;
    private int code;
    private List<belongsBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<belongsBean> getData() {
        return data;
    }

    public void setData(List<belongsBean> data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must mirror these writes exactly; inserting or
        // reordering one field shifts every later read.
        dest.writeString(this.msg);
        dest.writeInt(this.is_success);
        dest.writeInt(this.code);
        // writeTypedList records a null list as -1, which createTypedArrayList turns back into
        // null, so an unset data list survives the round trip as null.
        dest.writeTypedList(this.data);
    }

    public CollectBelongsBean() {
    }

    protected CollectBelongsBean(Parcel in) {
        this.msg = in.readString();
        this.is_success = in.readInt();
        this.code = in.readInt();
        // Builds each element through belongsBean.CREATOR, the counterpart of writeTypedList on
        // the write side.
        this.data = in.createTypedArrayList(belongsBean.CREATOR);
    }

    /**
     * The Parcelable contract requires this public static CREATOR field; newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<CollectBelongsBean> CREATOR = new Parcelable.Creator<CollectBelongsBean>() {
        @Override
        public CollectBelongsBean createFromParcel(Parcel source) {
            return new CollectBelongsBean(source);
        }

        @Override
        public CollectBelongsBean[] newArray(int size) {
            return new CollectBelongsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class belongsBean implements Parcelable {

        private int id;
        private String title;
        private String book_ids;
        private int book_cnt;
        /**
         * is_belong, like is_success above, is an int rather than a boolean, and nothing here
         * limits it to 0 or 1.
         */
        private int is_belong;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBook_ids() {
            return book_ids;
        }

        public void setBook_ids(String book_ids) {
            this.book_ids = book_ids;
        }

        public int getBook_cnt() {
            return book_cnt;
        }

        public void setBook_cnt(int book_cnt) {
            this.book_cnt = book_cnt;
        }

        public int getIs_belong() {
            return is_belong;
        }

        public void setIs_belong(int is_belong) {
            this.is_belong = is_belong;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, title, book_ids, book_cnt and is_belong in that order, which the
            // constructor below reads back field for field.
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.book_ids);
            dest.writeInt(this.book_cnt);
            dest.writeInt(this.is_belong);
        }

        public belongsBean() {
        }

        protected belongsBean(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.book_ids = in.readString();
            this.book_cnt = in.readInt();
            this.is_belong = in.readInt();
        }

        public static final Creator<belongsBean> CREATOR = new Creator<belongsBean>() {
            @Override
            public belongsBean createFromParcel(Parcel source) {
                return new belongsBean(source);
            }

            @Override
            public belongsBean[] newArray(int size) {
                return new belongsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
