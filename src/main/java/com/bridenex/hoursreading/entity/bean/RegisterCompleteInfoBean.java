package com.bridenex.hoursreading.entity.bean;

import java.io.Serializable;

/**
 * One row of the profile pickers: a school, department or class (from says which), or a grade.
 * pos is the row's index in the list it was built from; check marks the chosen row.
 */
public class RegisterCompleteInfoBean implements Serializable {

    private String id;
    private String name;
    private boolean check;
    private String from;
    private int pos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * The grade wheel shows each row by this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
