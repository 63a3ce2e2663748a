/*
 * Serves as the shared base activity. On create it injects views, registers a connectivity
 * receiver on Android N and above, and reports resume and pause to analytics, and subclasses then
 * call its helpers. Session state is split across stores: SharedPreferences hold the token and
 * phone, GreenDao holds the user and face records, and setUserBean caches an in-memory UserBean.
 * isLogin and the GreenDao getters read the phone back from preferences, so these stores must be
 * written together. Server replies go through checkMSG or checkFail, and either can clear the
 * session and open the login screen. Network changes arrive through onChangeListener, which starts
 * the queued upload only on the main screen.
 */
package com.bridenex.hoursreading.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.azhon.appupdate.manager.DownloadManager;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.common.LoginActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.AppVersionBean;
import com.bridenex.hoursreading.entity.bean.user.UserBean;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.util.RequestReaderUtils;
import com.bridenex.hoursreading.sync.NetBroadcastReceiver;
import com.bridenex.hoursreading.utils.AppVersionUtil;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.security.MessageDigest;

import kotlin.UninitializedPropertyAccessException;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * BaseActivity which is the base of all the activities.
 */
public class BaseActivity extends SupportActivity implements NetBroadcastReceiver.NetChangeListener {
    /**
     * Null until setUserBean runs; getUserBean fills it lazily with an empty bean otherwise.
     */
    private UserBean userBean = null;
    /**
     * Holds the dialog most recently created by showLoadingDialog; dismissLoadingDialog acts only
     * on this one.
     */
    private AlertDialog alertDialog;

