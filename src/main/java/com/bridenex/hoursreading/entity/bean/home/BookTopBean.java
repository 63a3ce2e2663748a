/*
 * Describes one book in a top list: title, thumbnail, author, description, reader count, a
 * fractional total time and three integer flags. It is Parcelable, and HomeBean's data rebuilds
 * its top_book_list through this class's CREATOR. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class BookTopBean implements Parcelable {

    private int id;
    private String book_title;
    private String book_thumbnail;
    private String book_author;
    private String book_desc;
    private int total_reader;
    /**
     * Stored as a double, so the parcel code uses writeDouble and readDouble for it; changing its
     * type means changing both sides together.
     */
    private double total_time;
    /**
     * These three flags start at 0 for instances built with the no-arg constructor; reading from a
     * Parcel overwrites them with the values that were sent.
     */
    private int is_download=0;
    private int r_finished=0;
    private int is_recommended=0;

    public BookTopBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: id, four strings, total_reader,
     * total_time, then the three flags. Any mismatch would shift every later read onto the wrong
     * value.
     */
    protected BookTopBean(Parcel in) {
        this.id = in.readInt();
        this.book_title = in.readString();
        this.book_thumbnail = in.readString();
        this.book_author = in.readString();
        this.book_desc = in.readString();
        this.total_reader = in.readInt();
        this.total_time = in.readDouble();
        this.is_download = in.readInt();
        this.r_finished = in.readInt();
        this.is_recommended = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBook_thumbnail() {
        return book_thumbnail;
    }

    public void setBook_thumbnail(String book_thumbnail) {
        this.book_thumbnail = book_thumbnail;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public int getTotal_reader() {
        return total_reader;
    }

    public void setTotal_reader(int total_reader) {
        this.total_reader = total_reader;
    }

    public double getTotal_time() {
        return total_time;
    }

    public void setTotal_time(double total_time) {
        this.total_time = total_time;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getR_finished() {
        return r_finished;
    }

    public void setR_finished(int r_finished) {
        this.r_finished = r_finished;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(int is_recommended) {
        this.is_recommended = is_recommended;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.book_title);
        dest.writeString(this.book_thumbnail);
        dest.writeString(this.book_author);
        dest.writeString(this.book_desc);
        dest.writeInt(this.total_reader);
        dest.writeDouble(this.total_time);
        dest.writeInt(this.is_download);
        dest.writeInt(this.r_finished);
        dest.writeInt(this.is_recommended);
    }

    /**
     * Used by the framework and by createTypedArrayList to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BookTopBean> CREATOR = new Parcelable.Creator<BookTopBean>() {
        @Override
        public BookTopBean createFromParcel(Parcel source) {
            return new BookTopBean(source);
        }

        @Override
        public BookTopBean[] newArray(int size) {
            return new BookTopBean[size];
        }
    };
}
