/*
 * Wraps the app's book, comment and home-screen endpoints as static request helpers, and also
 * hands off file downloads. Each helper that takes a HoursCallBack gets base parameters from
 * RequestUtils.parseParams for one API constant, adds its own body or query fields, and posts
 * through xUtils. It forwards the raw response string, or the Throwable on error, to the callback.
 * The same API constant is passed along as a tag. Cancellation and completion are never forwarded.
 * downFaceInfo instead saves a file and records it through GreenDaoUtil, and the two synchronized
 * methods pass URLs to DownloadManager. No fields are kept, so calls share no state here.
 */
package com.bridenex.hoursreading.constant;

import android.text.TextUtils;

import com.bridenex.hoursreading.down.DownloadManager;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.GreenDaoUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * All members are static and the class holds no fields, so the helpers can be called from anywhere
 * in any order without setup.
 */
public class RequestBookUtils {


    //删除评论
    public static void delComment(int comment_id, final RequestUtils.HoursCallBack callBack) {
        // The comment id goes in the POST body. Every other field comes from whatever parseParams
        // builds for DEL_COMMENT.
        RequestParams hoursParams = RequestUtils.parseParams(API.DEL_COMMENT);
        hoursParams.addBodyParameter("comment_id", comment_id);
        // The post is asynchronous, so delComment returns before the server answers and the
        // outcome reaches the caller only through callBack.
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response is logged at error level before being handed on, as in
                // getZXWeb, likeComment and addComment.
                LogUtil.e(result);
                // The API constant is passed back as a tag so that one HoursCallBack shared by
                // several requests can tell which one answered.
                callBack.onSuccess(result, API.DEL_COMMENT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both network failures and failures xUtils raises while delivering the result
                // arrive here; isOnCallback is not passed on, so the caller cannot tell them
                // apart.
                callBack.onFail(ex, API.DEL_COMMENT);
            }

            // On cancel the caller gets neither onSuccess nor onFail, so code waiting on a reply
            // must not count on one after cancelling.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // Nothing is held per request, so there is nothing to release when it finishes.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends only what parseParams builds for ZX_WEB and returns the raw response tagged ZX_WEB.
     */
    public static void getZXWeb(final RequestUtils.HoursCallBack callBack) {
        RequestParams hoursParams = RequestUtils.parseParams(API.ZX_WEB);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                callBack.onSuccess(result, API.ZX_WEB);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.ZX_WEB);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //二级评论
    public static void getSonComments(int comment_id, int page, final RequestUtils.HoursCallBack callBack) {
        RequestParams hoursParams = RequestUtils.parseParams(API.COMMENT_SON_LIST);
        // -1 is the "no page" sentinel: the page query parameter is then left out entirely, while
        // for example page 3 adds page=3 to the query string.
        if (page != -1) {
            hoursParams.addQueryStringParameter("page", "" + page);
        }
        // The page size is fixed at 10 replies per request and travels in the query string, while
        // the parent comment id goes in the body.
        hoursParams.addQueryStringParameter("page_size", 10);
        hoursParams.addBodyParameter("comment_id", comment_id);
        // Logs the built parameters before sending, unlike most helpers here, which log only the
        // response or nothing.
        LogUtil.e(hoursParams.toString());
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.COMMENT_SON_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.COMMENT_SON_LIST);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    //为评论点赞
    public static void likeComment(int id, final RequestUtils.HoursCallBack callBack) {
        // Only the comment id is sent; the response alone tells the caller what the server did.
        RequestParams hoursParams = RequestUtils.parseParams(API.ADD_COMMENT_LIKE);
        hoursParams.addBodyParameter("comment_id", id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                callBack.onSuccess(result, API.ADD_COMMENT_LIKE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.ADD_COMMENT_LIKE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    //获取评论列表
    public static void getComments(String book_id, int page, final RequestUtils.HoursCallBack callBack) {
        RequestParams hoursParams = RequestUtils.parseParams(API.COMMENT_LIST);
        // Same -1 sentinel as getSonComments, but no page_size is sent here at all.
        if (page != -1) {
            hoursParams.addQueryStringParameter("page", "" + page);
        }
        // The book id is a String here, while getBookDetail takes it as an int.
        hoursParams.addBodyParameter("book_id", book_id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.COMMENT_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.COMMENT_LIST);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    //发表评论，不带引用
    public static void addComment(String book_id, String content, int p_id, int score, final RequestUtils.HoursCallBack back) {
        // Delegates with an empty quote, which the full overload treats as no quote, so the
        // request carries no quote field.
        addComment(book_id, content, "", p_id, score, back);
    }

    //发表评论，quote 为空时不带引用
    public static void addComment(String book_id, String content, String quote, int p_id, int score, final RequestUtils.HoursCallBack callBack) {
        // Optional fields use two conventions: -1 for the ints and an empty or null String for
        // quote. Each is left out of the body when it has that value.
        RequestParams hoursParams = RequestUtils.parseParams(API.ADD_COMMENT);
        hoursParams.addBodyParameter("book_id", book_id);
        try {
            // The content is URL-encoded as UTF-8 before going into the body. For example, "a b"
            // becomes "a+b" and each non-ASCII character becomes %XX bytes. Every Java platform
            // must support UTF-8, so the catch is not expected to run; if it did, the content
            // field would simply be absent.
            hoursParams.addBodyParameter("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // -1 means no parent comment, so p_id is left out; any other value, including 0, is sent
        // as given.
        if (p_id != -1) {
            hoursParams.addBodyParameter("p_id", p_id);
        }
        // A score of -1 is left out, so a reply can be posted without a rating; 0 would still be
        // sent.
        if (score != -1) {
            hoursParams.addBodyParameter("score", score);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves quote out.
        if (!TextUtils.isEmpty(quote)) {
            hoursParams.addBodyParameter("quote", quote);
        }
        // The parameters are logged after all optional fields are settled, so the log shows
        // exactly what is posted.
        LogUtil.e("参数：" + hoursParams.toString());
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                callBack.onSuccess(result, API.ADD_COMMENT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.ADD_COMMENT);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //移除下载
    public static void removeBook(String book_id, final RequestUtils.HoursCallBack callBack) {
        // Posts only the book id to REMOVE_DOWNLOAD; nothing on the device is deleted by this
        // method.
        RequestParams hoursParams = RequestUtils.parseParams(API.REMOVE_DOWNLOAD);
        hoursParams.addBodyParameter("book_id", book_id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.REMOVE_DOWNLOAD);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.REMOVE_DOWNLOAD);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取书籍详情
    public static void getBookDetail(int bookId, final RequestUtils.HoursCallBack callBack) {
        // Takes the id as an int, unlike the other book helpers, which take it as a String.
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOK_DETAIL);
        hoursParams.addBodyParameter("book_id", bookId);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_DETAIL);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_DETAIL);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getHome(final RequestUtils.HoursCallBack callBack) {
        // No fields beyond those from parseParams; the whole home payload is returned as one raw
        // string.
        RequestParams hoursParams = RequestUtils.parseParams(API.HOME);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.HOME);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.HOME);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void GET_QUESTIONS(String bookId, final RequestUtils.HoursCallBack callBack) {
        // Sends the book id and returns the raw question data tagged BOOK_GET_QUESTIONS.
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOK_GET_QUESTIONS);
        hoursParams.addBodyParameter("book_id", bookId);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_GET_QUESTIONS);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_GET_QUESTIONS);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void sendAnswers(String exam_id, String answers, final RequestUtils.HoursCallBack callBack) {
        // answers is sent unchanged, so the caller must already have put it in the form the
        // endpoint expects.
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOK_SEND_ANSWER);
        hoursParams.addBodyParameter("exam_id", exam_id);
        hoursParams.addBodyParameter("answers", answers);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_SEND_ANSWER);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_SEND_ANSWER);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getAppVersion(final RequestUtils.HoursCallBack callBack) {
        // Returns the raw update response; comparing it with the installed version is left to the
        // caller.
        RequestParams hoursParams = RequestUtils.parseParams(API.GET_UPDATE);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.GET_UPDATE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.GET_UPDATE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
//----------------------book--------------------------


    public static void getLibrary(int page, final RequestUtils.HoursCallBack back) {
        // Convenience overload: empty strings for all five filters, so only page and page_size are
        // sent.
        getLibrary(page, "", "", "", "", "", back);
    }

    public static void getLibrary(int page, String book_favorite, String book_keyword, String is_recommended, String book_tag, String book_order, final RequestUtils.HoursCallBack callBack) {
        // page and page_size go in the query string and every filter in the body.
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOK_INDEX);
        // Unlike the comment lists, page has no -1 sentinel here, so it is always sent, and -1
        // would be sent as page=-1.
        hoursParams.addQueryStringParameter("page", "" + page);
        // The page size is fixed at 9 books per request.
        hoursParams.addQueryStringParameter("page_size", "9");
        // Each filter is added only when non-empty, so callers pass "" to skip one. Some body
        // names differ from the argument names, for example book_tag is sent as tag_name and
        // book_order as order_by.
        if (!TextUtils.isEmpty(book_favorite))
            hoursParams.addBodyParameter("favorite", book_favorite);
        if (!TextUtils.isEmpty(book_keyword))//搜索
            hoursParams.addBodyParameter("keyword", book_keyword);
        if (!TextUtils.isEmpty(is_recommended))//是否推荐
            hoursParams.addBodyParameter("is_recommended", is_recommended);

        if (!TextUtils.isEmpty(book_tag))//标签过滤
            hoursParams.addBodyParameter("tag_name", book_tag);
        if (!TextUtils.isEmpty(book_order))//排序
            hoursParams.addBodyParameter("order_by", book_order);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_INDEX);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_INDEX);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getBookSelf(final RequestUtils.HoursCallBack back) {
        // Convenience overload with all four filters empty, so the request carries only what
        // parseParams builds.
        getBookSelf("", "", "", "", back);
    }

    public static void getBookSelf(String is_read, String no_read, String book_collect, String book_order, final RequestUtils.HoursCallBack callBack) {
        // No paging fields are sent, so the shelf comes back in a single response.
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOK_MY_BOOK_LIST);
        // Each of the four filters is optional and added only when non-empty, in the same way as
        // getLibrary.
        if (!TextUtils.isEmpty(no_read))
            hoursParams.addBodyParameter("no_read", no_read);
        if (!TextUtils.isEmpty(book_collect))//书籍收藏过滤
            hoursParams.addBodyParameter("collect", book_collect);
        if (!TextUtils.isEmpty(book_order))//书架排序
            hoursParams.addBodyParameter("order_by", book_order);
        if (!TextUtils.isEmpty(is_read))//书架过滤是否学完
            hoursParams.addBodyParameter("is_read", is_read);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_MY_BOOK_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_MY_BOOK_LIST);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Takes no callback and returns nothing; the caller learns the outcome only by reading the
     * stored face record later.
     */
    public static void downFaceInfo(String savePath) {
        // Returns without a request when no user info is loaded or the user has no face_info URL.
        if (CommonUtil.getUserInfoBean() == null || TextUtils.isEmpty(CommonUtil.getUserInfoBean().getFace_info()))
            return;
        // face_info is used directly as the full request URL, so this request does not go through
        // parseParams.
        RequestParams params = new RequestParams(CommonUtil.getUserInfoBean().getFace_info());
        // Auto-resume continues a partial file already at savePath instead of starting over.
        params.setAutoResume(true);
        // With auto-rename off, the file keeps exactly savePath, so the path stored on success
        // matches the one requested.
        params.setAutoRename(false);
        // Cancel-fast lets a cancel stop the transfer at once instead of waiting for the current
        // read.
        params.setCancelFast(true);
        params.setSaveFilePath(savePath);
        // Because the callback type is File, xUtils writes the response body to savePath and
        // passes the saved file on success.
        x.http().post(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtil.e("文件名称：" + result.getAbsolutePath());
                // User info is read again at completion, so the stored face hash is the one
                // current when the download ends. The record pairs the phone, that hash and the
                // local path, with its last field left empty.
                UserFaceInfoBean bean = new UserFaceInfoBean(CommonUtil.getPhone(), CommonUtil.getUserInfoBean().getFace_hash(), result.getAbsolutePath(), "");
                // Writing the record through GreenDaoUtil is the only effect of a successful
                // download.
                GreenDaoUtil.getInstance().setUserFaceInfoBean(bean);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Errors are dropped: nothing is written, so any face record stored earlier stays as
            // it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the book id to FAVORITE; the response says what state the server left the book in.
     */
    public static void setBookFavorite(String book_id, final RequestUtils.HoursCallBack callBack) {//收藏
        RequestParams hoursParams = RequestUtils.parseParams(API.FAVORITE);
        hoursParams.addBodyParameter("book_id", book_id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.FAVORITE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.FAVORITE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Posts the book id to BOOK_DOWNLOAD; no file is transferred by this method.
     */
    public static void setBookDown(String book_id, final RequestUtils.HoursCallBack callBack) {//下载
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOK_DOWNLOAD);
        hoursParams.addBodyParameter("book_id", book_id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_DOWNLOAD);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_DOWNLOAD);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * No fields beyond parseParams; the raw favourite list is returned tagged FAVORITE_BOOK_LIST.
     */
    public static void getFavoriteBooks(final RequestUtils.HoursCallBack callBack) {//已收藏书籍
        RequestParams hoursParams = RequestUtils.parseParams(API.FAVORITE_BOOK_LIST);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.FAVORITE_BOOK_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.FAVORITE_BOOK_LIST);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取电子书
    public static void getEBooks(String book_Id, final RequestUtils.HoursCallBack callBack) {
        // The book id goes in the body, and the raw response is returned tagged API.EBook.
        RequestParams hoursParams = RequestUtils.parseParams(API.EBook);
        hoursParams.addBodyParameter("book_id", book_Id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.EBook);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.EBook);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取启动图
    public static void get_startup_images(final RequestUtils.HoursCallBack callBack) {
        // Sends only what parseParams builds and returns the raw response tagged
        // get_startup_images.
        RequestParams hoursParams = RequestUtils.parseParams(API.get_startup_images);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.get_startup_images);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.get_startup_images);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Listener for a file transfer. Success passes the file and failure an error message, each
     * with an int where tag chosen by the code that fires it. onLoading passes the total and
     * current counts and whether the transfer is running.
     */
    public interface BookXhtmlDownListener {
        void onSuccess(File result, int where);

        void onFail(String errorMsg, int where);

        void onLoading(long total, long current, boolean isDownloading);
    }

    // 下载书籍
    public static synchronized void downBookXhtml(String bookUrl, String savePath, DownloadManager.DownListener listener) {
        // static synchronized locks on the RequestBookUtils class, so this method and
        // downBookImages never enter startDownload at the same time. The lock is held only for the
        // startDownload call.
        DownloadManager.getInstance().startDownload(bookUrl, savePath, listener);
    }

    /**
     * Same hand-off as downBookXhtml, with the same class lock, so image and book-file downloads
     * are started one at a time.
     */
    public static synchronized void downBookImages(String url, String savePath, DownloadManager.DownListener listener) {
        DownloadManager.getInstance().startDownload(url, savePath, listener);
    }

    public static synchronized void downLoad() {
    }
}
