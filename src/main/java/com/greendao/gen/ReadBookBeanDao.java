/*
 * Maps ReadBookBean objects to the READ_BOOK_BEAN table for greenDAO, keyed by the text column
 * M_BOOK_ID, with three integer columns and three optional text columns. createTable and dropTable
 * manage the table. bindValues writes an entity's seven fields into parameters 1 to 7, and
 * readEntity reads columns offset to offset+6 into a new or an existing entity. Column order,
 * Property ordinals, bind indices minus one and cursor offsets follow one sequence and must change
 * together.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.bean.ReadBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_BOOK_BEAN".
 */
public class ReadBookBeanDao extends AbstractDao<ReadBookBean, String> {

    public static final String TABLENAME = "READ_BOOK_BEAN";

    /**
     * Properties of entity ReadBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes MBook_id the key; ordinals 4 to 6 are the nullable
         * text fields.
         */
        public final static Property MBook_id = new Property(0, String.class, "mBook_id", true, "M_BOOK_ID");
        public final static Property MChapterIndex = new Property(1, int.class, "mChapterIndex", false, "M_CHAPTER_INDEX");
        public final static Property MPosition = new Property(2, int.class, "mPosition", false, "M_POSITION");
        public final static Property MSecondPosition = new Property(3, int.class, "mSecondPosition", false, "M_SECOND_POSITION");
        public final static Property MBookName = new Property(4, String.class, "mBookName", false, "M_BOOK_NAME");
        public final static Property MUrl = new Property(5, String.class, "mUrl", false, "M_URL");
        public final static Property UserPhone = new Property(6, String.class, "userPhone", false, "USER_PHONE");
    }

    public ReadBookBeanDao(DaoConfig config) {
        super(config);
    }

    public ReadBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table makes execSQL throw; with true, the
        // statement does nothing for a table that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the first four columns are NOT NULL; the last three text columns accept NULL, which
        // readEntity turns back into null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_BOOK_BEAN\" (" + //
                "\"M_BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: mBook_id
                "\"M_CHAPTER_INDEX\" INTEGER NOT NULL ," + // 1: mChapterIndex
                "\"M_POSITION\" INTEGER NOT NULL ," + // 2: mPosition
                "\"M_SECOND_POSITION\" INTEGER NOT NULL ," + // 3: mSecondPosition
                "\"M_BOOK_NAME\" TEXT," + // 4: mBookName
                "\"M_URL\" TEXT," + // 5: mUrl
                "\"USER_PHONE\" TEXT);"); // 6: userPhone
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadBookBean entity) {
        // clearBindings sets all seven parameters to NULL, so each field skipped below for being
        // null is written as NULL rather than as a value from an earlier use of the statement.
        stmt.clearBindings();
 
        String mBook_id = entity.getMBook_id();
        if (mBook_id != null) {
            stmt.bindString(1, mBook_id);
        }
        // The int fields are primitives, so they are bound with no null check and widened to long;
        // the bind index is the ordinal plus one, so mChapterIndex at ordinal 1 binds at 2.
        stmt.bindLong(2, entity.getMChapterIndex());
        stmt.bindLong(3, entity.getMPosition());
        stmt.bindLong(4, entity.getMSecondPosition());
 
        // For example, an entity with mBookName null but mUrl set leaves parameter 5 NULL and
        // binds parameter 6.
        String mBookName = entity.getMBookName();
        if (mBookName != null) {
            stmt.bindString(5, mBookName);
        }
 
        String mUrl = entity.getMUrl();
        if (mUrl != null) {
            stmt.bindString(6, mUrl);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(7, userPhone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadBookBean entity) {
        // Must use the same indices as the DatabaseStatement overload above, since either overload
        // may be the one used to write a row.
        stmt.clearBindings();
 
        String mBook_id = entity.getMBook_id();
        if (mBook_id != null) {
            stmt.bindString(1, mBook_id);
        }
        stmt.bindLong(2, entity.getMChapterIndex());
        stmt.bindLong(3, entity.getMPosition());
        stmt.bindLong(4, entity.getMSecondPosition());
 
        String mBookName = entity.getMBookName();
        if (mBookName != null) {
            stmt.bindString(5, mBookName);
        }
 
        String mUrl = entity.getMUrl();
        if (mUrl != null) {
            stmt.bindString(6, mUrl);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(7, userPhone);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ReadBookBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; with offset 3,
        // mPosition comes from column 5 and userPhone from column 9.
        ReadBookBean entity = new ReadBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mBook_id
            cursor.getInt(offset + 1), // mChapterIndex
            cursor.getInt(offset + 2), // mPosition
            cursor.getInt(offset + 3), // mSecondPosition
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mBookName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userPhone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadBookBean entity, int offset) {
        // Overwrites every field of the given entity from the row, including its key, so no field
        // keeps its earlier value.
        entity.setMBook_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMChapterIndex(cursor.getInt(offset + 1));
        entity.setMPosition(cursor.getInt(offset + 2));
        entity.setMSecondPosition(cursor.getInt(offset + 3));
        entity.setMBookName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The key is the M_BOOK_ID text rather than the SQLite rowid, so rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(ReadBookBean entity, long rowId) {
        return entity.getMBook_id();
    }
    
    @Override
    public String getKey(ReadBookBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMBook_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadBookBean entity) {
        return entity.getMBook_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
