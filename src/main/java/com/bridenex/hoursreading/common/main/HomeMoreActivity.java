/*
 * Lists books on a "more" screen in one of two modes, chosen by the launching intent. With a
 * Parcelable "bean" extra it titles the screen with that section's name and shows its
 * all_book_list. Without one it shows a fixed title and the Serializable "list" of top books. Each
 * mode has its own adapter and click handler, and both open BookDetailActivity with the tapped
 * book's id; the back icon finishes the screen.
 */
package com.bridenex.hoursreading.common.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.main.HomeMore2Adapter;
import com.bridenex.hoursreading.adapter.main.HomeMoreAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.entity.bean.home.BookBean;
import com.bridenex.hoursreading.entity.bean.home.BookTopBean;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import java.util.List;

public class HomeMoreActivity extends BaseActivity {
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * A non-null section selects the first mode; list is read only when it is null.
     */
    private BookBean bookBean;

    private HomeMoreAdapter adapter;
    private HomeMore2Adapter adapter2;
    private List<BookTopBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the status bar style before super.onCreate.
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_more);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // HomeFragment sends "bean" from a book section's more view and "list" from the top list.
        bookBean = getIntent().getParcelableExtra("bean");
        if (bookBean != null) {
            tvTitle.setText(bookBean.getName());
            initRecycleView();
        } else {
            tvTitle.setText("热读书籍");
            // An unchecked cast; the extra must hold a list of BookTopBean.
            list = (List<BookTopBean>) getIntent().getSerializableExtra("list");
            initRecycleView2();
        }
    }

    private void initRecycleView2() {
        // The top-list adapter is built once, from the list read out of the intent.
        if (adapter2 == null) {
            adapter2 = new HomeMore2Adapter(R.layout.item_home_more, list);
        }
        recycleView.setAdapter(adapter2);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                gotoBookDetail2(position);
            }
        });
    }

    private void initRecycleView() {
        if (adapter == null) {
            // The section adapter is built once and backed by the section's all_book_list.
            adapter = new HomeMoreAdapter(R.layout.item_home_more, bookBean.getAll_book_list());
        }
        recycleView.setAdapter(adapter);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                gotoBookDetail(position);
            }
        });
    }

    private void gotoBookDetail(int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // Section ids are strings and must parse as a decimal int, for example "57" becomes 57;
        // text that is not a number throws NumberFormatException.
        intent.putExtra("book_id", Integer.parseInt(bookBean.getAll_book_list().get(position).getId()));
        startActivity(intent);
    }

    private void gotoBookDetail2(int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // Top-list ids are passed as they are.
        intent.putExtra("book_id", list.get(position).getId());
        startActivity(intent);
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        // The back icon simply finishes this screen.
        finish();
    }
}
