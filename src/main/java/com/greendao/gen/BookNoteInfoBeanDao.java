/*
 * Maps BookNoteInfoBean to a 13-column table whose text primary key is idx. Text columns may be
 * NULL and are bound only when their field is set. The four numeric columns, chapter,
 * chapter_location, create_time and chapter_length, are declared NOT NULL and are bound on every
 * write. They are read back without a null check. Ordinals 0 to 12 give both the cursor offsets
 * and bind positions minus one. The Properties list, the SQL, both bindValues and both readEntity
 * must therefore stay in the same order.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_NOTE_INFO_BEAN".
 */
public class BookNoteInfoBeanDao extends AbstractDao<BookNoteInfoBean, String> {

    public static final String TABLENAME = "BOOK_NOTE_INFO_BEAN";

    /**
     * Properties of entity BookNoteInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks idx as the primary key.
         */
        public final static Property Idx = new Property(0, String.class, "idx", true, "IDX");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Content_after = new Property(4, String.class, "content_after", false, "CONTENT_AFTER");
        /**
         * An int property maps to an INTEGER NOT NULL column, read with getInt.
         */
        public final static Property Chapter = new Property(5, int.class, "chapter", false, "CHAPTER");
        public final static Property Chapter_location = new Property(6, int.class, "chapter_location", false, "CHAPTER_LOCATION");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
        /**
         * The only long property, read with getLong so its full range is kept; the other numeric
         * columns go through getInt.
         */
        public final static Property Create_time = new Property(8, long.class, "create_time", false, "CREATE_TIME");
        /**
         * Ordinal 9 places chapter_length after create_time rather than beside the other chapter
         * fields, so its bind position is 10.
         */
        public final static Property Chapter_length = new Property(9, int.class, "chapter_length", false, "CHAPTER_LENGTH");
        /**
         * Ordinals 10 to 12 are the three trailing text columns and may be NULL.
         */
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
        public final static Property Rangy = new Property(11, String.class, "rangy", false, "RANGY");
        public final static Property Rangy_sign = new Property(12, String.class, "rangy_sign", false, "RANGY_SIGN");
    }

    public BookNoteInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public BookNoteInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes cursor offsets 0 to 12; adding a column means new ordinals,
        // bind positions and constructor arguments as well.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_NOTE_INFO_BEAN\" (" + //
                "\"IDX\" TEXT PRIMARY KEY NOT NULL ," + // 0: idx
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"CONTENT_AFTER\" TEXT," + // 4: content_after
                "\"CHAPTER\" INTEGER NOT NULL ," + // 5: chapter
                "\"CHAPTER_LOCATION\" INTEGER NOT NULL ," + // 6: chapter_location
                "\"NOTE\" TEXT," + // 7: note
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: create_time
                "\"CHAPTER_LENGTH\" INTEGER NOT NULL ," + // 9: chapter_length
                "\"TYPE\" TEXT," + // 10: type
                "\"RANGY\" TEXT," + // 11: rangy
                "\"RANGY_SIGN\" TEXT);"); // 12: rangy_sign
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_NOTE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookNoteInfoBean entity) {
        // Clearing makes a null text field bind as NULL, since its bind is skipped; stale values
        // from a reused statement would remain otherwise.
        stmt.clearBindings();
 
        String idx = entity.getIdx();
        if (idx != null) {
            // idx must be set for an insert to succeed, because its column is PRIMARY KEY NOT
            // NULL.
            stmt.bindString(1, idx);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String content_after = entity.getContent_after();
        if (content_after != null) {
            stmt.bindString(5, content_after);
        }
        // The int values are widened to long for binding; positions 6 and 7 match ordinals 5 and
        // 6.
        stmt.bindLong(6, entity.getChapter());
        stmt.bindLong(7, entity.getChapter_location());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        // create_time and chapter_length are always bound, at positions 9 and 10.
        stmt.bindLong(9, entity.getCreate_time());
        stmt.bindLong(10, entity.getChapter_length());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        String rangy = entity.getRangy();
        if (rangy != null) {
            stmt.bindString(12, rangy);
        }
 
        String rangy_sign = entity.getRangy_sign();
        if (rangy_sign != null) {
            // Position 13 is the last column.
            stmt.bindString(13, rangy_sign);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookNoteInfoBean entity) {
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String content_after = entity.getContent_after();
        if (content_after != null) {
            stmt.bindString(5, content_after);
        }
        stmt.bindLong(6, entity.getChapter());
        stmt.bindLong(7, entity.getChapter_location());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        stmt.bindLong(9, entity.getCreate_time());
        stmt.bindLong(10, entity.getChapter_length());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        String rangy = entity.getRangy();
        if (rangy != null) {
            stmt.bindString(12, rangy);
        }
 
        String rangy_sign = entity.getRangy_sign();
        if (rangy_sign != null) {
            stmt.bindString(13, rangy_sign);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key comes from column 0, the same column that fills idx.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookNoteInfoBean readEntity(Cursor cursor, int offset) {
        // The arguments follow ordinals 0 to 12. Numeric values are read without a null check
        // because their columns are NOT NULL. With offset 0, chapter comes from column 5 and
        // create_time from column 8.
        BookNoteInfoBean entity = new BookNoteInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idx
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content_after
            cursor.getInt(offset + 5), // chapter
            cursor.getInt(offset + 6), // chapter_location
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
            cursor.getLong(offset + 8), // create_time
            cursor.getInt(offset + 9), // chapter_length
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rangy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // rangy_sign
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookNoteInfoBean entity, int offset) {
        // Overwrites all thirteen fields of an existing entity; NULL text columns become null
        // fields.
        entity.setIdx(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent_after(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapter(cursor.getInt(offset + 5));
        entity.setChapter_location(cursor.getInt(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreate_time(cursor.getLong(offset + 8));
        entity.setChapter_length(cursor.getInt(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRangy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRangy_sign(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookNoteInfoBean entity, long rowId) {
        // rowId is ignored; the key is the idx text the caller set before inserting.
        return entity.getIdx();
    }
    
    @Override
    public String getKey(BookNoteInfoBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getIdx();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookNoteInfoBean entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getIdx() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true: rows can be located by their idx key.
        return true;
    }
    
}
