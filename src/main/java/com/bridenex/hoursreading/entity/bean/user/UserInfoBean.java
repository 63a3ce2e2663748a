/*
 * Carries one user's profile as a flat set of forty-two String fields, covering identity,
 * verification, school placement, reading statistics, login state and record timestamps. Values go
 * in either all at once through the positional constructor, or one by one through setters after
 * the no-arg constructor, and come out through matching getters. No accessor validates, converts
 * or copies anything. Every field holds exactly the reference last assigned, null included, and
 * numeric or flag-like values stay as text for callers to parse.
 */
package com.bridenex.hoursreading.entity.bean.user;

import java.io.Serializable;

/** 用户身份信息 */
public class UserInfoBean implements Serializable {

    /**
     * Fixed stream version for Java serialization; keeping it unchanged lets instances written
     * before a compatible field change still deserialize, while changing it makes older serialized
     * data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8660093910860032012L;

    /**
     * Even the identifier is a String, so comparing two users' ids needs equals rather than ==,
     * and a numeric id must be turned into text before it is stored here.
     */
    private String id;
    private String user_name;
    private String user_nickname;
    private String user_image;
    private String user_phone;
    private String user_password;
    /**
     * Verification flags such as this one and face_verified are plain Strings, not booleans; this
     * class decides no meaning for their values, and they are null whenever the constructor or
     * setter received null.
     */
    private String id_card_verified;
    private String id_card_front;
    private String id_card_back;
    private String face_verified;
    private String face_hash;
    private String face_image;
    private String face_info;
    private String user_school_id;
    private String user_school_name;
    private String user_department_id;
    private String user_department_name;
    private String user_class_id;
    private String user_class_name;
    /**
     * user_grade is declared here, between class name and student number, and the constructor
     * takes it in the same position.
     */
    private String user_grade;
    private String student_number;
    private String status;
    private String user_passed;
    /**
     * The counters from read_cnt to user_favorite_cnt are text, so arithmetic needs parsing:
     * Integer.parseInt("3") + 1 gives 4, stored back as String.valueOf(4), and parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String read_cnt;
    private String user_bookmark_cnt;
    private String user_download_cnt;
    private String user_favorite_cnt;
    /**
     * read_experience_time, read_spend_time and read_progress are also unparsed text; the class
     * fixes no unit or format for them.
     */
    private String read_experience_time;
    private String read_spend_time;
    private String read_progress;
    private String recent_book_id;
    private String recent_book_info;
    private String wechat_open_id;
    private String user_attr;
    private String signup_type;
    private String login_status;
    /**
     * last_login_time, add_timestamp and update_timestamp are Strings too, so sorting them as text
     * matches time order only when every value uses the same fixed-width format.
     */
    private String last_login_time;
    private String add_timestamp;
    private String update_timestamp;
    /**
     * is_deleted is a String flag; setting it changes nothing else here, so a user marked this way
     * still returns every other field unchanged through its getter.
     */
    private String is_deleted;
    private String zx_user_id;
    private String id_card_num;

    /**
     * Assigns all forty-two fields by position in declared order. Because every parameter is a
     * String, swapping two arguments, such as user_school_id and user_school_name, still compiles
     * and stores each value in the other field. Callers must follow the exact order, including
     * user_grade, student_number and status right after user_class_name.
     */
    public UserInfoBean(String id, String user_name, String user_nickname, String user_image, String user_phone,
                        String user_password, String id_card_verified, String id_card_front, String id_card_back,
                        String face_verified, String face_hash, String face_image, String face_info, String user_school_id,
                        String user_school_name, String user_department_id, String user_department_name,
                        String user_class_id, String user_class_name,
                        String user_grade,String student_number,String status,
                        String user_passed, String read_cnt, String user_bookmark_cnt, String user_download_cnt,
                        String user_favorite_cnt, String read_experience_time, String read_spend_time, String read_progress,
                        String recent_book_id, String recent_book_info, String wechat_open_id, String user_attr,
                        String signup_type, String login_status, String last_login_time, String add_timestamp,
                        String update_timestamp, String is_deleted, String zx_user_id, String id_card_num) {
        // Each assignment stores only the reference; Strings are immutable, so the stored values
        // cannot change unless a setter replaces them.
        this.id = id;
        this.user_name = user_name;
        this.user_nickname = user_nickname;
        this.user_image = user_image;
        this.user_phone = user_phone;
        this.user_password = user_password;
        this.id_card_verified = id_card_verified;
        this.id_card_front = id_card_front;
        this.id_card_back = id_card_back;
        this.face_verified = face_verified;
        this.face_hash = face_hash;
        this.face_image = face_image;
        this.face_info = face_info;
        this.user_school_id = user_school_id;
        this.user_school_name = user_school_name;
        this.user_department_id = user_department_id;
        this.user_department_name = user_department_name;
        this.user_class_id = user_class_id;
        this.user_class_name = user_class_name;
        this.user_grade = user_grade;
        this.student_number = student_number;
        this.status = status;
        this.user_passed = user_passed;
        this.read_cnt = read_cnt;
        this.user_bookmark_cnt = user_bookmark_cnt;
        this.user_download_cnt = user_download_cnt;
        this.user_favorite_cnt = user_favorite_cnt;
        this.read_experience_time = read_experience_time;
        this.read_spend_time = read_spend_time;
        this.read_progress = read_progress;
        this.recent_book_id = recent_book_id;
        this.recent_book_info = recent_book_info;
        this.wechat_open_id = wechat_open_id;
        this.user_attr = user_attr;
        this.signup_type = signup_type;
        this.login_status = login_status;
        this.last_login_time = last_login_time;
        this.add_timestamp = add_timestamp;
        this.update_timestamp = update_timestamp;
        this.is_deleted = is_deleted;
        this.zx_user_id = zx_user_id;
        this.id_card_num = id_card_num;
    }

