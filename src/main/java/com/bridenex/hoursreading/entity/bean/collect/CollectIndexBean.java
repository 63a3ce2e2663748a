package com.bridenex.hoursreading.entity.bean.collect;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

/**
 * Answer of bookmarks/index: the user's folders ("收藏夹"), each with its books.
 */
public class CollectIndexBean {

    private List<CollectBean> data;

    public List<CollectBean> getData() {
        return data;
    }

    /**
     * One folder. Passed to CollectEditActivity and CollectLibraryActivity as a Parcelable, and
     * in event 10023.
     */
    public static class CollectBean implements Parcelable {

        private int id;
        private String title;
        // Comma-joined ids of the books, e.g. "3,7"
        private String book_ids;
        private List<BookListBean> book_list;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBook_ids() {
            return book_ids;
        }

        public List<BookListBean> getBook_list() {
            return book_list;
        }

        /**
         * The write order is id, title, book_ids, book_list; the Parcel constructor reads the
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.book_ids);
            dest.writeTypedList(this.book_list);
        }

        protected CollectBean(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.book_ids = in.readString();
            this.book_list = in.createTypedArrayList(BookListBean.CREATOR);
        }

        public static final Creator<CollectBean> CREATOR = new Creator<CollectBean>() {
            @Override
            public CollectBean createFromParcel(Parcel source) {
                return new CollectBean(source);
            }

            @Override
            public CollectBean[] newArray(int size) {
                return new CollectBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
