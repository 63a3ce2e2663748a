/*
 * Sends the message-center requests: list, delete all, delete one, mark read, and the set-roof
 * call. Each static method builds its parameters with RequestUtils.parseParams, which adds the
 * shared Authorization, Client-Type and App-Version headers. It adds an msg_id form field where
 * one is needed, then posts asynchronously through xUtils. The anonymous CommonCallback hands the
 * raw response string or the Throwable to the caller's HoursCallBack. Each result is tagged with
 * the API constant, so one listener can tell which request finished; cancellation and completion
 * are not forwarded.
 */
package com.bridenex.hoursreading.constant;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestMessageUtils {
    /**
     * The only argument is the callback, so the list is scoped by the Authorization token that
     * parseParams reads from stored preferences. If no token is stored, that header is sent as an
     * empty string.
     */
    public static void MESSAGE_INDEX(RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.MESSAGE_INDEX);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.MESSAGE_INDEX);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.MESSAGE_INDEX);
            }

            // This is empty, so a cancelled request calls neither onSuccess nor onFail on the
            // HoursCallBack. A caller waiting for one of them will not hear back.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * No body fields are sent, so which messages are removed is left to the server and the token
     * in the Authorization header.
     */
    public static void MESSAGE_DELETE_ALL(RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.MESSAGE_DELETE_ALL);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.MESSAGE_DELETE_ALL);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.MESSAGE_DELETE_ALL);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void MESSAGE_DELETE(String msgId, RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.MESSAGE_DELETE);
        // msgId is passed through as given; a null or empty id is not checked here.
        params.addBodyParameter("msg_id", msgId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.MESSAGE_DELETE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.MESSAGE_DELETE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

        });
    }

    public static void MESSAGE_READ(String msgId, RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.MESSAGE_READ);
        // This uses the same msg_id form field as MESSAGE_DELETE; only the endpoint and the tag
        // handed back to the callback differ.
        params.addBodyParameter("msg_id", msgId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.MESSAGE_READ);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.MESSAGE_READ);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

        });
    }


    public static void MESSAGE_SET_ROOF(String msgId, RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.MESSAGE_SET_ROOF);
        params.addBodyParameter("msg_id", msgId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.MESSAGE_SET_ROOF);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.MESSAGE_SET_ROOF);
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
