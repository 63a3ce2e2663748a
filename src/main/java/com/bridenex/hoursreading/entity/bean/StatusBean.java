/*
 * Serializable snapshot of a user's reading status: two book lists, per-category read counts, a
 * rank, an unread-message flag and several totals. Counts and the rank are kept as Strings, while
 * the two hour figures are boxed Doubles that stay null when unset. The class is plain getters and
 * setters with no checks. The nested category bean is Serializable as well, so the category list
 * is written along with the rest.
 */
package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.io.Serializable;
import java.util.List;

public class StatusBean implements Serializable {
    /**
     * Fixed stream identifier: Java serialization rejects a stream whose serialVersionUID differs
     * from the class's, so keep this value unless old serialized data is meant to stop loading.
     */
    private static final long serialVersionUID = -4557949743247239853L;
    /**
     * Java serialization of this object also serializes every list element, so it throws
     * NotSerializableException unless the BookListBean instances are serializable.
     */
    private List<BookListBean> read_book_list;
    private String has_unread_message;
    private List<BookCatReadCntBean> book_cat_read_cnt;
    private List<BookListBean> reading_book_list;
    private String read_rank;

    private String read_finish_cnt;

    public String getRead_finish_cnt() {
        return read_finish_cnt;
    }

    public void setRead_finish_cnt(String read_finish_cnt) {
        this.read_finish_cnt = read_finish_cnt;
    }

    /**
     * Boxed Double rather than double, so a missing value stays null; unboxing it into a double
     * without a null check throws NullPointerException.
     */
    private Double user_read_hour;

    public Double getUser_read_hour() {
        return user_read_hour;
    }

    public void setUser_read_hour(Double user_read_hour) {
        this.user_read_hour = user_read_hour;
    }

    private Double total_average_read_hour;

    public Double getTotal_average_read_hour() {
        return total_average_read_hour;
    }

    public void setTotal_average_read_hour(Double total_average_read_hour) {
        this.total_average_read_hour = total_average_read_hour;
    }

    private String total_read_user_cnt;

    public String getTotal_read_user_cnt() {
        return total_read_user_cnt;
    }

    public void setTotal_read_user_cnt(String total_read_user_cnt) {
        this.total_read_user_cnt = total_read_user_cnt;
    }

    private String total_read_time_stamp;

    public String getTotal_read_time_stamp() {
        return total_read_time_stamp;
    }

    public void setTotal_read_time_stamp(String total_read_time_stamp) {
        this.total_read_time_stamp = total_read_time_stamp;
    }

    public String getRead_rank() {
        return read_rank;
    }

    public void setRead_rank(String read_rank) {
        this.read_rank = read_rank;
    }

    public String getHas_unread_message() {
        return has_unread_message;
    }

    public void setHas_unread_message(String has_unread_message) {
        this.has_unread_message = has_unread_message;
    }


    public List<BookCatReadCntBean> getBook_cat_read_cnt() {
        return book_cat_read_cnt;
    }

    public void setBook_cat_read_cnt(List<BookCatReadCntBean> book_cat_read_cnt) {
        this.book_cat_read_cnt = book_cat_read_cnt;
    }

    public List<BookListBean> getReading_book_list() {
        return reading_book_list;
    }

    public void setReading_book_list(List<BookListBean> reading_book_list) {
        this.reading_book_list = reading_book_list;
    }


    public List<BookListBean> getRead_book_list() {
        return read_book_list;
    }

    public void setRead_book_list(List<BookListBean> read_book_list) {
        this.read_book_list = read_book_list;
    }

    /**
     * Every field is a String, including read_cnt, so callers must parse it themselves. The class
     * of the same name nested in CommentListBean keeps read_cnt as an int.
     */
    public static class BookCatReadCntBean implements Serializable {


        private String category_name;
        private String read_cnt;
        private String category_color;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getRead_cnt() {
            return read_cnt;
        }

        public void setRead_cnt(String read_cnt) {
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
