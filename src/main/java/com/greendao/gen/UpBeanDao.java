/*
 * Maps UpBean objects to the UP_BEAN table for greenDAO, keyed by the integer _id column. The
 * list_read_info list is stored in one TEXT column through a StringListConverter. bindValues
 * converts the list to a string before binding it, and both readEntity overloads convert the
 * string back. Column order, Property ordinals, bind indices minus one and cursor offsets follow
 * one sequence and must change together.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.bean.up.UpBean;
import com.bridenex.hoursreading.entity.bean.up.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UP_BEAN".
 */
public class UpBeanDao extends AbstractDao<UpBean, Long> {

    public static final String TABLENAME = "UP_BEAN";

    /**
     * Properties of entity UpBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column name _id and the true flag make Id the key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, long.class, "book_id", false, "BOOK_ID");
        public final static Property List_read_info = new Property(2, String.class, "list_read_info", false, "LIST_READ_INFO");
        public final static Property User_phone = new Property(3, String.class, "user_phone", false, "USER_PHONE");
    }

    /**
     * One converter per DAO instance, used for every write and every read of LIST_READ_INFO.
     */
    private final StringListConverter list_read_infoConverter = new StringListConverter();

    public UpBeanDao(DaoConfig config) {
        super(config);
    }

    public UpBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the table's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: book_id
                "\"LIST_READ_INFO\" TEXT," + // 2: list_read_info
                "\"USER_PHONE\" TEXT);"); // 3: user_phone
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpBean entity) {
        // Clearing first leaves parameters 3 and 4 NULL when their fields are null, rather than
        // holding values from an earlier use of the statement.
        stmt.clearBindings();
        // getId returns a primitive long, so the id is bound on every write and SQLite stores that
        // value instead of choosing one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getBook_id());
 
        List<String> list_read_info = entity.getList_read_info();
        if (list_read_info != null) {
            // A null list is skipped, leaving LIST_READ_INFO NULL; readEntity turns NULL back into
            // a null list without calling the converter.
            stmt.bindString(3, list_read_infoConverter.convertToDatabaseValue(list_read_info));
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(4, user_phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getBook_id());
 
        List<String> list_read_info = entity.getList_read_info();
        if (list_read_info != null) {
            stmt.bindString(3, list_read_infoConverter.convertToDatabaseValue(list_read_info));
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(4, user_phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is read as a primitive long and boxed, with no null check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UpBean readEntity(Cursor cursor, int offset) {
        // offset is the index of the entity's first column; with offset 2, book_id is read from
        // column 3 and user_phone from column 5.
        UpBean entity = new UpBean( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : list_read_infoConverter.convertToEntityProperty(cursor.getString(offset + 2)), // list_read_info
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // user_phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UpBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setBook_id(cursor.getLong(offset + 1));
        entity.setList_read_info(cursor.isNull(offset + 2) ? null : list_read_infoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setUser_phone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UpBean entity, long rowId) {
        // Because _id is the rowid, rowId equals the bound id (binding 42 gives rowId 42); it is
        // written back to the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UpBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
