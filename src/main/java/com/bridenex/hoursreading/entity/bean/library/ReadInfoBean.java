/*
 * Holds one reading record's values: page and chapter positions, times, text flags and a list of
 * chapter ratios, with plain getters and setters and no validation. It can travel as a Parcel or
 * through Java serialization. BookListBean embeds it with writeSerializable, so the Serializable
 * path is the one used there. writeToParcel and the Parcel constructor share one fixed field
 * order, which CREATOR relies on when Android rebuilds an instance.
 */
package com.bridenex.hoursreading.entity.bean.library;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding or
 * changing fields changes that value and makes previously serialized copies fail to load.
 */
public class ReadInfoBean implements Serializable, Parcelable {

    private String mark;
    /**
     * page_all and current_page are ints parceled with writeInt, while the remaining page and
     * chapter fields are strings written with writeString.
     */
    private int page_all;
    private int current_page;
    private String id;
    private String user_id;
    private String book_id;
    private String read_time;
    private String read_page;
    private String total_page;
    private String read_page_numbers;
    private String read_tick;
    private String read_full;
    private String is_finished;
    private String read_attribute;
    private String add_timestamp;
    private String chapter_all;
    private String current_chapter;
    private String current_chapter_location;
    private String read_chapter;
    private String read_percent;
    private String finish_time;
    /**
     * Holds boxed Double values. writeList stores each one as a tagged value, so readList can
     * restore them without knowing the element type in advance.
     */
    private List<Double> chapter_ratio;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Declared after its accessors, but parceled right after finish_time as the last string before
     * chapter_ratio.
     */
    private String add_time;

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getPage_all() {
        return page_all;
    }

    public void setPage_all(int page_all) {
        this.page_all = page_all;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getRead_time() {
        return read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public String getRead_page() {
        return read_page;
    }

    public void setRead_page(String read_page) {
        this.read_page = read_page;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getRead_page_numbers() {
        return read_page_numbers;
    }

    public void setRead_page_numbers(String read_page_numbers) {
        this.read_page_numbers = read_page_numbers;
    }

    public String getRead_tick() {
        return read_tick;
    }

    public void setRead_tick(String read_tick) {
        this.read_tick = read_tick;
    }

    public String getRead_full() {
        return read_full;
    }

    public void setRead_full(String read_full) {
        this.read_full = read_full;
    }

    public String getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(String is_finished) {
        this.is_finished = is_finished;
    }

    public String getRead_attribute() {
        return read_attribute;
    }

    public void setRead_attribute(String read_attribute) {
        this.read_attribute = read_attribute;
    }

    public String getAdd_timestamp() {
        return add_timestamp;
    }

    public void setAdd_timestamp(String add_timestamp) {
        this.add_timestamp = add_timestamp;
    }

    public String getChapter_all() {
        return chapter_all;
    }

    public void setChapter_all(String chapter_all) {
        this.chapter_all = chapter_all;
    }

    public String getCurrent_chapter() {
        return current_chapter;
    }

    public void setCurrent_chapter(String current_chapter) {
        this.current_chapter = current_chapter;
    }

    public String getCurrent_chapter_location() {
        return current_chapter_location;
    }

    public void setCurrent_chapter_location(String current_chapter_location) {
        this.current_chapter_location = current_chapter_location;
    }

    public String getRead_chapter() {
        return read_chapter;
    }

    public void setRead_chapter(String read_chapter) {
        this.read_chapter = read_chapter;
    }

    public String getRead_percent() {
        return read_percent;
    }

    public void setRead_percent(String read_percent) {
        this.read_percent = read_percent;
    }

    public List<Double> getChapter_ratio() {
        return chapter_ratio;
    }

    public void setChapter_ratio(List<Double> chapter_ratio) {
        this.chapter_ratio = chapter_ratio;
    }

    /**
     * Leaves reference fields null and page_all and current_page at 0.
     */
    public ReadInfoBean() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mark);
        dest.writeInt(this.page_all);
        dest.writeInt(this.current_page);
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.book_id);
        dest.writeString(this.read_time);
        dest.writeString(this.read_page);
        dest.writeString(this.total_page);
        dest.writeString(this.read_page_numbers);
        dest.writeString(this.read_tick);
        dest.writeString(this.read_full);
        dest.writeString(this.is_finished);
        dest.writeString(this.read_attribute);
        dest.writeString(this.add_timestamp);
        dest.writeString(this.chapter_all);
        dest.writeString(this.current_chapter);
        dest.writeString(this.current_chapter_location);
        dest.writeString(this.read_chapter);
        dest.writeString(this.read_percent);
        dest.writeString(this.finish_time);
        dest.writeString(this.add_time);
        // For a null list, writeList writes a length of -1. The reading side then leaves its
        // freshly created list empty, so a null chapter_ratio comes back as an empty list rather
        // than null.
        dest.writeList(this.chapter_ratio);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading each value in the order
     * it was written. CREATOR.createFromParcel is the caller.
     */
    protected ReadInfoBean(Parcel in) {
        this.mark = in.readString();
        this.page_all = in.readInt();
        this.current_page = in.readInt();
        this.id = in.readString();
        this.user_id = in.readString();
        this.book_id = in.readString();
        this.read_time = in.readString();
        this.read_page = in.readString();
        this.total_page = in.readString();
        this.read_page_numbers = in.readString();
        this.read_tick = in.readString();
        this.read_full = in.readString();
        this.is_finished = in.readString();
        this.read_attribute = in.readString();
        this.add_timestamp = in.readString();
        this.chapter_all = in.readString();
        this.current_chapter = in.readString();
        this.current_chapter_location = in.readString();
        this.read_chapter = in.readString();
        this.read_percent = in.readString();
        this.finish_time = in.readString();
        this.add_time = in.readString();
        // readList fills an existing list, so one is created here on every read. After
        // unparceling, chapter_ratio is never null. For example, three written ratios come back as
        // a three-element ArrayList.
        this.chapter_ratio = new ArrayList<Double>();
        in.readList(this.chapter_ratio, Double.class.getClassLoader());
    }


    /**
     * Android calls createFromParcel to rebuild one instance, and newArray to allocate an array of
     * the requested size whose slots start null.
     */
    public static final Creator<ReadInfoBean> CREATOR = new Creator<ReadInfoBean>() {
        @Override
        public ReadInfoBean createFromParcel(Parcel source) {
            return new ReadInfoBean(source);
        }

        @Override
        public ReadInfoBean[] newArray(int size) {
            return new ReadInfoBean[size];
        }
    };
}
