/*
 * A section parcels its name and both book lists. The lists are written with writeTypedList and
 * read back with createTypedArrayList through BookListBean.CREATOR, so every entry must be a
 * BookListBean. The lists are read in the order they are written: book_list before all_book_list.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

/**
 * A home book section: its name, the few books shown on the home tab (book_list) and every book
 * of the section (all_book_list) for the "more" screen.
 */
public class BookBean implements Parcelable {

    private String name;
    private List<BookListBean> book_list;
    private List<BookListBean> all_book_list;

    public String getName() {
        return name;
    }

    public List<BookListBean> getBook_list() {
        return book_list;
    }

    public List<BookListBean> getAll_book_list() {
        return all_book_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.book_list);
        dest.writeTypedList(this.all_book_list);
    }

    /**
     * Swapping these two reads would put the full list into book_list and the short one into
     * all_book_list, because both have the same type and nothing in the Parcel tells them apart.
     */
    protected BookBean(Parcel in) {
        this.name = in.readString();
        this.book_list = in.createTypedArrayList(BookListBean.CREATOR);
        this.all_book_list = in.createTypedArrayList(BookListBean.CREATOR);
    }

    public static final Parcelable.Creator<BookBean> CREATOR = new Parcelable.Creator<BookBean>() {
        @Override
        public BookBean createFromParcel(Parcel source) {
            return new BookBean(source);
        }

        @Override
        public BookBean[] newArray(int size) {
            return new BookBean[size];
        }
    };
}
