/*
 * Shows a ranking list screen. onCreate draws under a transparent status bar, inflates the layout,
 * binds views, ties the title's visibility to the app bar's collapse state and requests the
 * rankings from the server. A reply that passes checkMSG is parsed with Gson into a RankBean and
 * handed to initData, which fills the RecyclerView; failures go to checkFail.
 */
package com.bridenex.hoursreading.common.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.main.RankAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.base.Listener.AppBarStateChangeListener;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.home.RankBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class RankActivity extends BaseActivity {

    private RankAdapter adapter;
    private List<RankBean.Rank> list = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.iv_ad)
    AppCompatImageView ivAd;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout-fullscreen flags and a transparent status bar need API 21; lower versions keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_rank2);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The title is hidden while the header is fully expanded and shown once it
                // collapses; any other state leaves its visibility unchanged.
                if (state == State.EXPANDED) {
                    tv_title.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    tv_title.setVisibility(View.VISIBLE);
                }
            }
        });
        RequestUserUtils.getTops(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String inf) {
                LogUtil.e(result);
                if (checkMSG(result)) {
                    RankBean bean = new Gson().fromJson(result, RankBean.class);
                    initData(bean);
                }
            }

            @Override
            public void onFail(Throwable throwable, String result) {
                checkFail(throwable);
            }
        });
    }

    private void initData(final RankBean bean) {
        list = bean.getData();
        // The adapter and layout manager are created only on the first reply, so later calls just
        // replace the list.
        if (adapter == null) {
            adapter = new RankAdapter(R.layout.item_rank, list);
            recycleView.setAdapter(adapter);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setHasFixedSize(true);
        }
        adapter.setList(list);
    }


    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }
}
