/*
 * Keeps one greenDAO session over an encrypted SQLite database and wraps the reads and writes for
 * users, reading history, the bookshelf, chapters, notes, marks, downloaded e-books and pending
 * upload records. setDatabase must run once before any other call, because every query goes
 * through the static session it creates. Many queries filter by the current user's phone, read
 * from SpUtil under "user_phone". The note methods also work out where each note sits in the
 * chapter text and build the rangy strings that are saved with the note and returned to the
 * caller.
 */
package com.bridenex.hoursreading.utils;

import android.content.Context;
import android.text.TextUtils;

import com.greendao.gen.BookChapterBeanDao;
import com.greendao.gen.BookInfoBeanDao;
import com.greendao.gen.BookMakeInfoBeanDao;
import com.greendao.gen.BookNoteInfoBeanDao;
import com.greendao.gen.BookShelfBeanDao;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.greendao.gen.DownEBookBeanDao;
import com.greendao.gen.ReadBookBeanDao;
import com.greendao.gen.UpBeanDao;
import com.greendao.gen.UserFaceInfoBeanDao;
import com.greendao.gen.UserInfoBeanDao;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.entity.bean.ReadBookBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.bean.up.UpBean;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;
import com.bridenex.hoursreading.entity.epub.BookChapterBean;
import com.bridenex.hoursreading.entity.epub.BookInfoBean;
import com.bridenex.hoursreading.entity.epub.BookShelfBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.xutils.common.util.LogUtil;

public class GreenDaoUtil {
    /**
     * The shared instance, created lazily by getInstance.
     */
    private static GreenDaoUtil greenDaoUtil;
    /**
     * The helper, database and master below are only assigned by setDatabase and live as long as
     * the instance does.
     */
    private MySQLiteOpenHelper mHelper;
    private Database db;
    private DaoMaster mDaoMaster;
    /**
     * Static, so the static query methods can reach the session without the singleton; it stays
     * null until setDatabase has run.
     */
    private static DaoSession mDaoSession;  //数据库直接引用的类


    /**
     * The null check is repeated inside the class lock, so two threads that both see null on the
     * first check still create only one instance.
     */
    public static GreenDaoUtil getInstance() {
        if (greenDaoUtil ==null){
            synchronized (GreenDaoUtil.class){
                if (greenDaoUtil ==null){
                    greenDaoUtil =new GreenDaoUtil();
                }
            }
        }
        return greenDaoUtil;
    }

    /**
     * Returns every chapter row for one book, sorted by DurChapterIndex from lowest to highest.
     */
    public static List<BookChapterBean> getChapterList(String noteUrl){
        QueryBuilder<BookChapterBean> queryBuilder = getDaoSession()
                .getBookChapterBeanDao().queryBuilder().where(BookChapterBeanDao.Properties.NoteUrl.eq(noteUrl)).orderAsc(BookChapterBeanDao.Properties.DurChapterIndex);
        return queryBuilder.build()
                .list();
    }

    /**
     * Opens the database named "read_db" through MySQLiteOpenHelper with the given password
     * string, then builds the master and a new session on it. Calling it again replaces the shared
     * static session.
     */
    public void setDatabase(Context context) {
        mHelper = new MySQLiteOpenHelper(context, "read_db", null);//建立SQlite数据库
        db = mHelper.getEncryptedWritableDb("123");
        mDaoMaster = new DaoMaster(db);  //创建GreenDaoMaster
        mDaoSession = mDaoMaster.newSession();//创建GreenDaoSession
    }


    /**
     * *增
     * 删
     * 改
     * 查
     *
     */
    public static DaoSession getDaoSession() {
        // Until setDatabase has run this returns null, so every caller that chains a DAO call onto
        // it throws NullPointerException.
        if(mDaoSession==null){
            return null;
        }
        return mDaoSession;
    }

    public List<UserFaceInfoBean> getUserFaceList(){
        List<UserFaceInfoBean> list;
        try {
            // Any failure here, including a null session, is caught and turned into an empty list,
            // so the size log below always has a list to read.
            list=getDaoSession().getUserFaceInfoBeanDao().loadAll();
        } catch (Exception e) {
            LogUtil.e("读取数据库失败");
            e.printStackTrace();
            list=new ArrayList<>();
        }
        LogUtil.e("返回的用户脸部集合为："+list.size());
        return list;
    }

