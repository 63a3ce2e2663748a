/*
 * Wraps a list of RegisterSchoolBean; @SerializedName makes Gson read the JSON key "data" into
 * api_resultX. Java serialization of this bean also needs the list and its RegisterSchoolBean
 * elements to be serializable.
 */
package com.bridenex.hoursreading.entity.bean;

import com.google.gson.annotations.SerializedName;
import com.bridenex.hoursreading.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

public class BaseRegisterSchoolBean extends BaseRequestBean implements Serializable {

    @SerializedName("data")
    private List<RegisterSchoolBean> api_resultX;

    public List<RegisterSchoolBean> getApi_resultX() {
        return api_resultX;
    }

    public void setApi_resultX(List<RegisterSchoolBean> api_resultX) {
        this.api_resultX = api_resultX;
    }
}
