/*
 * Shows a book's comments as a flat list with replies under each parent comment, and lets the user
 * reply, like, copy, delete, report or message a comment's author. Responses from RequestBookUtils
 * all arrive in onSuccess, which tells them apart by endpoint and updates list, the parent
 * comments with their reply lists. initData then flattens list into list_show, the rows the
 * adapter draws, and initRecycle hands them to the adapter. Clicks record the tapped row in the
 * shared position field before a request goes out, and onSuccess reads that field back. So any
 * change to list_show between the tap and the reply shifts which row is updated.
 */
package com.bridenex.hoursreading.common.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.comment.CommentAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.common.person.FeedBackActivity;
import com.bridenex.hoursreading.common.talk.TalkActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.comment.CommentLikeBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentMoreBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentSonListBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.util.UiUtil;
import com.bridenex.hoursreading.utils.RecyclerViewUtil;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.bridenex.hoursreading.widgets.comment.InputTextMsgDialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * Acts as the pull-to-refresh and load-more listener and as the single network callback, so every
 * request made here returns through onSuccess or onFail.
 */
public class CommentList2Fragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, RequestUtils.HoursCallBack {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    MaterialHeader header;
    //顶部偏移量
    private int offsetY;
    @BindView(R.id.view)
    View view;
    /**
     * Read by initView, the reply request, the comment requests and the report screen, so it must
     * come from the arguments before the view is created.
     */
    private BookListBean bookBean;
    private CommentListBean.CommentBaseBean commentBaseBean;//基础数据
    /**
     * Parent comments from every loaded page, each holding its own reply list; father positions in
     * rows and more items index into this list.
     */
    private List<CommentListBean.CommentBaseBean.CommentBean> list = new ArrayList<>();
    /**
     * Total number of parent comments reported by the server; until the first list response it
     * stays -1.
     */
    private int count = -1;
    private CommentAdapter adapter;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Rows in display order: each parent, then its replies, then an optional more row, or a single
     * empty row when list is empty.
     */
    private List<MultiItemEntity> list_show = new ArrayList<>();
    /**
     * The more row last tapped, or the one made for reloading replies after a new reply; onSuccess
     * uses its father position and page to place reply pages.
     */
    private CommentMoreBean moreBean;
    //记录点击的position
    private int position = -1;
    /**
     * Page of parent comments to request next; page 1 means the list is replaced rather than
     * appended.
     */
    private int page = 1;