    private Database getDb() {
        return db;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean){
        // insertOrReplace keys on the entity's primary key, so saving the same user again
        // overwrites the earlier row.
        getDaoSession().getUserInfoBeanDao().insertOrReplace(userInfoBean);
    }

    public void clearUserInfoBean(){
        getDaoSession().getUserInfoBeanDao().deleteAll();
    }

    public UserInfoBean getUserInfoBean(String phone){
        // unique() returns null when no row matches and throws when more than one row has this
        // phone.
        return  getDaoSession().getUserInfoBeanDao().queryBuilder().where(UserInfoBeanDao.Properties.User_phone.eq(phone)).unique();
    }

    public void setUserFaceInfoBean(UserFaceInfoBean userFaceInfoBean){
        getDaoSession().getUserFaceInfoBeanDao().insertOrReplace(userFaceInfoBean);
    }

    public UserFaceInfoBean getUserFaceInfoBean(String phone){
        return getDaoSession().getUserFaceInfoBeanDao().queryBuilder().where(UserFaceInfoBeanDao.Properties.User_phone.eq(phone)).unique();
    }

    public void setReadBookBean(ReadBookBean readBookBean){
        getDaoSession().getReadBookBeanDao().insertOrReplace(readBookBean);
    }

    public ReadBookBean getReadBookByBookId(String bookId){

        return getDaoSession().getReadBookBeanDao().queryBuilder().where(ReadBookBeanDao.Properties.MBook_id.eq(bookId)).unique();
    }

    /**
     * 获取当前用户已读书籍的数量
     * @return
     */
    public int getReadBookSize() {
        // Counts rows for the current user by loading them all and taking the list size, without a
        // count query.
        return  getDaoSession().getReadBookBeanDao().queryBuilder()
                .where(ReadBookBeanDao.Properties.UserPhone.eq(SpUtil.getString("user_phone", ""))).list().size();
    }

    public void removeReadBooks() {
        getDaoSession().getReadBookBeanDao().deleteAll();
    }


    /**
     * Returns null in two cases: the shelf row is missing, or it exists but has no BookInfoBean
     * under the same noteUrl key. Otherwise the info bean is attached to the shelf bean before it
     * is returned.
     */
    public static BookShelfBean getBook(String noteUrl) {
        BookShelfBean bookShelfBean = getDaoSession().getBookShelfBeanDao()
                .load(noteUrl);
        if (bookShelfBean != null) {
            BookInfoBean bookInfoBean = getDaoSession().getBookInfoBeanDao()
                    .load(noteUrl);
            if (bookInfoBean != null) {
                bookShelfBean.setBookInfoBean(bookInfoBean);
            } else {
                return null;
            }
        }
        return bookShelfBean;
    }

    /**
     * 获取所有书籍
     */
    public static List<BookShelfBean> getAllBook() {
        // Newest FinalDate comes first.
        List<BookShelfBean> bookShelfBeans = getDaoSession().getBookShelfBeanDao().queryBuilder()
                .orderDesc(BookShelfBeanDao.Properties.FinalDate).list();
        BookInfoBean infoBean;
        for (int i = 0; i < bookShelfBeans.size(); i++) {
            // Takes the first info row with the same NoteUrl.
            infoBean = getDaoSession().getBookInfoBeanDao().queryBuilder()
                    .where(BookInfoBeanDao.Properties.NoteUrl.eq(bookShelfBeans.get(i).getNoteUrl()))
                    .limit(1).build().unique();
            if (infoBean != null) {
                bookShelfBeans.get(i).setBookInfoBean(infoBean);
            } else {
                // Shelf entries that have no info row are dropped. The index steps back so the
                // element that moved into slot i is checked next; for example, removing index 2
                // from five entries shifts the old index 3 to index 2.
                bookShelfBeans.remove(i);
                i--;
            }
        }
        return bookShelfBeans;
    }

    /**
     * 修改书籍
     */
    public void setBookShelfBean(BookShelfBean bean) {
        getDaoSession().getBookShelfBeanDao().insertOrReplace(bean);
    }

