/*
 * Lets xUtils' database layer store a DownloadState column as an INTEGER. Writing stores value(),
 * and reading maps the integer back through DownloadState.valueOf(int), so fieldValue2DbValue
 * needs a non-null state.
 */
package com.bridenex.hoursreading.down;

import android.database.Cursor;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

/**
 * 自定义的数据库存储字段类型转换器, 使数据库直接存储整数表示的状态值.
 */
public class DownloadStateConverter implements ColumnConverter<DownloadState> {

    @Override
    public DownloadState getFieldValue(Cursor cursor, int index) {
        return DownloadState.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2DbValue(DownloadState fieldValue) {
        return fieldValue.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

}