    //需要的全部权限数组
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_SYNC_SETTINGS,
            Manifest.permission.WRITE_SYNC_SETTINGS


    };
    /**
     * 网络广播
     */
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Set to this activity itself in onCreate and exposed through getListener.
     */
    private NetBroadcastReceiver.NetChangeListener listener;

    public NetBroadcastReceiver.NetChangeListener getListener() {
        return listener;
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only on Android N and above, so on older versions it stays
        // null and is not unregistered.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取支持包里的矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The vector flag is enabled before super.onCreate, so layouts inflated afterwards can use
        // vector drawables from resources.
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        x.view().inject(this);
        listener = this;
        // From Android N, manifest-declared receivers no longer get CONNECTIVITY_ACTION, so the
        // receiver is registered at runtime here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * 注册网络变化广播
             */
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetBroadcastReceiver();
            registerReceiver(netBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 加载的dialog对话框
     */
    public void showLoadingDialog() {
        // A fresh dialog is built on every call and stored in alertDialog.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable()); // 此处可以设置dialog显示的效果
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes Back and Search. Together with setCancelable(false) and
                // no cancel on outside touch, the dialog closes only through dismissLoadingDialog.
                return (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
        alertDialog.show();
        // The content view is set after show(), so the loading layout replaces the content the
        // dialog sets up when it is first shown.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭加载的dialog对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    /// umeng服务友盟
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /// umeng服务友盟
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 检测权限
     */
    public void checkPermissionRequestEachCombined() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        // requestEachCombined emits one combined result for the whole array. It is granted only
        // when every permission is granted, and it carries shouldShowRequestPermissionRationale
        // when at least one denial can still be asked again. The result is only logged; no branch
        // acts on a denial.
        rxPermissions.requestEachCombined(permissions)
                .subscribe(permission -> {
                    LogUtil.e("checkPermissionRequestEachCombined--:-permission-:" + permission.name + "---------------");
                    if (permission.granted) {
                        LogUtil.e("全部同意--:true");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        LogUtil.e("checkPermissionRequestEachCombined--:" + permission.name + "false");
                    } else {
                        // Denied permission with ask never again
                        LogUtil.e("checkPermissionRequestEachCombined--:-READ_EXTERNAL_STORAGE-:false");
                    }
                });
    }

    /**
     * Parses a raw JSON reply into BaseRequestBean and returns true only when is_success is 1.
     * Otherwise the server message is toasted, and code 0 also clears the session, opens login and
     * finishes this activity. Example: is_success 0 with code 0 returns false after the redirect,
     * while is_success 0 with code 2 only toasts.
     */
    public boolean checkMSG(String msg) {
        Gson gson = new Gson();

        BaseRequestBean bean = gson.fromJson(msg, BaseRequestBean.class);
        if (bean.getIs_success() == 1) {
            return true;
        } else if (bean.getCode() == 0) {
            ToastUtil.showToast(bean.getMsg());
            gotoLoginActivity();
            return false;
        } else {
            ToastUtil.showToast(bean.getMsg());
            return false;
        }
    }

    /**
     * Clears the session and opens login but keeps this activity on the back stack.
     * gotoLoginActivity does the same and also finishes this activity.
     */
    public void gotoLoginActivityWithNotFinish() {
        clearUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void gotoLoginActivity() {
        clearUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Blanking user_token and user_phone makes isLogin false, and the GreenDao getters then look
     * up an empty phone. The stored user record is cleared as well. Any update-download dialog is
     * dismissed, and failures there are logged and ignored.
     */
    private void clearUserInfo() {
        //清空用户user_token 和user_phone
        SpUtil.putString("user_token", "");
        SpUtil.putString("user_phone", "");
        GreenDaoUtil.getInstance().clearUserInfoBean();
        try {
            if (DownloadManager.getInstance(this).getDefaultDialog() != null) {
                DownloadManager.getInstance().getDefaultDialog().dismiss();
            }
        } catch (Exception e) {
            LogUtil.e("下载broken出错" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * get DeviceID
     */
    public String getDeviceID() {
        // Builds a 32-character uppercase hex ID by taking MD5 over three parts: the telephony
        // device ID (empty without READ_PHONE_STATE), a build fingerprint and ANDROID_ID. If any
        // exception occurs, it falls back to the current time in milliseconds, with the stored
        // user phone appended when there is one.
        String DeviceID = "";
        try {
            TelephonyManager tm = (TelephonyManager) getApplicationContext()
                    .getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = "";
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, the request (code 10001) is made only when no rationale
                // is due. Either way this call continues with an empty device_id instead of
                // waiting for the answer.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, 10001);
                }
            } else {
                device_id = tm.getDeviceId();

            }

            // The fingerprint is the literal "35" followed by one digit per Build field, each
            // being that field's length modulo 10, for 13 digits in all. For example, a MODEL of
            // length 14 contributes 4.
            String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND
                    .length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE
                    .length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST
                    .length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER
                    .length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT
                    .length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE
                    .length() % 10) + (Build.USER.length() % 10);

            String androidId = android.provider.Settings.Secure
                    .getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            String CombinationID = device_id + m_szDevIDShort + androidId;

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(CombinationID.getBytes(), 0, CombinationID.length());
            byte p_md5Data[] = messageDigest.digest();

            String m_szLongID = "";
            for (int i = 0; i < p_md5Data.length; i++) {
                // Masks the signed byte to 0..255. Values up to 0xF get a leading zero, so every
                // byte yields two hex digits; e.g. 0x0a becomes "0a", giving 32 characters for the
                // 16-byte digest.
                int b = (0xFF & p_md5Data[i]);
                if (b <= 0xF) {
                    m_szLongID += "0";
                }
                m_szLongID += Integer.toHexString(b);
            }
            DeviceID = m_szLongID.toUpperCase();
            Log.i("---DeviceID----", DeviceID);
            Log.d("DeviceIdCheck", "DeviceId that generated MPreferenceActivity:" + DeviceID);

        } catch (Exception e) {
            e.printStackTrace();
            // getUserBean never returns null, but its user_info can be, hence this check before
            // reading the phone.
            if (getUserBean().getUser_info() == null || TextUtils.isEmpty(getUserBean().getUser_info().getUser_phone())) {
                DeviceID = System.currentTimeMillis() + "";
            } else {
                DeviceID = System.currentTimeMillis() + getUserBean().getUser_info().getUser_phone();
            }
        }
        return DeviceID;
    }


    /**
     * 获取用户token值
     */
    public String getToken() {
        return SpUtil.getString("user_token", "");
    }

    /**
     * 获取用户phone信息
     */
    public String getPhone() {
        return SpUtil.getString("user_phone", "");
    }

    /**
     * 判断用户是否已经登录
     */
    public boolean isLogin() {
        // Login is judged only by a non-empty stored phone, not by the token.
        return !TextUtils.isEmpty(getPhone());
    }


    /**
     * 设置全部user_bean所有的数据,
     * 存入 sp、greendao和userbean
     */
    public void setUserBean(UserBean userBean) {
        //1、存入SP （user_phone和user_token），
        SpUtil.putString("user_token", userBean.getToken());
        // Preferences are written first because getUserFaceInfoBean below looks up the face record
        // by getPhone(), which is the phone just stored.
        SpUtil.putString("user_phone", userBean.getUser_info().getUser_phone());
        //2、存入greeDao
        GreenDaoUtil.getInstance().setUserInfoBean(userBean.getUser_info());
        //3、如果有userFaceInfoBean进行merge【普通登录方式可能没有】
        if (GreenDaoUtil.getInstance().getUserFaceInfoBean(userBean.getUser_info().getUser_phone()) != null) {
            // A face record already stored in GreenDao for this phone takes precedence over any
            // face info that came in the bean.
            userBean.setUser_face_info(GreenDaoUtil.getInstance().getUserFaceInfoBean(userBean.getUser_info().getUser_phone()));
        }
        //补全全部实体类自己创建
        if (getUserFaceInfoBean() == null) {
            // Reached only when no face record is stored for the phone. A record is built from the
            // face fields of user_info and saved.
            UserFaceInfoBean userFaceInfoBean = new UserFaceInfoBean();
            userFaceInfoBean.setUser_phone(userBean.getUser_info().getUser_phone());
            userFaceInfoBean.setUser_hashCode(userBean.getUser_info().getFace_hash());
            userFaceInfoBean.setUser_img_file_path(userBean.getUser_info().getFace_image());
            userFaceInfoBean.setUser_file_path(userBean.getUser_info().getFace_info());
            userBean.setUser_face_info(userFaceInfoBean);
            //保存user_face_info到 GreenDao
            GreenDaoUtil.getInstance().setUserFaceInfoBean(userFaceInfoBean);
        }
        //4、存入greenDao
        if (userBean.getUser_face_info() != null)
            GreenDaoUtil.getInstance().setUserFaceInfoBean(userBean.getUser_face_info());
        // The bean is cached last, so getUserBean returns it with the merged face info.
        this.userBean = userBean;

    }

    public UserBean getUserBean() {
        // Creates an empty bean on first use so callers never get null, though its user_info may
        // still be null.
        if (this.userBean == null) this.userBean = new UserBean();
        return this.userBean;
    }

    public UserInfoBean getUserInfoBean() {
        // Reads GreenDao keyed by the stored phone, so the result follows the last setUserBean and
        // is looked up with an empty phone after logout.
        return GreenDaoUtil.getInstance().getUserInfoBean(getPhone());
    }

    public UserFaceInfoBean getUserFaceInfoBean() {
        return GreenDaoUtil.getInstance().getUserFaceInfoBean(getPhone());
    }

    /**
     * Style 1 tints the toast background with the success color, -1 tints it with the error color,
     * and any other value leaves it as is. Tinting failures are swallowed so the toast is still
     * shown, since getView can return null for standard toasts on recent Android versions.
     */
    public void toast(String text, int duration, int style) {
        Toast toast = Toast.makeText(this, text, duration);
        try {
            switch (style) {
                case 0:
                    break;
                case 1:
                    int successColor = getResources().getColor(R.color.success);
                    toast.getView().getBackground().setColorFilter(successColor, PorterDuff.Mode.SRC_IN);
                    break;
                case -1:
                    int errorColor = getResources().getColor(R.color.error);
                    toast.getView().getBackground().setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        toast.show();
    }

    public void toast(String text) {
        toast(text, Toast.LENGTH_SHORT, 0);
    }

    public boolean isUserComplete() {
        // All four conditions must hold: ID card and face verification both equal "1"
        // (case-insensitive), and name and school id are non-empty. This reads the userBean field
        // directly, so setUserBean must have run first.
        return userBean.getUser_info().getId_card_verified().equalsIgnoreCase("1")
                && userBean.getUser_info().getFace_verified().equalsIgnoreCase("1")
                && !TextUtils.isEmpty(userBean.getUser_info().getUser_name())
                && !TextUtils.isEmpty(userBean.getUser_info().getUser_school_id());
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Pins fontScale to 1 so the system font-size setting does not change this app's text. The
        // configuration is rewritten only when the scale differs.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }

    /**
     * 获取服务器的版本号
     *
     * @param isPrompt 是否有提示
     */
    public void initAppVersion(final boolean isPrompt) {
        RequestBookUtils.getAppVersion(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String response, String url) {
                LogUtil.e(response);
                Gson gson = new Gson();
                AppVersionBean versionBean = gson.fromJson(response, AppVersionBean.class);

                // A reply whose is_success is not 1 leads to no toast and no update.
                if (versionBean.getIs_success() == 1) {
                    String serviceVersion = versionBean.getData().getAndroid_app_version();
                    String downUrl = versionBean.getData().getAndroid_app_link();
                    LogUtil.e("版本号" + serviceVersion);
                    // The installed version compared against is the fixed string "1.5.0". A
                    // negative compareVersion result is treated as the server being newer and
                    // starts the update flow, e.g. "1.5.0" against "1.6.0".
                    String currentVersion = "1.5.0";
                    if (AppVersionUtil.compareVersion(currentVersion, serviceVersion) < 0) {
                        LogUtil.e("更新");
                        AppVersionUtil.updateVersion(BaseActivity.this, versionBean);
                    } else {
                        // isPrompt only controls the "already latest" toast; an update is offered
                        // either way.
                        if (isPrompt) {
                            ToastUtil.showToast("当前已经是最新版本");
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable ex, String url) {

            }
        });
    }


    /**
     * 发送更新上传状态的event
     */
    public void postEventRefresh() {
        // Posts an Events carrying code 10006 on the default EventBus for subscribers to act on.
        EventBus.getDefault().post(new Events<>(10006));
    }

    public void hideIMM() {
        try {
            // getCurrentFocus() is null when no view has focus; the resulting exception is caught
            // and only printed.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查请求失败的数据
     */
    public void checkFail(Throwable throwable) {
        // Maps a request failure to a toast. For HTTP failures, 401 shows an expired-login message
        // and goes to login, and a message naming the okhttp Address class shows a connection
        // failure. A 500 shows a server error, and other codes show the raw message. Kotlin's
        // UninitializedPropertyAccessException is only logged, any other throwable shows a generic
        // connection failure, and null does nothing.
        try {
            if (throwable != null) {

                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    int responseCode = httpException.getCode();
                    String responseMsg = httpException.getMessage();
                    String errorResult = httpException.getResult();
                    LogUtil.e("responseCode:" + responseCode + "\t responseMsg:" + responseMsg + "\t errorResult:" + errorResult);
                    if (responseCode == 401) {
                        ToastUtil.showToast("登录状态失效");
                        gotoLoginActivity();
                    } else if (responseMsg.contains("com.android.okhttp.Address")) {
                        ToastUtil.showToast("网络连接失败...");
                    } else if (responseCode == 500) {
                        ToastUtil.showToast("服务器出错...");
                    } else {
                        ToastUtil.showToast(responseMsg);
                    }
                } else if (throwable instanceof UninitializedPropertyAccessException) {
                    LogUtil.e("考特林 异常");
                } else {
                    ToastUtil.showToast("网络连接失败");
                }

            }

        } catch (Exception e) {
            // Exceptions raised while reporting are logged and dropped, so reporting a failure
            // does not itself throw.
            LogUtil.e("asd");
            e.printStackTrace();
        }
    }

    /**
     * 网络变化监听接口
     *
     * @param netWorkState 网络类型
     */
    @Override
    public void onChangeListener(int netWorkState) {
        Log.i("netType", "netType:" + netWorkState);
        //判断如果联网了 如果是主页发送上传消息
        if (isNetConnect(netWorkState)) {
            if (this instanceof MainActivity) {
                LogUtil.e("网络变化主页面进行上传");
                RequestReaderUtils.UpLoadQueued();
            }
        }
    }

    /**
     * Only NETWORK_WIFI and NETWORK_MOBILE count as connected; any other state returns false.
     */
    public boolean isNetConnect(int netState) {

        boolean isConnected = false;
        if (netState == NetBroadcastReceiver.NETWORK_WIFI) {// wifi网络
            {
                isConnected = true;
            }
        } else if (netState == NetBroadcastReceiver.NETWORK_MOBILE) {//移动网络
            {
                isConnected = true;

            }
        }
        return isConnected;
    }
}
