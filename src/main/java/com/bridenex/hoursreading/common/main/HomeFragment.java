/*
 * Shows the home screen: a pull-to-refresh page whose banner, reading-time row, menu grid, weekly
 * top list and sectioned book list are all filled from one home request. onRefresh starts that
 * request with this fragment as the callback. onSuccess parses the HOME answer into the list
 * fields and calls each init method, which builds its adapter on the first pass only and hands it
 * the fresh list after that. Click listeners read those fields at tap time, so they act on the
 * latest answer. The same callback takes the ZX_WEB answer and opens its address in a web view.
 * Views are bound in onCreateView and unbound in onDestroyView, so later callbacks check for null
 * views before touching them.
 */
package com.bridenex.hoursreading.common.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.main.BannerAdapter;
import com.bridenex.hoursreading.adapter.main.BookAdapter;
import com.bridenex.hoursreading.adapter.main.BookTopAdapter;
import com.bridenex.hoursreading.adapter.main.HomeTimeAdapter;
import com.bridenex.hoursreading.adapter.main.MenuAdapter;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.common.WebViewActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.common.library.LibraryActivity;
import com.bridenex.hoursreading.common.message.MessageActivity;
import com.bridenex.hoursreading.common.search.SearchActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.WebViewBean;
import com.bridenex.hoursreading.entity.bean.home.BannerBean;
import com.bridenex.hoursreading.entity.bean.home.BookBean;
import com.bridenex.hoursreading.entity.bean.home.BookTopBean;
import com.bridenex.hoursreading.entity.bean.home.HomeBean;
import com.bridenex.hoursreading.entity.bean.home.MenuBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * Serves as its own pull-to-refresh listener and as the request callback, so pulling, the first
 * load and EventBus reloads all end in onSuccess or onFail below.
 */
