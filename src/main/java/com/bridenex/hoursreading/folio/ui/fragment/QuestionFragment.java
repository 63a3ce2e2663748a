/*
 * Runs a timed reading quiz. The reader toggles a selection on each row of a list loaded for the
 * given id. The answers are scored on the device, then sent to the server. initView loads the rows
 * and starts a five-minute countdown, and when the countdown ends, initView runs again and
 * reloads. Answering is allowed only while the state label, set by EventBus code 10007, contains
 * "正在阅读". The submit button's text also serves as the screen state: "完成答题" means answering, and
 * "关闭" means the result is showing, so the next click opens the comment screen or pops the
 * fragment, depending on isPass.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.QuestionAdapter;
import com.bridenex.hoursreading.base.BaseFaceActivity;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.BookQuestionBean;
import com.bridenex.hoursreading.entity.bean.UpQuestionListBean;
import com.bridenex.hoursreading.entity.bean.library.QuestionBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.GsonUtils;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 阅读测试答题
 */
@ContentView(R.layout.fragment_question)
public class QuestionFragment extends BaseFragment {


    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.tv_score_prv)
    TextView tvScorePrv;
    @ViewInject(R.id.tv_score)
    TextView tvScore;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.tv_submit)
    TextView tvSubmit;
    @ViewInject(R.id.progress_bar)
    ProgressBar progress_bar;
    @ViewInject(R.id.tv_count_down)
    TextView tv_count_down;
    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;
    @ViewInject(R.id.tv_state)
    TextView tv_state;

    /**
     * Read back from the arguments that newInstance stores, and passed to every question request.
     */
    private String id;
    /**
     * Set on each successful load and sent with the answers so the server can score that exam.
     */
    private String exam_id;

    /**
     * Stores the id under the key "id", which onViewCreated reads back into the id field.
     */
    public static QuestionFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means state changes reach
        // onEventBusCome only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Cancelling here stops onFinish from reloading questions while the fragment is stopped.
        // The next initView starts a new countdown.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.e("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    public void onSupportVisible() {
        LogUtil.e("onSupportVisible");
        super.onSupportVisible();
        // Reloads only while the reader is still answering. Once the result is shown and the
        // button reads "关闭", coming back keeps the scored list on screen.
        if (tvSubmit.getText().equals("完成答题")) {
            initView();
        }
        ((BaseFaceActivity) getActivity()).showSystemUI(true);
    }


    private QuestionAdapter adapter;
    private List<BookQuestionBean.DataBean.QuestionListBean> list = new ArrayList<>();
    /**
     * list_temp holds the server's list, and list is the adapter's backing list. addAll copies
     * references, so both lists share the same bean objects, and a selection toggled through list
     * is seen when submitClick reads list_temp.
     */
    private List<BookQuestionBean.DataBean.QuestionListBean> list_temp = new ArrayList<>();
    /**
     * Reused for two counts in submitClick: first the number of selected rows, then the number of
     * rows answered correctly.
     */
    private int num = 0;

    private void initView() {
        // The list and the submit button stay hidden behind the progress bar until either callback
        // answers.
        tvSubmit.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        RequestBookUtils.GET_QUESTIONS(id, new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String json, String msg) {
                progress_bar.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                if (checkMSG(json)) {
                    // The countdown restarts only after checkMSG accepts the response. The failure
                    // path below restarts it too.
                    countDown();
                    BookQuestionBean bean = new Gson().fromJson(json, BookQuestionBean.class);
                    for (BookQuestionBean.DataBean.QuestionListBean bean1 : bean.getData().getQuestion_list()) {
                        LogUtil.e("答案：" + bean1.getIs_self());
                    }
                    exam_id = bean.getData().getExam_id() + "";
                    list_temp = bean.getData().getQuestion_list();
                    list.clear();
                    list.addAll(list_temp);
                    // Created once and bound to list. Later loads refill list in place rather than
                    // replacing the adapter.
                    if (adapter == null) {
                        adapter = new QuestionAdapter(list, getActivity());
                    }
                    recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recycleView.setAdapter(adapter);
                    adapter.addChildClickViewIds(R.id.tv_content);
                    // A tap flips the row's select flag and redraws only that row. The tap is
                    // refused with a toast unless the state label shows that reading is in
                    // progress.
                    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                        if (!tv_state.getText().toString().contains("正在阅读")) {
                            ToastUtil.showToast("非本人答题");
                            return;
                        }
                        BookQuestionBean.DataBean.QuestionListBean bean1 = list.get(position);
                        bean1.setSelect(!bean1.isSelect());
                        adapter1.notifyItemChanged(position);
                    });
                }
            }

            @Override
            public void onFail(Throwable ex, String msg) {
                checkFail(ex);
                progress_bar.setVisibility(View.GONE);
                // The questions shown stay answerable, and the next round tries the load again.
                tvSubmit.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                countDown();
            }
        });
    }

    /**
     * 5min倒计时
     */
    private CountDownTimer timer;

    private void countDown() {
        // The timer runs 300000 ms and ticks every 1000 ms. onTick converts milliseconds to whole
        // seconds, so 299000 becomes 299. A round still running is replaced, not left to tick.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_count_down.setText(CommonUtil.secondToTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                LogUtil.e("从新网络请求");
                // The label is reset before initView reloads, and the new countdown then
                // overwrites it on its first tick.
                tv_count_down.setText("05:00");
                initView();
            }
        }.start();
    }

    /**
     * xUtils binds this method to clicks on the submit button.
     */
    @Event(value = {R.id.tv_submit})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitClick();
                break;
        }
    }


    private void submitClick() {
        // The same reading-state check as the row tap, so a result can't be submitted while
        // reading is paused.
        if (!tv_state.getText().toString().contains("正在阅读")) {
            ToastUtil.showToast("非本人答题");
            return;
        }

        // Only the first click grades. Any later click takes the isPass branches below.
        if (tvSubmit.getText().equals("完成答题")) {
            if (timer != null) {
                tv_count_down.setText("05:00");
                tv_count_down.setVisibility(View.GONE);
                timer.cancel();
            }
            tvSubmit.setText("关闭");
            //判断有无全部选择，全部不选
            num = 0;
            // Counts the selected rows before any scoring, to reject an empty or full selection.
            for (BookQuestionBean.DataBean.QuestionListBean bean : list_temp) {
                if (bean.isSelect()) {
                    num++;
                }
            }
            // With 10 rows, 0 selected or all 10 selected is rejected and the button text is
            // restored. Any count from 1 to 9 goes on to scoring.
            if (num == 0) {
                ToastUtil.showToast("请答题");
                tvSubmit.setText("完成答题");
                return;
            } else if (num == list_temp.size()) {
                ToastUtil.showToast("不可以选择全部段落");
                tvSubmit.setText("完成答题");
                return;
            }
            list.clear();
            num = 0;
            // A row counts as correct if it is selected and is_self is 1, or if it is not selected
            // and is_self is 0. Every bean is also marked submitted and copied back into list.
            for (BookQuestionBean.DataBean.QuestionListBean bean : list_temp) {
                bean.setSubmit(true);
                if (bean.isSelect() && bean.getIs_self() == 1) {
                    num++;
                }
                if (!bean.isSelect() && bean.getIs_self() == 0) {
                    num++;
                }
                list.add(bean);
            }
            adapter.setNewInstance(list);
            adapter.notifyDataSetChanged();
            // Posted so the scroll runs on a later pass of the main looper, after the data change
            // has been handed to the RecyclerView. The outer NestedScrollView is scrolled back to
            // the top as well.
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    recycleView.scrollToPosition(0);
                    scrollView.fling(0);
                    scrollView.smoothScrollTo(0, 0);
                }
            });
            // Replaces the toggle listener with an empty one, so the scored rows can no longer be
            // changed.
            adapter.setOnItemChildClickListener((adapter, view, i) -> {
            });
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("测试结果");
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(getUserInfoBean().getUser_name() + " " + CommonUtil.getTime());
            tvScorePrv.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            // For example, 7 correct out of 10 rows shows "7/10".
            tvScore.setText(num + "/" + list.size());
            // The local colour is green for more than 8 correct and red otherwise. The server's
            // status can recolour the score later.
            if (num > 8) {
                tvScore.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tvScore.setTextColor(getResources().getColor(R.color.badge_red_color));
            }

            //提交服务器评分
            List<UpQuestionListBean> list2 = new ArrayList<>();
            // One entry per row in list order, carrying only whether the row was selected. The
            // local score and the is_self values from the server are not sent.
            for (BookQuestionBean.DataBean.QuestionListBean bean : list) {
                UpQuestionListBean bean1 = new UpQuestionListBean();
                if (bean.isSelect()) {
                    bean1.setIs_self(1);
                } else {
                    bean1.setIs_self(0);
                }
                list2.add(bean1);
            }

            LogUtil.e(list2.toString());
            RequestBookUtils.sendAnswers(exam_id, GsonUtils.toJsonWithSerializeNulls(list2), new RequestUtils.HoursCallBack() {
                @Override
                public void onSuccess(String json, String msg) {
                    LogUtil.e(json);
                    if (checkMSG(json)) {
                        QuestionBean.Question data = new Gson().fromJson(json, QuestionBean.class).getData();
                        // Status 1 sets isPass, which decides whether the "关闭" click goes to the
                        // comment screen or pops the fragment.
                        if (data.getStatus() == 1) {
                            isPass = true;
                            tvScore.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            isPass = false;
                            tvScore.setTextColor(getResources().getColor(R.color.badge_red_color));
                        }
                        ToastUtil.showToast(data.getMsgX());
                    }
                    ((BaseFaceActivity) getActivity()).upLoad();//无论 checkMSG 结果如何都调用
                }

                @Override
                public void onFail(Throwable ex, String msg) {
                    // On failure isPass keeps its previous value, so the "关闭" click pops the
                    // fragment unless an earlier submit passed.
                    checkFail(ex);
                }
            });
        } else if (isPass) {
            ((BaseFaceActivity) getActivity()).gotoComment();
        } else {
            pop();
        }
    }


    /**
     * Read only by later clicks on the submit button after scoring.
     */
    private boolean isPass = false;// 答题通过

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        switch (event.getCode()) {
            case 10007: //阅读状态变化（暂停阅读和正在阅读）
                // The event data is cast to String and shown as the state. Text containing "暂停"
                // turns dark red, and this same label gates answering through its "正在阅读" check.
                tv_state.setText((String) event.getData());
                if (tv_state.getText().toString().contains("暂停")) {
                    tv_state.setTextColor(getResources().getColor(R.color.dark_red));
                } else {
                    tv_state.setTextColor(getResources().getColor(R.color.black_color));
                }
                break;
            default:
                break;
        }
    }
}
