/*
 * Multi-item adapter entry of type 3 holding a parent position, a count, a page number and a
 * loading flag, all as plain mutable fields.
 */
package com.bridenex.hoursreading.entity.bean.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentMoreBean implements MultiItemEntity {

    private int father_position;
    private int num;
    private int page;
    private boolean isLoading = false;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getFather_position() {
        return father_position;
    }

    public void setFather_position(int father_position) {
        this.father_position = father_position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Sets only num, leaving father_position and page at 0 and isLoading false.
     */
    public CommentMoreBean(int num) {
        this.num = num;
    }





    public CommentMoreBean(int father_position, int num, int page) {
        this.father_position = father_position;
        this.num = num;
        this.page = page;

    }

    @Override
    public String toString() {
        // Reports only father_position and num; page and isLoading are left out, so two beans that
        // differ only in those print the same.
        return "CommentMoreBean{" +
                "father_position=" + father_position +
                ", num=" + num +
                '}';
    }

    @Override
    public int getItemType() {
        // Type 3 separates this entry from CommentBean, which returns 1, when an adapter picks a
        // layout.
        return 3;
    }
}
