/*
 * Sends the friend and chat requests: shield a friend, delete a friend, fetch the friend list,
 * fetch the messages with one friend, and send a message. Each method builds headers through
 * RequestUtils.parseParams and adds the friend id as an fid form field where one is needed. It
 * then logs the assembled parameters and posts asynchronously with xUtils. Results and failures go
 * to the caller's HoursCallBack, tagged with the API constant, while cancellation and completion
 * are ignored.
 */
package com.bridenex.hoursreading.constant;

import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestTalkUtils {
    public static void friends_shield(int fid, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.FRIENDS_SHIELD);
        // fid is an int passed through the Object overload of addBodyParameter. There is no range
        // check, so 0 or a negative id is posted as is.
        params.addBodyParameter("fid", fid);
        // This logs the assembled parameter set at error level through xUtils LogUtil before the
        // request is sent.
        LogUtil.e(params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.FRIENDS_SHIELD);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.FRIENDS_SHIELD);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void del_friends(int fid, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.DEL_FRIENDS);
        // This uses the same fid field as friends_shield; only the endpoint and the tag given to
        // the callback differ.
        params.addBodyParameter("fid", fid);
        LogUtil.e(params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.DEL_FRIENDS);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.DEL_FRIENDS);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void get_friend_list(final RequestUtils.HoursCallBack callBack) {
        // Only headers are sent, so the list belongs to whichever user the Authorization token
        // names.
        RequestParams params = RequestUtils.parseParams(API.GET_FRIEND_LIST);
        LogUtil.e(params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.GET_FRIEND_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.GET_FRIEND_LIST);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void get_messages_list(int fid, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.GET_MESSAGES_LIST);
        // fid selects the conversation partner; the current user comes from the token header added
        // by parseParams.
        params.addBodyParameter("fid", fid);
        LogUtil.e(params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.GET_MESSAGES_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.GET_MESSAGES_LIST);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Unlike the other methods here, this one can return without making a request, and in that
     * case callBack is never invoked.
     */
    public static void send_message(int fid, String content, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.SEND_MESSAGE);
        params.addBodyParameter("fid", fid);
        try {
            // content is URL-encoded before it is added; for example "a&b" becomes "a%26b" and a
            // space becomes "+". A null content makes URLEncoder throw NullPointerException, which
            // is not caught here.
            params.addBodyParameter("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtil.showToast("上传失败");
            return;
        }
        LogUtil.e(params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.SEND_MESSAGE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.SEND_MESSAGE);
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
