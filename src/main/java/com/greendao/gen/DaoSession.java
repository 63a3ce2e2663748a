/*
 * Holds one DAO per entity type for a single session, all sharing the session's database. The
 * constructor takes the per-DAO configs that DaoMaster registered and gives each one a private
 * copy with its own identity scope. It then builds each DAO on that copy and registers the DAO by
 * entity class, so AbstractDaoSession's entity-based methods can find it. The getters return these
 * same DAO instances for the whole life of the session.
 */
package com.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.bridenex.hoursreading.entity.epub.BookChapterBean;
import com.bridenex.hoursreading.entity.epub.BookInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.epub.BookShelfBean;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.entity.bean.ReadBookBean;
import com.bridenex.hoursreading.entity.bean.up.UpBean;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope, so
     * entity caches are not shared between sessions.
     */
    private final DaoConfig bookChapterBeanDaoConfig;
    private final DaoConfig bookInfoBeanDaoConfig;
    private final DaoConfig bookMakeInfoBeanDaoConfig;
    private final DaoConfig bookNoteInfoBeanDaoConfig;
    private final DaoConfig bookShelfBeanDaoConfig;
    private final DaoConfig downEBookBeanDaoConfig;
    private final DaoConfig readBookBeanDaoConfig;
    private final DaoConfig upBeanDaoConfig;
    private final DaoConfig userFaceInfoBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    /**
     * Set once in the constructor and never replaced, so every getter call returns the same DAO
     * and thus the same identity scope.
     */
    private final BookChapterBeanDao bookChapterBeanDao;
    private final BookInfoBeanDao bookInfoBeanDao;
    private final BookMakeInfoBeanDao bookMakeInfoBeanDao;
    private final BookNoteInfoBeanDao bookNoteInfoBeanDao;
    private final BookShelfBeanDao bookShelfBeanDao;
    private final DownEBookBeanDao downEBookBeanDao;
    private final ReadBookBeanDao readBookBeanDao;
    private final UpBeanDao upBeanDao;
    private final UserFaceInfoBeanDao userFaceInfoBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // type decides caching: IdentityScopeType.Session keeps one object per key, and None
        // caches nothing.
        super(db);

        // The clone is taken before initIdentityScope, so the scope is set on this session's copy
        // and the master's map stays unchanged for later sessions; for a DAO class that DaoMaster
        // did not register, get returns null and the clone call throws.
        bookChapterBeanDaoConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
        bookChapterBeanDaoConfig.initIdentityScope(type);

        bookInfoBeanDaoConfig = daoConfigMap.get(BookInfoBeanDao.class).clone();
        bookInfoBeanDaoConfig.initIdentityScope(type);

        bookMakeInfoBeanDaoConfig = daoConfigMap.get(BookMakeInfoBeanDao.class).clone();
        bookMakeInfoBeanDaoConfig.initIdentityScope(type);

        bookNoteInfoBeanDaoConfig = daoConfigMap.get(BookNoteInfoBeanDao.class).clone();
        bookNoteInfoBeanDaoConfig.initIdentityScope(type);

        bookShelfBeanDaoConfig = daoConfigMap.get(BookShelfBeanDao.class).clone();
        bookShelfBeanDaoConfig.initIdentityScope(type);

        downEBookBeanDaoConfig = daoConfigMap.get(DownEBookBeanDao.class).clone();
        downEBookBeanDaoConfig.initIdentityScope(type);

        readBookBeanDaoConfig = daoConfigMap.get(ReadBookBeanDao.class).clone();
        readBookBeanDaoConfig.initIdentityScope(type);

        upBeanDaoConfig = daoConfigMap.get(UpBeanDao.class).clone();
        upBeanDaoConfig.initIdentityScope(type);

        userFaceInfoBeanDaoConfig = daoConfigMap.get(UserFaceInfoBeanDao.class).clone();
        userFaceInfoBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's identity scope is set, because the DAO
        // receives that config; passing this links the DAO back to the session.
        bookChapterBeanDao = new BookChapterBeanDao(bookChapterBeanDaoConfig, this);
        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);
        bookMakeInfoBeanDao = new BookMakeInfoBeanDao(bookMakeInfoBeanDaoConfig, this);
        bookNoteInfoBeanDao = new BookNoteInfoBeanDao(bookNoteInfoBeanDaoConfig, this);
        bookShelfBeanDao = new BookShelfBeanDao(bookShelfBeanDaoConfig, this);
        downEBookBeanDao = new DownEBookBeanDao(downEBookBeanDaoConfig, this);
        readBookBeanDao = new ReadBookBeanDao(readBookBeanDaoConfig, this);
        upBeanDao = new UpBeanDao(upBeanDaoConfig, this);
        userFaceInfoBeanDao = new UserFaceInfoBeanDao(userFaceInfoBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession's generic calls such as
        // insert(entity) pick the DAO from the entity's class.
        registerDao(BookChapterBean.class, bookChapterBeanDao);
        registerDao(BookInfoBean.class, bookInfoBeanDao);
        registerDao(BookMakeInfoBean.class, bookMakeInfoBeanDao);
        registerDao(BookNoteInfoBean.class, bookNoteInfoBeanDao);
        registerDao(BookShelfBean.class, bookShelfBeanDao);
        registerDao(DownEBookBean.class, downEBookBeanDao);
        registerDao(ReadBookBean.class, readBookBeanDao);
        registerDao(UpBean.class, upBeanDao);
        registerDao(UserFaceInfoBean.class, userFaceInfoBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

    public BookChapterBeanDao getBookChapterBeanDao() {
        return bookChapterBeanDao;
    }

    public BookInfoBeanDao getBookInfoBeanDao() {
        return bookInfoBeanDao;
    }

    public BookMakeInfoBeanDao getBookMakeInfoBeanDao() {
        return bookMakeInfoBeanDao;
    }

    public BookNoteInfoBeanDao getBookNoteInfoBeanDao() {
        return bookNoteInfoBeanDao;
    }

    public BookShelfBeanDao getBookShelfBeanDao() {
        return bookShelfBeanDao;
    }

    public DownEBookBeanDao getDownEBookBeanDao() {
        return downEBookBeanDao;
    }

    public ReadBookBeanDao getReadBookBeanDao() {
        return readBookBeanDao;
    }

    public UpBeanDao getUpBeanDao() {
        return upBeanDao;
    }

    public UserFaceInfoBeanDao getUserFaceInfoBeanDao() {
        return userFaceInfoBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
