/*
 * Maps BookShelfBean objects to rows of the BOOK_SHELF_BEAN table and back for greenDAO's
 * AbstractDao, keyed by the text column NOTE_URL. createTable and dropTable manage the table.
 * bindValues copies an entity's four fields into statement parameters 1 to 4 for writes, and the
 * readEntity overloads copy cursor columns offset to offset+3 into a new or an existing entity.
 * The column order in createTable, the Property ordinals, the bind indices minus one and the
 * cursor offsets all follow one sequence, so a change to one must be made in all of them.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.epub.BookShelfBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_SHELF_BEAN".
 */
public class BookShelfBeanDao extends AbstractDao<BookShelfBean, String> {

    public static final String TABLENAME = "BOOK_SHELF_BEAN";

    /**
     * Properties of entity BookShelfBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give each field's position in the column list, and the true flag marks
         * NoteUrl as the primary key.
         */
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", true, "NOTE_URL");
        public final static Property FinalDate = new Property(1, long.class, "finalDate", false, "FINAL_DATE");
        public final static Property DurChapter = new Property(2, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static Property ChapterListSize = new Property(3, int.class, "chapterListSize", false, "CHAPTER_LIST_SIZE");
    }

    public BookShelfBeanDao(DaoConfig config) {
        super(config);
    }

    public BookShelfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // for an existing table; with false, creating a table that already exists makes execSQL
        // throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_BEAN\" (" + //
                "\"NOTE_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: noteUrl
                "\"FINAL_DATE\" INTEGER NOT NULL ," + // 1: finalDate
                "\"DUR_CHAPTER\" INTEGER NOT NULL ," + // 2: durChapter
                "\"CHAPTER_LIST_SIZE\" INTEGER NOT NULL);"); // 3: chapterListSize
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfBean entity) {
        // Every parameter is reset to NULL first, so a null noteUrl, which is not bound below,
        // goes in as NULL rather than as a value left from an earlier use of the statement;
        // NOTE_URL is NOT NULL, so SQLite rejects that write.
        stmt.clearBindings();
 
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
        // The three numeric fields are primitives and are bound without a null check; the bind
        // index is the column ordinal plus one, so finalDate at ordinal 1 binds at 2.
        stmt.bindLong(2, entity.getFinalDate());
        stmt.bindLong(3, entity.getDurChapter());
        stmt.bindLong(4, entity.getChapterListSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfBean entity) {
        stmt.clearBindings();
 
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
        stmt.bindLong(2, entity.getFinalDate());
        stmt.bindLong(3, entity.getDurChapter());
        stmt.bindLong(4, entity.getChapterListSize());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is where this entity's columns start in the cursor row, so with offset 5 finalDate is
     * read from column 6 and chapterListSize from column 8.
     */
    @Override
    public BookShelfBean readEntity(Cursor cursor, int offset) {
        BookShelfBean entity = new BookShelfBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteUrl
            cursor.getLong(offset + 1), // finalDate
            cursor.getInt(offset + 2), // durChapter
            cursor.getInt(offset + 3) // chapterListSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookShelfBean entity, int offset) {
        entity.setNoteUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFinalDate(cursor.getLong(offset + 1));
        entity.setDurChapter(cursor.getInt(offset + 2));
        entity.setChapterListSize(cursor.getInt(offset + 3));
     }
    
    /**
     * The key is the NOTE_URL text, not the SQLite rowid, so rowId is ignored and the entity's own
     * noteUrl is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(BookShelfBean entity, long rowId) {
        return entity.getNoteUrl();
    }
    
    @Override
    public String getKey(BookShelfBean entity) {
        if(entity != null) {
            return entity.getNoteUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelfBean entity) {
        return entity.getNoteUrl() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
