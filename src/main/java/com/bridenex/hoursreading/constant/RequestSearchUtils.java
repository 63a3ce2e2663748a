/*
 * Issues book search and listing requests and hands the raw response text to a HoursCallBack,
 * tagged with the endpoint constant. The two search methods start from RequestUtils.parseParams,
 * so they carry the shared headers, and they add paging and keyword fields. The library and
 * bookshelf listings instead build RequestParams directly and put the stored user_token in a
 * memberKey query string. They add a keyword1 field only when text was given. Cancellation and
 * completion events are dropped in every method.
 */
package com.bridenex.hoursreading.constant;

import android.text.TextUtils;

import com.bridenex.hoursreading.utils.SpUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestSearchUtils {
    public static void BOOK_SEARCH_LIST(String keyWord, int type, int page, int pagesize, RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.BOOK_SEARCH_LIST);
        // The two search methods place page_size differently: here it is a query parameter, while
        // getSearchBooks sends it as a body field. For example, page 2 and pagesize 20 add page=2
        // and page_size=20 to the URL.
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("page_size", pagesize + "");
        params.addBodyParameter("keyword", keyWord);
        // type is passed as an int through the Object overload of addBodyParameter, not turned
        // into a string first as page is.
        params.addBodyParameter("type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_SEARCH_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_SEARCH_LIST);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getSearchBooks(String keyWord, int page, int pageSize, RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.BOOK_SEARCH);
        params.addQueryStringParameter("page", page + "");
        params.addBodyParameter("keyword", keyWord);
        params.addBodyParameter("page_size", pageSize + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_SEARCH);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_SEARCH);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void getLibraryList(String searchText, RequestUtils.HoursCallBack callBack) {
        // This bypasses parseParams, so the request carries no Authorization, Client-Type or
        // App-Version header. The user is identified only by memberKey, which is left empty if no
        // user_token is stored.
        RequestParams params = new RequestParams(API.BOOK_INDEX + "?memberKey=" + SpUtil.getString("user_token", ""));
        // TextUtils.isEmpty is true for both null and "", so a blank search sends no keyword1
        // field at all rather than an empty one.
        if (!TextUtils.isEmpty(searchText)) {
            params.addBodyParameter("keyword1", searchText);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The tag is the bare BOOK_INDEX constant, not the URL with the memberKey query
                // appended, so listeners compare it against API.BOOK_INDEX.
                callBack.onSuccess(result, API.BOOK_INDEX);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_INDEX);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public static void getBookSelfList(String keyWord, RequestUtils.HoursCallBack callBack) {
        RequestParams params = new RequestParams(API.BOOK_MY_BOOK_LIST + "?memberKey=" + SpUtil.getString("user_token", ""));
        if (!TextUtils.isEmpty(keyWord)) {
            // This is the same optional keyword1 rule as getLibraryList: null or empty text leaves
            // the field out and lists the whole shelf for that memberKey.
            params.addBodyParameter("keyword1", keyWord);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.BOOK_MY_BOOK_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.BOOK_MY_BOOK_LIST);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
