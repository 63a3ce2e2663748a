/*
 * Passes the name and cursor factory straight to the generated DaoMaster.OpenHelper, adding no
 * create or upgrade logic of its own.
 */
package com.bridenex.hoursreading.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.gen.DaoMaster;

/**
 * 打开 read_db：首次打开时建全部表
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
