/*
 * Maps UserFaceInfoBean objects to the USER_FACE_INFO_BEAN table for greenDAO, keyed by the text
 * column USER_PHONE, with three more optional text columns. bindValues writes the four fields to
 * parameters 1 to 4, and readEntity reads columns offset to offset+3 into a new or an existing
 * entity. Column order, Property ordinals, bind indices minus one and cursor offsets follow one
 * sequence and must change together.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_FACE_INFO_BEAN".
 */
public class UserFaceInfoBeanDao extends AbstractDao<UserFaceInfoBean, String> {

    public static final String TABLENAME = "USER_FACE_INFO_BEAN";

    /**
     * Properties of entity UserFaceInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes User_phone the key, so this table holds at most one row per phone
         * value, unlike the plain USER_PHONE text columns of READ_BOOK_BEAN and UP_BEAN.
         */
        public final static Property User_phone = new Property(0, String.class, "user_phone", true, "USER_PHONE");
        public final static Property User_hashCode = new Property(1, String.class, "user_hashCode", false, "USER_HASH_CODE");
        public final static Property User_file_path = new Property(2, String.class, "user_file_path", false, "USER_FILE_PATH");
        public final static Property User_img_file_path = new Property(3, String.class, "user_img_file_path", false, "USER_IMG_FILE_PATH");
    }

    public UserFaceInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserFaceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement do nothing for an existing table; false makes
        // execSQL throw in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only USER_PHONE is NOT NULL; the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FACE_INFO_BEAN\" (" + //
                "\"USER_PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: user_phone
                "\"USER_HASH_CODE\" TEXT," + // 1: user_hashCode
                "\"USER_FILE_PATH\" TEXT," + // 2: user_file_path
                "\"USER_IMG_FILE_PATH\" TEXT);"); // 3: user_img_file_path
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FACE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFaceInfoBean entity) {
        // Every field is a String that may be null, and clearing first makes each skipped field go
        // in as NULL rather than as a value from an earlier use of the statement; a null
        // user_phone is rejected by the NOT NULL key.
        stmt.clearBindings();
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(1, user_phone);
        }
 
        // For example, an entity with only user_phone and user_img_file_path set binds parameters
        // 1 and 4 and leaves 2 and 3 NULL.
        String user_hashCode = entity.getUser_hashCode();
        if (user_hashCode != null) {
            stmt.bindString(2, user_hashCode);
        }
 
        String user_file_path = entity.getUser_file_path();
        if (user_file_path != null) {
            stmt.bindString(3, user_file_path);
        }
 
        String user_img_file_path = entity.getUser_img_file_path();
        if (user_img_file_path != null) {
            stmt.bindString(4, user_img_file_path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserFaceInfoBean entity) {
        stmt.clearBindings();
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(1, user_phone);
        }
 
        String user_hashCode = entity.getUser_hashCode();
        if (user_hashCode != null) {
            stmt.bindString(2, user_hashCode);
        }
 
        String user_file_path = entity.getUser_file_path();
        if (user_file_path != null) {
            stmt.bindString(3, user_file_path);
        }
 
        String user_img_file_path = entity.getUser_img_file_path();
        if (user_img_file_path != null) {
            stmt.bindString(4, user_img_file_path);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserFaceInfoBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so NULL comes back as a null field; with offset 2,
        // user_file_path is read from column 4.
        UserFaceInfoBean entity = new UserFaceInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_phone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_hashCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_file_path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // user_img_file_path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserFaceInfoBean entity, int offset) {
        // Overwrites all four fields of the passed entity, so none keeps its earlier value.
        entity.setUser_phone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_hashCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_file_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_img_file_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The key is the USER_PHONE text, not the rowid, so rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(UserFaceInfoBean entity, long rowId) {
        return entity.getUser_phone();
    }
    
    @Override
    public String getKey(UserFaceInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUser_phone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserFaceInfoBean entity) {
        return entity.getUser_phone() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
