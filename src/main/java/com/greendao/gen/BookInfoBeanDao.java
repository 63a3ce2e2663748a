/*
 * Maps BookInfoBean to a table with one column, NOTE_URL, which holds the entity's only value and
 * is also its text primary key. Because the key is a field of the entity and not the SQLite row
 * id, readKey, getKey and updateKeyAfterInsert all return that same noteUrl value. Binding and
 * reading both use column 0, or position 1.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.epub.BookInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_INFO_BEAN".
 */
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, String> {

    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks noteUrl as the primary key.
         */
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", true, "NOTE_URL");
    }

    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL means noteUrl must be set before an insert: an unbound position is NULL and the
        // insert would fail the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" + //
                "\"NOTE_URL\" TEXT PRIMARY KEY NOT NULL);"); // 0: noteUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        // Clears old bindings so a null noteUrl is sent as NULL, not as the last value bound.
        stmt.clearBindings();
 
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        stmt.clearBindings();
 
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key comes from the same column as the entity's only field.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        // Builds the entity from column offset; a NULL value gives a null noteUrl.
        BookInfoBean entity = new BookInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // noteUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        entity.setNoteUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        // rowId is not used; the key is the text the caller set on the entity.
        return entity.getNoteUrl();
    }
    
    @Override
    public String getKey(BookInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getNoteUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookInfoBean entity) {
        // Unlike getKey, this calls getNoteUrl directly, so entity must not be null.
        return entity.getNoteUrl() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
