/*
 * Maps DownEBookBean objects to rows of the DOWN_EBOOK_BEAN SQLite table through greenDAO's
 * AbstractDao, with a primitive long stored in "_id" as the key. createTable and dropTable manage
 * the schema. The two bindValues overloads write an entity's sixteen fields into statement
 * parameters 1 to 16, and the two readEntity methods read them back from a cursor starting at a
 * given offset. The ordinals in Properties, the column order in CREATE TABLE, the bind indexes and
 * the cursor offsets must all stay aligned, so a change to one needs the same change in every
 * other place.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.down.DownEBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_EBOOK_BEAN".
 */
public class DownEBookBeanDao extends AbstractDao<DownEBookBean, Long> {

    /**
     * Must match the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "DOWN_EBOOK_BEAN";

    /**
     * Properties of entity DownEBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks this as the primary key column "_id". The field type is primitive long,
         * so an entity always carries some id value and never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserPhone = new Property(1, String.class, "userPhone", false, "USER_PHONE");
        public final static Property DownState = new Property(2, int.class, "downState", false, "DOWN_STATE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property SaveFilePath = new Property(4, String.class, "saveFilePath", false, "SAVE_FILE_PATH");
        public final static Property AutoResume = new Property(5, boolean.class, "autoResume", false, "AUTO_RESUME");
        public final static Property AutoRename = new Property(6, boolean.class, "autoRename", false, "AUTO_RENAME");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property ImgSize = new Property(9, long.class, "imgSize", false, "IMG_SIZE");
        public final static Property CssSize = new Property(10, long.class, "cssSize", false, "CSS_SIZE");
        public final static Property Chapter = new Property(11, int.class, "chapter", false, "CHAPTER");
        public final static Property Cfi = new Property(12, String.class, "cfi", false, "CFI");
        /**
         * The column name has a double underscore, LOCATION__TEXT, so any hand-written SQL must
         * use that exact spelling.
         */
        public final static Property Location_Text = new Property(13, String.class, "location_Text", false, "LOCATION__TEXT");
        public final static Property Location = new Property(14, int.class, "location", false, "LOCATION");
        public final static Property ReadUpInfo = new Property(15, String.class, "readUpInfo", false, "READ_UP_INFO");
    }


    /**
     * Builds a DAO from the config alone, with no session attached.
     */
    public DownEBookBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds a DAO bound to a DaoSession as well as to the config.
     */
    public DownEBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the statement is a plain CREATE TABLE, which SQLite rejects
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields become NOT NULL INTEGER columns, and booleans are stored as 0 or 1.
        // String fields become TEXT columns that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_EBOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_PHONE\" TEXT," + // 1: userPhone
                "\"DOWN_STATE\" INTEGER NOT NULL ," + // 2: downState
                "\"URL\" TEXT," + // 3: url
                "\"SAVE_FILE_PATH\" TEXT," + // 4: saveFilePath
                "\"AUTO_RESUME\" INTEGER NOT NULL ," + // 5: autoResume
                "\"AUTO_RENAME\" INTEGER NOT NULL ," + // 6: autoRename
                "\"NAME\" TEXT," + // 7: name
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
                "\"IMG_SIZE\" INTEGER NOT NULL ," + // 9: imgSize
                "\"CSS_SIZE\" INTEGER NOT NULL ," + // 10: cssSize
                "\"CHAPTER\" INTEGER NOT NULL ," + // 11: chapter
                "\"CFI\" TEXT," + // 12: cfi
                "\"LOCATION__TEXT\" TEXT," + // 13: location_Text
                "\"LOCATION\" INTEGER NOT NULL ," + // 14: location
                "\"READ_UP_INFO\" TEXT);"); // 15: readUpInfo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "DOWN_EBOOK_BEAN", which does
        // nothing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_EBOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownEBookBean entity) {
        // Clearing first is required because statements are reused. A null string field skips its
        // bind, so without this step the previous entity's value would stay in that slot instead
        // of the parameter being NULL.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so each bind index is the Property ordinal plus one. For
        // example, id at ordinal 0 binds to index 1.
        stmt.bindLong(1, entity.getId());
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(2, userPhone);
        }
        stmt.bindLong(3, entity.getDownState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String saveFilePath = entity.getSaveFilePath();
        if (saveFilePath != null) {
            stmt.bindString(5, saveFilePath);
        }
        // A boolean is written as 1 for true and 0 for false, matching the INTEGER NOT NULL
        // column.
        stmt.bindLong(6, entity.getAutoResume() ? 1L: 0L);
        stmt.bindLong(7, entity.getAutoRename() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getImgSize());
        stmt.bindLong(11, entity.getCssSize());
        stmt.bindLong(12, entity.getChapter());
 
        String cfi = entity.getCfi();
        if (cfi != null) {
            stmt.bindString(13, cfi);
        }
 
        String location_Text = entity.getLocation_Text();
        if (location_Text != null) {
            stmt.bindString(14, location_Text);
        }
        stmt.bindLong(15, entity.getLocation());
 
        String readUpInfo = entity.getReadUpInfo();
        if (readUpInfo != null) {
            stmt.bindString(16, readUpInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownEBookBean entity) {
        // Same mapping as the DatabaseStatement overload but for a raw Android SQLiteStatement, so
        // both overloads must be edited together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(2, userPhone);
        }
        stmt.bindLong(3, entity.getDownState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String saveFilePath = entity.getSaveFilePath();
        if (saveFilePath != null) {
            stmt.bindString(5, saveFilePath);
        }
        stmt.bindLong(6, entity.getAutoResume() ? 1L: 0L);
        stmt.bindLong(7, entity.getAutoRename() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getImgSize());
        stmt.bindLong(11, entity.getCssSize());
        stmt.bindLong(12, entity.getChapter());
 
        String cfi = entity.getCfi();
        if (cfi != null) {
            stmt.bindString(13, cfi);
        }
 
        String location_Text = entity.getLocation_Text();
        if (location_Text != null) {
            stmt.bindString(14, location_Text);
        }
        stmt.bindLong(15, entity.getLocation());
 
        String readUpInfo = entity.getReadUpInfo();
        if (readUpInfo != null) {
            stmt.bindString(16, readUpInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset plus 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownEBookBean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in the cursor row. With offset 3,
        // id is read from column 3 and readUpInfo from column 18. String columns are checked for
        // NULL first, while a boolean becomes true for any nonzero stored value.
        DownEBookBean entity = new DownEBookBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userPhone
            cursor.getInt(offset + 2), // downState
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // saveFilePath
            cursor.getShort(offset + 5) != 0, // autoResume
            cursor.getShort(offset + 6) != 0, // autoRename
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getLong(offset + 8), // fileSize
            cursor.getLong(offset + 9), // imgSize
            cursor.getLong(offset + 10), // cssSize
            cursor.getInt(offset + 11), // chapter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cfi
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // location_Text
            cursor.getInt(offset + 14), // location
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // readUpInfo
        );
        // Returns a fully built new entity. The other readEntity overload fills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownEBookBean entity, int offset) {
        // Overwrites every field of the given entity in place, using the same offsets as the
        // constructor-based read.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownState(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAutoResume(cursor.getShort(offset + 5) != 0);
        entity.setAutoRename(cursor.getShort(offset + 6) != 0);
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setImgSize(cursor.getLong(offset + 9));
        entity.setCssSize(cursor.getLong(offset + 10));
        entity.setChapter(cursor.getInt(offset + 11));
        entity.setCfi(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocation_Text(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocation(cursor.getInt(offset + 14));
        entity.setReadUpInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownEBookBean entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, it is SQLite's rowid, so the row id
        // returned by the insert is the entity's key and is copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownEBookBean entity) {
        // A null entity gives a null key instead of an exception. Otherwise the primitive id is
        // boxed, so an entity whose id was never set returns 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates and refreshes on existing rows for this
        // entity.
        return true;
    }
    
    @Override
    public boolean hasKey(DownEBookBean entity) {
        // A primitive long id has no unset state to test, so this method throws for every entity
        // rather than answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
