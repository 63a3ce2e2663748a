/*
 * Models a ranking response whose data is a list of Rank entries. Each entry holds a user's id,
 * name, image, reading time, finished-book count and per-category read counts. Rank is Parcelable,
 * but its category entries are only Serializable, so it uses writeList and readList. These store
 * each entry as a generic value instead of going through a CREATOR. The Parcel constructor must
 * read in the order writeToParcel writes.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankBean extends BaseRequestBean implements Parcelable {

    /**
     * Ranking entries in the order they were set; null until assigned.
     */
    private List<Rank> data;

    public List<Rank> getData() {
        return data;
    }

    public void setData(List<Rank> data) {
        this.data = data;
    }

    public static class Rank implements Parcelable {
        private String user_name;
        private int id;
        private String user_image;
        private double reading_time;
        private int read_finish_cnt;
        /**
         * Per-category read counts. The element type is Serializable, not Parcelable, which is why
         * the parcel code uses writeList instead of writeTypedList.
         */
        private List<BookCatReadCntBean> book_cat_read_cnt;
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

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public double getReading_time() {
            return reading_time;
        }

        public void setReading_time(double reading_time) {
            this.reading_time = reading_time;
        }
        public int getRead_finish_cnt() {
            return read_finish_cnt;
        }

        public void setRead_finish_cnt(int read_finish_cnt) {
            this.read_finish_cnt = read_finish_cnt;
        }
        public List<BookCatReadCntBean> getBook_cat_read_cnt() {
            return book_cat_read_cnt;
        }

        public void setBook_cat_read_cnt(List<BookCatReadCntBean> book_cat_read_cnt) {
            this.book_cat_read_cnt = book_cat_read_cnt;
        }

        public Rank() {
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Wire order is id, user_image, user_name, reading_time, read_finish_cnt, then the
            // list, which differs from declaration order; the Parcel constructor follows this
            // sequence.
            dest.writeInt(this.id);
            dest.writeString(this.user_image);
            dest.writeString(this.user_name);
            dest.writeDouble(this.reading_time);
            dest.writeInt(this.read_finish_cnt);
            // writeList stores the size and then each element through writeValue, so every
            // BookCatReadCntBean goes through Java serialization.
            dest.writeList(this.book_cat_read_cnt);
        }

        protected Rank(Parcel in) {
            this.id = in.readInt();
            this.user_image = in.readString();
            this.user_name = in.readString();
            this.reading_time = in.readDouble();
            this.read_finish_cnt = in.readInt();
            // A fresh list is always created before readList fills it, so the field is never null
            // after unparceling; a null list on the writing side arrives as an empty one.
            this.book_cat_read_cnt = new ArrayList<BookCatReadCntBean>();
            // The class loader lets readList resolve the BookCatReadCntBean class while
            // deserializing each element.
            in.readList(this.book_cat_read_cnt, BookCatReadCntBean.class.getClassLoader());
        }

        public static final Creator<Rank> CREATOR = new Creator<Rank>() {
            @Override
            public Rank createFromParcel(Parcel source) {
                return new Rank(source);
            }

            @Override
            public Rank[] newArray(int size) {
                return new Rank[size];
            }
        };
        /**
         * One category's read count, with its name and a color string. It is Serializable so it
         * can travel inside Rank's parcel through writeList.
         */
        public static class BookCatReadCntBean implements Serializable {
            private String category_name;

            private int read_cnt;

            private String category_color;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public int getRead_cnt() {
                return read_cnt;
            }

            public void setRead_cnt(int read_cnt) {
                this.read_cnt = read_cnt;
            }

            public String getCategory_color() {
                return category_color;
            }

            public void setCategory_color(String category_color) {
                this.category_color = category_color;
            }
        }
    }
}
