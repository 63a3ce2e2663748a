/*
 * Verifies identity from the two sides of an ID card before upload. Each side is photographed
 * through the OCR SDK's camera screen and recognised. It is accepted only if the front's name
 * matches the "name" extra or the back carries an issuing authority, and accepted images are
 * compressed off the main thread and shown. The OCR fields gathered from both sides build up in
 * one result object that submit sends with both compressed images in a multipart request. Success
 * deletes the temporary images, posts an EventBus event and closes; the skip button posts the same
 * event code with false. OCR setup happens in onCreate and the native camera helper is released in
 * onDestroy.
 */
package com.bridenex.hoursreading.common.person;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.FileHelp;
import com.bridenex.hoursreading.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;

@ContentView(R.layout.activity_auth_register)
public class CompleteInfoAuthRegisterAuthEventActivity extends BaseActivity {
    /**
     * Set only after compression succeeds; submit and the enabling of the submit button need both
     * of these to be non-null.
     */
    private File mPhotoFile = null;
    private File mPhotoBackFile = null;
    /**
     * Photos accepted by OCR are appended here and the whole list is handed to compression each
     * time.
     */
    private List<File> originPhotos = new ArrayList<>();
    /**
     * One request code serves both camera sides; the side is told apart by the contentType
     * returned in the result.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private final int TAKE_FRONT_PHOTO = 0;//拍摄正面
    private final int TAKE_BACK_PHOTO = 1;//拍摄反面
    public final int REQUEST_GALLERY_PHOTO_FRONT = 2;//相册选择正面
    public final int REQUEST_GALLERY_PHOTO_BACK = 3;//相册选择反面
    /**
     * Written on each capture click to record which side was requested.
     */
    private int photoSide = TAKE_FRONT_PHOTO;//0是正面，1是背面
    private boolean hasGotToken = false;
    private AlertDialog.Builder builder;
    private CompositeDisposable mDisposable;
    /**
     * Set by getSaveFile just before the camera starts, so onActivityResult knows where the camera
     * wrote the picture.
     */
    private File temp_file;
    /**
     * Expected holder name passed in by the caller; recIDCard compares the OCR name with it to
     * accept the front side.
     */
    private String name = "";

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.card_front)
    CardView cardFront;
    @ViewInject(R.id.iv_front)
    ImageView ivFront;
    @ViewInject(R.id.ib_front)
    ImageButton ibFront;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @ViewInject(R.id.ib_back)
    ImageButton ibBack;
    @ViewInject(R.id.card_back)
    CardView cardBack;
    @ViewInject(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name must be present before any recognition runs, since recIDCard calls equals on
        // it.
        name = getIntent().getStringExtra("name");
        initPermission();
        // 初始化本地质量控制模型,释放代码在onDestroy中
        initAccessToken();
        // Holds the compression subscriptions created by compressImage.
        mDisposable = new CompositeDisposable();
    }

    /**
     * Collects fields from both sides: the front fills name, number, gender, ethnicity, birthday
     * and address, and the back fills the sign date, expiry date and issuing authority that submit
     * reads later.
     */
    private IDCardResult idCardUpBean = new IDCardResult();

    /**
     * 获取token并初始化本地质量控制
     */
    private void initAccessToken() {
        // The token is fetched asynchronously; hasGotToken only turns true when the callback
        // succeeds, and errors are only printed.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;

            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();

            }
        }, getApplicationContext());
        // Sets up on-device quality control for the capture screen using the license held by the
        // OCR instance; errors are only logged, with codes 10 to 12 given their own messages and
        // any other code logged as the number itself.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        LogUtil.e("本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results carry no intent, so nothing is recognised.
        if (data == null) {
            return;
        }
        // The gallery branches resolve the picked URI to a file path and recognise it as the front
        // or back side.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == RESULT_OK) {//正面照
            recIDCard("front", getRealPathFromURI(data.getData()));
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {//背面照
            recIDCard("back", getRealPathFromURI(data.getData()));
        }
        // The camera result carries the side in contentType, while the image itself is read from
        // temp_file because the camera wrote it to the outputFilePath given when it was launched.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if (temp_file == null) {
                return;
            }
            String filePath = temp_file.getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }

    /**
     * Runs OCR on one image and decides whether to accept it. A result is accepted as front data
     * when its name equals the expected name. Otherwise it is accepted as back data when it has a
     * non-empty issuing authority and reports the back side. Anything else shows a rejection
     * toast. For example, a front photo whose name differs from the extra fails the first test,
     * reports the front side in the second, and is rejected.
     */
    private void recIDCard(String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(100);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    LogUtil.e(result.toString());
                    if (result.getName() != null && name.equals(result.getName().toString())) {
                        idCardUpBean.setName(result.getName());
                        idCardUpBean.setIdNumber(result.getIdNumber());
                        idCardUpBean.setGender(result.getGender());
                        idCardUpBean.setEthnic(result.getEthnic());
                        idCardUpBean.setBirthday(result.getBirthday());
                        idCardUpBean.setAddress(result.getAddress());
                        // Accepted images go into the shared list before compression, and the side
                        // string tells the subscriber which slot to fill.
                        originPhotos.add(new File(filePath));
                        compressImage(originPhotos, idCardSide);
                    } else if (result.getIssueAuthority() != null && !TextUtils.isEmpty(result.getIssueAuthority().toString()) && result.getIdCardSide().equals("back")) {
                        idCardUpBean.setSignDate(result.getSignDate());
                        idCardUpBean.setExpiryDate(result.getExpiryDate());
                        idCardUpBean.setIssueAuthority(result.getIssueAuthority());
                        originPhotos.add(new File(filePath));
                        compressImage(originPhotos, idCardSide);
                    } else {
                        ToastUtil.showToast("非本人身份证，请重新上传");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // OCR errors are shown as their message, and the image is neither stored nor
                // compressed.
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private String getRealPathFromURI(Uri contentUri) {
        String result;
        // A null cursor means the resolver could not query the URI, so its own path is used as a
        // fallback.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            // The first row's DATA column holds the file path of the picked image.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Compression runs on the io scheduler because Luban's get call is synchronous, and the
     * results are delivered back on the main thread to update the views. Errors are turned into an
     * empty stream, so a failed compression leaves the previews and the submit button unchanged.
     */
    private <T> void compressImage(List<T> list, final String type) {
        mDisposable.add(Flowable.just(list)
                .observeOn(Schedulers.io())
                .map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<T> list) throws Exception {
                        // Compressed copies are written into the id_card/image directory that
                        // submit deletes after a successful upload.
                        return Luban.with(CompleteInfoAuthRegisterAuthEventActivity.this)
                                .setTargetDir(getPath())
                                .load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                })
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) {
                        for (File file : files) {

                            // The side string picks the slot to fill and the preview to update;
                            // the capture button for that side is hidden but still takes up its
                            // space.
                            if (type.equals("front")) {
                                mPhotoFile = file;
                                x.image().bind(ivFront, mPhotoFile.toURI().toString());
                                ibFront.setVisibility(View.INVISIBLE);
                            } else if (type.equals("back")) {
                                mPhotoBackFile = file;
                                x.image().bind(ivBack, mPhotoBackFile.toURI().toString());
                                ibBack.setVisibility(View.INVISIBLE);
                            }

                            // The submit button turns on once both sides have a compressed file,
                            // whichever side finishes last.
                            if (mPhotoFile != null && mPhotoBackFile != null) {
                                btnSubmit.setEnabled(true);
                            }
                        }
                    }
                }));
    }

    private String getPath() {
        // The path ends with a slash so Luban writes files inside the directory.
        String path = CommonUtil.getFilePath() + "/id_card/image/";
        File file = new File(path);
        // The mkdirs result is ignored, since it is false both when creation fails and when the
        // directory already exists.
        if (file.mkdirs()) {
        }
        return path;
    }

    private void initPermission() {

    }

    @Event(value = {R.id.ib_front, R.id.ic_back, R.id.ib_back, R.id.btn_submit, R.id.btn_submit_next})
    private void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ib_front:
                photoSide = TAKE_FRONT_PHOTO;
                startFrontPhoto();
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.ib_back:
                photoSide = TAKE_BACK_PHOTO;
                startBackPhoto();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_submit_next:
                // Posts the same event code used for a successful upload but with false, then
                // closes without uploading.
                EventBus.getDefault().post(new Events<>(10005, false));
                finish();
                break;
        }
    }

    private void submit() {
        // The loading dialog is shown before the check, so each branch and callback below has to
        // dismiss it.
        showLoadingDialog();
        if (mPhotoFile != null && mPhotoBackFile != null) {
            // Multipart is needed so the two image files travel as file parts alongside the text
            // fields.
            RequestParams params = RequestUtils.parseParams(API.UPLOAD_ID_CARD);
            params.setMultipart(true);
            params.addBodyParameter("front", mPhotoFile);
            params.addBodyParameter("back", mPhotoBackFile);
            // Each text field is read from idCardUpBean with toString, so these values come from
            // whatever recIDCard stored for the matching side.
            params.addBodyParameter("name", idCardUpBean.getName().toString());
            params.addBodyParameter("card_num", idCardUpBean.getIdNumber().toString());
            params.addBodyParameter("sex", idCardUpBean.getGender().toString());
            params.addBodyParameter("nation", idCardUpBean.getEthnic().toString());
            params.addBodyParameter("birth_date", idCardUpBean.getBirthday().toString());
            params.addBodyParameter("addr", idCardUpBean.getAddress().toString());
            params.addBodyParameter("issue_date", idCardUpBean.getSignDate().toString());
            params.addBodyParameter("expire_date", idCardUpBean.getExpiryDate().toString());
            params.addBodyParameter("issue_unit", idCardUpBean.getIssueAuthority().toString());

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e(result);
                    dismissLoadingDialog();
                    // Cleanup and the success event happen only when checkMSG accepts the
                    // response; otherwise the dialog is closed and the screen stays open.
                    if (checkMSG(result)) {
                        //成功回收一些空间
                        FileHelp.deleteFile(CommonUtil.getFilePath() + "/id_card/image/");
                        FileHelp.deleteFile(CommonUtil.getFilePath() + "back.jpg");
                        FileHelp.deleteFile(CommonUtil.getFilePath() + "front.jpg");

                        //更新
                        EventBus.getDefault().post(new Events<>(10005, true));
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("onError:" + ex.getMessage());
                    dismissLoadingDialog();
                    // Errors are logged and then passed to the shared failure handler after the
                    // dialog is dismissed.
                    checkFail(ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtil.showToast("请完善身份认证");
        }

    }

    /**
     * Returns NAME.jpg in the app's file directory, e.g. "front" gives front.jpg, creating the
     * directory if needed. It also sets temp_file as a side effect, so it must be called right
     * before the camera is launched for that side.
     */
    private File getSaveFile(String name) {
        File file = new File(CommonUtil.getFilePath(), name + ".jpg");
        File file1 = new File(CommonUtil.getFilePath());
        if (!file1.exists()) {
            file1.mkdirs();
        }
        LogUtil.e("是否存在：" + file.exists());
        temp_file = file;//给成员变量赋值
        return file;
    }

    private void startFrontPhoto() {
        // Opens the SDK camera with on-device quality control enabled and the front content type,
        // which comes back in the result to route recognition.
        Intent intent = new Intent(this, CameraActivity.class);
        // 设置临时保存路径，用以保存拍摄的图片
        intent.putExtra("outputFilePath", getSaveFile("front").getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        // 设置为身份证拍摄正面
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void startBackPhoto() {
        // Same setup as the front capture, but it writes back.jpg and asks for the back content
        // type.
        Intent intent = new Intent(this, CameraActivity.class);
        // 设置临时保存路径，用以保存拍摄的图片
        intent.putExtra("outputFilePath", getSaveFile("back").getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        // 设置为身份证拍摄反面
        intent.putExtra("contentType", "IDCardBack");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onDestroy() {
        // Releases the native resources set up in initAccessToken before the base class tears
        // down.
        CameraNativeHelper.release();
        super.onDestroy();

    }
}
