/*
 * Shows one screen that sends either general feedback or a report about a book comment, chosen by
 * whether the launching Intent carries a book_id. onCreate binds the views, initData copies the
 * Intent extras into fields, and initView uses them to pick the mode and fill the report header.
 * On submit the trimmed text is required; in report mode it is wrapped with the book, person,
 * content and ids. RequestUserUtils.feedBack then sends it with the mode number; success shows a
 * toast and closes the screen, and failure goes to checkFail.
 */
package com.bridenex.hoursreading.common.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xutils.common.util.LogUtil;

/**
 * FileName: FeedBackActivity
 * Profile: 反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;
    @BindView(R.id.tv_book_person)
    TextView tvBookPerson;
    @BindView(R.id.layout_report)
    LinearLayout layoutReport;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btn_submit)
    MaterialButton btnSubmit;

    private String book_id;
    private String book_title;
    private String report_content;
    private String report_person;
    /**
     * Both ids default to -1 when the extra is absent. On submit, report_id is always written, but
     * the reply-ID line is added only when report_son_id is not -1.
     */
    private int report_id;
    private int report_son_id;
    /**
     * Sent as the type argument of feedBack and read again to choose toast texts; initView
     * overwrites it with 1 or 2 during onCreate.
     */
    private int type = 1;//1反馈，2举报
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // initData must run before initView, because initView decides the mode from book_id and
        // displays the fields that initData fills.
        initData();
        initView();
    }

    private void initView() {
        // A null or empty book_id selects feedback mode and hides the report block; any non-empty
        // value selects report mode.
        if (TextUtils.isEmpty(book_id)) {
            type = 1;
            layoutReport.setVisibility(View.GONE);
        } else {
            type = 2;
            tvTitle.setText("举报");
            layoutReport.setVisibility(View.VISIBLE);
            tvBookName.setText("《" + book_title + "》");
            try {
                // report_content is decoded from UTF-8 URL encoding in place, so the submitted
                // report also uses the decoded text; for example "a+b%21" becomes "a b!".
                report_content = URLDecoder.decode(report_content,"utf-8");
                tvBookContent.setText(report_content);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tvBookPerson.setText(report_person);
            tvInfo.setText("描述你的举报理由");
        }
    }

    private void initData() {
        book_id = getIntent().getStringExtra("book_id");
        book_title = getIntent().getStringExtra("book_title");
        report_content = getIntent().getStringExtra("report_content");
        report_person = getIntent().getStringExtra("report_person");
        report_id = getIntent().getIntExtra("report_id", -1);
        report_son_id = getIntent().getIntExtra("report_son_id", -1);
        LogUtil.e("图书id：" + book_id);
        LogUtil.e("图书信息：" + book_title);
        LogUtil.e("举报内容：" + report_content);
        LogUtil.e("发表人：" + report_person);
        LogUtil.e("评论id：" + report_id);
        LogUtil.e("回复id：" + report_son_id);
    }

    @OnClick({R.id.ic_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_submit:
                // The emptiness check uses the trimmed text, so whitespace-only input is asked
                // for again like an empty field.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (type == 1) {
                        ToastUtil.showToast("请填写反馈");
                    } else {
                        ToastUtil.showToast("请填写举报信息");
                    }
                    return;
                }
                String content = editText.getText().toString().trim();
                // In report mode the message becomes five lines: book, reported person, reported
                // content, the user's explanation and the comment id. With report_id 12 and
                // report_son_id 34, the text ends with the comment id 12 followed by a sixth line
                // with reply id 34.
                if (!TextUtils.isEmpty(book_id)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("图书：" + book_title + "\n");
                    stringBuilder.append("被举报人：" + report_person + "\n");
                    stringBuilder.append("举报内容：" + report_content + "\n");
                    stringBuilder.append("举报说明：" + content + "\n");
                    stringBuilder.append("评论ID：" + report_id);
                    if (report_son_id != -1) {
                        stringBuilder.append("\n回复ID：" + report_son_id);
                    }
                    content = stringBuilder.toString();
                }
                RequestUserUtils.feedBack(content, type, new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (type == 1) {
                            ToastUtil.showToast("反馈成功");
                        } else {
                            ToastUtil.showToast("举报成功");
                        }
                        finish();
                    }

                    @Override
                    public void onFail(Throwable ex, String reString) {
                        checkFail(ex);
                    }
                });
                break;
        }
    }
}
