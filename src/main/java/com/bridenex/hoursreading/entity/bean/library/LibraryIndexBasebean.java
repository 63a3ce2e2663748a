/*
 * Marked deprecated. Wraps a res string, an api_version string and a LibraryIndexBean result, and
 * is Serializable, so the whole tree can go through Java serialization when every nested value
 * allows it.
 */
package com.bridenex.hoursreading.entity.bean.library;

import java.io.Serializable;

@Deprecated
public class LibraryIndexBasebean implements Serializable{

    private String res;
    private LibraryIndexBean api_result;
    private String api_version;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public LibraryIndexBean getApi_result() {
        return api_result;
    }

    public void setApi_result(LibraryIndexBean api_result) {
        this.api_result = api_result;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }
}
