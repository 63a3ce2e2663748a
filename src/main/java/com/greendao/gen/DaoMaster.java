/*
 * Builds the greenDAO schema of ten tables at version 1. createAllTables issues each DAO's CREATE
 * TABLE, and the constructor registers each DAO class so its DaoConfig goes into daoConfigMap.
 * newSession hands that map to a DaoSession. OpenHelper ties table creation to Android's database
 * open helper.
 */
package com.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; Android calls onCreate for a new database
     * and onUpgrade when the stored version is lower.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookChapterBeanDao.createTable(db, ifNotExists);
        BookInfoBeanDao.createTable(db, ifNotExists);
        BookMakeInfoBeanDao.createTable(db, ifNotExists);
        BookNoteInfoBeanDao.createTable(db, ifNotExists);
        BookShelfBeanDao.createTable(db, ifNotExists);
        DownEBookBeanDao.createTable(db, ifNotExists);
        ReadBookBeanDao.createTable(db, ifNotExists);
        UpBeanDao.createTable(db, ifNotExists);
        UserFaceInfoBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(BookInfoBeanDao.class);
        registerDaoClass(BookMakeInfoBeanDao.class);
        registerDaoClass(BookNoteInfoBeanDao.class);
        registerDaoClass(BookShelfBeanDao.class);
        registerDaoClass(DownEBookBeanDao.class);
        registerDaoClass(ReadBookBeanDao.class);
        registerDaoClass(UpBeanDao.class);
        registerDaoClass(UserFaceInfoBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches one object per key within the session, so two loads of the same key
        // return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate runs when the database is first created, when none of
            // these tables exist yet.
            createAllTables(db, false);
        }
    }

}
