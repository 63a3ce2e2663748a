package com.bridenex.hoursreading.entity.bean.up;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class UpBean  {
    @Id
    @Unique
    private long id;

    private long book_id;
    @Convert(converter = StringListConverter.class,columnType = String.class)
    private List<String> list_read_info;

    private String user_phone;


    @Generated(hash = 2134518733)
    public UpBean(long id, long book_id, List<String> list_read_info,
            String user_phone) {
        this.id = id;
        this.book_id = book_id;
        this.list_read_info = list_read_info;
        this.user_phone = user_phone;
    }

    @Generated(hash = 993924632)
    public UpBean() {
    }




    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public List<String> getList_read_info() {
        return list_read_info;
    }

    public void setList_read_info(List<String> list_read_info) {
        this.list_read_info = list_read_info;
    }




    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "UpBean{" +
                "id=" + id +
                ", book_id=" + book_id +
                ", list_read_info=" + list_read_info +
                ", user_phone='" + user_phone + '\'' +
                '}';
    }
}
