/*
 * Sends the BOOKMARKS_* requests: fetching the index, adding, deleting and updating by bk_id,
 * listing by book_id, and a patch call that pairs a book_id with bk_ids. Each method gets
 * parameters from RequestUtils.parseParams for its API constant, adds body fields and posts
 * asynchronously through xUtils. The raw response, or the Throwable on error, goes to the
 * HoursCallBack tagged with that same constant. Cancellation and completion are not forwarded, and
 * no state is kept between calls.
 */
package com.bridenex.hoursreading.constant;

import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Static methods only and no fields; calls need no setup and may come in any order.
 */
public class RequestCollectUtils {

    /**
     * No fields beyond parseParams; the raw index response is returned tagged BOOKMARKS_INDEX.
     */
    public static void GET_BOOKMARKS_INDEX(final RequestUtils.HoursCallBack callBack){
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOKMARKS_INDEX);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result,API.BOOKMARKS_INDEX);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex,API.BOOKMARKS_INDEX);
            }

            // On cancel the caller hears nothing, neither success nor failure.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * The title is always sent, whether or not it is empty.
     */
    public static void BOOKMARKS_ADD(String bookmark_title, String book_ids, final RequestUtils.HoursCallBack callBack){
        RequestParams hoursParams =  RequestUtils.parseParams(API.BOOKMARKS_ADD);
        hoursParams.addBodyParameter("title",bookmark_title);
        // book_ids is added only when non-empty, so the short overload creates a record with just
        // a title.
        if(!TextUtils.isEmpty(book_ids))
            hoursParams.addBodyParameter("book_ids",book_ids);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result,API.BOOKMARKS_ADD);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex,API.BOOKMARKS_ADD);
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
     * Passes "" for book_ids, which the full overload leaves out of the body.
     */
    public static void BOOKMARKS_ADD(String bookmark_title,  final RequestUtils.HoursCallBack back){
        BOOKMARKS_ADD(bookmark_title,"",back);
    }

    /**
     * Only bk_id is sent; the server's answer arrives tagged BOOKMARKS_DELETE.
     */
    public static void BOOKMARKS_DELETE(String bkId, final RequestUtils.HoursCallBack callBack){
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOKMARKS_DELETE);
        hoursParams.addBodyParameter("bk_id",bkId);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result,API.BOOKMARKS_DELETE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex,API.BOOKMARKS_DELETE);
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
     * bk_id selects the record, and title and book_ids are sent as its new values.
     */
    public static void BOOKMARKS_UPDATE(String bkId,String bookmark_title, String book_ids, final RequestUtils.HoursCallBack callBack){
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOKMARKS_UPDATE);
        hoursParams.addBodyParameter("bk_id",bkId);
        hoursParams.addBodyParameter("title",bookmark_title);
        // Unlike BOOKMARKS_ADD, book_ids has no emptiness check here, so it is sent even when
        // empty.
        hoursParams.addBodyParameter("book_ids",book_ids);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result,API.BOOKMARKS_UPDATE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex,API.BOOKMARKS_UPDATE);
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
     * Sends one book_id and returns the raw list tagged BOOKMARKS_GET_MARKS_LIST.
     */
    public static void BOOKMARKS_GET_MARKS_LIST(String book_id,final RequestUtils.HoursCallBack callBack){
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOKMARKS_GET_MARKS_LIST);
        hoursParams.addBodyParameter("book_id",book_id);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result,API.BOOKMARKS_GET_MARKS_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex,API.BOOKMARKS_GET_MARKS_LIST);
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
     * book_id and bk_ids are both sent unchanged, so the caller must put bk_ids in the form the
     * endpoint expects.
     */
    public static void BOOKMARKS_PATCH_TO_BOOKMARK(String book_id,String bk_ids,final RequestUtils.HoursCallBack callBack){
        RequestParams hoursParams = RequestUtils.parseParams(API.BOOKMARKS_PATCH_TO_BOOKMARK);
        hoursParams.addBodyParameter("book_id",book_id);
        hoursParams.addBodyParameter("bk_ids",bk_ids);
        x.http().post(hoursParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result,API.BOOKMARKS_PATCH_TO_BOOKMARK);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex,API.BOOKMARKS_PATCH_TO_BOOKMARK);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
