/*
 * Lists the bookmarks stored locally for one book, opens a note on tap, and deletes one on a
 * confirmed long press. onViewCreated reads the arguments first, then loads bookmarks by the
 * book's id, then builds the adapter on that list. A tap takes the note's longest word and
 * searches the bookmark's chapter for it when a streamer API exists. The first hit, or null, goes
 * to eventPos, which posts the result over EventBus. Deleting removes the mark from the store and
 * reloads the whole list.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.folioreader.model.locators.SearchItemType;
import com.folioreader.model.locators.SearchLocator;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.BookMarkAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.bridenex.hoursreading.utils.GreenDaoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.readium.r2.shared.Locator;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.layout_recycler)
public class FolioMarkFragment extends BaseFragment {

    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;
    private ArrayList<TOCLinkWrapper> list_toc = new ArrayList<>();
    BookMarkAdapter adapter;
    List<BookMakeInfoBean> list;
    /**
     * When true, initView replaces the tip's text with the note-specific hint.
     */
    private boolean isVisible;
    /**
     * The book whose id selects the bookmarks; it must be set before initData runs.
     */
    private BookListBean bean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            list_toc = (ArrayList<TOCLinkWrapper>) getArguments().getSerializable("PUBLICATION");
            isVisible = getArguments().getBoolean("isVisible");
            bean = (BookListBean) getArguments().getSerializable("book");
        }

        // initData must run before initView, because the adapter is built on the list it loads.
        initData();
        initView();
    }

    private void initView() {
        adapter = new BookMarkAdapter(list);
        // The tip stays visible only when there are no bookmarks.
        if (list.size() > 0)
            tv_tip.setVisibility(View.GONE);
        if (isVisible)
            tv_tip.setText("暂未添加笔记\n在阅读时长按文本可以添加笔记");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.addChildClickViewIds(R.id.layout_note);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.layout_note) {
                // Newlines become spaces, and the text is split on literal spaces; runs of spaces
                // yield empty strings, which never win the length test below.
                List<String> list_str = Arrays.asList(list.get(position).getContent().replace("\n", " ").split(Pattern.quote(" ")));
                // Search the chapter for the longest word of the note
                String s = "";
                // Strict > keeps the first of equal-length words: "quick brown fox" gives "quick".
                // Empty content leaves s as "".
                for (String str : list_str) {
                    if (str.length() > s.length()) {
                        s = str;
                    }
                }
                // With no streamer API there is nothing to search, so the bookmark is posted
                // without a locator.
                if (FolioReader.get().r2StreamerApi == null) {
                    eventPos(position, null);
                } else {
                    // The bookmark's chapter string is parsed as the chapter number to search. The
                    // call runs asynchronously, and its callbacks decide what eventPos receives.
                    FolioReader.get().r2StreamerApi.search(Integer.parseInt(list.get(position).getChapter()), s).enqueue(new Callback<List<Locator>>() {
                        @Override
                        public void onResponse(Call<List<Locator>> call, Response<List<Locator>> response) {
                            List<Locator> list_locators = response.body();
                            LogUtil.e((list_locators == null ? 0 : list_locators.size()) + "");
                            // A null body, such as on an error response, or zero hits both fall
                            // back to a null locator.
                            if (list_locators == null || list_locators.size() == 0) {
                                eventPos(position, null);
                            } else
                                try {
                                    Locator locator = list_locators.get(0);
                                    // Joins the text before the match, the match itself and the
                                    // text after it into one snippet for the SearchLocator.
                                    String content = locator.getText().getBefore() + locator.getText().getHightlight() + locator.getText().getAfter();
                                    SearchLocator se = new SearchLocator(locator, content, SearchItemType.SEARCH_RESULT_ITEM);
                                    eventPos(position, se);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    eventPos(position, null);
                                }
                        }

                        @Override
                        public void onFailure(Call<List<Locator>> call, Throwable t) {
                            // A failed request is treated like no hits.
                            eventPos(position, null);
                        }
                    });
                }

            }
        });

        adapter.addChildLongClickViewIds(R.id.layout_note);
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("警告");
                builder.setMessage("确定要删除吗？");
                // With cancel disabled, the dialog closes only through its two buttons; only the
                // positive one deletes.
                builder.setCancelable(false);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyAdapter(position);
                    }
                });

                builder.setNegativeButton("取消", null);
                builder.create().show();

                // Returning true consumes the long press.
                return true;
            }
        });
    }

    private void notifyAdapter(int position) {
        // The mark is read from the list still shown, so position must match that list; it is
        // reloaded only afterwards.
        BookMakeInfoBean  mark = list.get(position);
        GreenDaoUtil.getInstance().removeMark(mark);
        // Reloads from the store instead of removing the item in place, then hands the adapter the
        // new list.
        initData();
        if (adapter != null)
            adapter.setNewInstance(list);
        // Shows the tip again once the last bookmark is gone, undoing the GONE set in initView.
        if (list.isEmpty())
            tv_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Posts two events in this order. The second carries the bookmark under "BookMaker" and the
     * locator, possibly null, under "locator".
     */
    final void eventPos(int position, SearchLocator se) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BookMaker", list.get(position));
        bundle.putParcelable("locator", se);
        // The first event carries only its code, with no payload.
        EventBus.getDefault().post(new Events<>(10010));
        EventBus.getDefault().post(new Events<>(10015, bundle));
    }

    private void initData() {
        // Reassigns list; the adapter keeps the old reference until setNewInstance receives the
        // new one.
        list = GreenDaoUtil.getInstance().getBookMakeList(bean.getId());
    }

    /**
     * Stores the three values under the keys that onViewCreated reads back; bean's id later
     * selects which bookmarks are loaded.
     */
    public static FolioMarkFragment newInstance(ArrayList<TOCLinkWrapper> list, boolean isVisible, BookListBean bean) {

        Bundle args = new Bundle();
        args.putSerializable("PUBLICATION", list);
        args.putBoolean("isVisible", isVisible);
        args.putSerializable("book", bean);
        FolioMarkFragment fragment = new FolioMarkFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
