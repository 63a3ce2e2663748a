/*
 * Lets the user pick a grade year on a wheel and posts the choice over EventBus. initData builds
 * the year list and preselects the "text" extra when it matches an entry. initView shows that list
 * on the wheel starting at pos, and the wheel listener keeps pos in step with scrolling. Saving
 * posts the bean at pos with type 10028 and closes the screen.
 */
package com.bridenex.hoursreading.common.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.entity.bean.RegisterCompleteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class CompleteInfoYearEventActivity extends BaseActivity {

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Holds the years in descending order followed by one "其他" entry. It is filled once in
     * initData.
     */
    private List<RegisterCompleteInfoBean> list = new ArrayList<>();
    /**
     * Wheel index of the current choice. It stays 0, the current year, unless the text extra or
     * scrolling changes it.
     */
    private int pos = 0;
    @BindView(R.id.wheelview)
    WheelView wheelview;
    /**
     * Previously chosen value from the intent. It is null or empty when there is none.
     */
    private String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_event_year);
        ButterKnife.bind(this);
        tvTitle.setText("年级");

        text = getIntent().getStringExtra("text");

        // Must run before initView, which reads both list and pos.
        initData();

        initView();
    }

    private void initData() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int i = thisYear;
        // Adds the current year down to 2015. In 2024 that gives 10 entries, 2024 to 2015, with
        // only 2024 checked.
        while (i > 2014) {
            RegisterCompleteInfoBean bean = new RegisterCompleteInfoBean();
            bean.setCheck(i == thisYear);
            bean.setName(i + "");
            list.add(bean);
            i--;
        }
        // Gives the user a choice outside the listed years.
        RegisterCompleteInfoBean bean1 = new RegisterCompleteInfoBean();
        bean1.setName("其他");
        bean1.setCheck(false);
        list.add(bean1);

        // When text names an entry, that entry becomes the only checked one and pos points to it.
        // When nothing matches, every flag is cleared and pos keeps its value.
        if (!TextUtils.isEmpty(text)) {
            for (RegisterCompleteInfoBean bean : list) {
                if (text.equals(bean.getName())) {
                    bean.setCheck(true);
                    pos = list.indexOf(bean);
                } else {
                    bean.setCheck(false);
                }
            }
        }
    }

    private void initView() {
        wheelview.setTextSize(20);
        wheelview.setLineSpacingMultiplier(2.0f);
        wheelview.setDividerType(WheelView.DividerType.FILL);
        wheelview.setAdapter(new ArrayWheelAdapter<>(list));
        wheelview.setCurrentItem(pos == -1 ? 0 : pos);
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.e("index:" + index);
                // Only pos tracks the wheel. The beans' check flags are not updated here.
                pos = index;
            }
        });
    }

    @OnClick({R.id.ic_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_save:
                // Posts the bean at pos as it is, including the check flag set in initData.
                EventBus.getDefault().post(new Events<>(10028, list.get(pos)));
                finish();
                break;
        }
    }
}
