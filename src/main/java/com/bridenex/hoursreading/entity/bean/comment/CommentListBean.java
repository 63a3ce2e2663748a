/*
 * Response model for a page of book comments: data carries total_num and a list of CommentBean
 * items. Each item holds the commenter, the comment text and quote, like state, reply count, book
 * details, time figures, its loaded replies and per-category read counts. The nested classes
 * implement Parcelable by writing fields in one fixed order and reading them back in that order,
 * nesting lists through writeTypedList and each element type's CREATOR. CommentBean is also a
 * multi-item adapter entry of type 1 and stores the StatusType that ExpandableStatusFix reads and
 * writes. Its getList lazily creates the reply list so callers can append to it.
 */
package com.bridenex.hoursreading.entity.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;
import com.google.gson.annotations.SerializedName;
import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class CommentListBean extends BaseRequestBean implements Parcelable {

    private CommentBaseBean data;

    public CommentBaseBean getData() {
        return data;
    }

    public void setData(CommentBaseBean data) {
        this.data = data;
    }


    /**
     * total_num is a separate count from list, and nothing here derives one from the other, so
     * total_num can differ from the list's size.
     */
    public static class CommentBaseBean implements Parcelable {

        private int total_num;
        private List<CommentBean> list;

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public List<CommentBean> getList() {
            return list;
        }

        public void setList(List<CommentBean> list) {
            this.list = list;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total_num);
            // A null list is written as -1 and comes back as null from createTypedArrayList; an
            // empty list comes back empty.
            dest.writeTypedList(this.list);
        }

        public CommentBaseBean() {
        }

        /**
         * Reads total_num and then the list, the same order writeToParcel uses.
         */
        protected CommentBaseBean(Parcel in) {
            this.total_num = in.readInt();
            this.list = in.createTypedArrayList(CommentBean.CREATOR);
        }

        public static final Parcelable.Creator<CommentBaseBean> CREATOR = new Parcelable.Creator<CommentBaseBean>() {
            @Override
            public CommentBaseBean createFromParcel(Parcel source) {
                return new CommentBaseBean(source);
            }

            @Override
            public CommentBaseBean[] newArray(int size) {
                return new CommentBaseBean[size];
            }
        };

        /**
         * One comment row. It is Parcelable, it is a MultiItemEntity whose getItemType picks its
         * view type, and it is an ExpandableStatusFix that keeps its own StatusType, so each row
         * holds its display status on its own.
         */
        public static class CommentBean implements Parcelable , MultiItemEntity , ExpandableStatusFix {
            /**
             * Null until setStatus is called; writeToParcel encodes null as -1.
             */
            private StatusType status;

            private String user_image;
            private int user_id;
            private String user_name;
            private int read_cnt;
            private double current_book_time;
            private double user_total_time;
            private int score;
            private String content;
            private String quote;
            private String create_time;
            private int star_num;
            private int son_comment_num;
            private boolean is_star;
            private int id;
            private String book_thumbnail;
            private String book_title;
            private int book_id;


            /**
             * Start and end times are kept as raw Strings; no parsing or ordering check is done
             * here.
             */
            private String current_start_time;
            private String current_end_time;
            /**
             * Replies held under this comment; null until getList or setList is called.
             */
            private List<CommentSonListBean.CommentSonBean.CommentSon> list;
            /**
             * Per-row loading flag. It is still written to and read from the Parcel, so a rebuilt
             * copy keeps the loading state.
             */
            private boolean isLoading = false;
            private List<BookCatReadCntBean> book_cat_read_cnt;

            /**
             * Returns the stored reference, possibly null; unlike getList it does not create a
             * list.
             */
            public List<BookCatReadCntBean> getBook_cat_read_cnt() {
                return book_cat_read_cnt;
            }


            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setBook_cat_read_cnt(List<BookCatReadCntBean> book_cat_read_cnt) {
                this.book_cat_read_cnt = book_cat_read_cnt;
            }

            public void setCurrent_book_time(double current_book_time) {
                this.current_book_time = current_book_time;
            }

            public boolean isLoading() {
                return isLoading;
            }

            public void setLoading(boolean loading) {
                isLoading = loading;
            }

            public String getQuote() {
                return quote;
            }

            public void setQuote(String quote) {
                this.quote = quote;
            }

            public String getBook_thumbnail() {
                return book_thumbnail;
            }

            public void setBook_thumbnail(String book_thumbnail) {
                this.book_thumbnail = book_thumbnail;
            }

            public String getBook_title() {
                return book_title;
            }

            public void setBook_title(String book_title) {
                this.book_title = book_title;
            }

            public String getCurrent_start_time() {
                return current_start_time;
            }

            public void setCurrent_start_time(String current_start_time) {
                this.current_start_time = current_start_time;
            }

            public String getCurrent_end_time() {
                return current_end_time;
            }

            public void setCurrent_end_time(String current_end_time) {
                this.current_end_time = current_end_time;
            }

            /**
             * Creates and stores an empty ArrayList when none is set, so it never returns null and
             * items added to the result stay in this bean. Only this getter does that;
             * writeToParcel reads the field directly and can still write a null list.
             */
            public List<CommentSonListBean.CommentSonBean.CommentSon> getList() {
                if (list == null) {
                    list = new ArrayList<>();
                }
                return list;
            }

            public void setList(List<CommentSonListBean.CommentSonBean.CommentSon> list) {
                this.list = list;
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

            public double getUser_total_time() {
                return user_total_time;
            }

            public void setUser_total_time(double user_total_time) {
                this.user_total_time = user_total_time;
            }

            public int getRead_cnt() {
                return read_cnt;
            }

            public void setRead_cnt(int read_cnt) {
                this.read_cnt = read_cnt;
            }

            public double getCurrent_book_time() {
                return current_book_time;
            }

            /**
             * int overload of the double setter above; Java picks this one for an int argument and
             * widens the value to double when storing, so setCurrent_book_time(3) stores 3.0
             * either way.
             */
            public void setCurrent_book_time(int current_book_time) {
                this.current_book_time = current_book_time;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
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

            public int getSon_comment_num() {
                return son_comment_num;
            }

            public void setSon_comment_num(int son_comment_num) {
                this.son_comment_num = son_comment_num;
            }

            public boolean isIs_star() {
                return is_star;
            }

            public void setIs_star(boolean is_star) {
                this.is_star = is_star;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public int getItemType() {
                return 1;
            }

            @Override
            public void setStatus(StatusType status) {
                this.status = status;
            }

            @Override
            public StatusType getStatus() {
                return status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Status is stored as its enum ordinal, with -1 for null. The constructor maps it
                // back through StatusType.values(), so both ends must see the same constant order.
                dest.writeInt(this.status == null ? -1 : this.status.ordinal());
                dest.writeInt(this.user_id);
                dest.writeString(this.user_image);
                dest.writeString(this.user_name);
                dest.writeDouble(this.user_total_time);
                dest.writeInt(this.read_cnt);
                dest.writeDouble(this.current_book_time);
                dest.writeInt(this.score);
                dest.writeString(this.content);
                dest.writeString(this.quote);
                dest.writeString(this.create_time);
                dest.writeInt(this.star_num);
                dest.writeInt(this.son_comment_num);
                // The flag is written as one byte, 1 or 0, and read back as true for any non-zero
                // byte.
                dest.writeByte(this.is_star ? (byte) 1 : (byte) 0);
                dest.writeInt(this.id);
                dest.writeInt(this.book_id);
                dest.writeString(this.book_thumbnail);
                dest.writeString(this.book_title);
                dest.writeString(this.current_start_time);
                dest.writeString(this.current_end_time);
                // Writes the field rather than getList(), so a null reply list stays null across
                // the parcel.
                dest.writeTypedList(this.list);
                dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
                dest.writeTypedList(this.book_cat_read_cnt);
            }

            public CommentBean() {
            }

            protected CommentBean(Parcel in) {
                // Reads must follow writeToParcel's order field for field; one extra or missing
                // read misaligns every later field.
                int tmpStatus = in.readInt();
                // A written 0 becomes StatusType.values()[0], while -1 restores null; an ordinal
                // outside the enum's range would throw ArrayIndexOutOfBoundsException.
                this.status = tmpStatus == -1 ? null : StatusType.values()[tmpStatus];
                this.user_id = in.readInt();
                this.user_image = in.readString();
                this.user_name = in.readString();
                this.user_total_time = in.readDouble();
                this.read_cnt = in.readInt();
                this.current_book_time = in.readDouble();
                this.score = in.readInt();
                this.content = in.readString();
                this.quote = in.readString();
                this.create_time = in.readString();
                this.star_num = in.readInt();
                this.son_comment_num = in.readInt();
                this.is_star = in.readByte() != 0;
                this.id = in.readInt();
                this.book_id = in.readInt();
                this.book_thumbnail = in.readString();
                this.book_title = in.readString();
                this.current_start_time = in.readString();
                this.current_end_time = in.readString();
                // Each reply is rebuilt with CommentSon.CREATOR, the counterpart of writeTypedList
                // on the write side.
                this.list = in.createTypedArrayList(CommentSonListBean.CommentSonBean.CommentSon.CREATOR);
                this.isLoading = in.readByte() != 0;
                this.book_cat_read_cnt = in.createTypedArrayList(BookCatReadCntBean.CREATOR);
            }

            /**
             * Used through createTypedArrayList in CommentBaseBean's Parcel constructor to rebuild
             * each comment.
             */
            public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
                @Override
                public CommentBean createFromParcel(Parcel source) {
                    return new CommentBean(source);
                }

                @Override
                public CommentBean[] newArray(int size) {
                    return new CommentBean[size];
                }
            };

            /**
             * Per-category read count attached to a comment; unlike StatusBean's class of the same
             * name, read_cnt is an int here.
             */
            public static class BookCatReadCntBean implements Parcelable {

                private String category_name;
                @SerializedName("read_cnt")
                private int read_cntX;
                private String category_color;

                public String getCategory_name() {
                    return category_name;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public int getRead_cntX() {
                    return read_cntX;
                }

                public void setRead_cntX(int read_cntX) {
                    this.read_cntX = read_cntX;
                }

                public String getCategory_color() {
                    return category_color;
                }

                public void setCategory_color(String category_color) {
                    this.category_color = category_color;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes name, count and color in that order; the Parcel constructor reads
                    // them back in the same order.
                    dest.writeString(this.category_name);
                    dest.writeInt(this.read_cntX);
                    dest.writeString(this.category_color);
                }

                public BookCatReadCntBean() {
                }

                protected BookCatReadCntBean(Parcel in) {
                    this.category_name = in.readString();
                    this.read_cntX = in.readInt();
                    this.category_color = in.readString();
                }

                /**
                 * Used by createTypedArrayList in CommentBean's Parcel constructor to rebuild each
                 * category entry.
                 */
                public static final Parcelable.Creator<BookCatReadCntBean> CREATOR = new Parcelable.Creator<BookCatReadCntBean>() {
                    @Override
                    public BookCatReadCntBean createFromParcel(Parcel source) {
                        return new BookCatReadCntBean(source);
                    }

                    @Override
                    public BookCatReadCntBean[] newArray(int size) {
                        return new BookCatReadCntBean[size];
                    }
                };
            }
        }
    }
}