    /**
     * 修改书籍信息
     */
    public void setBookInfoBean(BookInfoBean bean) {
        getDaoSession().getBookInfoBeanDao().insertOrReplace(bean);
    }

    /**
     * 通过NoteUrl删除目录
     */
    public static void delChapterList(String NoteUrl) {
        QueryBuilder<BookChapterBean> queryBuilder = getDaoSession()
                .getBookChapterBeanDao().queryBuilder()
                .where(BookChapterBeanDao.Properties.NoteUrl.eq(NoteUrl));
        // Deletes in SQL only; entity objects already loaded for these rows stay attached in the
        // session cache.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

    }

    public void setBookNoteBean(List<BookNoteInfoBean>beans){

        // Clears the notes of every book, not only those in the list, then writes the new list in
        // one transaction.
        getDaoSession().getBookNoteInfoBeanDao().deleteAll();
        getDaoSession().getBookNoteInfoBeanDao().insertOrReplaceInTx(beans);
    }
    public List<BookNoteInfoBean>  getBookNoteList(String bookId){
        QueryBuilder<BookNoteInfoBean> queryBuilder= getDaoSession().getBookNoteInfoBeanDao().queryBuilder()
                .where(BookNoteInfoBeanDao.Properties.Book_id.eq(bookId))
                .orderDesc(BookNoteInfoBeanDao.Properties.Chapter);
        return queryBuilder.build().list();
    }

    public void removeNote(BookNoteInfoBean bookNoteInfoBean){
        getDaoSession().getBookNoteInfoBeanDao().delete(bookNoteInfoBean);
    }
    public void removeMark(BookMakeInfoBean bookMakeInfoBean){
        getDaoSession().getBookMakeInfoBeanDao().delete(bookMakeInfoBean);
    }
    public void setBookMarkBean(List<BookMakeInfoBean>beans){
        // Same whole-table replacement as setBookNoteBean, for marks.
        getDaoSession().getBookMakeInfoBeanDao().deleteAll();
        getDaoSession().getBookMakeInfoBeanDao().insertOrReplaceInTx(beans);
    }

    public List<BookMakeInfoBean> getBookMakeList(String bookId) {
        QueryBuilder<BookMakeInfoBean> queryBuilder= getDaoSession().getBookMakeInfoBeanDao().queryBuilder()
                .where(BookMakeInfoBeanDao.Properties.Book_id.eq(bookId));
        return queryBuilder.build().list();
    }
    public List<BookMakeInfoBean> getBookMakeList(String bookId,String chapter) {
        QueryBuilder<BookMakeInfoBean> queryBuilder= getDaoSession().getBookMakeInfoBeanDao().queryBuilder()
                .where(BookMakeInfoBeanDao.Properties.Book_id.eq(bookId)
                        ,BookMakeInfoBeanDao.Properties.Chapter.eq(chapter));
        return queryBuilder.build().list();
    }
    public void setBookMarkBean(BookMakeInfoBean bookMakeInfoBean){

        getDaoSession().getBookMakeInfoBeanDao().insertOrReplace(bookMakeInfoBean);
    }

    public void setBookNoteBean(BookNoteInfoBean bookNoteInfoBean) {
        // Plain insert, so a note whose key is already stored fails instead of replacing the row.
        getDaoSession().getBookNoteInfoBeanDao().insert(bookNoteInfoBean);
    }


    /**
     * Clears user, face and reading-history rows; notes, marks, shelf, downloads and upload
     * records stay.
     */
    public void removeDB() {
        getDaoSession().deleteAll(UserFaceInfoBean.class);
        getDaoSession().deleteAll(UserInfoBean.class);
        getDaoSession().deleteAll(ReadBookBean.class);
    }



    public List<BookNoteInfoBean> getAllBookNotes(String bookId, int chapter) {
        QueryBuilder<BookNoteInfoBean> queryBuilder= getDaoSession().getBookNoteInfoBeanDao().queryBuilder()
                .where(BookNoteInfoBeanDao.Properties.Book_id.eq(bookId), BookNoteInfoBeanDao.Properties.Chapter.eq(chapter));
        return queryBuilder.build().list();
    }

