/*
 * Shows one book's detail screen and opens the book in a reader. On create it asks for the book
 * detail by id, fills the header views from the returned bean in loadData, and then asks for
 * comments, whose response builds a two-tab pager. The read button runs goBook, which branches on
 * the book type: types "0" and "1" confirm with setBookDown and then open the stored file or
 * download it whole, while type "2" fetches a chapter list and token, downloads every chapter
 * xhtml, parses each for image and CSS references, and downloads those too. When the last of these
 * finishes, goBook is called again so the stored-file check runs once more. The download counters
 * are shared by all of these callbacks and are zeroed by resetDownCounts.
 */
package com.bridenex.hoursreading.common.library;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.folioreader.model.locators.ReadLocator;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.BookDetailTagAdapter;
import com.bridenex.hoursreading.adapter.PagerAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.down.DownXhtmlBean;
import com.bridenex.hoursreading.down.DownloadManager;
import com.bridenex.hoursreading.down.DownloadState;
import com.bridenex.hoursreading.entity.bean.FavoriteBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;
import com.bridenex.hoursreading.entity.bean.library.BookDetailBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.epub.ChapterBean;
import com.bridenex.hoursreading.entity.epub.EpubData;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.folio.util.ReadLocatorListener;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;
import com.bridenex.hoursreading.utils.Arith;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.EpubUtils;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.task.AbsTask;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Receives the book detail and comment list responses, because both requests pass this activity as
 * their callback. The download and favourite requests use their own anonymous callbacks instead.
 */
public class BookDetailActivity extends BaseActivity implements RequestUtils.HoursCallBack {

    @BindView(R.id.book_detail_book_img)
    ImageView ivBook;
    @BindView(R.id.tv_auth)
    TextView tvBookAuthor;
    @BindView(R.id.tv_deadline)
    TextView tvBookDeadLine;
    @BindView(R.id.tv_shortest_time)
    TextView tvShortestTime;
    @BindView(R.id.tv_average_time)
    TextView tvBookAverageTime;
    @BindView(R.id.book_detail_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_read)
    TextView bookDetailDownBtn;
    @BindView(R.id.book_detail_book_check_favorite)
    CheckBox checkBox;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private Timer timer = new Timer();
    /**
     * Holds the book being shown. It starts as the intent's bean or null, is replaced by the
     * detail response, and is read by every later step, so most handlers assume it is set.
     */
    private BookListBean bean;
    private PagerAdapter pagerAdapter;

    /**
     * The one progress dialog used for the initial load, the whole-file download and the chapter
     * and image downloads; each phase changes its title and ring.
     */
    private SweetAlertDialog pDialog;
    /**
     * Holds one entry per parsed chapter, in the order parsing finished, with that chapter's URL
     * prefix and its image/CSS references. It is cleared when a chapter parse fails.
     */
    private List<DownXhtmlBean> downList = new ArrayList<>();
    /**
     * Counts chapters whose xhtml has been downloaded and parsed; it is compared with xhtml_total
     * to detect the last one.
     */
    private int xhtml_size = 0;
    /**
     * Set to the chapter count when the chapter downloads start.
     */
    private int xhtml_total = 0;
    /**
     * Counts image/CSS files that are done, whether downloaded, failed or skipped.
     */
    private int css_image_size = 0;
    /**
     * Sum of the image/CSS references found in the parsed chapters; it is only complete once every
     * chapter is parsed.
     */
    private int css_image_total = 0;
    private int book_id;
    private float progress = 0;
    /**
     * Maps a chapter's completion position (1 for the first parsed, 2 for the second, and so on)
     * to its reference count, so the key is not the chapter's index in the list.
     */
    private HashMap<Integer, Integer> hashMap = new HashMap<>();

    /**
     * Token from the chapter-list response. It is appended to every chapter URL, so it must be set
     * before downXhtml runs.
     */
    private String downToken = "";


