/*
 * Carries a reading certificate. The outer bean's data holds the holder's name, school, department
 * and class, the issue time and certificate number, start and end times, total reading time, a
 * finished-book count and a list of finished books. Certificate and its nested ReadBookListBean
 * are Parcelable. The book list is written as a typed list and rebuilt through ReadBookListBean's
 * CREATOR. In each of these types, writeToParcel and the Parcel constructor must visit fields in
 * the same order, and in Certificate that order differs from the order the fields are declared.
 */
package com.bridenex.hoursreading.entity.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

/**
 * 证书
 */
public class CertificateBean extends BaseRequestBean implements Parcelable {

    /**
     * Null until set; all certificate fields live in this nested object.
     */
    private Certificate data;

    public Certificate getData() {
        return data;
    }

    public void setData(Certificate data) {
        this.data = data;
    }

    public static class Certificate implements Parcelable{
        public Certificate() {
        }

        private String user_name;
        private String user_school_name;
        private String user_department_name;
        private String user_class_name;
        private String issue_time;
        private String cert_num;
        private String start_time;
        private String end_time;
        /**
         * Reading time is fractional, so it is parceled with writeDouble rather than as an int.
         */
        private double reading_time;
        private int finish_read_cnt;
        /**
         * Finished books listed on the certificate. finish_read_cnt is a separate field, and
         * nothing here keeps it equal to this list's size.
         */
        private List<ReadBookListBean> read_book_list;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_school_name() {
            return user_school_name;
        }

        public void setUser_school_name(String user_school_name) {
            this.user_school_name = user_school_name;
        }

        public String getIssue_time() {
            return issue_time;
        }

        public void setIssue_time(String issue_time) {
            this.issue_time = issue_time;
        }

        public String getCert_num() {
            return cert_num;
        }

        public void setCert_num(String cert_num) {
            this.cert_num = cert_num;
        }

        public String getUser_department_name() {
            return user_department_name;
        }

        public void setUser_department_name(String user_department_name) {
            this.user_department_name = user_department_name;
        }

        public String getUser_class_name() {
            return user_class_name;
        }

        public void setUser_class_name(String user_class_name) {
            this.user_class_name = user_class_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public double getReading_time() {
            return reading_time;
        }

        public void setReading_time(double reading_time) {
            this.reading_time = reading_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getFinish_read_cnt() {
            return finish_read_cnt;
        }

        public void setFinish_read_cnt(int finish_read_cnt) {
            this.finish_read_cnt = finish_read_cnt;
        }

        public List<ReadBookListBean> getRead_book_list() {
            return read_book_list;
        }

        public void setRead_book_list(List<ReadBookListBean> read_book_list) {
            this.read_book_list = read_book_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Wire order is name, school, department, class, start_time, reading_time, end_time,
            // issue_time, cert_num, finish_read_cnt, then the book list. issue_time and cert_num
            // come after end_time here even though they are declared earlier, and the Parcel
            // constructor must repeat this sequence.
            dest.writeString(this.user_name);
            dest.writeString(this.user_school_name);
            dest.writeString(this.user_department_name);
            dest.writeString(this.user_class_name);
            dest.writeString(this.start_time);
            dest.writeDouble(this.reading_time);
            dest.writeString(this.end_time);
            dest.writeString(this.issue_time);
            dest.writeString(this.cert_num);
            dest.writeInt(this.finish_read_cnt);
            // writeTypedList stores a length and then each element's own writeToParcel output. A
            // null list is written as length -1 and comes back as null from createTypedArrayList.
            dest.writeTypedList(this.read_book_list);
        }

        /**
         * Reads back in the writer's order. reading_time sits between start_time and end_time, so
         * moving it past a string read would misalign every later field.
         */
        protected Certificate(Parcel in) {
            this.user_name = in.readString();
            this.user_school_name = in.readString();
            this.user_department_name = in.readString();
            this.user_class_name = in.readString();
            this.start_time = in.readString();
            this.reading_time = in.readDouble();
            this.end_time = in.readString();
            this.issue_time = in.readString();
            this.cert_num = in.readString();
            this.finish_read_cnt = in.readInt();
            // Each entry is built by ReadBookListBean.CREATOR, so the nested class's writer and
            // reader must agree as well.
            this.read_book_list = in.createTypedArrayList(ReadBookListBean.CREATOR);
        }

        public static final Creator<Certificate> CREATOR = new Creator<Certificate>() {
            @Override
            public Certificate createFromParcel(Parcel source) {
                return new Certificate(source);
            }

            @Override
            public Certificate[] newArray(int size) {
                return new Certificate[size];
            }
        };

        /**
         * One finished book on the certificate: title, author and finish time, all kept as
         * strings.
         */
        public static class ReadBookListBean implements Parcelable {
            public ReadBookListBean() {
            }

            /**
             * Builds an entry directly in code, without a Parcel or separate setter calls.
             */
            public ReadBookListBean(String book_title, String book_author, String finish_time) {
                this.book_title = book_title;
                this.book_author = book_author;
                this.finish_time = finish_time;
            }

            private String book_title;
            private String book_author;
            private String finish_time;

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }

            public String getBook_title() {
                return book_title;
            }

            public void setBook_title(String book_title) {
                this.book_title = book_title;
            }

            public String getBook_author() {
                return book_author;
            }

            public void setBook_author(String book_author) {
                this.book_author = book_author;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The three strings are written in declaration order, and the Parcel constructor
                // reads the same three in the same order.
                dest.writeString(this.book_title);
                dest.writeString(this.book_author);
                dest.writeString(this.finish_time);
            }

            protected ReadBookListBean(Parcel in) {
                this.book_title = in.readString();
                this.book_author = in.readString();
                this.finish_time = in.readString();
            }

            public static final Creator<ReadBookListBean> CREATOR = new Creator<ReadBookListBean>() {
                @Override
                public ReadBookListBean createFromParcel(Parcel source) {
                    return new ReadBookListBean(source);
                }

                @Override
                public ReadBookListBean[] newArray(int size) {
                    return new ReadBookListBean[size];
                }
            };
        }
    }
}
