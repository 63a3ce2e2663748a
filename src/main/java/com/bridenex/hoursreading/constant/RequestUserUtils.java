/*
 * Wraps the account and profile requests: comment history, user info, certificate data, the top
 * list, and avatar upload. It also covers password and face login, sign-out, registration,
 * verification codes, feedback, school info, and changing the phone number or password or
 * resetting the password. Each method starts from RequestUtils.parseParams, so the stored token
 * and client headers go out with the call, then adds its own form fields and posts through xUtils.
 * The login and registration calls also read the stored push_token at call time. The response
 * string or error is handed to a HoursCallBack with the API constant as a tag.
 */
package com.bridenex.hoursreading.constant;

import com.bridenex.hoursreading.utils.SpUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestUserUtils {
    /**
     * page -1 means no page field: getMyComments(-1, cb) posts without page, while
     * getMyComments(3, cb) adds page=3 to the query string.
     */
    public static void getMyComments(int page, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.MY_COMMENT_LIST);
        if (page != -1) {
            params.addQueryStringParameter("page", page + "");
        }

        // This logs the assembled parameters before posting.
        LogUtil.e(params.toString());
        // xUtils runs the post asynchronously, so this method returns before any callback fires.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.MY_COMMENT_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.MY_COMMENT_LIST);
            }

            // This is empty, so a cancelled request calls neither method of the HoursCallBack.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Only the shared headers are sent, so whose info comes back is decided by the token in
     * Authorization.
     */
    public static void getUserInfo(final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.GET_USER_INFO);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.GET_USER_INFO);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.GET_USER_INFO);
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
     * This has the same header-only request shape as getUserInfo, against the certificate data
     * endpoint.
     */
    public static void getCert(final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.GET_CERT_DATA);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.GET_CERT_DATA);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.GET_CERT_DATA);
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
     * This is a header-only request; the GET_TOP_LIST tag lets a shared listener route the reply.
     */
    public static void getTops(final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.GET_TOP_LIST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.GET_TOP_LIST);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.GET_TOP_LIST);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void upUserAvatar(String filePath, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.UPLOAD_USER_IMAGE);
        // Sets multipart encoding for the body that carries the image file.
        params.setMultipart(true);
        // The path is wrapped in a File without any check here that it exists or can be read.
        params.addBodyParameter("image", new File(filePath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.UPLOAD_USER_IMAGE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Upload failures such as network errors go to onFail, tagged UPLOAD_USER_IMAGE.
                callBack.onFail(ex, API.UPLOAD_USER_IMAGE);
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
     * Password login posts mobile, password, device_key and push_token as form fields.
     */
    public static void LoginPassword(String phone, String password, String extra, String deviceKey, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.Login);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("password", password);
        // This is read from preferences at call time; if no push token has been stored yet, the
        // field is sent as an empty string.
        params.addBodyParameter("push_token", SpUtil.getString("push_token", ""));
        params.addBodyParameter("device_key", deviceKey);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This logs the raw login response before passing it on.
                LogUtil.e(result);
                callBack.onSuccess(result, API.Login);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.Login);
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
     * Face login sends face_hash in place of mobile and password, together with the same
     * device_key and stored push_token as LoginPassword.
     */
    public static void LoginFace(String face_hash, String extra, String deviceKey, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.Login_FACE);
        params.addBodyParameter("face_hash", face_hash);
        params.addBodyParameter("device_key", deviceKey);
        params.addBodyParameter("push_token", SpUtil.getString("push_token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                callBack.onSuccess(result, API.Login_FACE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.Login_FACE);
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
     * 退出登录
     */
    public static void signOut(final RequestUtils.HoursCallBack callBack) {
        // Only the shared headers are sent, so the token signed out is the one currently stored
        // under user_token.
        RequestParams params = RequestUtils.parseParams(API.LOGOUT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.LOGOUT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are passed to onSuccess with ex.getMessage() as the result, so the
                // caller's sign-out handling runs even when the request fails. That string is an
                // exception message, not a server response, and may be null.
                callBack.onSuccess(ex.getMessage(), API.LOGOUT);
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
     * Registration posts mobile, code, password, device_key and the stored push_token as form
     * fields.
     */
    public static void register(String phone, String ver_code, String password, final String deviceKey, final String extra, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.DO_REGISTER);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("code", ver_code);
        params.addBodyParameter("password", password);
        params.addBodyParameter("device_key", deviceKey);
        params.addBodyParameter("push_token", SpUtil.getString("push_token", ""));
        // The reply is passed on untouched, so parsing and success checks, for example with
        // RequestUtils.checkJson, are left to the listener.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.DO_REGISTER);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.DO_REGISTER);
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
     * type is forwarded unchanged as a string; which values are accepted is not checked here.
     */
    public static void send_code(final String phone, final String type, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.USER_CODE);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This logs the raw response before handing it to the callback.
                LogUtil.e(result);
                callBack.onSuccess(result, API.USER_CODE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.USER_CODE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void feedBack(String content, int type, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.FEEDBACK);
        try {
            // fd_content is URL-encoded first, so "a b" is sent as "a+b".
            params.addBodyParameter("fd_content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // type is an int passed through the Object overload of addBodyParameter.
        params.addBodyParameter("type", type);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.FEEDBACK);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.FEEDBACK);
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
     * 获取注册学校信息
     */
    public static void schoolInfo(final RequestUtils.HoursCallBack callBack) {
        // This is a header-only request; the response string is logged and then passed on.
        RequestParams params = RequestUtils.parseParams(API.REGISTERING_SCHOOL_INFO);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                callBack.onSuccess(result, API.REGISTERING_SCHOOL_INFO);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.REGISTERING_SCHOOL_INFO);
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
     * 更换手机号
     */
    public static void change_Phone(String phone, String code, final RequestUtils.HoursCallBack callBack) {
        // mobile and code are posted as form fields next to the shared headers, so the account
        // affected is the one named by the stored token.
        RequestParams params = RequestUtils.parseParams(API.CHANGE_MOBILE);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("code", code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.CHANGE_MOBILE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.CHANGE_MOBILE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void change_password(String oldpsw, String newpsw, final RequestUtils.HoursCallBack callBack) {
        RequestParams params = RequestUtils.parseParams(API.CHANGE_PASSWORD);
        // Both passwords are sent as plain form fields with no local validation, so empty values
        // reach the server.
        params.addBodyParameter("new_password", newpsw);
        params.addBodyParameter("old_password", oldpsw);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result, API.CHANGE_PASSWORD);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex, API.CHANGE_PASSWORD);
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
 * 重置密码
 */
public static void reset_password(String phone, String code,
                      String pass, final RequestUtils.HoursCallBack callBack) {
        // Reset relies on mobile plus code rather than the old password. parseParams still adds
        // the Authorization header, which is an empty string when no token is stored.
        RequestParams params = RequestUtils.parseParams(API.RESET_PASSWORD);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("password", pass);
        x.http().post(params, new Callback.CommonCallback<String>() {
@Override
public void onSuccess(String result) {
        callBack.onSuccess(result, API.RESET_PASSWORD);
        }

@Override
public void onError(Throwable ex, boolean isOnCallback) {
        callBack.onFail(ex, API.RESET_PASSWORD);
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
