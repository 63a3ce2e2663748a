/*
 * Holds the data of a home response: the total read time, an unread-message flag and four lists
 * for banners, menu entries, top books and the main book list. HomeDataBean is Parcelable. It
 * passes each list as a typed list rebuilt through the element type's CREATOR, so every element
 * class must itself be Parcelable.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

public class HomeBean extends BaseRequestBean {

    private HomeDataBean data;

    public HomeDataBean getData() {
        return data;
    }

    public void setData(HomeDataBean data) {
        this.data = data;
    }

    public static class HomeDataBean implements Parcelable {
        private double read_total_time;
        /**
         * Defaults to 0 for instances made with the no-arg constructor; only an explicit set or a
         * Parcel read changes it.
         */
        private int has_unread_message = 0;
        private List<BannerBean> banner;
        private List<MenuBean> menu;
        /**
         * Top books, rebuilt from BookTopBean.CREATOR when read from a Parcel.
         */
        private List<BookTopBean> top_book_list;
        private List<BookBean> list;

        public HomeDataBean() {
        }

        public double getRead_total_time() {
            return read_total_time;
        }

        public void setRead_total_time(double read_total_time) {
            this.read_total_time = read_total_time;
        }

        public int getHas_unread_message() {
            return has_unread_message;
        }

        public void setHas_unread_message(int has_unread_message) {
            this.has_unread_message = has_unread_message;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }
        public List<BookBean> getList() {
            return list;
        }

        public void setList(List<BookBean> list) {
            this.list = list;
        }

        public List<BookTopBean> getTop_book_list() {
            return top_book_list;
        }

        public void setTop_book_list(List<BookTopBean> top_book_list) {
            this.top_book_list = top_book_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The two scalars go first, then the lists in the fixed order banner, menu,
            // top_book_list, list, and the Parcel constructor reads in the same order. Each list
            // is rebuilt with a different CREATOR, so swapping two of them would decode one type's
            // bytes as another.
            dest.writeDouble(this.read_total_time);
            dest.writeInt(this.has_unread_message);
            dest.writeTypedList(this.banner);
            dest.writeTypedList(this.menu);
            dest.writeTypedList(this.top_book_list);
            dest.writeTypedList(this.list);
        }

        /**
         * A list written as null comes back as null from createTypedArrayList, so callers of the
         * getters must still check for null after unparceling.
         */
        protected HomeDataBean(Parcel in) {
            this.read_total_time = in.readDouble();
            this.has_unread_message = in.readInt();
            this.banner = in.createTypedArrayList(BannerBean.CREATOR);
            this.menu = in.createTypedArrayList(MenuBean.CREATOR);
            this.top_book_list = in.createTypedArrayList(BookTopBean.CREATOR);
            this.list = in.createTypedArrayList(BookBean.CREATOR);
        }

        public static final Parcelable.Creator<HomeDataBean> CREATOR = new Parcelable.Creator<HomeDataBean>() {
            @Override
            public HomeDataBean createFromParcel(Parcel source) {
                return new HomeDataBean(source);
            }

            @Override
            public HomeDataBean[] newArray(int size) {
                return new HomeDataBean[size];
            }
        };
    }
}
