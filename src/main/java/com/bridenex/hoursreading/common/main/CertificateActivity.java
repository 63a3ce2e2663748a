/*
 * Loads the signed-in user's reading certificate from the server and shows it: once the response
 * passes checkMSG, Gson parses it and initData fills the certificate text fields and a list of
 * read books padded to 24 rows. The back button closes the screen. The download button fetches the
 * user's info again, stores it through GreenDaoUtil, and then opens a dialog. If the identity card
 * is verified, the dialog offers to open the certificate website in a browser; otherwise it offers
 * to go to CompleteInfoActivity.
 */
package com.bridenex.hoursreading.common.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.CertBookAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.home.CertificateBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBaseBean;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class CertificateActivity extends BaseActivity {

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.ic_big_bg)
    AppCompatImageView icBigBg;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.barrier)
    Barrier barrier;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.tv_15)
    TextView tv15;
    @BindView(R.id.tv16)
    TextView tv16;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv17)
    TextView tv17;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    /**
     * Replaced in initData by the list from the response, so the padding below adds rows to that
     * same list.
     */
    private List<CertificateBean.Certificate.ReadBookListBean> listBeans = new ArrayList<>();


    /**
     * Built on the first initData call only; later calls reuse it and just pass it the new list.
     */
    private CertBookAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // Must follow setContentView, because binding looks up the views in the inflated layout
        // and a missing view fails the bind.
        ButterKnife.bind(this);

        // initData runs only when checkMSG accepts the response; a failed request is handed to
        // checkFail and the certificate views keep their layout defaults.
        RequestUserUtils.getCert(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtil.e(result);
                if (checkMSG(result)) {
                    CertificateBean certificateBean = new Gson().fromJson(result, CertificateBean.class);
                    initData(certificateBean.getData());
                }
            }

            @Override
            public void onFail(Throwable e, String error) {
                checkFail(e);
            }
        });


    }

    /**
     * Every concat argument must be non-null, since String.concat throws NullPointerException on a
     * null argument.
     */
    private void initData(CertificateBean.Certificate data) {
        // With zero finished books the sentence has a start time only ("name 于 start 开始"), and
        // tv10–tv12 are made INVISIBLE, which keeps their space in the layout; otherwise it spans
        // start to end time.
        if (data.getFinish_read_cnt() == 0) {
            tv4.setText(data.getUser_name().concat("于").concat(data.getStart_time()).concat("开始"));
            tv10.setVisibility(View.INVISIBLE);
            tv11.setVisibility(View.INVISIBLE);
            tv12.setVisibility(View.INVISIBLE);
        } else {
            tv4.setText(data.getUser_name().concat("于").concat(data.getStart_time()).concat("至").concat(data.getEnd_time()).concat("期间"));
        }
        // Appending "" turns the number into a String; an int passed to setText would be read as a
        // string resource id.
        tv8.setText(data.getFinish_read_cnt() + "");
        tv11.setText(data.getReading_time() + "");
        tv13.setText("授予 ".concat(data.getUser_school_name()).concat(data.getUser_department_name()).concat(data.getUser_class_name().concat("  ")));
        tv14.setText(data.getUser_name());
        tv15.setText("签发日期 ".concat(data.getIssue_time()));
        tv17.setText("证书号 ".concat(data.getCert_num()));

        // The list returned by the bean is mutated from here on.
        listBeans = data.getRead_book_list();

        // The list is never hidden here, so with no books it keeps the visibility set by the
        // layout even though blank rows are added below.
        if (listBeans.size() > 0) {
            recycleView.setVisibility(View.VISIBLE);

        }

        //补差额
        for (int i = listBeans.size(); i < 24; i++) {
            listBeans.add(new CertificateBean.Certificate.ReadBookListBean("", "", ""));
        }


        // The header and the footer are added only once, inside this branch, so repeated initData
        // calls do not stack them; the footer carries its own copy of the certificate number.
        if (adapter == null) {

            View headerView = LayoutInflater.from(this).inflate(R.layout.item_certifiate_header, null);
            View footerView = LayoutInflater.from(this).inflate(R.layout.item_certifiate_footer, null);
            TextView textView = footerView.findViewById(R.id.tv_number);
            textView.setText("证书号 ".concat(data.getCert_num()));
            adapter = new CertBookAdapter(R.layout.item_certifiate, listBeans);
            recycleView.setAdapter(adapter);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setHasFixedSize(true);
            adapter.addFooterView(footerView);
            adapter.addHeaderView(headerView);
        }
        // On the first call this passes the same list the adapter was just built with.
        adapter.setList(listBeans);

    }

    //点击事件
    @OnClick({R.id.ic_back, R.id.tv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_down:
                // User info is fetched fresh on every tap, and the result is saved to GreenDaoUtil
                // before the dialog decides which path to offer.
                RequestUserUtils.getUserInfo(new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!checkMSG(result)) {
                            return;
                        }
                        LogUtil.e(result);
                        UserInfoBaseBean userInfoBaseBean = new Gson().fromJson(result, UserInfoBaseBean.class);
                        GreenDaoUtil.getInstance().setUserInfoBean(userInfoBaseBean.getData());

                        // Only "1", compared ignoring case, counts as verified; any other value
                        // leads to the identity-verification dialog.
                        if (userInfoBaseBean.getData().getId_card_verified().equalsIgnoreCase("1")) {
                            new MaterialDialog.Builder(CertificateActivity.this)
                                    .title("提示")
                                    .content("请使用账号密码到 www.certportal.example 官网下载你的阅读认证书")
                                    .positiveText("下载")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> gotoUri())
                                    .show();
                        } else {
                            new MaterialDialog.Builder(CertificateActivity.this)
                                    .title("提示")
                                    .content("证书下载需要身份认证")
                                    .positiveText("认证")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> gotoCompleteInfo())
                                    .show();
                        }
                    }

                    @Override
                    public void onFail(Throwable e, String error) {

                        checkFail(e);
                    }
                });
                break;
        }
    }

    private void gotoUri() {
        Uri uri = Uri.parse("https://www.certportal.example");
        // Opens the page through ACTION_VIEW, so an installed browser or other handler chooses how
        // to show it.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    private void gotoCompleteInfo() {
        startActivity(new Intent(this, CompleteInfoActivity.class));
    }
}
