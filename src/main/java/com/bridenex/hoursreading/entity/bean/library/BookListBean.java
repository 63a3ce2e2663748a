/*
 * Holds one book entry as plain fields: text details, counters, a nested reading record, lists of
 * marks, notes and chapter names, and a few local flags and progress numbers. It can move between
 * Android components as a Parcel or be written with Java serialization. Every field has a plain
 * getter and setter with no checks or conversions. A Parcel carries values without names, so
 * writeToParcel and the protected Parcel constructor must handle the same fields in the same order
 * with matching write and read kinds. CREATOR is the entry point Android uses to reach that
 * constructor.
 */
package com.bridenex.hoursreading.entity.bean.library;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BookListBean implements Serializable, Parcelable {

    /**
     * Fixed serialization id: Java serialization keeps reading streams stamped with this value
     * even after fields are added. Changing it makes copies serialized earlier fail to load with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 6435343714031847061L;
    private String id;
    private String book_serial;
    private String book_type;
    private String category_id;
    private String category_name;
    private String tag_id;
    private String tag_name;
    private String book_title;
    private String book_desc;
    private String book_file;
    private String book_thumbnail;
    private String book_author;
    private String book_isbn;
    private String book_content;
    private String book_attribute;
    private String book_progress;
    private String book_version;
    private String publish_house;
    private String publish_time;
    private String page_num;
    private String req_time;
    private String expire_date;
    /**
     * Kept as an int and parceled with writeInt/readInt at its own slot. Changing its type means
     * changing the write call and the read call at the same position, or every value after it is
     * misread.
     */
    private int is_recommended;
    private String download_cnt;
    private String favorite_cnt;
    private String follow_cnt;
    private String reading_cnt;
    private String read_cnt;
    private String add_timestamp;
    private String publish;
    /**
     * is_finished and total_page are declared here but are written near the end of the Parcel,
     * after read_page_numbers. The Parcel layout follows the order in writeToParcel, not the order
     * of declaration.
     */
    private String is_finished;
    private String total_page;
    private String read_status_str;
    private String r_timestamp;
    private String r_id;
    /**
     * Starts at 0, the same as Java's default, and is parceled as an int right after r_id.
     */
    private int r_finished = 0;
    private String expire_datestamp;
    private String add_time;
    private String average_read_time;
    private int is_favorite = 0;
    private String is_download;
    private String read_status;
    /**
     * Parceled with writeSerializable, so the nested ReadInfoBean travels inside the Parcel
     * through Java serialization rather than through its own Parcelable code.
     */
    private ReadInfoBean read_info;
    /**
     * pagemark_info and booknote_info are parceled as typed lists, so the reading side needs each
     * element type's CREATOR. A null list is written as a length of -1 and read back as null.
     */
    private List<BookMakeInfoBean> pagemark_info;
    private List<BookNoteInfoBean> booknote_info;
    /**
     * Written with writeStringList and read with createStringArrayList. A null list stays null,
     * and a non-null one comes back as a new ArrayList with the same strings in the same order.
     */
    private List<String> chapter_list;
    private String read_page_numbers;
    private String read_full;
    /**
     * isDown, current, total, isCheck and isDelete start at false or 0 and are written after
     * read_full. Each boolean takes a single byte in the Parcel.
     */
    private boolean isDown = false;
    private long current = 0;
    private long total = 0;
    private boolean isCheck = false;
    private boolean isDelete = false;
    private int total_reader;//阅读人数
    private double total_time;//阅读时长
    private int son_comment_num;
    /**
     * is_task is the last value both written and read. Appending any new field after it in both
     * writeToParcel and the Parcel constructor keeps the two sequences aligned.
     */
    private int is_task = 0;

    public int getIs_task() {
        return is_task;
    }

    public void setIs_task(int is_task) {
        this.is_task = is_task;
    }

    public int getSon_comment_num() {
        return son_comment_num;
    }

    public void setSon_comment_num(int son_comment_num) {
        this.son_comment_num = son_comment_num;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public boolean isDown() {
        return isDown;
    }

    public long getCurrent() {
        return current;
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

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook_serial() {
        return book_serial;
    }

    public void setBook_serial(String book_serial) {
        this.book_serial = book_serial;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public String getBook_file() {
        return book_file;
    }

    public void setBook_file(String book_file) {
        this.book_file = book_file;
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

    public String getBook_isbn() {
        return book_isbn;
    }

    public void setBook_isbn(String book_isbn) {
        this.book_isbn = book_isbn;
    }

    public String getBook_content() {
        return book_content;
    }

    public void setBook_content(String book_content) {
        this.book_content = book_content;
    }

    public String getBook_attribute() {
        return book_attribute;
    }

    public void setBook_attribute(String book_attribute) {
        this.book_attribute = book_attribute;
    }

    public String getBook_progress() {
        return book_progress;
    }

    public void setBook_progress(String book_progress) {
        this.book_progress = book_progress;
    }

    public String getBook_version() {
        return book_version;
    }

    public void setBook_version(String book_version) {
        this.book_version = book_version;
    }

    public String getPublish_house() {
        return publish_house;
    }

    public void setPublish_house(String publish_house) {
        this.publish_house = publish_house;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getReq_time() {
        return req_time;
    }

    public void setReq_time(String req_time) {
        this.req_time = req_time;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(int is_recommended) {
        this.is_recommended = is_recommended;
    }

    public String getDownload_cnt() {
        return download_cnt;
    }

    public void setDownload_cnt(String download_cnt) {
        this.download_cnt = download_cnt;
    }

    public String getFavorite_cnt() {
        return favorite_cnt;
    }

    public void setFavorite_cnt(String favorite_cnt) {
        this.favorite_cnt = favorite_cnt;
    }

    public String getFollow_cnt() {
        return follow_cnt;
    }

    public void setFollow_cnt(String follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    public String getReading_cnt() {
        return reading_cnt;
    }

    public void setReading_cnt(String reading_cnt) {
        this.reading_cnt = reading_cnt;
    }

    public String getRead_cnt() {
        return read_cnt;
    }

    public void setRead_cnt(String read_cnt) {
        this.read_cnt = read_cnt;
    }

    public String getAdd_timestamp() {
        return add_timestamp;
    }

    public void setAdd_timestamp(String add_timestamp) {
        this.add_timestamp = add_timestamp;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }


    public String getR_timestamp() {
        return r_timestamp;
    }

    public void setR_timestamp(String r_timestamp) {
        this.r_timestamp = r_timestamp;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public int getR_finished() {
        return r_finished;
    }

    public void setR_finished(int r_finished) {
        this.r_finished = r_finished;
    }

    public String getExpire_datestamp() {
        return expire_datestamp;
    }

    public void setExpire_datestamp(String expire_datestamp) {
        this.expire_datestamp = expire_datestamp;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAverage_read_time() {
        return average_read_time;
    }

    public void setAverage_read_time(String average_read_time) {
        this.average_read_time = average_read_time;
    }

    public List<String> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<String> chapter_list) {
        this.chapter_list = chapter_list;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getRead_status_str() {
        return read_status_str;
    }

    public void setRead_status_str(String read_status_str) {
        this.read_status_str = read_status_str;
    }

    /**
     * Returns pagemark_info. The getter's name differs from both the field and setPagemark_info,
     * so look for both names when tracing where this list is read or filled.
     */
    public List<BookMakeInfoBean> getBookMakeInfo() {
        return pagemark_info;
    }

    public void setPagemark_info(List<BookMakeInfoBean> pagemark_info) {
        this.pagemark_info = pagemark_info;
    }

    /**
     * Returns booknote_info. As with the mark list, the getter's name does not match its setter
     * setBooknote_info.
     */
    public List<BookNoteInfoBean> getBookNoteInfo() {
        return booknote_info;
    }

    public void setBooknote_info(List<BookNoteInfoBean> booknote_info) {
        this.booknote_info = booknote_info;
    }

    public ReadInfoBean getRead_info() {
        return read_info;
    }

    public void setRead_info(ReadInfoBean read_info) {
        this.read_info = read_info;
    }

    /**
     * Leaves every field at its default: reference fields start null, is_recommended and
     * total_reader start at 0, and r_finished, is_favorite and is_task take their explicit 0.
     */
    public BookListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.book_serial);
        dest.writeString(this.book_type);
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        dest.writeString(this.tag_id);
        dest.writeString(this.tag_name);
        dest.writeString(this.book_title);
        dest.writeString(this.book_desc);
        dest.writeString(this.book_file);
        dest.writeString(this.book_thumbnail);
        dest.writeString(this.book_author);
        dest.writeString(this.book_isbn);
        dest.writeString(this.book_content);
        dest.writeString(this.book_attribute);
        dest.writeString(this.book_progress);
        dest.writeString(this.book_version);
        dest.writeString(this.publish_house);
        dest.writeString(this.publish_time);
        dest.writeString(this.page_num);
        dest.writeString(this.req_time);
        dest.writeString(this.expire_date);
        dest.writeInt(this.is_recommended);
        dest.writeString(this.download_cnt);
        dest.writeString(this.favorite_cnt);
        dest.writeString(this.follow_cnt);
        dest.writeString(this.reading_cnt);
        dest.writeString(this.read_cnt);
        dest.writeString(this.add_timestamp);
        dest.writeString(this.publish);
        dest.writeString(this.r_timestamp);
        dest.writeString(this.r_id);
        dest.writeInt(this.r_finished);
        dest.writeString(this.expire_datestamp);
        dest.writeString(this.add_time);
        dest.writeString(this.average_read_time);
        dest.writeInt(this.is_favorite);
        dest.writeString(this.is_download);
        dest.writeString(this.read_status);
        dest.writeString(this.read_status_str);
        // writeSerializable stores the class name followed by the serialized bytes, and null is
        // stored as null. The constructor casts the result of readSerializable back to
        // ReadInfoBean.
        dest.writeSerializable(this.read_info);
        dest.writeTypedList(this.pagemark_info);
        dest.writeTypedList(this.booknote_info);
        dest.writeStringList(this.chapter_list);
        dest.writeString(this.read_page_numbers);
        dest.writeString(this.total_page);
        dest.writeString(this.is_finished);
        dest.writeString(this.read_full);
        // Booleans go out as one byte, 1 for true and 0 for false. The constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.isDown ? (byte) 1 : (byte) 0);
        dest.writeLong(this.current);
        dest.writeLong(this.total);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.total_reader);
        dest.writeDouble(this.total_time);
        dest.writeInt(this.son_comment_num);
        dest.writeInt(this.is_task);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading each value in the same
     * order and with the matching reader. CREATOR.createFromParcel is the caller Android uses.
     */
    protected BookListBean(Parcel in) {
        this.id = in.readString();
        this.book_serial = in.readString();
        this.book_type = in.readString();
        this.category_id = in.readString();
        this.category_name = in.readString();
        this.tag_id = in.readString();
        this.tag_name = in.readString();
        this.book_title = in.readString();
        this.book_desc = in.readString();
        this.book_file = in.readString();
        this.book_thumbnail = in.readString();
        this.book_author = in.readString();
        this.book_isbn = in.readString();
        this.book_content = in.readString();
        this.book_attribute = in.readString();
        this.book_progress = in.readString();
        this.book_version = in.readString();
        this.publish_house = in.readString();
        this.publish_time = in.readString();
        this.page_num = in.readString();
        this.req_time = in.readString();
        this.expire_date = in.readString();
        this.is_recommended = in.readInt();
        this.download_cnt = in.readString();
        this.favorite_cnt = in.readString();
        this.follow_cnt = in.readString();
        this.reading_cnt = in.readString();
        this.read_cnt = in.readString();
        this.add_timestamp = in.readString();
        this.publish = in.readString();
        this.r_timestamp = in.readString();
        this.r_id = in.readString();
        this.r_finished = in.readInt();
        this.expire_datestamp = in.readString();
        this.add_time = in.readString();
        this.average_read_time = in.readString();
        this.is_favorite = in.readInt();
        this.is_download = in.readString();
        this.read_status = in.readString();
        this.read_status_str = in.readString();
        // The cast holds because writeToParcel puts only read_info, a ReadInfoBean or null, in
        // this slot.
        this.read_info = (ReadInfoBean) in.readSerializable();
        // createTypedArrayList reads the length, then builds each element through the given
        // CREATOR. A length of -1, written for a null list, yields null.
        this.pagemark_info = in.createTypedArrayList(BookMakeInfoBean.CREATOR);
        this.booknote_info = in.createTypedArrayList(BookNoteInfoBean.CREATOR);
        this.chapter_list = in.createStringArrayList();
        this.read_page_numbers = in.readString();
        this.total_page = in.readString();
        this.is_finished = in.readString();
        this.read_full = in.readString();
        // A byte of 1 gives isDown true and 0 gives false. The same rule applies to isCheck and
        // isDelete below.
        this.isDown = in.readByte() != 0;
        this.current = in.readLong();
        this.total = in.readLong();
        this.isCheck = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
        this.total_reader = in.readInt();
        this.total_time = in.readDouble();
        this.son_comment_num = in.readInt();
        this.is_task = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one instance, and newArray to allocate an array of
     * the requested size whose slots all start null.
     */
    public static final Creator<BookListBean> CREATOR = new Creator<BookListBean>() {
        @Override
        public BookListBean createFromParcel(Parcel source) {
            return new BookListBean(source);
        }

        @Override
        public BookListBean[] newArray(int size) {
            return new BookListBean[size];
        }
    };
}
