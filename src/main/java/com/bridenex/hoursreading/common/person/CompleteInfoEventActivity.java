/*
 * Edits one registration field, chosen by the integer extra "code", and reports the result over
 * EventBus. onCreate switches on code to set up the screen: 1 shows a name box limited by
 * typeFilter, 2 to 4 show a single-choice list passed in as the "list" extra, and 5 shows a
 * numeric box. Taps on the list record the chosen row in pos. The save button posts an Events
 * whose type and payload depend on code, then finishes. Both setup and save switch on the same
 * code field, so it must not change after onCreate.
 */
package com.bridenex.hoursreading.common.person;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.CompleteInfoAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.entity.bean.RegisterCompleteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.bridenex.hoursreading.widgets.sidebar.SideBar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 专门设计为事件业务
 */
@ContentView(R.layout.activity_complete_event)
public class CompleteInfoEventActivity extends BaseActivity {

    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_save)
    TextView tvSave;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.et_name)
    EditText etName;
    @ViewInject(R.id.layout_name)
    LinearLayout layoutName;
    @ViewInject(R.id.sideBar)
    SideBar sideBar;
    @ViewInject(R.id.layout_search)
    LinearLayout layoutSearch;
    /**
     * Created only for codes 2 to 4.
     */
    private CompleteInfoAdapter adapter;
    /**
     * This is the same list object the adapter displays, so the tap listener changes its check
     * flags in place and then redraws.
     */
    private List<RegisterCompleteInfoBean> list;
    /**
     * Index of the chosen row. It starts at 0, so saving without tapping posts the first row.
     */
    private int pos = 0;
    /**
     * Stays -1 when the extra is absent. -1 matches no case, so nothing is set up and save only
     * finishes.
     */
    private int code = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        code = getIntent().getIntExtra("code", -1);
        switch (code) {
            case 1:
                //姓名
                etName.setFilters(new InputFilter[]{typeFilter});
                etName.setText(TextUtils.isEmpty(getIntent().getStringExtra("name")) ? "" : getIntent().getStringExtra("name"));
                sideBar.setVisibility(View.INVISIBLE);
                layoutSearch.setVisibility(View.INVISIBLE);
                break;
            case 2:
            case 3:
            case 4:
                //学校 //专业 //班级
                initRecycleView();
                break;
            case 5:
                //学号
                sideBar.setVisibility(View.INVISIBLE);
                layoutSearch.setVisibility(View.INVISIBLE);
                tvName.setText(R.string.txt_student_id);
                etName.setText(TextUtils.isEmpty(getIntent().getStringExtra("class_num")) ? "" : getIntent().getStringExtra("class_num"));
                etName.setHint("请填写真实学号");
                etName.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

    }

    private void initRecycleView() {
        layoutName.setVisibility(View.GONE);
        // Relies on the caller putting a serializable List of RegisterCompleteInfoBean under
        // "list". The cast is unchecked.
        list = (List<RegisterCompleteInfoBean>) getIntent().getSerializableExtra("list");
        adapter = new CompleteInfoAdapter(this, R.layout.item_complete_info, list);
        //优化局部刷新
        adapter.setDiffCallback(new DiffUtil.ItemCallback<RegisterCompleteInfoBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull RegisterCompleteInfoBean oldItem, @NonNull RegisterCompleteInfoBean newItem) {
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull RegisterCompleteInfoBean oldItem, @NonNull RegisterCompleteInfoBean newItem) {
                return oldItem.isCheck() == newItem.isCheck();
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        // Single selection: every flag is cleared, the tapped row is set, then the whole list is
        // redrawn. Tapping row 2 after row 0 leaves only row 2 checked and pos = 2.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            pos = position;
            for (int i = 0; i < list.size(); i++) {
                RegisterCompleteInfoBean bean = list.get(i);
                bean.setCheck(false);
            }
            RegisterCompleteInfoBean bean = list.get(position);
            bean.setCheck(true);
            // this.adapter is needed because the lambda parameter named adapter hides the field.
            this.adapter.notifyDataSetChanged();
        });
    }


    @Event(value = {R.id.ic_back, R.id.tv_save})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_save:
                // Event types by code: 1 posts 10002 with the text, 2 to 4 post 10001 with the
                // chosen bean, and 5 posts 10003 with the text.
                switch (code) {
                    case 1:
                        sendEvent(10002);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        EventBus.getDefault().post(new Events<>(10001, list.get(pos)));
                        break;
                    case 5:
                        sendEvent(10003);
                        break;
                }
                // Runs for every code, including unmatched ones, so save always closes the screen.
                finish();
                break;
        }
    }

    /**
     * Posts the edit box text under the given type whether or not it is empty. Empty text also
     * shows a toast.
     */
    private void sendEvent(int type) {
        String str = etName.getText().toString();
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast("请补全信息");
        }
        EventBus.getDefault().post(new Events<>(type, str));
    }

    /**
     * Rejects the whole inserted chunk unless every character is a letter, a Chinese character or
     * '|'. Pasting "Tom1" inserts nothing, while "Tom" is kept. A deletion has an empty source,
     * and the filter returns "" for it, which still deletes.
     */
    private InputFilter typeFilter = ((source, start, end, dest, dstart, dend) -> {
        Pattern p = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]+");
        Matcher m = p.matcher(source.toString());
        if (!m.matches()) {
            return "";
        }
        return null;
    });
}