public class HomeFragment extends BaseFragment implements RequestUtils.HoursCallBack, SwipeRefreshLayout.OnRefreshListener {
    private Unbinder unbinder;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycler_view_menu)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view_list)
    RecyclerView recyclerViewList;
    @BindView(R.id.recycleView_time)
    RecyclerView recycleViewTime;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.recycleView_top)
    RecyclerView recycleViewTop;
    @BindView(R.id.layout_top_list)
    ConstraintLayout layoutTopList;

    private BannerAdapter bannerAdapter;
    private BookAdapter bookAdapter;
    private BookTopAdapter topAdapter;
    /**
     * Replaced whole by each home answer; the banner click listener reads this field when tapped,
     * so it follows the newest list.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Cells for the reading-time row: five single-space entries, then the pieces of the total
     * reading time. The list is cleared and refilled in place, so the time adapter keeps the same
     * object.
     */
    private List<String> times = new ArrayList<>();
    private HomeTimeAdapter timeAdapter;

    private HomeBean.HomeDataBean homeBean;
    private List<MenuBean> menuList = new ArrayList<>();
    private MenuAdapter menuAdapter;
    /**
     * Weekly top books, also sent as a Serializable extra by the banner's BookRank route and the
     * tv_more click, which send it only when it is non-null.
     */
    private List<BookTopBean> list_top = new ArrayList<>();

    /**
     * Book sections; a tapped section's "more" view sends that section's bean to HomeMoreActivity.
     */
    private List<BookBean> list = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, so registration is skipped when it is already in place. The
        // matching unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, null);
        // The Unbinder is kept for onDestroyView; between this call and that one every @BindView
        // field is non-null.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        // Posted instead of called directly, so the first load starts on a later main-loop pass,
        // once the view is attached.
        refreshLayout.post(this::onRefresh);
        ViewOutlineProvider mViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the banner's corners with a 16-pixel radius over its current size;
                // setClipToOutline below makes the pages respect that shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        };
        banner.setOutlineProvider(mViewOutlineProvider);//添加自定义轮廓
        banner.setClipToOutline(true);//裁减
    }

    /*阅读时间*/
    private void initTime() {
        // The row stays hidden until the first home answer arrives.
        layout_time.setVisibility(View.VISIBLE);
        // Adapter and layout manager are set up once; later answers only swap the list.
        if (timeAdapter == null) {
            timeAdapter = new HomeTimeAdapter(R.layout.item_time, times);
            recycleViewTime.setAdapter(timeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleViewTime.setLayoutManager(manager);
        }
        timeAdapter.setList(times);
    }

    private void initBanner() {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(R.layout.item_banner, bannerList);
            // The indicator is attached together with the adapter, so it is created only once.
            banner.setIndicator(
                    new IndicatorView(getActivity())    //设置指示器
                            .setIndicatorColor(Color.GRAY)//未选中点的颜色
                            .setIndicatorSelectorColor(Color.WHITE)//选中点的颜色
            ).setAdapter(bannerAdapter);
        }
        bannerAdapter.setList(bannerList);
        // Setting the listener on every call replaces the one from the previous answer.
        bannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks up the banner's current page in bannerList rather than using position.
                BannerBean bean = bannerList.get(banner.getCurrentPager());
                // A positive book id wins over any link: a banner with book_id 42 and a link set
                // opens book 42's details.
                if (bean.getBook_id() > 0) {
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    intent.putExtra("book_id", bean.getBook_id());
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(bean.getLink_url())) {
                    LogUtil.e("跳转到网页");
                    Uri uri = Uri.parse(bean.getLink_url());
                    // A link without a scheme leads nowhere.
                    if (uri.getScheme() != null) {
                        // startsWith("http") matches both http and https, which open in
                        // WebViewActivity; any other scheme is treated as an in-app route named by
                        // the host.
                        if (uri.getScheme().startsWith("http")) {
                            goWebView(bean.getLink_url());
                        } else {
                            String host = uri.getHost();
                            // A host not listed below does nothing.
                            switch (host) {
                                case "Booklibrary"://图书库
                                    Intent intent = new Intent(getActivity(), LibraryActivity.class);
                                    startActivity(intent);
                                    break;
                                case "ReadCertificate"://证书领取
                                    intent = new Intent(getActivity(), CertificateActivity.class);
                                    startActivity(intent);
                                    break;
                                case "UserRank":
                                    intent = new Intent(getActivity(), RankActivity.class);
                                    startActivity(intent);
                                    break;
                                case "Yunpub":
                                    // Only requests the web address here; onSuccess handles the
                                    // ZX_WEB answer by opening it in WebViewActivity.
                                    RequestBookUtils.getZXWeb(HomeFragment.this);
                                    break;
                                case "BookRank":
                                    if (list_top != null) {
                                        Intent intent1 = new Intent(getActivity(), HomeMoreActivity.class);
                                        intent1.putExtra("list", (Serializable) list_top);
                                        startActivity(intent1);
                                    }
                                    break;
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Opens the given address in WebViewActivity under the "url" extra.
     */
    private void goWebView(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /*菜单*/
    private void initMenu() {
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(R.layout.item_menu, menuList);
            recyclerViewMenu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerViewMenu.setAdapter(menuAdapter);
            recyclerViewMenu.setHasFixedSize(true);
        }
        menuAdapter.setList(menuList);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtil.e("点击" + position);
                // Every menu entry needs a signed-in user; without one the login flow starts
                // through gotoLoginActivityWithNotFinish and nothing else happens.
                if (!isLogin()){
                    gotoLoginActivityWithNotFinish();
                    return;
                }
                // Type codes reach the same screens as the banner routes: 1 library, 2 web address
                // request, 3 certificate, 4 rank. Any other type is ignored.
                int type = menuList.get(position).getType();
                switch (type) {
                    case 1:
                        Intent intent = new Intent(getActivity(), LibraryActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), CertificateActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), RankActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        RequestBookUtils.getZXWeb(HomeFragment.this);
                        break;
                }
            }
        });
    }

    /*本周热读Top*/
    private void initTop() {
        if (topAdapter == null) {
            topAdapter = new BookTopAdapter(R.layout.item_book_model3, list_top);
            topAdapter.setCount(8);
            recycleViewTop.setAdapter(topAdapter);
            recycleViewTop.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recycleViewTop.setLayoutManager(manager);
        }
        topAdapter.setList(list_top);
        topAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                // Top-list ids go into the extra as they come, unlike the section books in
                // HomeMoreActivity, whose string ids are parsed first.
                intent.putExtra("book_id", list_top.get(position).getId());
                getContext().startActivity(intent);
            }
        });
    }

    private void initBooks() {
        if (bookAdapter == null) {
            bookAdapter = new BookAdapter(R.layout.item_book_list, list);
            recyclerViewList.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewList.setAdapter(bookAdapter);
            recyclerViewList.setHasFixedSize(true);
        }
        bookAdapter.setList(list);
        bookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtil.e("asd:::" + position);
            }
        });
        // Taps on a row's tv_more go to the child listener below, apart from the row's own item
        // click.
        bookAdapter.addChildClickViewIds(R.id.tv_more);//为item中的tv_more设置点击事件
        bookAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("asd::::::" + position);
                Intent intent = new Intent(getActivity(), HomeMoreActivity.class);
                // Sends the whole section; HomeMoreActivity reads it as a Parcelable "bean" extra
                // and lists that section's books.
                intent.putExtra("bean", list.get(position));
                startActivity(intent);

            }
        });
    }

    /**
     * Both header buttons share this handler; messages need a signed-in user, search does not.
     */
    @OnClick({R.id.home_top_message, R.id.home_top_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_top_message:
                if (isLogin())
                    goMessage();
                else
                    gotoLoginActivityWithNotFinish();
                break;
            case R.id.home_top_search:
                goSearch();
                break;
        }
    }

    private void goSearch() {
        LogUtil.e("搜索");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    private void goMessage() {
        LogUtil.e("消息");
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onSuccess(String json, String url) {
        // The views are null once onDestroyView has unbound them; a later answer has none to fill.
        if (refreshLayout == null) return;
        // The spinner is cleared before the answer is checked, so it stops even when the answer is
        // rejected.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
        // Answers that checkMSG rejects stop here, leaving the screen as it was.
        if (!checkMSG(json)) return;
        if (url.equals(API.HOME)) {
            homeBean = new Gson().fromJson(json, HomeBean.class).getData();
            // A count of 3 shows "3" on the badge; 0 or less hides it but keeps its space, since
            // INVISIBLE is used.
            if (homeBean.getHas_unread_message() > 0) {
                tvMessage.setText(String.valueOf(homeBean.getHas_unread_message()));
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.INVISIBLE);
            }
            bannerList = homeBean.getBanner();
            initBanner();
            // A total reading time of 125 becomes the text "125", and the pieces
            // CommonUtil.StringToList makes from it follow the five blank cells.
            times.clear();
            times.add(" ");
            times.add(" ");
            times.add(" ");
            times.add(" ");
            times.add(" ");
            times.addAll(CommonUtil.StringToList(homeBean.getRead_total_time() + ""));
            initTime();
            menuList = homeBean.getMenu();
            initMenu();
            // The top-list area is revealed only once a home answer has arrived.
            layoutTopList.setVisibility(View.VISIBLE);
            list_top = homeBean.getTop_book_list();
            initTop();
            list = homeBean.getList();
            initBooks();
        }
        if (url.equals(API.ZX_WEB)) {
            if (!checkMSG(json)) return;
            // The answer's data field is the address that is opened.
            WebViewBean bean = new Gson().fromJson(json, WebViewBean.class);
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", bean.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onFail(Throwable ex, String url) {
        // The refresh layout is null once views are unbound, so the spinner is only cleared while
        // the view exists.
        if (refreshLayout != null) {
            refreshLayout.post(() -> refreshLayout.setRefreshing(false));
        }
        // With an exception, checkFail decides the reaction; without one, a generic retry toast
        // appears.
        if (ex != null) {
            checkFail(ex);
        } else {
            ToastUtil.showToast("请求出现错误，请重试");
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the banner's page turning while hidden; banner is null after unbinding.
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onSupportVisible() {
        // Sets a dark status bar style before the base visibility handling runs.
        StatusBarUtil.setDarkColorStatusBar(getActivity());
        super.onSupportVisible();
        if (banner != null) {
            banner.startTurning();
        }
    }

    @Override
    public void onDestroyView() {
        // Any exception from unregistering or unbinding is printed and swallowed, so
        // super.onDestroyView still runs.
        try {
            EventBus.getDefault().unregister(this);
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Sets the spinner itself because this runs from the first posted load and from events,
        // not only from the pull gesture.
        refreshLayout.setRefreshing(true);
        RequestBookUtils.getHome(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        switch (event.getCode()) {
            case 10006:
            case 10021:
                onRefresh();
                break;
        }
    }

    /**
     * A no-argument overload, bound to tv_more apart from the header buttons' handler.
     */
    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        if (list_top != null) {
            Intent intent = new Intent(getActivity(), HomeMoreActivity.class);
            intent.putExtra("list", (Serializable) list_top);
            startActivity(intent);
        }
    }
}
