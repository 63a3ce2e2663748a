/*
 * Maps UserInfoBean objects to rows of a SQLite table keyed by a text id, as a greenDAO
 * AbstractDao subclass whose hooks the base class calls during inserts, updates, loads and
 * queries. Properties gives each of the 42 columns an ordinal, field name and column name, and
 * createTable lays the columns out in that same order. Both bindValues overloads write an entity's
 * fields to statement parameters 1 to 42, and both readEntity methods read them back from cursor
 * columns offset to offset+41. The mapping holds only while ordinal, column position, bind index
 * and cursor offset stay aligned. Every column is TEXT and every field a String, and only id and
 * user_phone are required and unique.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, so key-based lookups and deletes inherited from AbstractDao take the id
 * text, not a numeric SQLite rowid.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * createTable and dropTable write the table name out literally instead of using this constant,
     * so a rename has to change all three places together.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The five Property arguments are ordinal, Java type, field name, primary-key flag and
         * column name. Id is the only property flagged true, matching the PRIMARY KEY column.
         * Ordinal N maps to cursor column offset+N and to bind parameter N+1 elsewhere in this
         * class, so ordinals must run without gaps from 0 in createTable's column order.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property User_name = new Property(1, String.class, "user_name", false, "USER_NAME");
        public final static Property User_nickname = new Property(2, String.class, "user_nickname", false, "USER_NICKNAME");
        public final static Property User_image = new Property(3, String.class, "user_image", false, "USER_IMAGE");
        /**
         * User_phone is flagged as a non-key property like the others. Even so, createTable makes
         * it NOT NULL UNIQUE, and both bindValues and readEntity treat it as required, the same
         * way they treat Id.
         */
        public final static Property User_phone = new Property(4, String.class, "user_phone", false, "USER_PHONE");
        public final static Property User_password = new Property(5, String.class, "user_password", false, "USER_PASSWORD");
        public final static Property Id_card_verified = new Property(6, String.class, "id_card_verified", false, "ID_CARD_VERIFIED");
        public final static Property Id_card_front = new Property(7, String.class, "id_card_front", false, "ID_CARD_FRONT");
        public final static Property Id_card_back = new Property(8, String.class, "id_card_back", false, "ID_CARD_BACK");
        public final static Property Face_verified = new Property(9, String.class, "face_verified", false, "FACE_VERIFIED");
        public final static Property Face_hash = new Property(10, String.class, "face_hash", false, "FACE_HASH");
        public final static Property Face_image = new Property(11, String.class, "face_image", false, "FACE_IMAGE");
        public final static Property Face_info = new Property(12, String.class, "face_info", false, "FACE_INFO");
        public final static Property User_school_id = new Property(13, String.class, "user_school_id", false, "USER_SCHOOL_ID");
        public final static Property User_school_name = new Property(14, String.class, "user_school_name", false, "USER_SCHOOL_NAME");
        public final static Property User_department_id = new Property(15, String.class, "user_department_id", false, "USER_DEPARTMENT_ID");
        public final static Property User_department_name = new Property(16, String.class, "user_department_name", false, "USER_DEPARTMENT_NAME");
        public final static Property User_class_id = new Property(17, String.class, "user_class_id", false, "USER_CLASS_ID");
        public final static Property User_class_name = new Property(18, String.class, "user_class_name", false, "USER_CLASS_NAME");
        public final static Property User_grade = new Property(19, String.class, "user_grade", false, "USER_GRADE");
        public final static Property Student_number = new Property(20, String.class, "student_number", false, "STUDENT_NUMBER");
        public final static Property Status = new Property(21, String.class, "status", false, "STATUS");
        public final static Property User_passed = new Property(22, String.class, "user_passed", false, "USER_PASSED");
        /**
         * Counts, flags and timestamps such as this one are all typed String and stored as TEXT.
         * Their numeric or boolean meaning lives only in the string content, and SQL comparisons
         * on them are textual: "10" sorts before "9".
         */
        public final static Property Read_cnt = new Property(23, String.class, "read_cnt", false, "READ_CNT");
        public final static Property User_bookmark_cnt = new Property(24, String.class, "user_bookmark_cnt", false, "USER_BOOKMARK_CNT");
        public final static Property User_download_cnt = new Property(25, String.class, "user_download_cnt", false, "USER_DOWNLOAD_CNT");
        public final static Property User_favorite_cnt = new Property(26, String.class, "user_favorite_cnt", false, "USER_FAVORITE_CNT");
        public final static Property Read_experience_time = new Property(27, String.class, "read_experience_time", false, "READ_EXPERIENCE_TIME");
        public final static Property Read_spend_time = new Property(28, String.class, "read_spend_time", false, "READ_SPEND_TIME");
        public final static Property Read_progress = new Property(29, String.class, "read_progress", false, "READ_PROGRESS");
        public final static Property Recent_book_id = new Property(30, String.class, "recent_book_id", false, "RECENT_BOOK_ID");
        public final static Property Recent_book_info = new Property(31, String.class, "recent_book_info", false, "RECENT_BOOK_INFO");
        public final static Property Wechat_open_id = new Property(32, String.class, "wechat_open_id", false, "WECHAT_OPEN_ID");
        public final static Property User_attr = new Property(33, String.class, "user_attr", false, "USER_ATTR");
        public final static Property Signup_type = new Property(34, String.class, "signup_type", false, "SIGNUP_TYPE");
        public final static Property Login_status = new Property(35, String.class, "login_status", false, "LOGIN_STATUS");
        public final static Property Last_login_time = new Property(36, String.class, "last_login_time", false, "LAST_LOGIN_TIME");
        public final static Property Add_timestamp = new Property(37, String.class, "add_timestamp", false, "ADD_TIMESTAMP");
        public final static Property Update_timestamp = new Property(38, String.class, "update_timestamp", false, "UPDATE_TIMESTAMP");
        public final static Property Is_deleted = new Property(39, String.class, "is_deleted", false, "IS_DELETED");
        public final static Property Zx_user_id = new Property(40, String.class, "zx_user_id", false, "ZX_USER_ID");
        /**
         * Ordinal 41 is the last, giving 42 columns. A new property would take ordinal 42, bind
         * index 43 and cursor column offset+42, and it needs a matching column appended at the end
         * of createTable.
         */
        public final static Property Id_card_num = new Property(41, String.class, "id_card_num", false, "ID_CARD_NUM");
    }


    /**
     * Builds the DAO from table metadata alone; no DaoSession is handed to the base class on this
     * path.
     */
    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao along with the config.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag only adds the IF NOT EXISTS clause. With true the SQL begins "CREATE TABLE IF
        // NOT EXISTS \"USER_INFO_BEAN\" (" and does nothing when the table is already present.
        // With false, SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the physical order that ordinals, bind indices and cursor offsets
        // all assume. ID and USER_PHONE are NOT NULL and UNIQUE, so inserting a second row with
        // the same phone under a different id fails with a constraint error. Every other column
        // accepts NULL. Running this against an existing table never adds columns to it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: user_name
                "\"USER_NICKNAME\" TEXT," + // 2: user_nickname
                "\"USER_IMAGE\" TEXT," + // 3: user_image
                "\"USER_PHONE\" TEXT NOT NULL UNIQUE ," + // 4: user_phone
                "\"USER_PASSWORD\" TEXT," + // 5: user_password
                "\"ID_CARD_VERIFIED\" TEXT," + // 6: id_card_verified
                "\"ID_CARD_FRONT\" TEXT," + // 7: id_card_front
                "\"ID_CARD_BACK\" TEXT," + // 8: id_card_back
                "\"FACE_VERIFIED\" TEXT," + // 9: face_verified
                "\"FACE_HASH\" TEXT," + // 10: face_hash
                "\"FACE_IMAGE\" TEXT," + // 11: face_image
                "\"FACE_INFO\" TEXT," + // 12: face_info
                "\"USER_SCHOOL_ID\" TEXT," + // 13: user_school_id
                "\"USER_SCHOOL_NAME\" TEXT," + // 14: user_school_name
                "\"USER_DEPARTMENT_ID\" TEXT," + // 15: user_department_id
                "\"USER_DEPARTMENT_NAME\" TEXT," + // 16: user_department_name
                "\"USER_CLASS_ID\" TEXT," + // 17: user_class_id
                "\"USER_CLASS_NAME\" TEXT," + // 18: user_class_name
                "\"USER_GRADE\" TEXT," + // 19: user_grade
                "\"STUDENT_NUMBER\" TEXT," + // 20: student_number
                "\"STATUS\" TEXT," + // 21: status
                "\"USER_PASSED\" TEXT," + // 22: user_passed
                "\"READ_CNT\" TEXT," + // 23: read_cnt
                "\"USER_BOOKMARK_CNT\" TEXT," + // 24: user_bookmark_cnt
                "\"USER_DOWNLOAD_CNT\" TEXT," + // 25: user_download_cnt
                "\"USER_FAVORITE_CNT\" TEXT," + // 26: user_favorite_cnt
                "\"READ_EXPERIENCE_TIME\" TEXT," + // 27: read_experience_time
                "\"READ_SPEND_TIME\" TEXT," + // 28: read_spend_time
                "\"READ_PROGRESS\" TEXT," + // 29: read_progress
                "\"RECENT_BOOK_ID\" TEXT," + // 30: recent_book_id
                "\"RECENT_BOOK_INFO\" TEXT," + // 31: recent_book_info
                "\"WECHAT_OPEN_ID\" TEXT," + // 32: wechat_open_id
                "\"USER_ATTR\" TEXT," + // 33: user_attr
                "\"SIGNUP_TYPE\" TEXT," + // 34: signup_type
                "\"LOGIN_STATUS\" TEXT," + // 35: login_status
                "\"LAST_LOGIN_TIME\" TEXT," + // 36: last_login_time
                "\"ADD_TIMESTAMP\" TEXT," + // 37: add_timestamp
                "\"UPDATE_TIMESTAMP\" TEXT," + // 38: update_timestamp
                "\"IS_DELETED\" TEXT," + // 39: is_deleted
                "\"ZX_USER_ID\" TEXT," + // 40: zx_user_id
                "\"ID_CARD_NUM\" TEXT);"); // 41: id_card_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw. With
        // true, the same call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity through greenDAO's Database
     * abstraction. The SQLiteStatement overload below repeats the same steps for the framework
     * statement type, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing first resets every parameter to NULL. Optional fields below are skipped when
        // null rather than bound as NULL, so without this reset a reused statement would keep the
        // previous entity's value in that slot.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal 0 (ID) binds at index 1. The id is bound with no null
        // check, so it must be set before insert or update, matching its NOT NULL column.
        stmt.bindString(1, entity.getId());
 
        // Each optional field follows the same pattern: call the getter once and bind only a
        // non-null value, leaving the cleared NULL otherwise. An entity with no user name
        // therefore leaves index 2 unbound, and USER_NAME is stored as NULL.
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }
 
        String user_nickname = entity.getUser_nickname();
        if (user_nickname != null) {
            stmt.bindString(3, user_nickname);
        }
 
        String user_image = entity.getUser_image();
        if (user_image != null) {
            stmt.bindString(4, user_image);
        }
        // Phone is the second required value. It binds at index 5 (ordinal 4) without a null
        // check, matching its NOT NULL UNIQUE column.
        stmt.bindString(5, entity.getUser_phone());
 
        String user_password = entity.getUser_password();
        if (user_password != null) {
            stmt.bindString(6, user_password);
        }
 
        String id_card_verified = entity.getId_card_verified();
        if (id_card_verified != null) {
            stmt.bindString(7, id_card_verified);
        }
 
        String id_card_front = entity.getId_card_front();
        if (id_card_front != null) {
            stmt.bindString(8, id_card_front);
        }
 
        String id_card_back = entity.getId_card_back();
        if (id_card_back != null) {
            stmt.bindString(9, id_card_back);
        }
 
        String face_verified = entity.getFace_verified();
        if (face_verified != null) {
            stmt.bindString(10, face_verified);
        }
 
        String face_hash = entity.getFace_hash();
        if (face_hash != null) {
            stmt.bindString(11, face_hash);
        }
 
        String face_image = entity.getFace_image();
        if (face_image != null) {
            stmt.bindString(12, face_image);
        }
 
        String face_info = entity.getFace_info();
        if (face_info != null) {
            stmt.bindString(13, face_info);
        }
 
        String user_school_id = entity.getUser_school_id();
        if (user_school_id != null) {
            stmt.bindString(14, user_school_id);
        }
 
        String user_school_name = entity.getUser_school_name();
        if (user_school_name != null) {
            stmt.bindString(15, user_school_name);
        }
 
        String user_department_id = entity.getUser_department_id();
        if (user_department_id != null) {
            stmt.bindString(16, user_department_id);
        }
 
        String user_department_name = entity.getUser_department_name();
        if (user_department_name != null) {
            stmt.bindString(17, user_department_name);
        }
 
        String user_class_id = entity.getUser_class_id();
        if (user_class_id != null) {
            stmt.bindString(18, user_class_id);
        }
 
        String user_class_name = entity.getUser_class_name();
        if (user_class_name != null) {
            stmt.bindString(19, user_class_name);
        }
 
        String user_grade = entity.getUser_grade();
        if (user_grade != null) {
            stmt.bindString(20, user_grade);
        }
 
        String student_number = entity.getStudent_number();
        if (student_number != null) {
            stmt.bindString(21, student_number);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
 
        String user_passed = entity.getUser_passed();
        if (user_passed != null) {
            stmt.bindString(23, user_passed);
        }
 
        String read_cnt = entity.getRead_cnt();
        if (read_cnt != null) {
            stmt.bindString(24, read_cnt);
        }
 
        String user_bookmark_cnt = entity.getUser_bookmark_cnt();
        if (user_bookmark_cnt != null) {
            stmt.bindString(25, user_bookmark_cnt);
        }
 
        String user_download_cnt = entity.getUser_download_cnt();
        if (user_download_cnt != null) {
            stmt.bindString(26, user_download_cnt);
        }
 
        String user_favorite_cnt = entity.getUser_favorite_cnt();
        if (user_favorite_cnt != null) {
            stmt.bindString(27, user_favorite_cnt);
        }
 
        String read_experience_time = entity.getRead_experience_time();
        if (read_experience_time != null) {
            stmt.bindString(28, read_experience_time);
        }
 
        String read_spend_time = entity.getRead_spend_time();
        if (read_spend_time != null) {
            stmt.bindString(29, read_spend_time);
        }
 
        String read_progress = entity.getRead_progress();
        if (read_progress != null) {
            stmt.bindString(30, read_progress);
        }
 
        String recent_book_id = entity.getRecent_book_id();
        if (recent_book_id != null) {
            stmt.bindString(31, recent_book_id);
        }
 
        String recent_book_info = entity.getRecent_book_info();
        if (recent_book_info != null) {
            stmt.bindString(32, recent_book_info);
        }
 
        String wechat_open_id = entity.getWechat_open_id();
        if (wechat_open_id != null) {
            stmt.bindString(33, wechat_open_id);
        }
 
        String user_attr = entity.getUser_attr();
        if (user_attr != null) {
            stmt.bindString(34, user_attr);
        }
 
        String signup_type = entity.getSignup_type();
        if (signup_type != null) {
            stmt.bindString(35, signup_type);
        }
 
        String login_status = entity.getLogin_status();
        if (login_status != null) {
            stmt.bindString(36, login_status);
        }
 
        String last_login_time = entity.getLast_login_time();
        if (last_login_time != null) {
            stmt.bindString(37, last_login_time);
        }
 
        String add_timestamp = entity.getAdd_timestamp();
        if (add_timestamp != null) {
            stmt.bindString(38, add_timestamp);
        }
 
        String update_timestamp = entity.getUpdate_timestamp();
        if (update_timestamp != null) {
            stmt.bindString(39, update_timestamp);
        }
 
        // is_deleted is an ordinary text column here. Nothing in this class filters rows by it, so
        // the read paths below return rows whatever its value.
        String is_deleted = entity.getIs_deleted();
        if (is_deleted != null) {
            stmt.bindString(40, is_deleted);
        }
 
        String zx_user_id = entity.getZx_user_id();
        if (zx_user_id != null) {
            stmt.bindString(41, zx_user_id);
        }
 
        // Ordinal 41 binds at index 42, the final parameter. The statement therefore needs exactly
        // 42 placeholders, in createTable's column order.
        String id_card_num = entity.getId_card_num();
        if (id_card_num != null) {
            stmt.bindString(42, id_card_num);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, index for index, but for Android's
     * SQLiteStatement. If one body changes without the other, stored rows differ depending on
     * which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // As in the other overload, clearing leaves every parameter NULL, which is what skipped
        // null fields rely on.
        stmt.clearBindings();
 
        // Android's SQLiteStatement.bindString rejects a null value with IllegalArgumentException.
        // An entity without an id therefore fails here, before anything reaches the database.
        stmt.bindString(1, entity.getId());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }
 
        String user_nickname = entity.getUser_nickname();
        if (user_nickname != null) {
            stmt.bindString(3, user_nickname);
        }
 
        String user_image = entity.getUser_image();
        if (user_image != null) {
            stmt.bindString(4, user_image);
        }
        // The same null rule applies to phone at index 5: a null phone throws here instead of
        // being stored.
        stmt.bindString(5, entity.getUser_phone());
 
        String user_password = entity.getUser_password();
        if (user_password != null) {
            stmt.bindString(6, user_password);
        }
 
        String id_card_verified = entity.getId_card_verified();
        if (id_card_verified != null) {
            stmt.bindString(7, id_card_verified);
        }
 
        String id_card_front = entity.getId_card_front();
        if (id_card_front != null) {
            stmt.bindString(8, id_card_front);
        }
 
        String id_card_back = entity.getId_card_back();
        if (id_card_back != null) {
            stmt.bindString(9, id_card_back);
        }
 
        String face_verified = entity.getFace_verified();
        if (face_verified != null) {
            stmt.bindString(10, face_verified);
        }
 
        String face_hash = entity.getFace_hash();
        if (face_hash != null) {
            stmt.bindString(11, face_hash);
        }
 
        String face_image = entity.getFace_image();
        if (face_image != null) {
            stmt.bindString(12, face_image);
        }
 
        String face_info = entity.getFace_info();
        if (face_info != null) {
            stmt.bindString(13, face_info);
        }
 
        String user_school_id = entity.getUser_school_id();
        if (user_school_id != null) {
            stmt.bindString(14, user_school_id);
        }
 
        String user_school_name = entity.getUser_school_name();
        if (user_school_name != null) {
            stmt.bindString(15, user_school_name);
        }
 
        String user_department_id = entity.getUser_department_id();
        if (user_department_id != null) {
            stmt.bindString(16, user_department_id);
        }
 
        String user_department_name = entity.getUser_department_name();
        if (user_department_name != null) {
            stmt.bindString(17, user_department_name);
        }
 
        String user_class_id = entity.getUser_class_id();
        if (user_class_id != null) {
            stmt.bindString(18, user_class_id);
        }
 
        String user_class_name = entity.getUser_class_name();
        if (user_class_name != null) {
            stmt.bindString(19, user_class_name);
        }
 
        String user_grade = entity.getUser_grade();
        if (user_grade != null) {
            stmt.bindString(20, user_grade);
        }
 
        String student_number = entity.getStudent_number();
        if (student_number != null) {
            stmt.bindString(21, student_number);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
 
        String user_passed = entity.getUser_passed();
        if (user_passed != null) {
            stmt.bindString(23, user_passed);
        }
 
        String read_cnt = entity.getRead_cnt();
        if (read_cnt != null) {
            stmt.bindString(24, read_cnt);
        }
 
        String user_bookmark_cnt = entity.getUser_bookmark_cnt();
        if (user_bookmark_cnt != null) {
            stmt.bindString(25, user_bookmark_cnt);
        }
 
        String user_download_cnt = entity.getUser_download_cnt();
        if (user_download_cnt != null) {
            stmt.bindString(26, user_download_cnt);
        }
 
        String user_favorite_cnt = entity.getUser_favorite_cnt();
        if (user_favorite_cnt != null) {
            stmt.bindString(27, user_favorite_cnt);
        }
 
        String read_experience_time = entity.getRead_experience_time();
        if (read_experience_time != null) {
            stmt.bindString(28, read_experience_time);
        }
 
        String read_spend_time = entity.getRead_spend_time();
        if (read_spend_time != null) {
            stmt.bindString(29, read_spend_time);
        }
 
        String read_progress = entity.getRead_progress();
        if (read_progress != null) {
            stmt.bindString(30, read_progress);
        }
 
        String recent_book_id = entity.getRecent_book_id();
        if (recent_book_id != null) {
            stmt.bindString(31, recent_book_id);
        }
 
        String recent_book_info = entity.getRecent_book_info();
        if (recent_book_info != null) {
            stmt.bindString(32, recent_book_info);
        }
 
        String wechat_open_id = entity.getWechat_open_id();
        if (wechat_open_id != null) {
            stmt.bindString(33, wechat_open_id);
        }
 
        String user_attr = entity.getUser_attr();
        if (user_attr != null) {
            stmt.bindString(34, user_attr);
        }
 
        String signup_type = entity.getSignup_type();
        if (signup_type != null) {
            stmt.bindString(35, signup_type);
        }
 
        String login_status = entity.getLogin_status();
        if (login_status != null) {
            stmt.bindString(36, login_status);
        }
 
        String last_login_time = entity.getLast_login_time();
        if (last_login_time != null) {
            stmt.bindString(37, last_login_time);
        }
 
        String add_timestamp = entity.getAdd_timestamp();
        if (add_timestamp != null) {
            stmt.bindString(38, add_timestamp);
        }
 
        String update_timestamp = entity.getUpdate_timestamp();
        if (update_timestamp != null) {
            stmt.bindString(39, update_timestamp);
        }
 
        String is_deleted = entity.getIs_deleted();
        if (is_deleted != null) {
            stmt.bindString(40, is_deleted);
        }
 
        String zx_user_id = entity.getZx_user_id();
        if (zx_user_id != null) {
            stmt.bindString(41, zx_user_id);
        }
 
        // Ordinal 41 again binds at index 42, so both overloads end on the same final parameter.
        String id_card_num = entity.getId_card_num();
        if (id_card_num != null) {
            stmt.bindString(42, id_card_num);
        }
    }

    /**
     * The key is the first column of this entity's slice of the row, so it is read as text from
     * offset+0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // In a plain query offset is 0, so this reads column 0. In a joined row where this table's
        // columns start at 10, it reads column 10.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity by passing all 42 column values positionally, so the argument
        // order must match UserInfoBean's constructor parameter order exactly. Every argument is a
        // String, so a swap would compile without error. Nullable columns go through isNull so a
        // SQL NULL becomes Java null. Id and phone are read directly because their columns are NOT
        // NULL. With offset 3, the nickname comes from column 3+2 = 5.
        UserInfoBean entity = new UserInfoBean( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_image
            cursor.getString(offset + 4), // user_phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id_card_verified
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // id_card_front
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // id_card_back
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // face_verified
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // face_hash
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // face_image
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // face_info
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_school_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // user_school_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // user_department_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // user_department_name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // user_class_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // user_class_name
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // user_grade
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // student_number
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // user_passed
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // read_cnt
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // user_bookmark_cnt
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // user_download_cnt
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // user_favorite_cnt
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // read_experience_time
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // read_spend_time
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // read_progress
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // recent_book_id
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // recent_book_info
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // wechat_open_id
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // user_attr
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // signup_type
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // login_status
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // last_login_time
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // add_timestamp
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // update_timestamp
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // is_deleted
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // zx_user_id
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // id_card_num
        );
        // The new entity is returned as built; caching or attaching it is left to the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refreshes an existing instance in place from the row. Every field is set, including to
        // null for NULL columns, so no value from an earlier load survives the refresh.
        entity.setId(cursor.getString(offset + 0));
        entity.setUser_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_nickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Phone is read without an isNull check, like the id, relying on its NOT NULL column.
        entity.setUser_phone(cursor.getString(offset + 4));
        entity.setUser_password(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setId_card_verified(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId_card_front(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setId_card_back(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFace_verified(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFace_hash(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFace_image(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFace_info(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_school_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_school_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUser_department_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUser_department_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_class_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUser_class_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUser_grade(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStudent_number(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUser_passed(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRead_cnt(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUser_bookmark_cnt(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUser_download_cnt(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUser_favorite_cnt(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRead_experience_time(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRead_spend_time(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRead_progress(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRecent_book_id(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRecent_book_info(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setWechat_open_id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setUser_attr(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSignup_type(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLogin_status(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLast_login_time(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAdd_timestamp(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUpdate_timestamp(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setIs_deleted(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setZx_user_id(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Unlike the constructor call above, each setter names its own field, so the order of
        // these calls does not affect correctness. Only the offsets must match the column
        // positions.
        entity.setId_card_num(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The primary key is the entity's own text id, not the SQLite rowid. The rowId is
        // therefore ignored, and the id already on the entity is reported back as the key after an
        // insert.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity yields a null key instead of a NullPointerException. A non-null entity
        // returns its id, which is itself null if it was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        // This always throws UnsupportedOperationException, so any base-class path that asks this
        // DAO whether an entity has a key fails with that exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true, telling AbstractDao that UserInfoBean instances may be updated
        // through this DAO.
        return true;
    }
    
}