    @BindView(R.id.ic_share)
    AppCompatImageView icShare;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_reading)
    TextView tvReading;
    @BindView(R.id.item_book_readState)
    TextView tvReadState;
    @BindView(R.id.iv_recommended)
    AppCompatImageView ivRecommended;
    @BindView(R.id.iv_down_status)
    AppCompatImageView ivDownStatus;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.layout_comment)
    LinearLayout layout_comment;


    @BindView(R.id.recycleView_Tag)
    RecyclerView recycleViewTag;
    /**
     * Tag names split from the bean's comma-separated tag string; replaced on every loadData.
     */
    private List<String> tags = new ArrayList<>();
    private BookDetailTagAdapter tagAdapter;
    /**
     * When true, the pager opens on the comment tab once it is built.
     */
    private boolean isComment = false;

    /**
     * Called when the activity is first created. This is where you should do
     * all of your normal static set up: create views, bind data to lists, and
     * so on. This method is passed a Bundle object containing the activity's
     * previous state, if that state was captured.  Always followed by
     * onStart().
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it
     *                           is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the bound view fields stay unset.
        setContentView(R.layout.activity_book_detail2);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that onEventBusCome only receives
        // events while the screen exists.
        EventBus.getDefault().register(this);
        StatusBarUtil.setDarkColorStatusBar(this);//状态栏字体变色
        // The dialog is built before initData fires the detail request, because the response
        // handler dismisses it.
        initDialog();
        initData();
    }

    private void initData() {
        // Two launch forms are accepted: a full bean under "bean", or only an int under "book_id".
        // With neither, the id falls back to 0.
        bean = (BookListBean) getIntent().getSerializableExtra("bean");
        isComment = getIntent().getBooleanExtra("isComment", false);
        if (bean == null) {
            book_id = getIntent().getIntExtra("book_id", 0);
        } else {
            // The bean's string id must be numeric; parseInt throws otherwise.
            book_id = Integer.parseInt(bean.getId());
        }
        LogUtil.e(book_id + "");
        //根据图书id获取图书详细信息
        RequestBookUtils.getBookDetail(book_id, BookDetailActivity.this);

        // The avatar is set only for a logged-in user; an empty image URL or a failed load both
        // show the default head image.
        if (isLogin()) {
            if (!TextUtils.isEmpty(getUserInfoBean().getUser_image())) {
                Glide.with(BookDetailActivity.this).load(getUserInfoBean().getUser_image())
                        .error(R.mipmap.ic_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_head);
            } else {
                iv_head.setImageResource(R.mipmap.ic_head);
            }
        }
    }

    private void initDialog() {
        pDialog = new SweetAlertDialog(BookDetailActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.setTitleText(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
    }

    /**
     * Runs after the detail response, so bean is the server copy and must not be null.
     */
    private void loadData() {
        //图书标签
        tags = new ArrayList<>(Arrays.asList(bean.getTag_name().split(",")));
        // The adapter and flexbox manager are created only on the first call; later calls just
        // replace the adapter's list.
        if(tagAdapter==null){
            tagAdapter=new BookDetailTagAdapter(R.layout.item_tag,tags);
            recycleViewTag.setAdapter(tagAdapter);
            // A row-direction flexbox lets tags wrap onto new lines, packed to the start edge.
            FlexboxLayoutManager manager=new FlexboxLayoutManager(getApplicationContext(), FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            recycleViewTag.setLayoutManager(manager);
        }
        tagAdapter.setList(tags);

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // books.
        if (bean.getR_finished() == 1) {
            tvReadState.setVisibility(View.VISIBLE);
        } else {
            tvReadState.setVisibility(View.INVISIBLE);
        }

        if (bean.getIs_recommended() == 1) {
            ivRecommended.setVisibility(View.VISIBLE);
        } else {
            ivRecommended.setVisibility(View.INVISIBLE);
        }

        if (bean.getIs_favorite() == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        if (!TextUtils.isEmpty(bean.getBook_thumbnail())) {
            x.image().bind(ivBook, bean.getBook_thumbnail());
        }

        // The download flag is a string, and only "1" counts as downloaded.
        if (!TextUtils.isEmpty(bean.getIs_download()) && bean.getIs_download().equals("1")) {
            ivDownStatus.setVisibility(View.VISIBLE);
        } else {
            ivDownStatus.setVisibility(View.INVISIBLE);
        }

        //阅读人数
        tvReading.setText(bean.getReading_cnt() + "人在读");
        tvRead.setText(bean.getRead_cnt() + "人已读");

        //总时长
        double allTime = bean.getTotal_time();
        // With a total of 12.5 the text is the 4-character prefix plus "12.5" plus the unit, and
        // the colour span runs from 4 to 8, covering only the number.
        SpannableString spanAllTime = new SpannableString("总时长 " + allTime + "小时");
        spanAllTime.setSpan(new ForegroundColorSpan(Color.parseColor("#F9b74B")), "总时长 ".length(), ("总时长 " + allTime).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanAllTime.setSpan(new RelativeSizeSpan(2f), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAllTime.setText(spanAllTime);

        //截止时间
        if (TextUtils.isEmpty(bean.getExpire_date()) || bean.getExpire_date().equals("不限")) {
            tvTaskTime.setVisibility(View.INVISIBLE);
        } else {
            tvTaskTime.setVisibility(View.VISIBLE);
        }
        SpannableString spanEndTime = new SpannableString(bean.getExpire_date() + "截止");
        // The colour covers only the date part; String.valueOf makes a null date count as the 4
        // characters of "null", matching what concatenation put in the text.
        spanEndTime.setSpan(new ForegroundColorSpan(Color.parseColor("#F9b74B")), 0, String.valueOf(bean.getExpire_date()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTaskTime.setText(spanEndTime);

        tvTitle.setText(bean.getBook_title());
        tvBookAuthor.setText(bean.getBook_author());
        String totalTime = "" + bean.getTotal_time();
        // For a total of "12.5" the unit at 4..6 gets the colour and the number at 0..4 is drawn
        // 1.3 times larger.
        SpannableString spannableString = new SpannableString(totalTime.concat("小时"));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d1aff4")), totalTime.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, totalTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvBookDeadLine.setText(spannableString);
        String reqTime = bean.getReq_time();

        // req_time is a string and must not be null, since concat is called on it; its number is
        // drawn twice as large.
        SpannableString req = new SpannableString(reqTime.concat("小时"));
        req.setSpan(new ForegroundColorSpan(Color.parseColor("#d1aff4")), reqTime.length(), req.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        req.setSpan(new RelativeSizeSpan(2f), 0, reqTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvShortestTime.setText(req);
        String averReadTime = bean.getAverage_read_time();
        // Same layout as the total time, using the average read time string, which must also be
        // non-null.
        SpannableString avSpannable = new SpannableString(averReadTime.concat("小时"));
        avSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#d1aff4")), averReadTime.length(), avSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        avSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, averReadTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvBookAverageTime.setText(avSpannable);


        tv_person.setText("累计阅读时长");


        // The reply arrives in onSuccess with API.COMMENT_LIST, so the pager is only built after
        // the detail has loaded.
        RequestBookUtils.getComments(bean.getId(), 0, BookDetailActivity.this);
    }


    /**
     * Called from the read button and again after each finished download. Every type except "3"
     * re-asks the server before opening, so a completed download still passes through that check.
     */
    private void goBook() {
        // Looked up once, before the server call; it is null when no download record exists for
        // this book, and both branches below test it.
        DownEBookBean eBookBean = BookEHelp.getEBookInfo(bean.getId());
        // Book types are strings; any value other than "0" to "3" does nothing.
        switch (bean.getBook_type()) {
            case "0":   //epub
                // The dialog may already be showing when a finished download re-enters goBook; the
                // check avoids showing it twice.
                if (pDialog != null && !pDialog.isShowing()) {
                    pDialog.setTitleText(getResources().getString(R.string.book_loading));
                    pDialog.show();
                }
                // The server reply must pass checkMSG before anything is opened or downloaded; a
                // rejected reply just closes the dialog.
                RequestBookUtils.setBookDown(bean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String apiName) {
                        LogUtil.e("result" + result);
                        if (checkMSG(result)) {
                            // The saved file is opened only when a stored record exists and
                            // CommonUtil.isBookStored reports true for this id. In every
                            // other case the file is downloaded, and the success callback comes
                            // back through goBook.
                            if (eBookBean != null && CommonUtil.isBookStored(bean.getId())) {
                                gotoEpub(eBookBean.getSaveFilePath());
                            } else
                                downBook("epub");
                        } else {
                            dismissPDialog();
                        }
                    }

                    @Override
                    public void onFail(Throwable e, String apiName) {
                        dismissPDialog();
                        checkFail(e);
                    }
                });

                break;
            case "1":   //pdf
                if (pDialog != null && !pDialog.isShowing()) {
                    pDialog.setTitleText(getResources().getString(R.string.book_loading));
                    pDialog.show();
                }
                RequestBookUtils.setBookDown(bean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String apiName) {
                        LogUtil.e("result" + result);
                        if (checkMSG(result)) {
                            // As in the epub case, the stored PDF opens only when a record exists
                            // and isBookStored agrees; otherwise the whole file is downloaded.
                            if (eBookBean != null && CommonUtil.isBookStored(bean.getId()))
                                goPdfView(eBookBean.getSaveFilePath());
                            else
                                downBook("pdf");
                        } else
                            dismissPDialog();

                    }

                    @Override
                    public void onFail(Throwable e, String apiName) {
                        dismissPDialog();
                        checkFail(e);
                    }
                });
                break;
            case "2":
                if (pDialog != null && !pDialog.isShowing()) {
                    pDialog.setTitleText(getResources().getString(R.string.book_loading));
                    pDialog.show();
                }
                // The split-chapter type gets a chapter list with per-chapter paths and a download
                // token instead of one file.
                RequestBookUtils.getEBooks(bean.getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String apiName) {
                        if (checkMSG(result)) {
                            ChapterBean chapterBean = new Gson().fromJson(result, ChapterBean.class);

                            downToken = chapterBean.getData().getToken();

                            // An empty or missing list goes to this callback's own onFail, which
                            // shows a toast and closes the dialog.
                            if (chapterBean.getData().getList() == null || chapterBean.getData().getList().size() <= 0) {
                                onFail(null, "");
                            } else {
                                // Chapters are fetched again when there is no record, no stored
                                // files, or fewer stored files than the recorded count; for
                                // example, 18 files against a count of 20 starts all 20 downloads
                                // again. Otherwise the reader is opened with an empty path.
                                if (eBookBean == null || CommonUtil.getDownFileNum(bean.getId()) == 0 || CommonUtil.getDownFileNum(bean.getId()) < eBookBean.getFileSize()) {
                                    downBookHtml(bean, eBookBean, chapterBean);
                                } else
                                    gotoEpub("");
                            }
                        } else {
                            dismissPDialog();
                        }
                    }

                    @Override
                    public void onFail(Throwable e, String apiName) {
                        ToastUtil.showToast("图书加载失败");
                        dismissPDialog();
                    }
                });
                break;
            case "3":
                // Type "3" only shows a toast and never opens the dialog.
                ToastUtil.showToast("该功能在未启用");
                break;
        }
    }


    /**
     * Makes sure a download record exists before chapters are fetched. A new record starts in
     * WAITING state and is named after the book id.
     */
    private void downBookHtml(BookListBean bean, DownEBookBean eBookBean, ChapterBean chapterBean) {
        if (eBookBean == null) {
            eBookBean = new DownEBookBean();
            // The string id is parsed as a long here; a non-numeric id throws.
            eBookBean.setId(Long.parseLong(bean.getId()));
            eBookBean.setUserPhone(SpUtil.getString("user_phone", ""));
            eBookBean.setDownState(DownloadState.WAITING.value());
            eBookBean.setUrl("");//下载链接
            eBookBean.setSaveFilePath("");//本地路径
            eBookBean.setAutoResume(true);//开启断点续传
            eBookBean.setAutoRename(false);//关闭自动重命名
            eBookBean.setName(bean.getId());//以图书id作为名称
            eBookBean.setCfi("");
            BookEHelp.importEBookInfo(eBookBean);
        }

        // The bean's record is passed on, whether it was found in goBook or just created.
        downXhtml(chapterBean, eBookBean, bean);
    }

    private void downXhtml(ChapterBean chapterBean, DownEBookBean eBookBean, BookListBean bookListBean) {
        // One assignment sets both the record's file size and xhtml_total to the chapter count, so
        // a later goBook can compare stored files against it.
        eBookBean.setFileSize(xhtml_total = chapterBean.getData().getList().size());
        eBookBean.setDownState(DownloadState.STARTED.value());
        BookEHelp.importEBookInfo(eBookBean);
        LogUtil.e("图书：" + bookListBean.getCategory_name() + " 下载的总数：" + xhtml_total);
        // Making the rim as wide as the bar turns the spinner into a fillable ring, and it starts
        // at zero.
        pDialog.getProgressHelper().setRimWidth(pDialog.getProgressHelper().getBarWidth());
        pDialog.getProgressHelper().setRimColor(getResources().getColor(R.color.lt_grey_dima));
        pDialog.getProgressHelper().setInstantProgress(0.0f);
        // Every chapter download starts in this loop at once, so the order of completion is not
        // the chapter order.
        for (ChapterBean.ChapterData.ListBean data : chapterBean.getData().getList()) {
            // The token from the chapter-list response is added to every chapter URL. It must be
            // set in goBook before this loop runs.
            RequestBookUtils.downBookXhtml(data.getEpub_path() + "?token=" + downToken,
                    CommonUtil.getSDCardFilePath(bookListBean.getId()) + "Text" + File.separator + data.getChapter_id() + ".xhtml",
                    new DownloadManager.DownListener() {
                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // The chapter phase fills only the first 30% of the ring: with 10 of
                            // 20 chapters parsed it shows 0.5 × 0.3 = 0.15.
                            double speed = Arith.div2Double(xhtml_size, xhtml_total);
                            float speedFloat = (float) (speed * 0.3);
                            pDialog.getProgressHelper().setInstantProgress(speedFloat);
                        }

                        @Override
                        public void onSuccess(File result) {
                            //解析xhtml文件
                            x.task().start(new AbsTask<List<EpubData>>() {
                                @Override
                                protected List<EpubData> doBackground() throws Throwable {
                                    return EpubUtils.getEpubImageData(result);
                                }

                                @Override
                                protected void onSuccess(List<EpubData> list) {
                                    try {
                                        // The count rises only after a chapter is parsed, not when
                                        // it is downloaded, so reaching the total means every
                                        // reference list is in.
                                        xhtml_size = xhtml_size + 1;
                                        LogUtil.e("当前DownXhtmlBean：" + xhtml_size);
                                        DownXhtmlBean downXhtmlBean = new DownXhtmlBean();
                                        downXhtmlBean.setDownPath(CommonUtil.getSDCardFilePath(bookListBean.getId()) + "Text" + File.separator + data.getChapter_id() + ".xhtml");
                                        // Keeps the chapter URL up to the last "Text", so
                                        // ".../OEBPS/Text/c1.xhtml" gives ".../OEBPS/", the prefix
                                        // later joined with each reference. A path without "Text"
                                        // throws here and lands in the catch below.
                                        downXhtmlBean.setFileName(data.getEpub_path().substring(0, data.getEpub_path().lastIndexOf("Text")));
                                        // The image total grows as each chapter is parsed. It only
                                        // becomes final once xhtml_size reaches xhtml_total, which
                                        // is why downImagesCss waits for that.
                                        css_image_total = css_image_total + list.size();
                                        hashMap.put(xhtml_size, list.size());
                                        downXhtmlBean.setImage_css_num(list.size());
                                        downXhtmlBean.setList(list);
                                        downList.add(downXhtmlBean);
                                        // Only the chapter that completes the count starts the
                                        // image/CSS phase, which runs once all the references are
                                        // known.
                                        if (xhtml_total == xhtml_size) {
                                            LogUtil.e("asdasd");
                                            downImagesCss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // This calls the enclosing download listener's onFail,
                                        // which closes the dialog, shows the message and zeroes
                                        // the counters.
                                        onFail("图书加载失败...");
                                        downList.clear();
                                    }
                                }

                                @Override
                                protected void onError(Throwable ex, boolean isCallbackError) {
                                    onFail("图书加载失败...");
                                    downList.clear();
                                }
                            });

                        }

                        @Override
                        public void onFail(String result) {
                            dismissPDialog();
                            ToastUtil.showToast(result);
                            LogUtil.e(result);
                            resetDownCounts();
                        }
                    });
        }
    }

    /**
     * Runs once, when the last chapter is parsed, and downloads every reference collected in
     * downList.
     */
    private void downImagesCss() {
        LogUtil.e(downList.size() + "");
        pDialog.setTitleText("图书加载中...");
        // With no references at all, the book is complete already, so goBook runs straight away.
        if (css_image_total == 0) {
            resetDownCounts();
            ToastUtil.showToast("加载成功");
            LogUtil.e("进行跳转");
            goBook();
        } else {
            for (DownXhtmlBean item : downList) {
                for (EpubData data : item.getList()) {
                    // The remote URL is the chapter's prefix plus the reference, and the local
                    // file sits at the same relative place under the book folder.
                    String path = item.getFileName() + data.getData();
                    LogUtil.e("downImages: " + path);
                    String bookFolder = CommonUtil.getSDCardFilePath(bean.getId());
                    String localPath = bookFolder + data.getData();
                    // A reference that resolves outside the book folder, for example one with
                    // "../" steps, is not downloaded but is still counted as done.
                    if (!isInsideFolder(bookFolder, localPath)) {
                        LogUtil.e("downImages skipped: " + data.getData());
                        css_image_size = css_image_size + 1;
                        // Skipped last, it opens the book as the last download would.
                        if (css_image_size == css_image_total && xhtml_total == xhtml_size) {
                            resetDownCounts();
                            ToastUtil.showToast("加载成功");
                            goBook();
                        }
                        continue;
                    }
                    RequestBookUtils.downBookImages(path, localPath,
                            new DownloadManager.DownListener() {
                                @Override
                                public void onLoading(long total, long current, boolean isDownloading) {
                                    // The image fraction is shown only once it reaches 0.3, so the
                                    // ring never falls below the chapter phase's maximum: 3 of 20
                                    // (0.15) is ignored, while 12 of 20 (0.6) is shown.
                                    float speed = Arith.div2Double(css_image_size, css_image_total).floatValue();
                                    LogUtil.e(progress + " " + speed + "  \n " + pDialog.getProgressHelper().getProgress());
                                    if (speed >= 0.3) {
                                        pDialog.getProgressHelper().setInstantProgress(speed);
                                    }
                                }

                                @Override
                                public void onSuccess(File result) {
                                    css_image_size = css_image_size + 1;
                                    LogUtil.e("css_image_size " + css_image_size + " css_image_total:" + css_image_total + "xhtml_total " + xhtml_total + " xhtml_size " + xhtml_size);
                                    LogUtil.e(result.getAbsolutePath());
                                    // Both counts must be complete; the counters are zeroed before
                                    // goBook so that its second pass starts with clean state.
                                    if (css_image_size == css_image_total && xhtml_total == xhtml_size) {
                                        resetDownCounts();
                                        ToastUtil.showToast("加载成功");
                                        LogUtil.e("进行跳转");
                                        goBook();
                                    }
                                }

                                @Override
                                public void onFail(String result) {
                                    LogUtil.e(result);
                                    // A failed image counts as handled, as a success does, so the
                                    // last one to finish opens the book, without that file.
                                    onSuccess(new File(localPath));
                                }
                            });
                }
            }
        }
    }


    /**
     * Canonical paths resolve ".." and links before the prefix test. Adding the separator stops
     * "/x/book1" from matching "/x/book10/a". Any IOException is treated as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Zeroes every download counter and the progress value.
     */
    private void resetDownCounts() {
        xhtml_size = 0;
        xhtml_total = 0;
        css_image_size = 0;
        css_image_total = 0;
        progress = 0;
    }

    private void dismissPDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Hands the bean to the reader in a bundle and registers a listener that stores each reading
     * position as JSON under the book id.
     */
    private void gotoEpub(String path) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookListBean", bean);
        FolioReader.get().setReadLocator(bean.getId())
                .setReadLocatorListener(new ReadLocatorListener() {
                    @Override
                    public void saveReadLocator(ReadLocator locator) {
                        BookEHelp.updateReadInfo(locator.toJson(), bean.getId());
                    }
                })
                .openBook(path, bundle);
        // Posts an event with code 9999 before the screen closes.
        EventBus.getDefault().post(new Events<>(9999));
        // The dialog is closed before finish so that it does not outlive the window.
        dismissPDialog();
        finish();
    }

    /**
     * Opens the PDF file through a VIEW intent with a file Uri, passing the bean inside a nested
     * bundle; the dialog left open here is closed by onDestroy.
     */
    private void goPdfView(String path) {
        Intent intent = new Intent(BookDetailActivity.this, PdfReaderActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookListBean", bean);
        intent.putExtra("bundle", bundle);
        intent.setData(Uri.fromFile(new File(path)));
        startActivity(intent);
        EventBus.getDefault().post(new Events<>(9999));
        finish();
    }

    /**
     * 下载图书
     *
     * @param type 书籍的类型
     */
    private void downBook(String type) {
        // Exceptions thrown while starting, such as a non-numeric id, are caught below and handled
        // like a failed download.
        try {
            DownloadManager manager = DownloadManager.getInstance();
            // The int book id is the download's id; the save path depends on the type string,
            // "epub" or "pdf".
            manager.startDownload(Integer.parseInt(bean.getId()), bean.getBook_file(), CommonUtil.getDownPath(bean.getId(), type),
                    new DownloadManager.DownListener() {
                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // The on-screen bar and the dialog ring both track the download.
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setMax((int) total);
                            progressBar.setProgress((int) current);
                            if (pDialog != null) {
                                pDialog.setCanceledOnTouchOutside(false);
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setRimColor(getResources().getColor(R.color.lt_grey_dima));
                                pDialog.getProgressHelper().setRimWidth(pDialog.getProgressHelper().getBarWidth());

                                // The ring shows current over total: 5 MB of 20 MB gives 0.25.
                                float speed = Arith.div2Double(current, total).floatValue();
                                pDialog.getProgressHelper().setInstantProgress(speed);
                            }
                        }

                        @Override
                        public void onSuccess(File result) {
                            progressBar.setVisibility(View.GONE);
                            bookDetailDownBtn.setText(getResources().getString(R.string.txt_open));
                            // Marks the book as downloaded locally and tells listeners to refresh
                            // before reopening it.
                            bean.setIs_download("1");
                            postEventRefresh();
                            // Re-entering goBook repeats the server check and the stored-file
                            // test, which decide whether the book opens.
                            goBook();
                        }

                        @Override
                        public void onFail(String result) {
                            LogUtil.e("失败了");
                            progressBar.setVisibility(View.GONE);
                            ToastUtil.showToast("加载失败...");
                            dismissPDialog();
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            e.printStackTrace();
            ToastUtil.showToast("加载失败...");
            dismissPDialog();
        }
    }

    /**
     * 关注
     */
    private void setFavorite() {
        // The checkbox is set from the server's fav_status in the reply, not from the click, so it
        // matches what the server recorded; a reply that fails checkMSG leaves it unchanged.
        RequestBookUtils.setBookFavorite(bean.getId(),
                new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String apiName) {
                        if (checkMSG(result)) {
                            postEventRefresh();
                            FavoriteBean favoriteBean = new Gson().fromJson(result, FavoriteBean.class);
                            // Posts event code 10024 after the refresh event, before the checkbox
                            // is updated.
                            EventBus.getDefault().post(new Events<>(10024));
                            if (favoriteBean.getData().getFav_status() == 1) {
                                checkBox.setChecked(true);
                                ToastUtil.showToast("关注成功");
                            } else {
                                checkBox.setChecked(false);
                                ToastUtil.showToast("关注取消");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e, String apiName) {
                        checkFail(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate; closing the dialog stops it from
        // outliving the window.
        timer.cancel();
        EventBus.getDefault().unregister(this);
        dismissPDialog();
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the finish and tab-title changes below touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        switch (events.getCode()) {
            //收到该事件则关闭页面
            case 10021:
                finish();
                break;
            case 10029:
                // The data must be a boxed Integer for this cast to unbox.
                int total = (int) events.getData();
                LogUtil.e("asd:" + total);
                if (pagerAdapter != null) {
                    // Index 1 is the comment tab; a total of 5 gives the title with "(5)", and 0
                    // leaves the bare title.
                    pagerAdapter.setPageTitle(1, total == 0 ? "评论" : String.format("评论(%s)", total));
                }
                break;
        }
    }

    /**
     * 请求成功的回调，处理图书详情和评论列表
     *
     * @param result 返回的数据
     * @param apiKey 请求的接口
     */
    @Override
    public void onSuccess(String result, String apiKey) {
        // Both response types are tested in turn. The detail reply replaces bean and calls
        // loadData, which sends the comment request whose reply is handled by the second branch.
        if (apiKey.equals(API.BOOK_DETAIL)) {
            dismissPDialog();
            BookDetailBean detailBean = new Gson().fromJson(result, BookDetailBean.class);
            bean = detailBean.getData();
            loadData();
        }

        if (apiKey.equals(API.COMMENT_LIST)) {
            CommentListBean commentListBean = new Gson().fromJson(result, CommentListBean.class);
            CommentListBean.CommentBaseBean commentBaseBean = commentListBean.getData();
            // A new adapter is built on each comment reply, and the details tab goes first so that
            // the comment tab is index 1.
            pagerAdapter = new PagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(DescriptionFragment.newInstance(bean.getBook_desc(), bean.getChapter_list()), "详情");
            pagerAdapter.addFragment(CommentList2Fragment.newInstance(bean, commentBaseBean), commentBaseBean.getTotal_num() == 0 ? "评论" : String.format("评论(%s)", commentBaseBean.getTotal_num()));
            viewpager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewpager);
            //设置按下和默认 字体颜色
            tabLayout.setTabTextColors(getResources().getColor(R.color.text_black_low_color), getResources().getColor(R.color.text_black_color));

            // The comment-entry bar shows only on the comment tab, and only once the user has
            // finished the book.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 1) {
                        LogUtil.e("asd");
                        if (bean.getR_finished() != 1) {
                            layout_comment.setVisibility(View.GONE);
                        } else {
                            layout_comment.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_comment.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });


            // The TabLayout's first child is the strip that holds the tabs; a padded divider
            // drawable is set between them.
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerPadding(40);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_line));
            // This jump is applied only when the pager is built, so the launch flag has no effect
            // before the comments load.
            if (isComment) {
                viewpager.setCurrentItem(1);
            }

        }
    }

    @Override
    public void onFail(Throwable e, String apiKey) {
        // A null throwable gets a generic retry toast instead of checkFail.
        dismissPDialog();

        if (e != null)
            checkFail(e);
        else
            ToastUtil.showToast("请求出现错误，请重试");
    }

    @OnClick({R.id.ic_back, R.id.iv_comment, R.id.btn_read, R.id.layout_comment, R.id.lv_favorite, R.id.ic_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.iv_comment:
                LogUtil.e("评论");
                break;
            case R.id.btn_read:
                // bean is null until the detail loads, so reading and favouriting are ignored
                // until then.
                if (bean == null)
                    return;
                if (!isLogin())
                    gotoLoginActivity();
                else
                    goBook();
                break;
            case R.id.layout_comment:
                // For type "1" a sticky event with code 10031 is posted, so AddCommentActivity can
                // still receive it after it registers.
                if (bean.getBook_type().equals("1")) {
                    EventBus.getDefault().postSticky(new Events<>(10031));
                }
                Intent intent = new Intent();
                intent.setClass(this, AddCommentActivity.class);
                // The bean is passed as a Parcelable here but as a Serializable to the readers, so
                // it must be both.
                intent.putExtra("BookListBean", (Parcelable) bean);
                startActivity(intent);
                break;
            case R.id.lv_favorite:
                if (bean == null)
                    return;
                if (!isLogin())
                    gotoLoginActivity();
                else
                    setFavorite();
                break;
        }
    }


}
