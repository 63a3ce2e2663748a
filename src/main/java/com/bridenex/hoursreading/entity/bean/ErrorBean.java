/*
 * Models an error response (res, err_msg, api_version) with a nested DataBean of status strings,
 * and makes both Parcelable so they can pass through a Parcel. A Parcel holds values by position,
 * not by name, so each writeToParcel and its Parcel constructor must handle fields in the same
 * order. ErrorBean nests DataBean through writeParcelable and readParcelable.
 */
package com.bridenex.hoursreading.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorBean implements Parcelable {

    public static class DataBean implements Parcelable {
        private String login_status;
        private String user_school_id;

        private String id_card_verified;

        public String getLogin_status() {
            return login_status;
        }

        public String getId_card_verified() {
            return id_card_verified;
        }

        public String getUser_school_id() {
            return user_school_id;
        }

        public void setUser_school_id(String user_school_id) {
            this.user_school_id = user_school_id;
        }

        public void setId_card_verified(String id_card_verified) {
            this.id_card_verified = id_card_verified;
        }

        public void setLogin_status(String login_status) {
            this.login_status = login_status;
        }

        /**
         * user_verified : 2
         */

        private String user_verified;

        /**
         * face_verified : 1
         */

        private String face_verified;

        public String getUser_verified() {
            return user_verified;
        }

        public void setUser_verified(String user_verified) {
            this.user_verified = user_verified;
        }

        public String getFace_verified() {
            return face_verified;
        }

        public void setFace_verified(String face_verified) {
            this.face_verified = face_verified;
        }

        /**
         * 0 means no special objects, such as file descriptors, are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads fields in this same order, so a new field must be added
            // at the same place in both.
            dest.writeString(this.login_status);
            dest.writeString(this.user_verified);
            dest.writeString(this.face_verified);
            dest.writeString(this.user_school_id);
            dest.writeString(this.id_card_verified);
        }

        /**
         * Declaring the Parcel constructor removes Java's default one, so a public no-argument
         * constructor is written out.
         */
        public DataBean() {
        }

        /**
         * Reads back login_status, user_verified, face_verified, user_school_id and
         * id_card_verified in the order they were written.
         */
        protected DataBean(Parcel in) {
            this.login_status = in.readString();
            this.user_verified = in.readString();
            this.face_verified = in.readString();
            this.user_school_id = in.readString();
            this.id_card_verified = in.readString();
        }

        /**
         * Android looks up this field by the name CREATOR to rebuild a DataBean from a Parcel;
         * newArray returns an array of nulls of the given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * res : error
     * err_msg : 请重新登录 参数错误
     * api_version : 1
     * api_result : {"login_status":1,"user_verified":2,"face_verified":1}
     */

    private String res;
    private String err_msg;
    private String api_version;
    private DataBean data;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.res);
        dest.writeString(this.err_msg);
        dest.writeString(this.api_version);
        // Writes the class name and then DataBean's fields; a null data is written as null and
        // read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public ErrorBean() {
    }

    protected ErrorBean(Parcel in) {
        this.res = in.readString();
        this.err_msg = in.readString();
        this.api_version = in.readString();
        // The class loader given lets the Parcel find DataBean by the class name writeParcelable
        // stored.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ErrorBean> CREATOR = new Parcelable.Creator<ErrorBean>() {
        @Override
        public ErrorBean createFromParcel(Parcel source) {
            return new ErrorBean(source);
        }

        @Override
        public ErrorBean[] newArray(int size) {
            return new ErrorBean[size];
        }
    };
}
