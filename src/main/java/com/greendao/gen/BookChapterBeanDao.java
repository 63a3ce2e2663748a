/*
 * Maps BookChapterBean to a two-column table through greenDAO's AbstractDao, with no primary key.
 * bindValues writes an entity into statement positions 1 and 2, and readEntity reads it back from
 * cursor columns offset and offset+1. The key type is Void, so every key hook returns null or
 * false. Rows are therefore only told apart by their contents.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.epub.BookChapterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CHAPTER_BEAN".
 */
public class BookChapterBeanDao extends AbstractDao<BookChapterBean, Void> {

    /**
     * The same name is also written literally in the SQL below, so a rename must change all three
     * places.
     */
    public static final String TABLENAME = "BOOK_CHAPTER_BEAN";

    /**
     * Properties of entity BookChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, 0 here, is the cursor offset and one less than the bind position. false
         * marks the property as not the primary key.
         */
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", false, "NOTE_URL");
        public final static Property DurChapterIndex = new Property(1, int.class, "durChapterIndex", false, "DUR_CHAPTER_INDEX");
    }

    public BookChapterBeanDao(DaoConfig config) {
        super(config);
    }

    public BookChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_BEAN\" (" + //
                "\"NOTE_URL\" TEXT," + // 0: noteUrl
                "\"DUR_CHAPTER_INDEX\" INTEGER NOT NULL);"); // 1: durChapterIndex
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapterBean entity) {
        // Clearing is needed because a null noteUrl skips its bind. Without it, a reused statement
        // would still carry the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
        // The int column is NOT NULL, so it is bound on every call.
        stmt.bindLong(2, entity.getDurChapterIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterBean entity) {
        // Same binding for the framework SQLiteStatement; both variants must keep the same
        // positions.
        stmt.clearBindings();
 
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
        stmt.bindLong(2, entity.getDurChapterIndex());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the result is null whatever the cursor holds.
        return null;
    }    

    @Override
    public BookChapterBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 0, NOTE_URL is
        // read from column 0 and DUR_CHAPTER_INDEX from column 1.
        BookChapterBean entity = new BookChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteUrl
            cursor.getInt(offset + 1) // durChapterIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookChapterBean entity, int offset) {
        // Overwrites both fields of an existing entity in place; a NULL NOTE_URL becomes null.
        entity.setNoteUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDurChapterIndex(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(BookChapterBean entity, long rowId) {
        // The entity has no key column.
        return null;
    }
    
    @Override
    public Void getKey(BookChapterBean entity) {
        // Every entity reports the same null key.
        return null;
    }

    @Override
    public boolean hasKey(BookChapterBean entity) {
        // The entity has no key column.
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, although with no key there is nothing to locate a row by.
        return true;
    }
    
}
