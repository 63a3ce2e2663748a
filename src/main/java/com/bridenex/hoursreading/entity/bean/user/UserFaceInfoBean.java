/*
 * Holds four String values for one user: a phone number, a hash string and two file path strings.
 * They are set all at once through the constructor or one by one through setters, and read back
 * through getters with no checks. The class is Serializable with a fixed version, so stored
 * instances keep deserializing after compatible changes.
 */
package com.bridenex.hoursreading.entity.bean.user;

import java.io.Serializable;

/** 用户身份信息
 * //用户手机
 * //用户人脸文件路径
 * //用户人脸图片文件路径
 */
public class UserFaceInfoBean implements Serializable {

    private static final long serialVersionUID = 405588282370699384L;


    private String user_phone;
    /** 用户人脸hashCode */
    private String user_hashCode;
    private String user_file_path;
    /** 用户人脸图片文件路径 */
    private String user_img_file_path;

    /**
     * Takes its arguments by position as phone, hash, file path, then image path; all four are
     * Strings, so swapped arguments still compile.
     */
    public UserFaceInfoBean(String user_phone, String user_hashCode, String user_file_path, String user_img_file_path) {
        this.user_phone = user_phone;
        this.user_hashCode = user_hashCode;
        this.user_file_path = user_file_path;
        this.user_img_file_path = user_img_file_path;
    }


    /**
     * Leaves all four fields null until setters run.
     */
    public UserFaceInfoBean() {
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }


    public String getUser_hashCode() {
        return user_hashCode;
    }

    public void setUser_hashCode(String user_hashCode) {
        this.user_hashCode = user_hashCode;
    }


    public String getUser_file_path() {
        return user_file_path;
    }

    public void setUser_file_path(String user_file_path) {
        this.user_file_path = user_file_path;
    }





    public String getUser_img_file_path() {
        return user_img_file_path;
    }

    public void setUser_img_file_path(String user_img_file_path) {
        this.user_img_file_path = user_img_file_path;
    }



}
