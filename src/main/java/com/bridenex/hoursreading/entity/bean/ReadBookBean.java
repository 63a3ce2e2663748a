/*
 * Records a user's place in a book: book id and name, chapter index, a position and a second
 * position, the book's url and the user's phone. Its accessors keep the m prefix, as in
 * getMBook_id. It is Serializable with a fixed serialVersionUID and marked @Deprecated.
 */
package com.bridenex.hoursreading.entity.bean;

import java.io.Serializable;

@Deprecated
public class ReadBookBean implements Serializable {

    /**
     * Fixed so stored serialized copies still load after compatible edits; changing it makes older
     * copies fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1528438928947168165L;

    private String mBook_id;        //id

    private int mChapterIndex;
    private int mPosition;
    private int mSecondPosition; //记录chapter之外的第二个position
    private String mBookName;    //书籍名称
    private String mUrl;         //处于阅读状态的书籍的url
    private String userPhone;

    /**
     * Stores the arguments as given, with mSecondPosition fourth; no value is checked.
     */
    public ReadBookBean(String mBook_id, int mChapterIndex, int mPosition,int mSecondPosition, String mBookName,
                        String mUrl, String userPhone) {
        this.mBook_id = mBook_id;
        this.mChapterIndex = mChapterIndex;
        this.mPosition = mPosition;
        this.mSecondPosition=mSecondPosition;
        this.mBookName = mBookName;
        this.mUrl = mUrl;
        this.userPhone = userPhone;
    }

    /**
     * Java provides no default constructor once another is declared, so this one keeps a
     * no-argument form available.
     */
    public ReadBookBean() {
    }

    public String getMBook_id() {
        return mBook_id;
    }

    public void setMBook_id(String mBook_id) {
        this.mBook_id = mBook_id;
    }

    public int getMChapterIndex() {
        return mChapterIndex;
    }

    public void setMChapterIndex(int mChapterIndex) {
        this.mChapterIndex = mChapterIndex;
    }

    public int getMPosition() {
        return mPosition;
    }

    public void setMPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public String getMBookName() {
        return mBookName;
    }

    public void setMBookName(String mBookName) {
        this.mBookName = mBookName;
    }

    public String getMUrl() {
        return mUrl;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getMSecondPosition() {
        return mSecondPosition;
    }

    public void setMSecondPosition(int mSecondPosition) {
        this.mSecondPosition = mSecondPosition;
    }
}
