/*
 * Maps BookMakeInfoBean to an eight-column table whose text primary key is idx. Every column,
 * including the chapter fields and create_time, is stored and read as a string. SQL comparisons on
 * them are therefore textual, so "10" sorts before "9". Each property's ordinal is both its cursor
 * offset and its bind position minus one. Properties, createTable, both bindValues and both
 * readEntity must therefore keep one column order.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_MAKE_INFO_BEAN".
 */
public class BookMakeInfoBeanDao extends AbstractDao<BookMakeInfoBean, String> {

    public static final String TABLENAME = "BOOK_MAKE_INFO_BEAN";

    /**
     * Properties of entity BookMakeInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks idx as the primary key; the other seven are plain columns.
         */
        public final static Property Idx = new Property(0, String.class, "idx", true, "IDX");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter = new Property(2, String.class, "chapter", false, "CHAPTER");
        public final static Property Chapter_location = new Property(3, String.class, "chapter_location", false, "CHAPTER_LOCATION");
        /**
         * Chapter length is kept as text, like the other chapter fields.
         */
        public final static Property Chapter_length = new Property(4, String.class, "chapter_length", false, "CHAPTER_LENGTH");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * The time is held as a string, so its format is whatever the caller stored.
         */
        public final static Property Create_time = new Property(7, String.class, "create_time", false, "CREATE_TIME");
    }

    public BookMakeInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public BookMakeInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is kept unchanged.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines cursor offsets 0 to 7 used by readKey and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MAKE_INFO_BEAN\" (" + //
                "\"IDX\" TEXT PRIMARY KEY NOT NULL ," + // 0: idx
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"CHAPTER\" TEXT," + // 2: chapter
                "\"CHAPTER_LOCATION\" TEXT," + // 3: chapter_location
                "\"CHAPTER_LENGTH\" TEXT," + // 4: chapter_length
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"CREATE_TIME\" TEXT);"); // 7: create_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MAKE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMakeInfoBean entity) {
        // Clearing first makes every null field bind as NULL; each one skips its bind, so stale
        // values from a reused statement would remain otherwise.
        stmt.clearBindings();
 
        String idx = entity.getIdx();
        if (idx != null) {
            // idx must be non-null for a successful insert, because its column is PRIMARY KEY NOT
            // NULL.
            stmt.bindString(1, idx);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            // Stored as text, so "3" and "03" are different values to the database.
            stmt.bindString(3, chapter);
        }
 
        String chapter_location = entity.getChapter_location();
        if (chapter_location != null) {
            stmt.bindString(4, chapter_location);
        }
 
        String chapter_length = entity.getChapter_length();
        if (chapter_length != null) {
            stmt.bindString(5, chapter_length);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            // Bound to position 8, the last column.
            stmt.bindString(8, create_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMakeInfoBean entity) {
        // Same bindings for the framework SQLiteStatement; positions must match the variant above.
        stmt.clearBindings();
 
        String idx = entity.getIdx();
        if (idx != null) {
            stmt.bindString(1, idx);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(3, chapter);
        }
 
        String chapter_location = entity.getChapter_location();
        if (chapter_location != null) {
            stmt.bindString(4, chapter_location);
        }
 
        String chapter_length = entity.getChapter_length();
        if (chapter_length != null) {
            stmt.bindString(5, chapter_length);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(8, create_time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's columns, the same column that fills idx.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookMakeInfoBean readEntity(Cursor cursor, int offset) {
        // The argument order must match ordinals 0 to 7. With offset 0, idx comes from column 0
        // and create_time from column 7.
        BookMakeInfoBean entity = new BookMakeInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idx
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_location
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapter_length
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // create_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookMakeInfoBean entity, int offset) {
        // Overwrites all eight fields of an existing entity; NULL columns become null fields.
        entity.setIdx(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_location(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter_length(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookMakeInfoBean entity, long rowId) {
        // rowId is ignored; the key is the idx text the caller set before inserting.
        return entity.getIdx();
    }
    
    @Override
    public String getKey(BookMakeInfoBean entity) {
        if(entity != null) {
            // A null entity gives a null key.
            return entity.getIdx();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookMakeInfoBean entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getIdx() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true: rows can be located by their idx key.
        return true;
    }
    
}
