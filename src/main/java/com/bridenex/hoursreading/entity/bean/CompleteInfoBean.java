/*
 * Holds a response with code, msg and is_success as plain fields. Its "data" object is mapped by
 * @SerializedName into api_result as a UserInfoBean; unlike its neighbours, it does not extend
 * BaseRequestBean.
 */
package com.bridenex.hoursreading.entity.bean;

import com.google.gson.annotations.SerializedName;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;

public class CompleteInfoBean {

    /**
     * code : 200
     * msg : 数据上传成功
     * is_success : 1
     * api_result : {"login_status":1,"user_verified":1,"id_card_verified":1,"user_school_id":1,"face_verified":1,"chinese":1,"english":1}
     */

    private int code;
    private String msg;
    private int is_success;
    @SerializedName("data")
    private UserInfoBean api_result;

    public UserInfoBean getApi_result() {
        return api_result;
    }

    public void setApi_result(UserInfoBean api_result) {
        this.api_result = api_result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