    public BookNoteInfoBean getBookNoteByKey(String idx) {
        QueryBuilder<BookNoteInfoBean> queryBuilder= getDaoSession().getBookNoteInfoBeanDao().queryBuilder()
                .where(BookNoteInfoBeanDao.Properties.Idx.eq(idx));
        return queryBuilder.build().unique();
    }

    public List<BookNoteInfoBean> getAllBookNotes(String bookId) {
        QueryBuilder<BookNoteInfoBean> queryBuilder= getDaoSession().getBookNoteInfoBeanDao().queryBuilder()
                .where(BookNoteInfoBeanDao.Properties.Book_id.eq(bookId));
        return queryBuilder.build().list();
    }

    public void removeAllBookNotesAndMarks() {
        getDaoSession().deleteAll(BookNoteInfoBean.class);
        getDaoSession().deleteAll(BookMakeInfoBean.class);
    }

    public void removeBookNote(BookNoteInfoBean bookNoteSelectionInfo) {
        getDaoSession().getBookNoteInfoBeanDao().delete(bookNoteSelectionInfo);
    }


    // The current millis, moved past any key the table already holds.
    private static String freeKey(AbstractDao<?, String> dao) {
        long key = System.currentTimeMillis();
        while (dao.load(String.valueOf(key)) != null) key++;
        return String.valueOf(key);
    }

    /**
     * 插入或者替换批注，没有主键时用当前时间生成
     * @param bean
     * @return
     */
    public String insertOrReplaceBookNote(BookNoteInfoBean bean) {
        // Key falls back to the current millis, moved past any key already stored, so notes keyed
        // in the same millisecond each keep their own row.
        if (TextUtils.isEmpty(bean.getIdx())){
            bean.setIdx(freeKey(getDaoSession().getBookNoteInfoBeanDao()));
        }
        getDaoSession().getBookNoteInfoBeanDao().insertOrReplace(bean);
        // Returns the note's content, not the key it was stored under.
        return bean.getContent();
    }

    public void insertAllBookNotes(List<BookNoteInfoBean> notes) {
        // Plain inserts in one transaction, so one duplicate key fails the whole batch.
        getDaoSession().getBookNoteInfoBeanDao().insertInTx(notes);
    }

    public void deleteBookNoteRangy(BookNoteInfoBean bookNoteSelectionInfo) {
        getDaoSession().getBookNoteInfoBeanDao().delete(bookNoteSelectionInfo);
    }

