/*
 * Carries one e-book download record (id, userPhone, downState, url, saveFilePath, fileSize,
 * autoResume, autoRename, name) together with the reading fields chapter, cfi, location_Text,
 * location and readUpInfo, plus imgSize and cssSize. Instances are plain mutable holders built
 * empty, through the full constructor, or from a Parcel. writeToParcel and the Parcel constructor
 * handle the same nine fields in the same order. A copy passed through a Parcel therefore comes
 * back with chapter 0, null cfi, location_Text and readUpInfo, and zero location, imgSize and
 * cssSize.
 */
package com.bridenex.hoursreading.down;

import android.os.Parcel;
import android.os.Parcelable;

public class DownEBookBean implements Parcelable {

    private long id;
    private String userPhone;
    private int downState;
    private String url;
    private String saveFilePath;
    private long fileSize;

   private boolean autoResume;

    private boolean autoRename;
    private String name;

    private long imgSize;
    private long cssSize;

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public long getCssSize() {
        return cssSize;
    }

    public void setCssSize(long cssSize) {
        this.cssSize = cssSize;
    }

    /**
     * Starts at 0, and both the no-argument and the Parcel constructors leave it there.
     */
    private int chapter = 0;
    private String cfi;
    private String location_Text;
    private int location;
    private String readUpInfo;

    /**
     * The argument order differs from the field order: fileSize comes after name, then imgSize,
     * cssSize and the reading fields, so callers must follow this signature rather than the
     * declarations.
     */
    public DownEBookBean(long id, String userPhone, int downState, String url, String saveFilePath, boolean autoResume, boolean autoRename, String name, long fileSize, long imgSize, long cssSize, int chapter, String cfi, String location_Text, int location, String readUpInfo) {
        this.id = id;
        this.userPhone = userPhone;
        this.downState = downState;
        this.url = url;
        this.saveFilePath = saveFilePath;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.name = name;
        this.fileSize = fileSize;
        this.imgSize = imgSize;
        this.cssSize = cssSize;
        this.chapter = chapter;
        this.cfi = cfi;
        this.location_Text = location_Text;
        this.location = location;
        this.readUpInfo = readUpInfo;
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers, false flags and chapter
     * 0.
     */
    public DownEBookBean() {
    }

    // Only the download fields are parcelled; reading progress and sizes are not.
    protected DownEBookBean(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes, because a Parcel has no field
        // names; inserting or reordering a field on only one side shifts every later value.
        id = in.readLong();
        userPhone = in.readString();
        downState = in.readInt();
        url = in.readString();
        saveFilePath = in.readString();
        fileSize = in.readLong();
        // A boolean travels as one byte, and any non-zero byte reads back as true.
        autoResume = in.readByte() != 0;
        autoRename = in.readByte() != 0;
        name = in.readString();
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The boolean getters use the get prefix, not is, so code that looks up accessors by name must
     * expect getAutoResume and getAutoRename.
     */
    public boolean getAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean getAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the Parcel must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeLong(id);
        dest.writeString(userPhone);
        dest.writeInt(downState);
        dest.writeString(url);
        dest.writeString(saveFilePath);
        dest.writeLong(fileSize);
        // true is written as 1 and false as 0, matching the != 0 test on read.
        dest.writeByte((byte) (autoResume ? 1 : 0));
        dest.writeByte((byte) (autoRename ? 1 : 0));
        dest.writeString(name);
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }

    public String getLocation_Text() {
        return location_Text;
    }

    public void setLocation_Text(String location_Text) {
        this.location_Text = location_Text;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getReadUpInfo() {
        return readUpInfo;
    }

    public void setReadUpInfo(String readUpInfo) {
        this.readUpInfo = readUpInfo;
    }

    @Override
    public String toString() {
        // imgSize and cssSize are left out of this text, while all other fields are included.
        return "DownEBookBean{" +
                "id=" + id +
                ", userPhone='" + userPhone + '\'' +
                ", downState=" + downState +
                ", url='" + url + '\'' +
                ", saveFilePath='" + saveFilePath + '\'' +
                ", fileSize=" + fileSize +
                ", autoResume=" + autoResume +
                ", autoRename=" + autoRename +
                ", name='" + name + '\'' +
                ", chapter=" + chapter +
                ", cfi='" + cfi + '\'' +
                ", location_Text='" + location_Text + '\'' +
                ", location=" + location +
                ", readUpInfo='" + readUpInfo + '\'' +
                '}';
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel, so
     * the name and its public static final form must stay.
     */
    public static final Creator<DownEBookBean> CREATOR = new Creator<DownEBookBean>() {
        @Override
        public DownEBookBean createFromParcel(Parcel in) {
            return new DownEBookBean(in);
        }

        @Override
        public DownEBookBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new DownEBookBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }
}