    /**
     * 初始化参数
     */
    public static CommentList2Fragment newInstance(BookListBean bookListBean, CommentListBean.CommentBaseBean commentBaseBean) {
        // The keys used here must match the ones read back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putParcelable("BookListBean", bookListBean);
        bundle.putParcelable("commentBaseBean", commentBaseBean);
        CommentList2Fragment fragment = new CommentList2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments bookBean stays null, and initView dereferences it.
            bookBean = getArguments().getParcelable("BookListBean");
            commentBaseBean = getArguments().getParcelable("commentBaseBean");
        }
        // Created here, before onCreateView, because initView only attaches the scroll listener
        // when this is non-null.
        mRecyclerViewUtil = new RecyclerViewUtil();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a second onStart from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comment2, null);
        // Binding must happen before initView, which uses the bound refreshLayout, header,
        // recycleView and view.
        ButterKnife.bind(this, v);
        initView();
        initData();
        return v;
    }

    /**
     * 数据格式转换
     */
    private void initData() {
        // Rebuilt from scratch every call, so it can run after any change to list or to a parent's
        // reply list.
        list_show.clear();
        // With no parents, a single type 4 row is added and the method returns before logging, so
        // the adapter shows one empty row.
        if (list.isEmpty()) {
            //空数据条目（类型4）
            list_show.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            });
            return;
        } else {
            for (CommentListBean.CommentBaseBean.CommentBean commentBean : list) {
                list_show.add(commentBean);
                for (CommentSonListBean.CommentSonBean.CommentSon commentSon : commentBean.getList()) {
                    // Each reply records its parent's index in list so clicks, reports and replies
                    // on a reply row can find the parent.
                    commentSon.setFather_position(list.indexOf(commentBean));
                    list_show.add(commentSon);
                }
                // A more row is added only for parents with at least one reply; its page is the
                // next page after the replies already held, at ten per page.
                if (commentBean.getSon_comment_num() > 0) {
                    // Integer division, e.g. 10 replies held gives 1, then ++page gives 2; 3 held
                    // gives 0, then 1.
                    int page = commentBean.getList().size() / 10;
                    //还有更多评论没有展示
                    if (commentBean.getSon_comment_num() > commentBean.getList().size()) {
                        CommentMoreBean moreBean = new CommentMoreBean(list.indexOf(commentBean), commentBean.getSon_comment_num() - commentBean.getList().size(), ++page);
                        list_show.add(moreBean);
                    } else {
                        CommentMoreBean moreBean = new CommentMoreBean(list.indexOf(commentBean), 0, ++page);
                        list_show.add(moreBean);
                    }
                }
            }
        }
        LogUtil.e("当前的数据size：" + list_show.size());
    }


    /**
     * 初始化界面
     */
    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // autoRefresh fires onRefresh, which sends the first page request, so loading starts as
        // soon as the view is set up.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableNestedScroll(true);
        header.setColorSchemeResources(android.R.color.black);
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.initScrollListener(recycleView);
        }
        // The view is shown only when the book's r_finished value is 1.
        if (bookBean.getR_finished() == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String JsonString, String endPointUrl) {
        // Both indicators are stopped before the response is checked, so a rejected response still
        // ends the spinner.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only responses that checkMSG accepts change any state; the rest are dropped here.
        if (checkMSG(JsonString)) {
            if (endPointUrl.equals(API.COMMENT_LIST)) {
                // Page 1 replaces the parents, while later pages append to them.
                if (page == 1) {
                    list.clear();
                }
                CommentListBean commentListBean = new Gson().fromJson(JsonString, CommentListBean.class);
                CommentListBean.CommentBaseBean commentBaseBean = commentListBean.getData();
                count = commentBaseBean.getTotal_num();
                // The total count goes out as event 10029 to any subscriber outside this fragment.
                EventBus.getDefault().post(new Events<>(10029, count));
                list.addAll(commentBaseBean.getList());
                initData();
                // initRecycle also decides, from list size versus count, whether more pages can be
                // loaded.
                initRecycle();
            }
            if (endPointUrl.equals(API.ADD_COMMENT_LIKE)) {
                CommentLikeBean commentLikeBean = new Gson().fromJson(JsonString, CommentLikeBean.class);
                ToastUtil.showToast(commentLikeBean.getMsg());
                // position is the row recorded by the child click that sent the like; the row's
                // star count and star state are replaced in place with the values the server
                // returns.
                if (list_show.get(position) instanceof CommentListBean.CommentBaseBean.CommentBean) {
                    CommentListBean.CommentBaseBean.CommentBean commentBean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
                    commentBean.setStar_num(commentLikeBean.getData().getStar_num());
                    commentBean.setIs_star(commentLikeBean.getData().isIs_star());
                    list_show.set(position, commentBean);
                }
                if (list_show.get(position) instanceof CommentSonListBean.CommentSonBean.CommentSon) {
                    CommentSonListBean.CommentSonBean.CommentSon commentSon = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
                    //点赞数
                    commentSon.setStar_num(commentLikeBean.getData().getStar_num());
                    commentSon.setIs_star(commentLikeBean.getData().isIs_star());
                    list_show.set(position, commentSon);
                }
                // Redraws only the liked row instead of rebuilding the whole list.
                adapter.notifyItemChanged(position);
            }
            if (endPointUrl.equals(API.COMMENT_SON_LIST)) {
                CommentSonListBean commentSonListBean = new Gson().fromJson(JsonString, CommentSonListBean.class);
                CommentSonListBean.CommentSonBean commentSonBean = commentSonListBean.getData();
                // This local list is the reply list of the parent the more row points at, and it
                // shadows the field of the same name.
                List<CommentSonListBean.CommentSonBean.CommentSon> list = this.list.get(moreBean.getFather_position()).getList();
                CommentSonListBean.CommentSonBean.CommentSon lastComment = null;
                // Page 0 comes from checkMoreComment after a new reply: the replies are replaced
                // with the fresh set and the reply count is set to its size. The last reply is
                // kept so the list can scroll to it.
                if (moreBean.getPage() == 0) {
                    list.clear();
                    list.addAll(commentSonBean.getList());
                    this.list.get(moreBean.getFather_position()).setList(list);
                    this.list.get(moreBean.getFather_position()).setSon_comment_num(list.size());
                    lastComment = list.get(list.size() - 1);
                } else {
                    // Any other page appends to the replies already held, and initData works out
                    // the new remaining count and next page from them.
                    list.addAll(commentSonBean.getList());
                    this.list.get(moreBean.getFather_position()).setList(list);
                }
                list_show.clear();
                initData();
                initRecycle();
                // The index is looked up after initData so that it refers to the rebuilt rows.
                if (lastComment != null) {
                    mRecyclerViewUtil.moveToPosition(list_show.indexOf(lastComment));
                }
            }
            if (endPointUrl.equals(API.ADD_COMMENT)) {
                // After a reply is posted, the replies of the affected parent are reloaded from
                // page 0. A reply row maps to its parent through its father position.
                ToastUtil.showToast(new Gson().fromJson(JsonString, BaseRequestBean.class).getMsg());
                if (list_show.get(position) instanceof CommentListBean.CommentBaseBean.CommentBean) {
                    CommentListBean.CommentBaseBean.CommentBean commentBean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
                    checkMoreComment(commentBean);
                }
                if (list_show.get(position) instanceof CommentSonListBean.CommentSonBean.CommentSon) {
                    CommentSonListBean.CommentSonBean.CommentSon commentSon = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
                    checkMoreComment(list.get(commentSon.getFather_position()), commentSon);
                }
            }
            if (endPointUrl.equals(API.DEL_COMMENT)) {
                ToastUtil.showToast(new Gson().fromJson(JsonString, BaseRequestBean.class).getMsg());
                // A delete is followed by a full reload from page 1 rather than removing the row
                // locally.
                onRefresh(refreshLayout);
            }
        }
    }


    /**
     * 增加更多评论
     *
     * @param commentBean 点击当前位置的评论
     */
    private void checkMoreComment(CommentListBean.CommentBaseBean.CommentBean commentBean) {
        checkMoreComment(commentBean, null);
    }

    /**
     * son is the tapped reply row, or null when a parent row was tapped; it is only used to place
     * a more row that is no longer shown.
     */
    private void checkMoreComment(CommentListBean.CommentBaseBean.CommentBean commentBean, CommentSonListBean.CommentSonBean.CommentSon son) {
        if (moreBean != null) {
            // indexOf works by equality, so after a rebuild the stored more item may not be among
            // the rows even if a similar row is.
            int index = list_show.indexOf(moreBean);
            // A more row from an earlier load is no longer shown; it goes back in after the
            // tapped row, announced as inserted.
            if (index == -1) {
                index = list_show.indexOf(son);
                // With son null, indexOf returns -1, so ++index puts the more row at the top.
                list_show.add(++index, moreBean);
                adapter.notifyItemInserted(index);
            }
            // The more item is reset to page 0, loading, with no remaining count, so the page 0
            // branch in onSuccess handles the response.
            moreBean.setFather_position(list.indexOf(commentBean));
            moreBean.setPage(0);
            moreBean.setLoading(true);
            moreBean.setNum(0);
            adapter.notifyItemChanged(index);
        } else {
            //没有更多的评论
            // With no more row tapped yet, one is created at page 0 for the same purpose.
            moreBean = new CommentMoreBean(list.indexOf(commentBean), 0, 0);
        }
        // Always asks for page 0 of the replies, whatever page the more item held before.
        getSonComments(commentBean, 0);
    }

    /**
     * 点赞
     */
    private void like(int comment_id) {
        // The response comes back in onSuccess under the like endpoint, where position picks the
        // row to update.
        RequestBookUtils.likeComment(comment_id, this);
    }

    /**
     * 获取二级评论
     */
    private void getSonComments(CommentListBean.CommentBaseBean.CommentBean commentBean, int page) {
        // The page passed here is echoed by nothing in the response; onSuccess relies on moreBean
        // to know which parent and page it answers.
        RequestBookUtils.getSonComments(commentBean.getId(), page, this);
    }

    /**
     * Created in onCreate and released in onDestroy, where it is set to null.
     */
    private RecyclerViewUtil mRecyclerViewUtil;

    private void initRecycle() {
        // The adapter and its listeners are created once; later calls only hand it the rebuilt
        // rows.
        if (adapter == null) {
            adapter = new CommentAdapter(list_show);
            // Runs before setAdapter so the zero-duration animator is in place for the first draw.
            closeDefaultAnimator(recycleView);
            recycleView.setAdapter(adapter);
            recycleView.setHasFixedSize(true);
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            /**
             * 点击评论，弹出回复界面
             * 点击主评论，回复当前评论
             * 点击子评论，对主评论进行操作
             * 条目类型：1 主评论，2 子评论，3 更多，4 空数据
             */
            adapter.setOnItemClickListener((adapter, view, position) -> {
                LogUtil.e("position:" + position);
                // Stored for showInputTextMsgDialog and the dialog's send callback, which read the
                // tapped row back through this field.
                this.position = position;
                switch (list_show.get(position).getItemType()) {
                    case 4:
                        // Tapping the empty row reloads the comments.
                        onRefresh(refreshLayout);
                        break;
                    case 1:
                        //回复点击的一级评论
                        if (isLogin()) {
                            CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
                            // The second argument is the parent's index in list, which becomes the
                            // reply target.
                            initInputTextMsgDialog(view, list.indexOf(baseBean));
                        } else {
                            gotoLoginActivity();
                        }
                        break;
                    case 2:
                        //回复点击的二级评论（回复的数据是主评论）
                        if (isLogin()) {
                            CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
                            // Tapping a reply still targets its parent comment; the reply's author
                            // only goes into the reply text.
                            initInputTextMsgDialog(view, son.getFather_position());
                        } else {
                            gotoLoginActivity();
                        }
                        break;
                    case 3:
                        // Kept in the field so onSuccess knows which parent the reply page belongs
                        // to.
                        moreBean = (CommentMoreBean) list_show.get(position);
                        LogUtil.e(moreBean.toString());
                        // A remaining count of 0 means all replies are shown, so the parent's
                        // replies are dropped and the rows rebuilt. The more row then offers all
                        // of them again from page 1, e.g. 12 replies gives 12 remaining and page
                        // 1.
                        if (moreBean.getNum() == 0) {
                            list.get(moreBean.getFather_position()).setList(new ArrayList<>());
                            list_show.clear();
                            initData();
                            initRecycle();
                        } else {
                            // Otherwise the row switches to its loading state and the next page of
                            // that parent's replies is requested.
                            moreBean.setLoading(true);
                            list_show.set(position, moreBean);
                            adapter.notifyItemChanged(position);
                            getSonComments(list.get(moreBean.getFather_position()), moreBean.getPage());
                        }
                        break;
                }
            });
            adapter.addChildClickViewIds(R.id.layout_no, R.id.iv_xin, R.id.tv_xin_number);
            // This handler gets its own position argument and stores it, since the like response
            // is matched to the row through that field.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                //用自己的position
                this.position = position;
                // Liking works the same way on parent and reply rows, each sending its own comment
                // id.
                if (list_show.get(position).getItemType() == 1) {
                    switch (view.getId()) {
                        case R.id.iv_xin:
                        case R.id.tv_xin_number:
                            if (isLogin()) {
                                CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
                                like(baseBean.getId());
                            } else {
                                gotoLoginActivity();
                            }
                            break;
                    }
                }
                if (list_show.get(position).getItemType() == 2) {
                    switch (view.getId()) {
                        case R.id.iv_xin:
                        case R.id.tv_xin_number:
                            if (isLogin()) {
                                CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
                                like(son.getId());
                            } else {
                                gotoLoginActivity();
                            }
                            break;
                    }
                }
            });
            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
                    // Sets the shared position field, the same as a short tap.
                    position = pos;
                    switch (list_show.get(position).getItemType()) {
                        case 1:
                            CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
                            // The user's own comments get the copy and delete dialog; others get
                            // the copy, message and report dialog.
                            if (isUserComment(baseBean.getUser_id())) {
                                //自己的评论
                                showAlertDialogDelete(list_show.get(position));
                            } else {
                                //别人的评论
                                showAlertDialogMessage(list_show.get(position));
                            }
                            break;
                        case 2:
                            CommentSonListBean.CommentSonBean.CommentSon commentSon = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
                            if (isUserComment(commentSon.getUser_id())) {
                                //自己的评论
                                showAlertDialogDelete(list_show.get(position));
                            } else {
                                //别人的评论
                                showAlertDialogMessage(list_show.get(position));
                            }
                            break;
                    }
                    // Returning true consumes the long press.
                    return true;
                }
            });
        } else {
            // After the first call only the data is swapped; the listeners set above stay
            // attached.
            adapter.setList(list_show);
        }
        // With count still at -1 no list response has arrived, so this branch cannot allow more
        // loading until one does.
        if (list.size() < count) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 选择 复制，私信，举报
     */
    private AlertDialog.Builder builder_chat;
    //点击对象信息
    int comment_id = 0;
    String content = "";
    int user_id = -1;
    String user_name = "";

    private void showAlertDialogMessage(MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) item;
                comment_id = baseBean.getId();
                content = baseBean.getContent();
                user_id = baseBean.getUser_id();
                user_name = baseBean.getUser_name();
                break;
            case 2:
                CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) item;
                comment_id = son.getId();
                content = son.getContent();
                user_id = son.getUser_id();
                user_name = son.getUser_name();
                break;
        }
        if (builder_chat == null) {
            // Its context is taken from getActivity at creation.
            builder_chat = new AlertDialog.Builder(getActivity());
        }
        //list:需要显示的数据 onClickListener：点击后的回调
        builder_chat.setItems(new String[]{"复制", "私信", "举报"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Copies the text of the comment shown in the dialog.
                        copyToClipboard(content);
                        break;
                    case 1:
                        LogUtil.e("私信的id：" + comment_id);
                        Intent intent = new Intent(getActivity(), TalkActivity.class);
                        // The message screen is opened with the comment author's user id and name.
                        intent.putExtra("friend_id", user_id);
                        intent.putExtra("friend_name", user_name);
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        switch (item.getItemType()) {
                            case 1:
                                CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) item;
                                // For a parent comment the report carries its own id and no reply
                                // id (-1).
                                report_id = baseBean.getId();
                                report_son_id = -1;
                                report_content = baseBean.getContent();
                                report_person = baseBean.getUser_name();
                                break;
                            case 2:
                                CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) item;
                                // For a reply the report carries the reply's id and its parent's
                                // id, found through the father position.
                                report_son_id = son.getId();
                                report_id = list.get(son.getFather_position()).getId();
                                report_content = son.getContent();
                                user_id = son.getUser_id();
                                report_person = son.getUser_name();
                                break;
                        }
                        LogUtil.e("图书id：" + bookBean.getId());
                        LogUtil.e("图书信息：" + bookBean.getBook_title());
                        LogUtil.e("举报内容：" + report_content);
                        LogUtil.e("发表人：" + report_person);
                        LogUtil.e("评论id：" + report_id);
                        LogUtil.e("回复id：" + report_son_id);
                        gotoFeedBackActivity();
                        break;
                }
            }
        });
        builder_chat.show();
    }

    /**
     * 参数传递给意见反馈专用
     */
    private int report_id = -1;
    private int report_son_id = -1;
    //举报内容
    private String report_content;
    private String report_person;

    /**
     * 意见反馈
     */
    private void gotoFeedBackActivity() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        // Passes the book and the reported comment's details as extras to the feedback screen.
        intent.putExtra("book_id", bookBean.getId());
        intent.putExtra("book_title", bookBean.getBook_title());
        intent.putExtra("report_content", report_content);
        intent.putExtra("report_person", report_person);
        intent.putExtra("report_id", report_id);
        intent.putExtra("report_son_id", report_son_id);
        startActivity(intent);
    }


    /**
     * 弹出AlertDialog
     */
    private AlertDialog.Builder builder;

    private void showAlertDialogDelete(MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) item;
                comment_id = baseBean.getId();
                content = baseBean.getContent();
                break;
            case 2:
                CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) item;
                comment_id = son.getId();
                content = son.getContent();
                break;
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setItems(new String[]{"复制", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        copyToClipboard(content);
                        break;
                    case 1:
                        LogUtil.e("评论的id：" + comment_id);
                        // The delete response comes back in onSuccess, which reloads the list.
                        RequestBookUtils.delComment(comment_id, CommentList2Fragment.this);
                        break;
                }
            }
        });
        builder.show();
    }

    private void copyToClipboard(String content) {
        try {
            // Comment text is URL-decoded as UTF-8 before copying. On an encoding error the trace
            // is printed and no toast is shown.
            String decode = URLDecoder.decode(content, "utf-8");
            UiUtil.copyToClipboard(getActivity(), decode);
            ToastUtil.showToast("复制成功");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判定当前评论是否是我的
     */
    private boolean isUserComment(int id) {
        try {
            // The user id is compared as a string with the comment's numeric user id; any
            // exception, e.g. no stored user info, counts as not the user's comment.
            if (getUserInfoBean().getId().equals("" + id)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化InputTextMsgDialog
     */
    private void initInputTextMsgDialog(View view, int position) {
        // The previous dialog is closed and dropped each time, so a new dialog and listener are
        // made below. Its send callback then sees this call's position argument.
        dismissInputDialog();
        if (view != null) {
            // The tapped row's top becomes the scroll distance, moving the row toward the top of
            // the list while the input is open.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    String content;
                    // The shared position field is the tapped row; a reply row prefixes the text
                    // with its author's name.
                    if (list_show.get(CommentList2Fragment.this.position) instanceof CommentSonListBean.CommentSonBean.CommentSon) {
                        CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(CommentList2Fragment.this.position);
                        content = "回复@" + son.getUser_name() + "：" + msg.trim();
                    } else {
                        content = msg;
                    }
                    LogUtil.e("添加回复:" + position);
                    // Here position is the method argument, the parent's index in list, so every
                    // reply is posted under a parent comment.
                    RequestBookUtils.addComment(bookBean.getId(), content.trim(), list.get(position).getId(), -1, CommentList2Fragment.this);
                }

                @Override
                public void dismiss() {
                    // Scrolls back by the distance used when the dialog opened.
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * 滚动到指定的偏移量位置
     */
    public void scrollLocation(int y) {

        try {

            // Any exception from scrolling is printed and ignored.
            recycleView.smoothScrollBy(0, y);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * 取消InputTextMsgDialog
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            // cancel runs even if the dialog was not showing, before the reference is cleared.
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * 显示InputTextMsgDialog
     */
    private void showInputTextMsgDialog() {
        // The dialog is labelled with the tapped row's author, which for a reply row is the
        // reply's author rather than the parent's.
        if (list_show.get(position) instanceof CommentListBean.CommentBaseBean.CommentBean) {
            CommentListBean.CommentBaseBean.CommentBean baseBean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
            inputTextMsgDialog.setName(baseBean.getUser_name());
        }
        if (list_show.get(position) instanceof CommentSonListBean.CommentSonBean.CommentSon) {
            CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
            inputTextMsgDialog.setName(son.getUser_name());
        }
        inputTextMsgDialog.show();
    }

    /**
     * 去除默认动画，防止刷新闪烁
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Zero durations plus no change animations stop the rows from flickering on each
        // notifyItemChanged.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onFail(Throwable ex, String methodName) {
        // A failed request only stops the indicators; no rows or page numbers are rolled back.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, and onSuccess appends that page to list.
        page++;
        RequestBookUtils.getComments(bookBean.getId(), page, this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh clears the loaded comments, and the rows with them, and restarts from page 1.
        list.clear();
        // initData on an empty list leaves only the empty row, which notifyDataSetChanged then
        // shows while the new request is pending.
        initData();
        if (adapter != null) adapter.notifyDataSetChanged();
        // Reset after the rows are cleared, so the response takes the page 1 branch in onSuccess.
        page = 1;
        RequestBookUtils.getComments(bookBean.getId(), page, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        // Event 10025 from elsewhere in the app triggers a full reload.
        if (event.getCode() == 10025) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onDestroy() {
        // Any exception during teardown is printed, so super.onDestroy still runs.
        try {
            if (mRecyclerViewUtil != null) {
                mRecyclerViewUtil.destroy();
                mRecyclerViewUtil = null;
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
