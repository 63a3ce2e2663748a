/*
 * Shows the signed-in user's own book comments as a paged, pull-to-refresh list in which each
 * top-level comment is followed by its loaded replies and, where replies exist, a row that loads
 * more of them or collapses them. Server results arrive through onSuccess, keyed by request URL,
 * and are merged into the list of top-level comments; initData then rebuilds the flat row list,
 * and initRecycle hands it to the adapter. Long-press menus copy, delete, message or report a
 * comment. A push message passed in the launch intent can mark one top-level comment, whose
 * replies are then fetched and which is scrolled into view once.
 */
package com.bridenex.hoursreading.common.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.comment.CommentMultAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.common.talk.TalkActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.UMessageBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentMoreBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentSonListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.util.UiUtil;
import com.bridenex.hoursreading.utils.RecyclerViewUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.bridenex.hoursreading.widgets.comment.InputTextMsgDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class MyCommentsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, RequestUtils.HoursCallBack {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //数据
    private List<CommentListBean.CommentBaseBean.CommentBean> list = new ArrayList<>();
    /**
     * Total comment count reported by the server; it stays -1 until the first list response
     * arrives.
     */
    private int count = -1;
    private CommentMultAdapter adapter;
    /**
     * Flat rows built from list: a top-level comment, then its replies, then an optional
     * more-replies row, or a single type-4 placeholder row when list is empty.
     */
    private List<MultiItemEntity> list_show = new ArrayList<>();

    /**
     * Row index of the last long-pressed item, which the input dialog reads to pick the reply
     * target.
     */
    private int position = -1;

    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Row top in pixels that the input dialog scrolls by, and scrolls back by on dismiss.
     */
    private int offsetY;

    private int page = 1;
    /**
     * More-replies row that was last tapped; a reply response is appended to the parent it names
     * unless a push target is pending.
     */
    private CommentMoreBean moreBean;

    private RecyclerViewUtil mRecyclerViewUtil;

    private UMessageBean uMessageBean;

    private int push_comment_id = -1;//推送的id
    private int push_comment_type = -1;//0一级  1二级   -1没有推送消息进来

    private CommentListBean.CommentBaseBean.CommentBean pushShowBean = null;//找到一级评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDarkColorStatusBar(this);
        setContentView(R.layout.activity_my_comment);
        ButterKnife.bind(this);

        // Event code 10026 with value false goes to EventBus subscribers before any content is set
        // up.
        EventBus.getDefault().post(new Events<Boolean>(10026, false));

        // Push fields are read before initView, because autoRefresh starts the load whose response
        // matches against them.
        initPush();
        initView();
        initData();
    }

    /**
     * 初始化推送的消息
     */
    private void initPush() {
        uMessageBean = getIntent().getParcelableExtra("UMessageBean");
        if (uMessageBean != null) {
            push_comment_id = uMessageBean.getComment_id();
            push_comment_type = uMessageBean.getComment_type();
        }
    }

    private void initView() {

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Triggers onRefresh, so the first page is requested as soon as the view is set up.
        refreshLayout.autoRefresh();

        //滚动定位
        mRecyclerViewUtil = new RecyclerViewUtil();
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.initScrollListener(recycleView);
        }
    }

    /**
     * Appends rows to list_show without clearing it, so every caller clears list_show first. With
     * list still empty at startup, this only adds the placeholder row.
     */
    private void initData() {
        if (list.isEmpty()) {
            list_show.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            });
        } else {
            for (CommentListBean.CommentBaseBean.CommentBean bean : list) {
                list_show.add(bean);

                // Only a top-level comment whose id equals the pushed id becomes pushShowBean, and
                // only while a push message is still held.
                if (uMessageBean != null && push_comment_type != -1 && push_comment_id == bean.getId()) {
                    pushShowBean = bean;
                }

                for (CommentSonListBean.CommentSonBean.CommentSon son : bean.getList()) {
                    list_show.add(son);
                }
                if (bean.getSon_comment_num() > 0) {
                    // Example: 25 replies in total with 10 loaded gives page 10/10 = 1 and a
                    // more-row that shows 15 remaining. Tapping it then requests page 2.
                    int page = bean.getList().size() / 10;
                    if (bean.getSon_comment_num() > bean.getList().size()) {
                        list_show.add(new CommentMoreBean(list.indexOf(bean), bean.getSon_comment_num() - bean.getList().size(), page));
                    } else {
                        // All replies are loaded, so the row carries 0 remaining; tapping it
                        // collapses the replies instead of loading more.
                        list_show.add(new CommentMoreBean(list.indexOf(bean), 0, page));
                    }
                }
            }
        }
        LogUtil.e("当前的数据size：" + list_show.size());
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only page is reset here; the old comments are dropped in onSuccess, when the page-1
        // response arrives.
        page = 1;
        RequestUserUtils.getMyComments(page, this);

    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request, so a failed load still leaves page advanced.
        RequestUserUtils.getMyComments(++page, this);
    }

    @Override
    public void onSuccess(String result, String url) {
        // Both indicators stop whichever request this was, before the result is checked by
        // checkMSG.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (checkMSG(result)) {
            if (url.equals(API.MY_COMMENT_LIST)) {
                CommentListBean commentListBean = new Gson().fromJson(result, CommentListBean.class);
                CommentListBean.CommentBaseBean base = commentListBean.getData();
                // Kept for initRecycle, which compares it with list.size() to decide whether
                // loading more stays enabled.
                count = base.getTotal_num();
                if (page == 1) {
                    list.clear();
                }
                // The row list is always rebuilt from scratch, while list keeps earlier pages
                // unless this was page 1.
                list_show.clear();
                list.addAll(base.getList());
                initData();
                initRecycle();
                // For a pushed top-level comment, its replies are fetched from page 0 right after
                // the list is shown.
                if (push_comment_type == 0 && pushShowBean != null) {
                    //一级
                    LogUtil.e("push_  进行请求 ");
                    getSonComments(pushShowBean, 0);
                }
            }

            if (url.equals(API.COMMENT_SON_LIST)) {
                CommentSonListBean base = new Gson().fromJson(result, CommentSonListBean.class);
                CommentSonListBean.CommentSonBean sonBean = base.getData();
                // A pending push target takes precedence over moreBean, so the reply response
                // fills the pushed comment. Both push fields are then cleared, so initData cannot
                // select it again.
                if (pushShowBean != null) {
                    int pos = list.indexOf(pushShowBean);
                    List<CommentSonListBean.CommentSonBean.CommentSon> list_son = list.get(pos).getList();
                    list_son.addAll(sonBean.getList());
                    list.get(pos).setList(list_son);
                    pushShowBean = null;
                    uMessageBean = null;
                } else {
                    // father_position is the index in list of the parent comment, taken when the
                    // more-row was built.
                    List<CommentSonListBean.CommentSonBean.CommentSon> list_son = list.get(moreBean.getFather_position()).getList();
                    list_son.addAll(sonBean.getList());
                    list.get(moreBean.getFather_position()).setList(list_son);
                }

                list_show.clear();
                initData();
                initRecycle();
            }

            // After a delete succeeds, the server message is shown and the list reloads from page
            // 1.
            if (url.equals(API.DEL_COMMENT)) {
                BaseRequestBean bean = new Gson().fromJson(result, BaseRequestBean.class);
                ToastUtil.showToast(bean.getMsg());
                onRefresh(refreshLayout);
            }
        }
    }

    /**
     * The adapter and its listeners are created once, on the first call. Later calls only swap in
     * the rebuilt rows, so each rebuild must clear and refill list_show first.
     */
    private void initRecycle() {
        if (adapter == null) {
            adapter = new CommentMultAdapter(list_show);
            // With animations off, the full rebuilds after each response replace rows without
            // visible flicker.
            closeDefaultAnimator(recycleView);
            recycleView.setAdapter(adapter);
            recycleView.setHasFixedSize(true);
            recycleView.setLayoutManager(new LinearLayoutManager(this));

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    LogUtil.e("position:" + position);
                    int type = list_show.get(position).getItemType();
                    // Type 3 is a more-replies row, and type 4 is the empty-list placeholder.
                    if (type == 3) {
                        //加载更多子评论
                        moreBean = (CommentMoreBean) list_show.get(position);
                        LogUtil.e(moreBean.toString());
                        // Example: a parent with 25 replies, all loaded, has num 0. Tapping it
                        // empties that parent's replies, and the rebuilt more-row then reads 25
                        // remaining at page 0, so the next tap requests page 1.
                        if (moreBean.getNum() == 0) {
                            list.get(moreBean.getFather_position()).setList(new ArrayList<>());
                            list_show.clear();
                            initData();
                            initRecycle();
                        } else {
                            // The row is marked as loading and redrawn while its next reply page
                            // is requested.
                            moreBean.setLoading(true);
                            adapter.notifyItemChanged(position);
                            getSonComments(list.get(moreBean.getFather_position()), moreBean.getPage() + 1);
                        }

                    }
                    // Tapping the empty-list placeholder retries the first page.
                    if (type == 4) {
                        onRefresh(refreshLayout);
                    }
                }
            });

            adapter.addChildClickViewIds(R.id.iv_head);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_head) {
                        // Only top-level rows are cast here, so the head view clicked is expected
                        // on a type-1 row; it opens that comment's book.
                        CommentListBean.CommentBaseBean.CommentBean bean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
                        gotoDetail(bean.getBook_id());
                    }
                }
            });

            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored in the activity field, which the input dialog code reads later.
                    MyCommentsActivity.this.position = position;
                    int type = list_show.get(position).getItemType();
                    // A top-level comment on this page is always offered copy and delete. A reply
                    // offers delete only when the signed-in user wrote it; otherwise it offers
                    // copy, message and report.
                    if (type == 1) {
                        showAlertDialogDelete(list_show.get(position));
                    }
                    if (type == 2) {
                        CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);

                        if (isUserComment(son.getUser_id())) {
                            showAlertDialogDelete(list_show.get(position));
                        } else {
                            showAlertDialogMessage(list_show.get(position));
                        }
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });

        } else {
            adapter.setList(list_show);
        }

        // Example: count 45 with 20 loaded keeps load-more enabled; 45 loaded marks that no more
        // data is left.
        if (list.size() < count) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Posted so the scroll runs after the adapter has laid out the rebuilt rows. pushShowBean
        // is still set here after the list load. A push for a top-level comment clears it when
        // the reply response arrives; a push for a reply loads nothing, so it is cleared here.
        refreshLayout.post(() -> {
            if (pushShowBean != null) {
                mRecyclerViewUtil.moveToPosition(list_show.indexOf(pushShowBean));
                if (push_comment_type == 1) {
                    pushShowBean = null;
                    uMessageBean = null;
                }
            }
        });

    }

    /**
     * Built once and reused. Its item listener reads comment_id and content from fields, so each
     * show acts on the comment set just before it.
     */
    private AlertDialog.Builder builder;
    /**
     * Text the menus copy, filled from the selected comment before its menu is shown.
     */
    String content = "";

    //私信/举报弹框当前对应的评论
    private MultiItemEntity chatEntity;

    /**
     * Fills comment_id, content, user_id and user_name from the chosen row, then shows the copy,
     * private-message and report menu.
     */
    private void showAlertDialogMessage(MultiItemEntity dataBean) {

        // Kept so the report option can tell whether the chosen item is a reply.
        chatEntity = dataBean;
        int type = dataBean.getItemType();
        if (type == 1) {
            //一级评论
            CommentListBean.CommentBaseBean.CommentBean bean = (CommentListBean.CommentBaseBean.CommentBean) dataBean;
            comment_id = bean.getId();
            content = bean.getContent();
            user_id = bean.getUser_id();
            user_name = bean.getUser_name();
        }

        if (type == 2) {
            CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) dataBean;
            comment_id = son.getId();
            content = son.getContent();
            user_id = son.getUser_id();
            user_name = son.getUser_name();
        }

        if (builder_chat == null) {
            //程序前面定义这是全局变量
            builder_chat = new AlertDialog.Builder(this);
            final String[] items = {"复制", "私信", "举报"};
            //    设置一个下拉的列表选择项
            builder_chat.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            copyToClipboard(content);
                            break;

                        case 1:
                            LogUtil.e("私信的id：" + comment_id);
                            gotoChat();
                            break;

                        case 2:
                            LogUtil.e("举报id：" + comment_id);
                            if (chatEntity.getItemType() == 2) {
                                CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) chatEntity;
                                //是二级评论
                                report_son_id = son.getId();
                                // For a reply, the report id, book id and title come from its
                                // parent in list, looked up by father_position.
                                report_id = list.get(son.getFather_position()).getId();//一级评论
                                book_id = list.get(son.getFather_position()).getBook_id();
                                book_title = list.get(son.getFather_position()).getBook_title();
                                report_content = son.getContent();
                                user_id = son.getUser_id();
                                report_person = son.getUser_name();
                            }
                            LogUtil.e("图书id：" + book_id);
                            LogUtil.e("图书信息：" + book_title);
                            LogUtil.e("举报内容：" + report_content);
                            LogUtil.e("发表人：" + report_person);
                            LogUtil.e("评论id：" + report_id);
                            LogUtil.e("回复id：" + report_son_id);
                            gotoFeedBackActivity();
                            break;

                    }
                }

            });
        }


        builder_chat.show();

    }

    private void gotoChat() {
        // Opens a chat only when a target is set and it is not the signed-in user.
        if (user_id != -1 && user_id != Integer.parseInt(getUserInfoBean().getId())) {
            Intent intent = new Intent(MyCommentsActivity.this, TalkActivity.class);
            intent.putExtra("friend_id", user_id);
            intent.putExtra("friend_name", user_name);
            startActivity(intent);
        }


        // The target is reset whether or not a chat opened, so a later menu needs a fresh
        // selection.
        user_id = -1;
        user_name = "";
    }

    /**
     * Report fields are sent to FeedBackActivity; the ids stay -1 until a reply is reported.
     */
    private AlertDialog.Builder builder_chat;
    private int report_id = -1;
    private int report_son_id = -1;
    private int book_id = -1;
    private String book_title;
    private String report_content;
    private String report_person;
    private void gotoFeedBackActivity(){
        Intent intent = new Intent(MyCommentsActivity.this, FeedBackActivity.class);
        // The book id is sent as a String extra, unlike report_id and report_son_id, which are
        // sent as ints.
        intent.putExtra("book_id", book_id +"");
        intent.putExtra("book_title", book_title);
        intent.putExtra("report_content",report_content);
        intent.putExtra("report_person",report_person);
        intent.putExtra("report_id",report_id);
        intent.putExtra("report_son_id",report_son_id);
        startActivity(intent);
    }

    /**
     * Sets comment_id and content from the chosen row, then shows the copy and delete menu; a
     * delete response reloads the list through onSuccess.
     */
    private void showAlertDialogDelete(MultiItemEntity dataBean) {

        int type = dataBean.getItemType();
        if (type == 1) {
            //一级评论
            CommentListBean.CommentBaseBean.CommentBean bean = (CommentListBean.CommentBaseBean.CommentBean) dataBean;
            comment_id = bean.getId();
            content = bean.getContent();
        }

        if (type == 2) {
            CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) dataBean;
            comment_id = son.getId();
            content = son.getContent();
        }

        if (builder == null) {
            //程序前面定义这是全局变量
            builder = new AlertDialog.Builder(this);
            final String[] items = {"复制", "删除"};
            //    设置一个下拉的列表选择项
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            copyToClipboard(content);
                            break;

                        case 1:
                            LogUtil.e("评论的id：" + comment_id);
                            RequestBookUtils.delComment(comment_id, MyCommentsActivity.this);
                            break;

                    }
                }

            });
        }


        builder.show();

    }

    private void copyToClipboard(String content) {
        // The text is URL-decoded as UTF-8 before copying, so percent escapes become characters
        // and '+' becomes a space. If decoding throws, nothing is copied and no toast shows.
        try {
            // 将文本内容放到系统剪贴板里。
            UiUtil.copyToClipboard(this, URLDecoder.decode(content, "utf-8"));
            ToastUtil.showToast("复制成功");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是自己的评论
     *
     * @param user_id
     * @return true是  false不是
     */
    private boolean isUserComment(int user_id) {
        // Ids are compared as strings, and any exception, such as missing user info, counts as not
        // the user's comment.
        try {
            if (getUserInfoBean().getId().equals("" + user_id)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Id of the comment the current menu acts on; delete sends it to the server.
     */
    int comment_id = 0;

    /**
     * Private-message target; -1 means no target is set.
     */
    int user_id = -1;
    String user_name = "";

    /**
     * 显示评论弹框
     *
     * @param view
     */
    private void initInputTextMsgDialog(View view, int position) {

        // Any earlier dialog is dismissed and dropped first, so a new one is always built with
        // this position captured.
        dismissInputDialog();
        if (view != null) {
            // Scrolling by the row's top moves it toward the top of the list, above the input
            // dialog. The dismiss callback reverses the scroll with the negated offset.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }

        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    String content = msg;
                    // When the target row is a reply, the sent text is prefixed with a reply tag
                    // and that reply author's name.
                    if (list_show.get(MyCommentsActivity.this.position) instanceof CommentSonListBean.CommentSonBean.CommentSon) {
                        content = "回复@" + ((CommentSonListBean.CommentSonBean.CommentSon) list_show.get(MyCommentsActivity.this.position)).getUser_name() +
                                "：" + msg.trim();
                    }
                    LogUtil.e("添加回复:" + position);
                    RequestBookUtils.addComment("" + list.get(position).getBook_id(), content.trim(), list.get(position).getId(), -1, MyCommentsActivity.this);

                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    public void scrollLocation(int changeY) {
        try {
            // Any exception from the scroll is caught and only logged.
            recycleView.smoothScrollBy(0, changeY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            // The dialog is cancelled and the reference cleared even if it was not showing.
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    private void showInputTextMsgDialog() {

        // The name shown in the dialog comes from the row at position, which a long press sets.
        if (list_show.get(position) instanceof CommentListBean.CommentBaseBean.CommentBean) {
            CommentListBean.CommentBaseBean.CommentBean bean = (CommentListBean.CommentBaseBean.CommentBean) list_show.get(position);
            inputTextMsgDialog.setName(bean.getUser_name());
        }

        if (list_show.get(position) instanceof CommentSonListBean.CommentSonBean.CommentSon) {
            CommentSonListBean.CommentSonBean.CommentSon son = (CommentSonListBean.CommentSonBean.CommentSon) list_show.get(position);
            inputTextMsgDialog.setName(son.getUser_name());
        }
        inputTextMsgDialog.show();
    }


    /**
     * 跳转到详情页面
     *
     * @param book_id
     */
    private void gotoDetail(int book_id) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("book_id", book_id);
        // The isComment flag is passed along with the book id to BookDetailActivity.
        intent.putExtra("isComment", true);
        startActivity(intent);
    }

    /**
     * 获取子评论
     *
     * @param bean
     * @param page
     */
    private void getSonComments(CommentListBean.CommentBaseBean.CommentBean bean, int page) {
        // Results arrive in onSuccess under API.COMMENT_SON_LIST, which finds the parent through
        // pushShowBean or moreBean, not through this bean.
        RequestBookUtils.getSonComments(bean.getId(), page, this);
    }

    /**
     * 关闭默认item动画
     *
     * @param view
     */
    public void closeDefaultAnimator(RecyclerView view) {
        if (view == null) {
            return;
        }
        // The cast below relies on the RecyclerView's default animator, which is a
        // SimpleItemAnimator.
        view.getItemAnimator().setAddDuration(0);
        view.getItemAnimator().setChangeDuration(0);
        view.getItemAnimator().setMoveDuration(0);
        view.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onFail(Throwable ex, String tag) {
        checkFail(ex);
        // Both indicators are stopped so a failed request does not leave the spinner running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        try {
            // The scroll helper is released before the activity is torn down, and any error during
            // release is only logged.
            if (mRecyclerViewUtil != null) {
                mRecyclerViewUtil.destroy();
                mRecyclerViewUtil = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
