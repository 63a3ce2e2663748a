/*
 * Binds book rows for a reading-status list: cover, title, state labels, times, a date and a
 * progress percentage, plus a coloured progress bar with note and bookmark icons laid over it.
 * convert parses the row's read_page or read_chapter JSON into a PercentMapBean for the
 * percentage, then calls showPageBar (book_type "1") or showChapterBar. These add blocks and icons
 * to the row's layout_content group at absolute margins. Bar geometry is measured from the first
 * laid-out row by a one-shot global layout listener and kept in adapter fields that every later
 * bind reuses. Position-keyed maps remember the views each draw added, and icon clicks go to a
 * markNoteListener.
 */
package com.bridenex.hoursreading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.entity.bean.StatusPercentBean;
import com.bridenex.hoursreading.entity.bean.PercentMapBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.utils.Arith;
import com.bridenex.hoursreading.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class StatusAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {


    /**
     * Receives note and bookmark icon clicks. The click handlers call it directly, so it must be
     * set before any icon can be tapped.
     */
    private markNoteListener listener;
    /**
     * When true, the list shows at most two rows, and the second of them carries the "more" label
     * if the data holds more than two books.
     */
    private boolean isMost = false;

    /**
     * When true, a finished book shows its finish time in the date field; when false, every row
     * shows the expire date.
     */
    private boolean isReaded = true;



    /**
     * Turns on the two-row cap by setting isMost to true.
     */
    public StatusAdapter(Context context, List<BookListBean> data, boolean isMost) {
        super(R.layout.item_status_recent, data);
        this.context = context;
        this.isMost = true;
    }

    /**
     * Only affects rows bound afterwards; rows already on screen keep their date text until they
     * are rebound.
     */
    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    /**
     * Icons created before this call also reach the new listener, because their handlers read the
     * field at click time.
     */
    public void setListener(markNoteListener listener) {
        this.listener = listener;
    }

    /**
     * 书的偏移量
     */
    double paramMarginLeft = 0;
    /**
     * Y position of tv_state_bar inside its parent, read after layout; blocks and icons are placed
     * relative to it.
     */
    double paramMarginTop = 0;
    /**
     * 单位宽度
     */
    double paramWidthPerPage = 0;

    /**
     * X position of item_status_total_container; only show adds it to block and icon offsets.
     */
    double statusBarMarginLeft = 0;
    /**
     * Measured bar width and height in pixels. A width of 0 means no row has been measured yet,
     * and convert then waits for layout before drawing; once set, these values serve every row.
     */
    int paramWidth = 0;
    int paramHeight = 0;


    /**
     * isMost keeps its default false, so every book gets a row and no "more" label.
     */
    public StatusAdapter(Context context, List<BookListBean> data) {
        super(R.layout.item_status_recent, data);

        this.context = context;
    }


    /**
     * Used for string and colour resources; the Glide call uses getContext() from the base adapter
     * instead.
     */
    private Context context;

    /**
     * With isMost on, 5 books give 2 rows and 1 book gives 1; otherwise the count is the data
     * size.
     */
    @Override
    protected int getDefItemCount() {

        if (isMost &&  getData().size() > 2) {
            return 2;
        }

        return getData().size();
    }

    /**
     * For each adapter position (boxed Integer key), these hold the progress blocks, bookmark
     * icons and note icons that the last draw added for that row. The raw maps hold List values
     * that each draw method casts back, clears and refills.
     */
    private HashMap recordMap = new HashMap();
    private HashMap bookmarkMap = new HashMap();
    private HashMap noteMap = new HashMap();

    /**
     * Fills one row. Text fields are set first, and the bar is drawn only after the percentage is
     * computed and only when the progress JSON parses to a non-null map. Paths that return early
     * leave the row with percent "0" and an empty bar area.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {


        //记录地点
        List<TextView> textViewList = new ArrayList<>();
        //书签地点
        List<ImageView> imageViewList = new ArrayList<>();

        //笔记地点
        List<ImageView> imageViewNoteList = new ArrayList<>();

        ImageView imageView = helper.getView(R.id.iv_image);

        CheckBox cbImage = helper.getView(R.id.cb_image);
        TextView tvState = helper.getView(R.id.tv_state);

        //下载状态
        TextView tvDownState = helper.getView(R.id.tv_down_state);

        TextView tv_read_percent = helper.getView(R.id.tv_read_percent);
        TextView tv_read_time = helper.getView(R.id.tv_read_time);

        TextView tv_require_time = helper.getView(R.id.tv_require_time);

        TextView tv_date = helper.getView(R.id.tv_date);

        TextView tv_name = helper.getView(R.id.tv_name);

        TextView tv_more = helper.getView(R.id.tv_more);

        // r_finished == 1 marks a finished book; INVISIBLE rather than GONE keeps the row's layout
        // the same either way.
        if (item.getR_finished() == 1) {
            tvState.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.INVISIBLE);
        }

        if (isMost) {

            // The "more" label goes on the last displayed row only when books were cut off. With 5
            // books the row at position 1 shows it (count 2 equals 1 + 1); with exactly 2 books
            // neither row does.
            if (getDefItemCount() == helper.getAdapterPosition() + 1 && getData().size() > 2) {

                tv_more.setVisibility(View.VISIBLE);
            } else {
                tv_more.setVisibility(View.GONE);
            }
        }


        // Glide loads the thumbnail URL into the cover and shows the default book image while
        // loading and if loading fails.
        Glide.with(getContext()).load(item.getBook_thumbnail()).error(R.mipmap.ic_book_image).placeholder(R.mipmap.ic_book_image).into(imageView);

        // CommonUtil.isBookDownload decides by book id whether the downloaded label is shown.
        if (CommonUtil.isBookDownload(item.getId())) {
            tvDownState.setVisibility(View.VISIBLE);
            tvDownState.setText(context.getString(R.string.txt_already_download));
        } else
        tvDownState.setVisibility(View.INVISIBLE);

        tv_name.setText(item.getBook_title());


        //阅读时间
        tv_read_time.setText(item.getRead_info().getRead_time());

        // Shows CommonUtil.formatTurnSecond(read_time) divided by 3600 through Arith.div2Double,
        // replacing the raw text set on the line above.
        tv_read_time.setText("" + Arith.div2Double(CommonUtil.formatTurnSecond(item.getRead_info().getRead_time()), 3600).doubleValue());

        //要求阅读时间
        tv_require_time.setText(item.getReq_time());

        // Finished books show their finish time only while isReaded is true; all others show the
        // expire date.
        if (item.getR_finished() == 1 && isReaded) {
            tv_date.setText(item.getRead_info().getFinish_time());

        } else {

            tv_date.setText(item.getExpire_date());

        }


        RelativeLayout layout_status_bar = helper.getView(R.id.item_status_recent_container_status_bar);

        LinearLayout layout_status_bar_total = helper.getView(R.id.item_status_total_container);

        ViewGroup layout_bg = helper.getView(R.id.layout_content);

        final TextView tv_status_bar = helper.getView(R.id.tv_state_bar);

        ViewGroup vg = (ViewGroup) helper.itemView;

        // A recycled row first drops the bar, markers and percent of the book it showed before.
        layout_bg.removeAllViews();
        tv_read_percent.setText("0");

        // book_type "1" books track progress per page; anything else is treated as chapter-based.
        // equals is called on book_type, so it must not be null.
        if (item.getBook_type().equals("1")) {

            double pageAll = item.getRead_info().getPage_all();

            String readPage = item.getRead_info().getRead_page();

            PercentMapBean statusBean;

            Gson gson = new Gson();
            //进度条数据
            statusBean = gson.fromJson(readPage, PercentMapBean.class);
            // Gson returns null for a null or empty read_page. The row then shows 0 percent and
            // gets no bar or markers.
            if (statusBean == null) {
                return;
            }

            // Each key in the map is one read page, so the number of pages read is the key count.
            double size = statusBean.keySet().size();

            double percent = 0;
            // The fraction read is pages read divided by page_all, capped at 1. Example: 45 keys
            // out of 300 pages gives 0.15, shown as 15.0.
            percent = Arith.div2Double(size, pageAll);
            if (percent >= 1) {
                percent = 1;
            }


            // A full read shows the plain "100" rather than "100.0".
            if (percent >= 1) {
                tv_read_percent.setText("100");
            } else {



                String temp = String.format("%3.1f",
                        percent * 100);

                tv_read_percent.setText("" + temp);
            }


            // Once any row has been measured, the stored geometry is reused and the bar is drawn
            // at once.
            if (paramWidth != 0) {

                showPageBar(helper, layout_bg, item, textViewList, imageViewList, imageViewNoteList);

            } else {

                // Sizes and positions are only known after layout, so the markers are drawn from
                // this callback. The listener removes itself after reading them, so it runs once
                // per bind. showPageBar still runs if the observer is no longer alive, using whatever
                // sizes are stored.
                layout_status_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (layout_status_bar.getViewTreeObserver().isAlive()) {
                                //这里就是布局完毕后的回调，可以用来获取各种宽高等
                                paramMarginLeft = tv_status_bar.getX();

                                paramWidth = tv_status_bar.getWidth();
                                paramHeight = tv_status_bar.getHeight();

                                paramMarginTop = tv_status_bar.getY();
                                statusBarMarginLeft = layout_status_bar_total.getX();

                                layout_status_bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showPageBar(helper, layout_bg, item, textViewList, imageViewList, imageViewNoteList);

                    }
                });
            }

        } else {

            // chapter_all must parse as a number here; Double.parseDouble throws on anything else.
            double chapter_num = Double.parseDouble(item.getRead_info().getChapter_all());


            List<Double> chapterRatio = item.getRead_info().getChapter_ratio();
            // A missing chapter_ratio counts as an empty one: every chapter gets an equal slice.
            if (chapterRatio == null) item.getRead_info().setChapter_ratio(chapterRatio = new ArrayList<>());
            double index = 1;
            for (Double temp : chapterRatio) {
                index = index + temp;
            }



            // With no chapters or no read_chapter JSON, the percent stays "0" and no bar is drawn.
            if (chapter_num > 0 && !TextUtils.isEmpty(item.getRead_info().getRead_chapter())) {



                double percent = 0;


                String readChapter = item.getRead_info().getRead_chapter();
                PercentMapBean statusBean = null;

                Gson gson = new Gson();
                //进度条数据
                statusBean = gson.fromJson(readChapter, PercentMapBean.class);
                if (statusBean == null) {
                    return;
                }
                // Keys are chapter indexes as strings; each value carries the fraction of that
                // chapter read.
                Iterator it = statusBean.keySet().iterator();


                while (it.hasNext()) {
                    String key = (String) it.next();
                    StatusPercentBean.PercentBean percentData = statusBean.get(key);

                    double chapterPercent = percentData.getPercent();


                    double ratio;

                    // A chapter's weight is its entry in chapter_ratio. A key past the end of the
                    // list, or one that fails to parse or to index the list, gets weight 1.
                    try {
                        int chapterNum = Integer.parseInt(key);

                        if (chapterNum < item.getRead_info().getChapter_ratio().size()) {
                            ratio = chapterRatio.get(Integer.parseInt(key));
                        } else {
                            ratio = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ratio = 1;
                    }

                    // Example with chapter_ratio [0.2, 0.3, 0.5]: key "0" read 1.0 and key "1"
                    // read 0.5 give 0.2 + 0.15 = 0.35.
                    percent += chapterPercent * ratio;


                }

                // With an empty chapter_ratio every weight is 1, so the sum is averaged over
                // chapter_all: keys read 1.0 and 0.5 in a 10-chapter book give 1.5 / 10 = 0.15.
                // Arith.div returns the quotient as a String, which is parsed back here.
                if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() == 0) {
                    percent = Double.parseDouble(Arith.div(percent, chapter_num));
                }

                LogUtil.e("percent:" + percent);

                // Locale.US keeps a dot as the decimal separator, so Double.parseDouble below can
                // read the text back.
                String temp = String.format(Locale.US, "%3.1f",
                        percent * 100);


                // Any value that reaches 100 after rounding to one decimal is shown as "100". For
                // example, 99.96 formats to "100.0" and takes this branch.
                if (Double.parseDouble(temp) >= 100) {
                    tv_read_percent.setText("100");
                } else {
                    tv_read_percent.setText("" + temp);
                }

                // Same deferral as in the page branch: draw now if the geometry is known,
                // otherwise measure on the first layout pass and then draw.
                if (paramWidth != 0) {
                    showChapterBar(helper, layout_bg, item, textViewList, imageViewList, imageViewNoteList);
                } else {

                    layout_status_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                if (layout_status_bar.getViewTreeObserver().isAlive()) {
                                    //这里就是布局完毕后的回调，可以用来获取各种宽高等
                                    paramMarginLeft = tv_status_bar.getX();

                                    paramWidth = tv_status_bar.getWidth();
                                    paramHeight = tv_status_bar.getHeight();

                                    paramMarginTop = tv_status_bar.getY();
                                    statusBarMarginLeft = layout_status_bar_total.getX();

                                    layout_status_bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            showChapterBar(helper, layout_bg, item, textViewList, imageViewList, imageViewNoteList);

                        }
                    });

                }


            }

        }


    }


    /**
     * Draws a chapter bar from equal slices of chapter_all, using the same cleanup and icon logic
     * as showChapterBar. It ignores chapter_ratio, offsets everything by paramMarginLeft and
     * statusBarMarginLeft, and places the blocks 10 dp lower. read_chapter must parse to a
     * non-null map, as convert checks before drawing.
     */
    private void show(BaseViewHolder helper, ViewGroup layout_bg, BookListBean item, List<TextView> textViewList, List<ImageView> imageViewList, List<ImageView> imageViewNoteList) {

        List<TextView> textViews = null;
        // Views this position added in a previous draw are detached from layout_bg and the list is
        // emptied; the same list object is then refilled and stored back. With no entry yet, the
        // fresh lists from convert are used.
        if (recordMap.get(helper.getAdapterPosition()) != null) {

            textViews = (List<TextView>) recordMap.get(helper.getAdapterPosition());
        } else {
            textViews = textViewList;
        }


        for (int i = 0; i < textViews.size(); i++) {
            TextView view = textViews.get(i);
            layout_bg.removeView(view);
        }
        textViews.clear();

        List<ImageView> imageViews = null;
        if (bookmarkMap.get(helper.getAdapterPosition()) != null) {

            imageViews = (List<ImageView>) bookmarkMap.get(helper.getAdapterPosition());
        } else {
            imageViews = imageViewList;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView view = imageViews.get(i);
            layout_bg.removeView(view);
        }
        imageViews.clear();

        List<ImageView> imageViews2 = null;
        if (noteMap.get(helper.getAdapterPosition()) != null) {

            imageViews2 = (List<ImageView>) noteMap.get(helper.getAdapterPosition());
        } else {
            imageViews2 = imageViewNoteList;
        }

        for (int i = 0; i < imageViews2.size(); i++) {
            ImageView view = imageViews2.get(i);
            layout_bg.removeView(view);
        }
        imageViews2.clear();

        paramWidthPerPage = 0;


        int chapter_num = 0;


        try {
            // A chapter_all that is missing or not an integer gives 0 chapters. That leaves
            // paramWidthPerPage at 0 and collapses every block to 1 px at the bar's start.
            chapter_num = Integer.parseInt(item.getRead_info().getChapter_all());
        } catch (Exception e) {
            e.printStackTrace();
            chapter_num = 0;
        }

        if (chapter_num != 0) {

            // Pixels per chapter: a 600 px bar with 10 chapters gives 60.
            paramWidthPerPage = Arith.div2Double(paramWidth, chapter_num);
        }

        PercentMapBean statusBean = null;

        Gson gson = new Gson();
        //进度条数据
        statusBean = gson.fromJson(item.getRead_info().getRead_chapter(), PercentMapBean.class);
        Iterator it = statusBean.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            StatusPercentBean.PercentBean percentData = statusBean.get(key);

            String color = percentData.getColor();


            // A chapter read to fraction 0.5 gets 0.5 × 60 = 30 px. The +1 below covers the
            // fraction lost when the width is truncated to int.
            double newWidth = percentData.getPercent() * paramWidthPerPage;

            int chapterNum = Integer.parseInt((String) key);


            TextView view = (TextView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block, layout_bg, false);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) newWidth + 1, paramHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

            // In that example chapter 3 starts 3 × 60 = 180 px past the bar's own x plus the
            // container's x.
            layoutParams.leftMargin = (int) (paramWidthPerPage * chapterNum + paramMarginLeft + statusBarMarginLeft);
            layoutParams.topMargin = (int) paramMarginTop + CommonUtil.convertDpToPixel(10);

            try {
                // color is stored without the leading '#'; a value that Color.parseColor rejects
                // falls back to the orange resource.
                view.setBackgroundColor(Color.parseColor("#" + color));
            } catch (Exception e) {
                e.printStackTrace();
                view.setBackgroundColor(context.getColor(R.color.orange));
            }


            textViews.add(view);


            layout_bg.addView(view, layoutParams);

        }

        recordMap.put(helper.getAdapterPosition(), textViews);

        List<BookNoteInfoBean> infoList = item.getBookNoteInfo();
        for (BookNoteInfoBean bookNoteInfoBean : infoList) {

            int chapter = bookNoteInfoBean.getChapter();
            int chapter_length = bookNoteInfoBean.getChapter_length();
            int chapter_location = bookNoteInfoBean.getChapter_location();

            // A zero chapter length would divide by zero in the offset, so such notes are skipped.
            if (chapter_length == 0) {
                continue;
            }

            // This is the offset inside the chapter: location 25 of length 100 in a 60 px chapter
            // gives 15 px.
            double markOffset = (int) (Arith.div2Double(chapter_location,chapter_length) * paramWidthPerPage   );

            ImageView view;
            // Notes with empty text use block_note2 and notes with text use block_note; both fire
            // the same callback.
            if (TextUtils.isEmpty(bookNoteInfoBean.getNote())) {
                view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_note2, layout_bg, false);
            } else {
                view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_note, layout_bg, false);

            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the callback gets the row's
                    // current position.
                    listener.onNoteClicked(bookNoteInfoBean, helper.getAdapterPosition());
                }
            });

            // Icons are 36 × 36 px, and subtracting 18 from the left margin centres each one on
            // its point.
            RelativeLayout.LayoutParams layoutParamsMark = new RelativeLayout.LayoutParams(36, 36);

            layoutParamsMark.leftMargin = (int) (paramWidthPerPage*chapter + markOffset + paramMarginLeft + statusBarMarginLeft - 18);
            // Note icons sit above the bar; the bookmark icons placed further down sit below it.
            layoutParamsMark.topMargin = (int) paramMarginTop + CommonUtil.convertDpToPixel(8) - 5 - 36;

            imageViews2.add(view);


            layout_bg.addView(view, layoutParamsMark);

        }

        noteMap.put(helper.getAdapterPosition(), imageViews2);

        List<BookMakeInfoBean> bookList = item.getBookMakeInfo();

        for (BookMakeInfoBean bookMakeInfoListBean : bookList) {
            // Bookmark fields arrive as strings and are parsed with Integer.parseInt, which throws
            // on non-numeric text.
            int chapter = Integer.parseInt(bookMakeInfoListBean.getChapter());
            int chapter_length = Integer.parseInt(bookMakeInfoListBean.getChapter_length());
            int chapter_location = Integer.parseInt(bookMakeInfoListBean.getChapter_location());

            if (chapter_length == 0) {
                continue;
            }

            int markOffset = (int) (Arith.div2Double(chapter_location,chapter_length) * paramWidthPerPage   );

            ImageView view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_image, layout_bg, false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMarkClicked(bookMakeInfoListBean, helper.getAdapterPosition());
                }
            });

            RelativeLayout.LayoutParams layoutParamsMark = new RelativeLayout.LayoutParams(36, 36);

            layoutParamsMark.leftMargin = (int) (paramWidthPerPage * chapter + markOffset + paramMarginLeft + statusBarMarginLeft) - 18;
            layoutParamsMark.topMargin = (int) paramMarginTop + CommonUtil.convertDpToPixel(8) + paramHeight + 10;

            imageViews.add(view);


            layout_bg.addView(view, layoutParamsMark);

        }


        bookmarkMap.put(helper.getAdapterPosition(), imageViews);
    }


    /**
     * Draws a chapter-based bar. Blocks and icons are laid out either in equal chapter slices
     * (empty chapter_ratio) or with each chapter's chapter_ratio entry as its fraction of
     * paramWidth. convert must run first: it replaces a null chapter_ratio with an empty list and
     * checks that read_chapter parses to a non-null map.
     */
    private void showChapterBar(BaseViewHolder helper, ViewGroup layout_bg, BookListBean item, List<TextView> textViewList, List<ImageView> imageViewList, List<ImageView> imageViewNoteList) {


        // Clearing the whole group first means no view from an earlier book survives, whatever the
        // maps hold.
        layout_bg.removeAllViews();

        List<TextView> textViews = null;
        if (recordMap.get(helper.getAdapterPosition()) != null) {

            textViews = (List<TextView>) recordMap.get(helper.getAdapterPosition());
        } else {
            textViews = textViewList;
        }


        for (int i = 0; i < textViews.size(); i++) {
            TextView view = textViews.get(i);
            layout_bg.removeView(view);
        }
        textViews.clear();

        List<ImageView> imageViews = null;
        if (bookmarkMap.get(helper.getAdapterPosition()) != null) {

            imageViews = (List<ImageView>) bookmarkMap.get(helper.getAdapterPosition());
        } else {
            imageViews = imageViewList;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView view = imageViews.get(i);
            layout_bg.removeView(view);
        }
        imageViews.clear();


        List<ImageView> imageViews2 = null;
        if (noteMap.get(helper.getAdapterPosition()) != null) {

            imageViews2 = (List<ImageView>) noteMap.get(helper.getAdapterPosition());
        } else {
            imageViews2 = imageViewNoteList;
        }

        for (int i = 0; i < imageViews2.size(); i++) {
            ImageView view = imageViews2.get(i);
            layout_bg.removeView(view);
        }
        imageViews2.clear();

        // paramWidthPerPage is a shared scratch field, reset on every draw and recomputed from
        // this row's own chapter count.
        paramWidthPerPage = 0;


        int chapter_num = 0;


        try {
            chapter_num = Integer.parseInt(item.getRead_info().getChapter_all());
        } catch (Exception e) {
            e.printStackTrace();
            chapter_num = 0;
        }

        if (chapter_num != 0) {

            paramWidthPerPage = Arith.div2Double(paramWidth, chapter_num);
        }


        PercentMapBean statusBean = null;

        Gson gson = new Gson();
        //进度条数据
        statusBean = gson.fromJson(item.getRead_info().getRead_chapter(), PercentMapBean.class);

        // Keys are turned into Integers and sorted so blocks are added in chapter order; where
        // they overlap, later chapters are drawn over earlier ones.
        Object[] keyArray = statusBean.keySet().toArray();

        List<Integer> list = new ArrayList<>();
        for (Object i : keyArray) {
            list.add(Integer.parseInt((String) i));
        }

        // 按章节序号排序
        Object[] listAfter = list.toArray();
        Arrays.sort(listAfter);

        double oldSpace = 0;
        for (int i = 0; i < listAfter.length; i++) {
            Object key = "" + ((int) listAfter[i]);

            StatusPercentBean.PercentBean percentData = statusBean.get(key);


            String color = percentData.getColor();

            // The weight defaults to 1, and an index past the end of chapter_ratio throws inside
            // the try and keeps that default.
            double ratio = 1;
            if (item.getRead_info().getChapter_ratio() != null) {


                try {
                    ratio = item.getRead_info().getChapter_ratio().get(Integer.parseInt((String) key));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            int chapterNum = Integer.parseInt((String) key);

            double newWidth = percentData.getPercent();

            // With an empty chapter_ratio, the block is the read fraction of one equal slice.
            // Example: a 600 px bar, 10 chapters and key "3" read 0.5 give width ceil(30) = 30 and
            // left ceil(180) = 180.
            if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() == 0) {

                newWidth = newWidth * paramWidthPerPage;

            } else {

                // With weights, width = read fraction × weight × paramWidth, and the block starts
                // at the summed weights of all earlier chapters. Example: a 600 px bar,
                // chapter_ratio [0.2, 0.3, 0.5] and key "1" read 0.5 give width 90 and left
                // floor(0.2 × 600) = 120.
                newWidth = newWidth * (ratio * paramWidth);


                // Chapters past the end of chapter_ratio add nothing, so a key beyond the list
                // starts after the sum of all listed weights.
                double space = 0;
                for (int j = 0; j < chapterNum; j++) {
                    if (item.getRead_info().getChapter_ratio().size() != 0 && j < item.getRead_info().getChapter_ratio().size()) {
                        space += item.getRead_info().getChapter_ratio().get(j);
                    }
                }


                oldSpace = space * paramWidth;
            }

            TextView view = (TextView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block, layout_bg, false);

            // ceil on the width and floor on the left edge round each block outward, so
            // neighbouring blocks meet without a gap.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (Math.ceil(newWidth)), paramHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() == 0) {
                layoutParams.leftMargin = (int) (Math.ceil(paramWidthPerPage * chapterNum));
            } else {
                layoutParams.leftMargin = (int) Math.floor(oldSpace);
            }

            // Unlike show, no container offset or extra dp is added here; blocks sit at the bar's
            // own y.
            layoutParams.topMargin = (int) paramMarginTop ;

            try {
                view.setBackgroundColor(Color.parseColor("#" + color));
            } catch (Exception e) {
                e.printStackTrace();
                view.setBackgroundColor(context.getColor(R.color.orange));
            }


            textViews.add(view);


            layout_bg.addView(view, layoutParams);

        }

        recordMap.put(helper.getAdapterPosition(), textViews);

        List<BookNoteInfoBean> infoList = item.getBookNoteInfo();


        for (BookNoteInfoBean bookNoteInfoListBean : infoList) {

            int chapter = bookNoteInfoListBean.getChapter();
            int chapter_length = bookNoteInfoListBean.getChapter_length();
            int chapter_location = bookNoteInfoListBean.getChapter_location();

            // Zero-length chapters would divide by zero below, so those notes are skipped.
            if (chapter_length == 0) {
                continue;
            }

            double markOffset = 0;

            // In the weighted layout the offset is absolute on the bar: the truncated pixel start
            // of the chapter plus the chapter's weighted width times location / length. Example: a
            // 600 px bar, weights [0.2, 0.3, 0.5], chapter 1 and location 50 of 100 give 120 + 90
            // = 210, so the icon's left margin is 192.
            if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() != 0) {


                double space = 0;
                try {
                    for (int j = 0; j < chapter; j++) {


                        space += item.getRead_info().getChapter_ratio().get(j);


                    }

                    double thisSpace = item.getRead_info().getChapter_ratio().get(chapter);
                    space = (int) (space * paramWidth) + thisSpace * paramWidth * Arith.div2Double(chapter_location,chapter_length);

                    markOffset = space ;

                } catch (Exception e) {
                    // A chapter index past the end of chapter_ratio lands here. The offset falls
                    // back to 0, which puts the icon 18 px left of the bar's start.
                    e.printStackTrace();
                    LogUtil.e("出现异常");
                    markOffset = 0 ;
                }


            } else {
                //计算偏移量：
                markOffset = (int) (Arith.div2Double(chapter_location,chapter_length) * paramWidthPerPage   );
            }

            ImageView view;
            if (TextUtils.isEmpty(bookNoteInfoListBean.getNote())) {
                view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_note2, layout_bg, false);
            } else {
                view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_note, layout_bg, false);

            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNoteClicked(bookNoteInfoListBean, helper.getAdapterPosition());
                }
            });

            RelativeLayout.LayoutParams layoutParamsMark = new RelativeLayout.LayoutParams(36, 36);

            if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() != 0) {
                // With chapter_ratio present, markOffset is already an absolute offset on
                // the bar. Subtracting 18 centres the 36 px icon on that point.
                layoutParamsMark.leftMargin = (int) (markOffset - 18);
            } else {
                // With equal slices the position is the chapter start plus the in-chapter offset.
                // Example: 60 px slices, chapter 3 and location 25 of 100 give 180 + 15 − 18 =
                // 177.
                layoutParamsMark.leftMargin = (int) (paramWidthPerPage * chapter + markOffset- 18);
            }

            // The icon goes above the bar, at the bar's y minus its height minus 22 px.
            layoutParamsMark.topMargin = (int) paramMarginTop - paramHeight - 22;

            // Pulls back icons placed far past the bar's end: with a 600 px bar, a left margin of
            // 650 (650 − 36 > 600) becomes 564, while 630 stays.
            if (layoutParamsMark.leftMargin - 36> paramWidth) {
                layoutParamsMark.leftMargin = paramWidth - 36;
            }

            imageViews2.add(view);

            layout_bg.addView(view, layoutParamsMark);

        }

        noteMap.put(helper.getAdapterPosition(), imageViews2);

        List<BookMakeInfoBean> bookList = item.getBookMakeInfo();

        // Bookmarks repeat the note offset rules, with their string fields parsed as integers.
        for (BookMakeInfoBean bookMakeInfoListBean : bookList) {
            int chapter = Integer.parseInt(bookMakeInfoListBean.getChapter());
            int chapter_length = Integer.parseInt(bookMakeInfoListBean.getChapter_length());
            int chapter_location = Integer.parseInt(bookMakeInfoListBean.getChapter_location());

            if (chapter_length == 0) {
                continue;
            }

            double markOffset = 0;

            if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() != 0) {

                double space = 0;

                try {
                    for (int j = 0; j < chapter; j++) {


                        space += item.getRead_info().getChapter_ratio().get(j);


                    }

                    double thisSpace = item.getRead_info().getChapter_ratio().get(chapter);
                    space = (int) (space * paramWidth) + thisSpace * paramWidth * Arith.div2Double(chapter_location,chapter_length) ;

                    markOffset = space;

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("出现异常");
                    markOffset = 0 ;

                }


            } else {
                //计算偏移量：
                markOffset = (int) (Arith.div2Double(chapter_location,chapter_length) * paramWidthPerPage   );
            }


            ImageView view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_image, layout_bg, false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMarkClicked(bookMakeInfoListBean, helper.getAdapterPosition());
                }
            });

            RelativeLayout.LayoutParams layoutParamsMark = new RelativeLayout.LayoutParams(36, 36);

            if (item.getRead_info().getChapter_ratio() != null && item.getRead_info().getChapter_ratio().size() != 0) {
                layoutParamsMark.leftMargin = (int) (markOffset- 18);
            } else {
                layoutParamsMark.leftMargin = (int) (paramWidthPerPage * chapter + markOffset - 18);
            }

            // Bookmark icons sit 5 px below the bar's bottom edge.
            layoutParamsMark.topMargin = (int) paramMarginTop + paramHeight + 5;

            imageViews.add(view);


            layout_bg.addView(view, layoutParamsMark);

        }


        bookmarkMap.put(helper.getAdapterPosition(), imageViews);
    }



    /**
     * Draws a page-based bar. It adds one block per page key in read_page, each one page wide,
     * plus a bookmark icon for each page listed in read_info's comma-separated mark string.
     * convert must already have checked that read_page parses to a non-null map.
     */
    private void showPageBar(BaseViewHolder helper, ViewGroup layout_bg, BookListBean item, List<TextView> textViewList, List<ImageView> imageViewList, List<ImageView> imageViewNoteList) {


        layout_bg.removeAllViews();

        List<TextView> textViews = null;
        if (recordMap.get(helper.getAdapterPosition()) != null) {

            textViews = (List<TextView>) recordMap.get(helper.getAdapterPosition());
        } else {
            textViews = textViewList;
        }


        for (int i = 0; i < textViews.size(); i++) {
            TextView view = textViews.get(i);
            layout_bg.removeView(view);
        }
        textViews.clear();

        List<ImageView> imageViews = null;
        if (bookmarkMap.get(helper.getAdapterPosition()) != null) {

            imageViews = (List<ImageView>) bookmarkMap.get(helper.getAdapterPosition());
        } else {
            imageViews = imageViewList;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView view = imageViews.get(i);
            layout_bg.removeView(view);
        }
        imageViews.clear();


        List<ImageView> imageViews2 = null;
        if (noteMap.get(helper.getAdapterPosition()) != null) {

            imageViews2 = (List<ImageView>) noteMap.get(helper.getAdapterPosition());
        } else {
            imageViews2 = imageViewNoteList;
        }

        for (int i = 0; i < imageViews2.size(); i++) {
            ImageView view = imageViews2.get(i);
            layout_bg.removeView(view);
        }
        imageViews2.clear();

        paramWidthPerPage = 0;


        int pageNum = 0;


        // An exception here, such as from a missing read_info, leaves 0 pages. A page count of 0
        // leaves paramWidthPerPage at 0 and stacks every block at the bar's start.
        try {
            pageNum = item.getRead_info().getPage_all();
        } catch (Exception e) {
            e.printStackTrace();
            pageNum = 0;
        }

        if (pageNum != 0) {

            // Pixels per page: a 600 px bar over 7 pages gives about 85.71.
            paramWidthPerPage = Arith.div2Double(paramWidth, pageNum);
        }


        PercentMapBean statusBean = null;

        Gson gson = new Gson();
        //进度条数据
        statusBean = gson.fromJson(item.getRead_info().getRead_page(), PercentMapBean.class);

        // Keys are used in map order; each block is placed by its own page number, so the order
        // does not change positions.
        Object[] keyArray = statusBean.keySet().toArray();


        for (int i = 0; i < keyArray.length; i++) {
            Object key = keyArray[i];

            StatusPercentBean.PercentBean percentData = statusBean.get(key);


            String color = percentData.getColor();

            double newWidth = 1 * paramWidthPerPage;

            int page = Integer.parseInt((String) key);


            TextView view = (TextView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block, layout_bg, false);

            // The width is one page truncated plus 1 px. With 85.71 px pages a block is 86 px
            // wide, page 1 starts at 85 and page 2 at 171, so adjacent read pages meet without a
            // gap.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) newWidth + 1, paramHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

            layoutParams.leftMargin = (int) (paramWidthPerPage * page);
            layoutParams.topMargin = (int) paramMarginTop ;

            try {
                view.setBackgroundColor(Color.parseColor("#" + color));
            } catch (Exception e) {
                e.printStackTrace();
                view.setBackgroundColor(context.getColor(R.color.orange));
            }


            textViews.add(view);


            layout_bg.addView(view, layoutParams);

        }

        recordMap.put(helper.getAdapterPosition(), textViews);

        // mark holds bookmarked page numbers separated by commas; each must parse as an int, or
        // Integer.parseInt throws.
        String marks = item.getRead_info().getMark();
        if (!TextUtils.isEmpty(marks)) {
            List<String> markList = new ArrayList<>(Arrays.asList(marks.split(",")));

            for (String markPage : markList) {


                int intMark = Integer.parseInt(markPage);


                ImageView view = (ImageView) LayoutInflater.from(layout_bg.getContext()).inflate(R.layout.block_image, layout_bg, false);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Page bookmarks have no BookMakeInfoBean of their own, so a new one is
                        // built with only the page number, set as its chapter, and passed to the
                        // listener.
                        BookMakeInfoBean bookMakeInfoBean = new BookMakeInfoBean();
                        bookMakeInfoBean.setChapter(markPage);
                        listener.onMarkClicked(bookMakeInfoBean, helper.getAdapterPosition());
                    }
                });

                RelativeLayout.LayoutParams layoutParamsMark = new RelativeLayout.LayoutParams(36, 36);

                // The icon is centred on the page's start: page 10 on a 2 px-per-page bar gives 20
                // − 18 = 2.
                layoutParamsMark.leftMargin = (int) (paramWidthPerPage * intMark) - 18;


                layoutParamsMark.topMargin = (int) paramMarginTop + paramHeight + 5;

                imageViews.add(view);


                layout_bg.addView(view, layoutParamsMark);

            }

        }


        bookmarkMap.put(helper.getAdapterPosition(), imageViews);
    }





    /**
     * Callbacks for taps on the bar's icons; position is the row's adapter position at tap time.
     */
    public interface markNoteListener {


        /**
         * For page bookmarks, only the chapter field is set, and it holds the page number.
         */
        void onMarkClicked(BookMakeInfoBean markInfo, int position);

        /**
         * Called for note icons both with and without note text.
         */
        void onNoteClicked(BookNoteInfoBean noteInfo, int position);
    }
}
