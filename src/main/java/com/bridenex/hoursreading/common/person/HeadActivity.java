/*
 * Shows the current user's avatar in a zoomable PhotoView and lets the user replace it from the
 * camera or the album. The more icon opens a two-item dialog built in initAlertDialog, which
 * launches the ISNav camera or list picker for a single image cropped 1:1. onActivityResult reads
 * the path under the result extra, and upImage uploads it. When the reply is accepted, the
 * returned image address is saved into the local user record looked up by phone, and the PhotoView
 * reloads. The class also serves as the picker's image loader through displayImage.
 */
package com.bridenex.hoursreading.common.person;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.user.AvatarBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class HeadActivity extends BaseActivity implements ImageLoader {

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ic_more)
    ImageView icMore;
    @BindView(R.id.photoView)
    PhotoView photoView;


    /**
     * Built once in onCreate and reused on every tap of the more icon; each show() creates and
     * displays a new dialog.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDarkColorStatusBar(this,getColor(R.color.black));
        setContentView(R.layout.activity_head);
        ButterKnife.bind(this);
        initData();
        initAlertDialog();
    }

    private void initData() {
        Glide.with(this).load(getUserInfoBean().getUser_image()).into(photoView);
    }

    private void initAlertDialog() {
        // The pickers load their thumbnails through displayImage, which is why the class
        // implements ImageLoader; init must run before either picker opens.
        ISNav.getInstance().init(this::displayImage);

        //自由配置选项
        ISCameraConfig cameraConfig = new ISCameraConfig.Builder()
                .needCrop(true)
                .cropSize(1, 1, 600, 600)
                .build();
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.GRAY)
                // “确定”按钮文字颜色
                .btnTextColor(Color.BLUE)
                // 使用沉浸式状态栏
                .statusBarColor(getColor(R.color.colorPrimary))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                .title("相册")
                .titleColor(Color.WHITE)
                .titleBgColor(getColor(R.color.colorPrimary))
                // 需要裁剪
                .cropSize(1, 1, 600, 600)
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(1)
                .build();

        builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into the item array: 0 opens the camera and 1 opens the
                // album. Each gets its own request code so that onActivityResult can tell the
                // results apart.
                switch (which) {
                    case 0:
                        ISNav.getInstance().toCameraActivity(HeadActivity.this, cameraConfig, REQUEST_CAMERA_CODE);
                        break;
                    case 1:
                        ISNav.getInstance().toListActivity(HeadActivity.this, config, REQUEST_LIST_CODE);
                        break;
                }
            }
        });
    }
    @OnClick({R.id.ic_back,R.id.ic_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_more:
                if (builder != null) {
                    builder.show();
                }
                break;
        }
    }

    /**
     * Each result branch checks its own request code, RESULT_OK and non-null data before it
     * uploads anything.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album returns a list under result and the camera a single string; with maxNum(1) the
        // list holds at most one path, so normally one upload runs.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            //得到图片选择器返回的图片地址
            List<String> list = data.getStringArrayListExtra("result");
            for (String path : list) {
                LogUtil.e("path:" + path);
                upImage(path);
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            LogUtil.e("path:" + path);
            upImage(path);
        }
    }

    //上传头像信息
    private void upImage(String path) {
        RequestUserUtils.upUserAvatar(path, new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtil.e(result);
                // Only an accepted reply is parsed as AvatarBean; its msg becomes the toast, and
                // its data is stored as the new image address.
                if (checkMSG(result)) {
                    AvatarBean bean = new Gson().fromJson(result, AvatarBean.class);
                    ToastUtil.showToast(bean.getMsg());

                    // The stored record is read, updated and written back before the reload, so
                    // getUserInfoBean then returns the new address.
                    UserInfoBean userInfoBean = GreenDaoUtil.getInstance().getUserInfoBean(getPhone());
                    userInfoBean.setUser_image(bean.getData());
                    GreenDaoUtil.getInstance().setUserInfoBean(userInfoBean);

                    Glide.with(HeadActivity.this).load(getUserInfoBean().getUser_image()).into(photoView);
                }
            }

            @Override
            public void onFail(Throwable ex, String reString) {
                checkFail(ex);
            }
        });
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Loads with the application context, so these picker thumbnails are not tied to this
        // activity's lifecycle.
        Glide.with(getApplication()).load(path).into(imageView);
    }
}