    /**
     * Leaves every field null, so any getter whose setter has not been called returns null, and
     * callers reading counters or flags must handle null before parsing.
     */
    public UserInfoBean() {
    }

    /**
     * Getters return the stored reference unchanged, null included; there is no defaulting, so an
     * absent id reads back as null rather than an empty string.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters overwrite without checks, so passing null clears a value, and when the same setter
     * is called twice only the last value is kept.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * Returns the stored user_password text exactly as the constructor or setUser_password
     * received it, with no transformation applied.
     */
    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getId_card_verified() {
        return id_card_verified;
    }

    public void setId_card_verified(String id_card_verified) {
        this.id_card_verified = id_card_verified;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getFace_verified() {
        return face_verified;
    }

    public void setFace_verified(String face_verified) {
        this.face_verified = face_verified;
    }

    public String getFace_hash() {
        return face_hash;
    }

    public void setFace_hash(String face_hash) {
        this.face_hash = face_hash;
    }

    public String getFace_image() {
        return face_image;
    }

    public void setFace_image(String face_image) {
        this.face_image = face_image;
    }

    public String getFace_info() {
        return face_info;
    }

    public void setFace_info(String face_info) {
        this.face_info = face_info;
    }

    public String getUser_school_id() {
        return user_school_id;
    }

    public void setUser_school_id(String user_school_id) {
        this.user_school_id = user_school_id;
    }

    public String getUser_school_name() {
        return user_school_name;
    }

    public void setUser_school_name(String user_school_name) {
        this.user_school_name = user_school_name;
    }

    public String getUser_department_id() {
        return user_department_id;
    }

    public void setUser_department_id(String user_department_id) {
        this.user_department_id = user_department_id;
    }

    public String getUser_department_name() {
        return user_department_name;
    }

    public void setUser_department_name(String user_department_name) {
        this.user_department_name = user_department_name;
    }

    public String getUser_class_id() {
        return user_class_id;
    }

    public void setUser_class_id(String user_class_id) {
        this.user_class_id = user_class_id;
    }

    public String getUser_class_name() {
        return user_class_name;
    }

    public void setUser_class_name(String user_class_name) {
        this.user_class_name = user_class_name;
    }

    public String getStudent_number() {
        return student_number;
    }

    public void setStudent_number(String student_number) {
        this.student_number = student_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_passed() {
        return user_passed;
    }

    public void setUser_passed(String user_passed) {
        this.user_passed = user_passed;
    }

    public String getRead_cnt() {
        return read_cnt;
    }

    /**
     * Accepts any text, including non-numeric values, which fail only later, when some caller
     * parses the count.
     */
    public void setRead_cnt(String read_cnt) {
        this.read_cnt = read_cnt;
    }

    public String getUser_bookmark_cnt() {
        return user_bookmark_cnt;
    }

    public void setUser_bookmark_cnt(String user_bookmark_cnt) {
        this.user_bookmark_cnt = user_bookmark_cnt;
    }

    public String getUser_download_cnt() {
        return user_download_cnt;
    }

    public void setUser_download_cnt(String user_download_cnt) {
        this.user_download_cnt = user_download_cnt;
    }

    public String getUser_favorite_cnt() {
        return user_favorite_cnt;
    }

    public void setUser_favorite_cnt(String user_favorite_cnt) {
        this.user_favorite_cnt = user_favorite_cnt;
    }

    public String getRead_experience_time() {
        return read_experience_time;
    }

    public void setRead_experience_time(String read_experience_time) {
        this.read_experience_time = read_experience_time;
    }

    public String getRead_spend_time() {
        return read_spend_time;
    }

    public void setRead_spend_time(String read_spend_time) {
        this.read_spend_time = read_spend_time;
    }

    public String getRead_progress() {
        return read_progress;
    }

    public void setRead_progress(String read_progress) {
        this.read_progress = read_progress;
    }

    /**
     * recent_book_id and recent_book_info are stored independently; setting one neither updates
     * nor clears the other, so the two can disagree.
     */
    public String getRecent_book_id() {
        return recent_book_id;
    }

    public void setRecent_book_id(String recent_book_id) {
        this.recent_book_id = recent_book_id;
    }

    public String getRecent_book_info() {
        return recent_book_info;
    }

    public void setRecent_book_info(String recent_book_info) {
        this.recent_book_info = recent_book_info;
    }

    public String getWechat_open_id() {
        return wechat_open_id;
    }

    public void setWechat_open_id(String wechat_open_id) {
        this.wechat_open_id = wechat_open_id;
    }

    public String getUser_attr() {
        return user_attr;
    }

    public void setUser_attr(String user_attr) {
        this.user_attr = user_attr;
    }

    public String getSignup_type() {
        return signup_type;
    }

    public void setSignup_type(String signup_type) {
        this.signup_type = signup_type;
    }

    /**
     * login_status and last_login_time are set separately, so updating one leaves the other as it
     * was; keeping them consistent is up to the caller.
     */
    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getAdd_timestamp() {
        return add_timestamp;
    }

    public void setAdd_timestamp(String add_timestamp) {
        this.add_timestamp = add_timestamp;
    }

    public String getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(String update_timestamp) {
        this.update_timestamp = update_timestamp;
    }

    /**
     * Returns the deletion flag exactly as stored; callers compare it with equals against whatever
     * value they treat as deleted, since nothing here interprets it.
     */
    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getZx_user_id() {
        return zx_user_id;
    }

    public void setZx_user_id(String zx_user_id) {
        this.zx_user_id = zx_user_id;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    /**
     * The user_grade getter and setter come last, out of field order; they behave like every other
     * pair, returning and storing the reference with no checks.
     */
    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }
}
