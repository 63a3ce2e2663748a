/*
 * Generic EventBus message. Subscribers switch on code and cast data to the type the poster used;
 * for example, Events(10012, wrapper) carries a TOCLinkWrapper.
 */
package com.bridenex.hoursreading.entity.eventbus;

/**
 * EventBus 消息：code 区分事件，data 为可选的附带数据
 */
public class Events<T> {
    private int code;
    private T data;

    /**
     * With this constructor data stays null.
     */
    public Events(int code) {
        this.code = code;
    }

    public Events(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Events{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
