package com.bridenex.hoursreading.entity.bean.user;

import java.io.Serializable;

/**
 * The signed-in user as login and register return it: the token, the user's info and, kept on
 * the device only, the face info.
 */
public class UserBean implements Serializable {

    private String token;
    private UserInfoBean user_info;
    private UserFaceInfoBean user_face_info;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public UserFaceInfoBean getUser_face_info() {
        return user_face_info;
    }

    public void setUser_face_info(UserFaceInfoBean user_face_info) {
        this.user_face_info = user_face_info;
    }
}
