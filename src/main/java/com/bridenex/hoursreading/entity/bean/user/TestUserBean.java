/*
 * Wraps a response in three fields, a result string, a nested UserBean and a version string, with
 * plain getter and setter pairs; @Deprecated makes the compiler warn wherever this class is used.
 */
package com.bridenex.hoursreading.entity.bean.user;

import java.io.Serializable;

@Deprecated
public class TestUserBean implements Serializable {

    private String res;
    private UserBean api_result;
    private String api_version;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public UserBean getApi_result() {
        return api_result;
    }

    public void setApi_result(UserBean api_result) {
        this.api_result = api_result;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }


}