    @Deprecated
    public void insertAllBookNotes(List<BookNoteInfoBean> notes,String chapterTexts,String bookID) {
        for (BookNoteInfoBean bookNoteInfoBean : notes) {
            if(TextUtils.isEmpty(bookNoteInfoBean.getBook_id())){
                bookNoteInfoBean.setBook_id(bookID);
            }
            int chapterLocation;
            if (TextUtils.isEmpty(bookNoteInfoBean.getContent_after())) {
                    chapterLocation = chapterTexts.length() - bookNoteInfoBean.getContent().length();
            }else {
                    chapterLocation = chapterTexts.indexOf(bookNoteInfoBean.getContent().concat(bookNoteInfoBean.getContent_after()));
            }
            bookNoteInfoBean.setChapter_location(chapterLocation);
            if (TextUtils.isEmpty(bookNoteInfoBean.getNote())) {
                bookNoteInfoBean.setType("highlight_yellow");
            } else {
                bookNoteInfoBean.setType("highlight_underline");
            }
            // Format is start$end$ followed by the note's list position and its type with no
            // separator, then $. For example, start 10, length 4, position 0 and a yellow
            // highlight give "10$14$0highlight_yellow$".
            bookNoteInfoBean.setRangy(chapterLocation + "$" + (chapterLocation+ bookNoteInfoBean.getContent().length()) + "$" + notes.indexOf(bookNoteInfoBean) + bookNoteInfoBean.getType() + "$");
            insertOrReplaceBookNote(bookNoteInfoBean);
        }


    }
    /**
     * 根据章节文本重新定位本章批注，并生成rangy序列化字符串
     *
     * @param bookID
     * @param chapter
     * @param chapterTexts
     */
    public String generateRangyString(String bookID, int chapter, String chapterTexts) {
        // Notes for this chapter are repositioned; the whole-book list is used only for each
        // note's position in rangy_sign.
        List<BookNoteInfoBean> notes = getAllBookNotes(bookID, chapter);
        List<BookNoteInfoBean> allNotes = getAllBookNotes(bookID);
        List<String> strList = new ArrayList<>();
        for (BookNoteInfoBean bookNoteInfoBean : notes) {
            int start;
            if (TextUtils.isEmpty(bookNoteInfoBean.getContent_after())) {
                    // With no trailing context, the note is assumed to end exactly where the
                    // chapter text ends.
                    start = chapterTexts.length() - bookNoteInfoBean.getContent().length();
            }else {
                // Newlines become spaces before the search, so the chapter text is expected to
                // hold spaces where the note's stored text had line breaks.
                String word=bookNoteInfoBean.getContent().concat(bookNoteInfoBean.getContent_after()).replaceAll("\n", " ");
                start = chapterTexts.indexOf(word);
                if(start==-1){
                    // 找不到完整文本时，用其中最长的片段定位
                    word=word.replace("[", " ");
                    word=word.replace("]", " ");
                    // Brackets were turned into spaces, so the split yields the bracket-free
                    // words. On equal lengths the first longest word wins, since only a strictly
                    // longer word replaces the current pick.
                    List<String>liststr= Arrays.asList(word.split(Pattern.quote(" ")));
                    String rangyendword="";
                    for (String endword:liststr) {
                        if(endword.length()>rangyendword.length()){
                            rangyendword=endword.replace("\n", " ");
                        }
                    }
                    // Shifts back by the word's offset inside the joined text. For example, with
                    // word "x hello " the pick is "hello" at offset 2; if "hello" sits at 10 in
                    // the chapter, start is 8. If the word is missing, indexOf gives -1 and start
                    // becomes -1 minus that offset.
                    start = chapterTexts.indexOf(rangyendword)-word.indexOf(rangyendword);
                }
            }
            bookNoteInfoBean.setChapter_location(start);
            if (TextUtils.isEmpty(bookNoteInfoBean.getNote())) {
                bookNoteInfoBean.setType("highlight_yellow");
            } else {
                bookNoteInfoBean.setType("highlight_underline");
            }
            // The third field joins the chapter number and start with no separator: chapter 3,
            // start 8, length 1 gives "8$9$38$highlight_yellow$".
            bookNoteInfoBean.setRangy(start + "$" +(start + bookNoteInfoBean.getContent().length()) + "$" + chapter + start+"$" + bookNoteInfoBean.getType() + "$");
            // Start, end, whole-book list position and type, joined with no separators.
            bookNoteInfoBean.setRangy_sign(""+start+(start + bookNoteInfoBean.getContent().length())+allNotes.indexOf(bookNoteInfoBean)+bookNoteInfoBean.getType());

            // Saves the new location, type and rangy fields; a note with no key gets one here.
            insertOrReplaceBookNote(bookNoteInfoBean);
            strList.add(bookNoteInfoBean.getRangy());

        }
        StringBuilder rangyString = new StringBuilder();
        // With no notes in the chapter the result is an empty string; otherwise it is
        // "type:textContent" followed by each rangy string after a '|'.
        if (!strList.isEmpty()) {
            rangyString.append("type:textContent");
            for (String str : strList) {
                rangyString.append('|');
                rangyString.append(str);
            }
        }
        return rangyString.toString();
    }

    public List<BookMakeInfoBean> getAllBookMakes(String bookId) {
        QueryBuilder<BookMakeInfoBean> queryBuilder= getDaoSession().getBookMakeInfoBeanDao().queryBuilder()
                .where(BookMakeInfoBeanDao.Properties.Book_id.eq(bookId));
        return queryBuilder.build().list();
    }
    public List<BookMakeInfoBean> getAllBookMakes(String bookId,String chapter) {
        QueryBuilder<BookMakeInfoBean> queryBuilder= getDaoSession().getBookMakeInfoBeanDao().queryBuilder()
                .where(BookMakeInfoBeanDao.Properties.Book_id.eq(bookId),BookMakeInfoBeanDao.Properties.Chapter.eq(chapter));
        return queryBuilder.build().list();
    }

