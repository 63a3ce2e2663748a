package com.bridenex.hoursreading.entity.bean.up;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class  StringListConverter implements PropertyConverter<List<String>,String> {



    /**
     * 将数据库中的数据转化成List<String>
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else if (databaseValue.isEmpty()) {
            // An empty list is stored as "", which split would read back as [""].
            return new ArrayList<>();
        } else {
            // split drops trailing empty strings, so "a/b/" reads back as [a, b]. The returned
            // list is fixed-size.
            return Arrays.asList(databaseValue.split("/"));
        }


    }

    /**
     * 将List<String>转化成字符串存入数据库
     */
    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String item : entityProperty) {
                // An item that itself contains "/" comes back as several items.
                sb.append(item);
                sb.append("/");
            }
            return sb.toString();

        }
    }
}