    public void insertAllBookMarks(List<BookMakeInfoBean> markers) {
        getDaoSession().getBookMakeInfoBeanDao().insertInTx(markers);
    }

    /**
     * 插入或者替换
     * @param marker
     */
    public void insertOrReplaceBookMark(BookMakeInfoBean marker) {
        if(TextUtils.isEmpty(marker.getIdx())){
            // Same fallback key rule as for notes, using the marks table.
            marker.setIdx(freeKey(getDaoSession().getBookMakeInfoBeanDao()));
        }
        getDaoSession().getBookMakeInfoBeanDao().insertOrReplace(marker);
    }


    public void insertOrReplaceEBook(DownEBookBean eBookBean){
        getDaoSession().getDownEBookBeanDao().insertOrReplace(eBookBean);
    }

    public List<DownEBookBean> getAllDownBookInfo(String phone) {
        return getDaoSession().getDownEBookBeanDao().queryBuilder().where(DownEBookBeanDao.Properties.UserPhone.eq(phone)).build().list();
    }
    /**
     * 获取所有下载的书籍
     * @return
     */
    public List<DownEBookBean> getAllDownBook() {
        return getDaoSession().getDownEBookBeanDao().queryBuilder().build().list();
    }
    public DownEBookBean getDownBookInfoByCondition(String filePath) {
        // Matches on file path and on the current user, and throws if more than one row matches
        // both.
        return getDaoSession().getDownEBookBeanDao().queryBuilder().where(DownEBookBeanDao.Properties.SaveFilePath.eq(filePath), DownEBookBeanDao.Properties.UserPhone.eq(SpUtil.getString("user_phone", ""))).build().unique();
    }

    public DownEBookBean getDownBookInfo(long id) {
        DownEBookBean bean =  getDaoSession().getDownEBookBeanDao().load(id);
        if(bean!=null){
            // Logs only when a row exists for this id; a missing id returns null.
            LogUtil.e("通过主键获得实体类"+bean.toString());
        }
        return bean;
    }

    public void deleteEBook(DownEBookBean bookBean) {
        getDaoSession().getDownEBookBeanDao().delete(bookBean);
    }

    /**
     * 保存上传格式
     * @param bean
     */
    public void insertUpBean(UpBean bean){
        // Looks up the current user's existing record for the same book.
        UpBean upBean = getByBookId(bean.getBook_id());
        if(upBean!=null){
            List<String> newData = bean.getList_read_info();
            // The incoming list is extended in place with the stored entries, so new entries come
            // first. The stored bean then takes that merged list and is the one saved, keeping its
            // id.
            newData.addAll(upBean.getList_read_info());
            upBean.setList_read_info(newData);
            bean = upBean;
        } else {
            // A new record gets the current millis as its id.
            bean.setId(System.currentTimeMillis());
        }
        // The owner is always reset to the current user before saving.
        bean.setUser_phone(SpUtil.getString("user_phone",""));
        LogUtil.e("数据库添加："+bean.toString());
        getDaoSession().getUpBeanDao().insertOrReplace(bean);
    }

    /**
     * 通过图书id获取上传实体类
     * @param book_id
     * @return
     */
    private UpBean getByBookId(long book_id) {
        return getDaoSession().getUpBeanDao().queryBuilder().where(UpBeanDao.Properties.User_phone.eq(SpUtil.getString("user_phone","")),
                UpBeanDao.Properties.Book_id.eq(book_id)).unique();
    }

    /**
     * 移除当前用户保存的所有上传数据
     */
    public void removeUpBean(){
        // Deletes only the current user's upload records, in one transaction.
        getDaoSession().getUpBeanDao().deleteInTx(getAllUpBean());
    }

    public void removeUpBean(UpBean bean){
        // Failures are logged and swallowed, so callers are not told whether the row was removed.
        try {
            getDaoSession().getUpBeanDao().delete(bean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("删除出现异常："+bean.toString());
        }
    }

    public List<UpBean> getAllUpBean(){
        return getDaoSession().getUpBeanDao().queryBuilder().where(UpBeanDao.Properties.User_phone.eq(SpUtil.getString("user_phone",""))).list();
    }

}
