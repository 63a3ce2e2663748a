/*
 * Static helpers for the reading app. They read the cached token and phone from SpUtil, and the
 * phone is the key for GreenDaoUtil user lookups. They build paths under one hidden per-app
 * directory and list it to tell whether a book is stored or fully downloaded. They also format
 * dates and durations and turn chapter and page positions into a percentage string. Every path
 * comes from getRootDirPath through getFilePath, so changing either one moves every book location.
 * isBookDownload combines isBookStored, the BookEHelp record and the getDownFileNum chapter count.
 */
package com.bridenex.hoursreading.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bridenex.hoursreading.App;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;
import com.bridenex.hoursreading.entity.epub.BookShelfBean;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class CommonUtil {

    /**
     * Splits content into one-character strings, one per UTF-16 char, so "ab" gives ["a", "b"] and
     * a surrogate pair becomes two entries; null or empty input gives a new empty list.
     */
    public static List<String> StringToList(String content) {
        if (content == null || content.equals("")) {
            return new ArrayList<>();
        }
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < content.length(); ) {
            if (i + 1 > content.length()) {
                datas.add(content.substring(content.length()));
            } else {
                datas.add(content.substring(i, i + 1));
            }
            i = i + 1;
        }
        LogUtil.e("asd:" + datas.toString());
        return datas;
    }

    /**
     * 缓存中获取token
     */
    public static String getToken() {
        return SpUtil.getString("user_token", "");
    }

    /**
     * 缓存中获取手机号
     */
    public static String getPhone() {
        return SpUtil.getString("user_phone", "");
    }


    /**
     * The user record is looked up by the phone currently cached in preferences, so it follows
     * whichever account last saved its phone.
     */
    public static UserInfoBean getUserInfoBean() {
        return GreenDaoUtil.getInstance().getUserInfoBean(CommonUtil.getPhone());

    }

    public static UserFaceInfoBean getUserFaceInfoBean() {
        return GreenDaoUtil.getInstance().getUserFaceInfoBean(CommonUtil.getPhone());
    }


    public static boolean isBookDownload(String book_id) {
        // Downloaded = the book in storage and its record; for a chapter book (fileSize = chapter
        // count) every chapter file.
        if (!isBookStored(book_id)) return false;
        // A fileSize of 0 counts as downloaded once the record exists; otherwise fileSize 12 needs
        // at least 12 entries in Text, so 11 returns false.
        DownEBookBean book = BookEHelp.getEBookInfo(book_id);
        return book != null && (book.getFileSize() == 0 || getDownFileNum(book_id) >= book.getFileSize());
    }

    //获取当前年月日
    public static String getTime(String pattern) {
        // Null or empty pattern falls back to the default; the formatter uses the device's default
        // locale and time zone.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "YY-MM-dd";  // 定制时间样式
        }
        Date time = new Date();
        Log.i("md", "时间time为： " + time.toString());
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(time);
    }

    /**
     * Fixed month-day hour:minute form of the current time, without a year.
     */
    public static String getTime() {
        //取时间
        Date time = new Date();
        Log.i("md", "时间time为： " + time.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");//格式化时间
        return sdf.format(time);//根据格式化，将时间转换成String
    }

    /**
     * Counts every entry in the book directory, folders and ".tmp" files included, creating the
     * directory if absent; a failed listing gives "0".
     */
    public static String downBookNums() {
        File file = new File(getFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return "0";
        } else
            return files.length + "";
    }

    /**
     * Compares book_id, ignoring case, with the part of each name before its first dot, so
     * "abc.epub" and a folder "abc" both match "abc"; also creates the directory as a side effect.
     */
    public static boolean isBookStored(String book_id) {
        File file = new File(getFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        } else {
            for (int i = 0; i < files.length; i++) {
                File bookFile = files[i];
                LogUtil.e("bookFile:" + bookFile.getName());
                // A ".tmp" entry is a download still running and is skipped.
                if (bookFile.getName().contains(".tmp")) {
                    continue;
                } else {
                    String bookName = files[i].getName();
                    LogUtil.e("bookName:" + bookName);
                    String[] name = bookName.split("\\.");
                    LogUtil.e(name[0]);
                    if (name[0].equalsIgnoreCase(book_id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Unlike getDownFileNum this does not create the Text folder; the list order is whatever
     * listFiles returns, which is not guaranteed sorted.
     */
    public static List<File> getChaptersFileByBookId(String book_id) {
        List<File> files1 = new ArrayList<>();
        File file = new File(getFilePath() + book_id + File.separator + "Text");
        if (!file.exists()) {
            return files1;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return files1;
        } else {
            files1.addAll(Arrays.asList(files));
            return files1;
        }
    }

    /**
     * Counts all entries in <book_id>/Text after creating that folder if needed, so a book with no
     * chapters reports 0.
     */
    public static int getDownFileNum(String book_id) {
        File file = new File(getFilePath() + book_id + File.separator + "Text");
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        } else {
            LogUtil.e("path:" + file + " num:" + files.length);
            return files.length;
        }
    }

    /**
     * 解压后的是否已经存在
     */
    public static boolean is_Book_Download(String dest) throws IOException {
        // Creates the unpacked directory if missing, passes every ".xhtml" entry to
        // EpubUtils.getEpubImageData, then reports whether the directory holds any entry.
        File file1 = new File(getSDCardFilePath(dest));
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File[] files = file1.listFiles();
        for (int i = 0; i < files.length; i++) {
            File bookFile = files[i];
            if (bookFile.getName().contains(".xhtml")) {
                EpubUtils.getEpubImageData(bookFile);
            }
        }
        if (files == null) {
            return false;
        } else if (files.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String getRootDirPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Uses the first app-specific external files directory while external storage is
            // mounted, otherwise internal storage.
            return ContextCompat.getExternalFilesDirs(App.getInstance(), null)[0].getAbsolutePath();
        } else {
            return App.getInstance().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 获取SD卡目录
     */
    public static String getFilePath() {
        // The leading dot makes the folder hidden and named after the app_name string; the
        // trailing separator lets callers append names directly.
        return getRootDirPath() + File.separator + "."
                + App.getInstance().getResources().getString(R.string.app_name) + File.separator;
    }


    public static String getSDCardFilePath(String fileName) {
        // getFilePath already ends with a separator, so the path holds a doubled one, which
        // java.io.File normalizes.
        return getFilePath() + File.separator + fileName + File.separator;
    }

    public static String getSDCardFileXhtmlPath(String dirName, int index) {
        // For dirName "b1" and index 3 this gives <book dir>/b1/Text/3.xhtml, the same folder
        // getDownFileNum counts.
        return getSDCardFilePath(dirName) + "Text" + File.separator + index + ".xhtml";
    }


    /**
     * * 获取下载的路径
     *
     */
    public static String getDownPath(String fileName, String type) {
        // For "b1" and "epub" this gives <book dir>b1.epub, which isBookStored matches as book
        // "b1".
        return getFilePath().concat(fileName).concat("." + type);
    }

    /**
     * dp转换为pixel
     *
     * @param dpValue dp值
     */
    public static int convertDpToPixel(float dpValue) {
        // Scales by densityDpi / 160 and rounds, so 10dp at 480 dpi gives 30px; it reads system
        // display metrics, not the activity's.
        return Math.round(dpValue * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * 时间转换成秒
     *
     * @param time 时间格式 ： 10:00:00
     */
    public static long formatTurnSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        // Expects exactly hours:minutes:seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723; with
        // fewer than two colons a substring call throws.
        int index = time.indexOf(":");

        //得到小时
        int hour = Integer.parseInt(time.substring(0, index));

        //得到分钟
        int index_minute = index + 1;
        int index_minute_last = time.indexOf(":", index_minute);
        int minute = Integer.parseInt(time.substring(index_minute, index_minute_last));

        //得到秒数
        int second = Integer.parseInt(time.substring(index_minute_last + 1));
        int hourInt = hour * 60 * 60;
        int minuteInt = minute * 60;
        LogUtil.e("formatTurnSecond: 时间== " + hourInt + minuteInt + second);
        return hourInt + minuteInt + second;
    }

    /**
     * 秒数转成时间
     *
     * @param timeLong 秒数单位
     */
    public static String secondToTime(long timeLong) {
        // 3723 gives 1, 2, 3 and "01:02:03"; 125 gives "02:05" since the hour part is dropped at
        // zero; hours are not capped, so 360000 gives "100:00:00".
        long hour = timeLong / 3600;
        long minute = timeLong % 3600 / 60;
        long second = timeLong % 3600 % 60;

        //秒
        String secondTime = unitFormat(second);
        if (hour > 0) {
            //分钟
            String minuteTime = unitFormat(minute);
            //小时
            String hourTime = unitFormat(hour);
            return hourTime + ":" + minuteTime + ":" + secondTime;
        } else {
            //分钟
            String minuteTime = unitFormat(minute);
            return minuteTime + ":" + secondTime;
        }
    }

    private static String unitFormat(long time) {
        // Pads 0 to 9 with a leading zero; larger and negative values are printed as is.
        return (time >= 0 && time < 10) ? "0" + time : "" + time;
    }

    /**
     * 根据目录和位置计算阅读进度
     *
     * @return 阅读进度
     */
    public static String getReadProgress(BookShelfBean bean) {
        // Chapter-only progress: page arguments of 0 make the other overload count whole chapters.
        return getReadProgress(bean.getDurChapter(), bean.getChapterListSize(), 0, 0);
    }

    /**
     * 根据目录和位置计算阅读进度
     *
     * @param durChapter     当前第几章
     * @param chapterAll     总共多少章
     * @param durPageIndex   当前第几页
     * @param durPageIndexAll   总共多少页
     * @return  阅读进度
     */
    public static String getReadProgress(int durChapter, int chapterAll, int durPageIndex, int durPageIndexAll) {
        // Chapter-only example: chapter index 2 of 10 gives 3 / 10 = "30.0%". With pages, index 2
        // of 10 on page 4 of 5 gives 0.1 * 5 / 5 + 0.2 = "30.0%".
        DecimalFormat df = new DecimalFormat("0.0%");
        // Index 0 without page counts returns "0.0%" instead of counting the first chapter as
        // read.
        if (chapterAll == 0 || (durPageIndexAll == 0 && durChapter == 0)) {
            return "0.0%";
        }

        if (durPageIndexAll == 0) {
            return df.format((durChapter + 1.0f) / chapterAll);
        }
        float percentage = (1.0f / chapterAll) * (durPageIndex + 1) / durPageIndexAll;
        percentage = percentage + ((durChapter * 1.0f) / chapterAll);
        String rp = df.format(percentage);
        // Rounding to one decimal can show "100.0%" early: chapterAll 1000, index 999, page 998 of
        // 1000 gives 0.999999, so "99.9%" is shown until the last page of the last chapter.
        return rp.equals("100.0%") && (durChapter + 1 != chapterAll || durPageIndex + 1 != durPageIndexAll) ? "99.9%" : rp;
    }

    public static String getNoChinese(String content) {
        // Removes characters in U+4E00 to U+9FA5 and square brackets, so "第1章[a]" becomes "1a".
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5\\[\\]]");
        Matcher matcher = pattern.matcher(content);
        content = matcher.replaceAll("");
        LogUtil.e(content);
        return content;
    }

    private final static String SEP1 = "#";
    private final static String SEP2 = "|";
    private final static String SEP3 = "=";

    public static void showDialog(Activity activity) {
        // Single-choice list from R.array.text_token with nothing preselected; each item must hold
        // the token as its second space-separated word.
        new MaterialDialog.Builder(activity)
                .content("选择token")
                .items(R.array.text_token)
                .positiveText("确定")
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Items containing the fixed marker text are skipped; any other choice
                        // overwrites user_token, which getToken returns from then on.
                        if (!text.toString().contains("你各个")) {
                            String token = text.toString().split(" ")[1];
                            LogUtil.e(token);
                            SpUtil.putString("user_token", token);
                        }
                        // Returning true lets MaterialDialogs accept the selection.
                        return true;
                    }
                })
                .show();
    }
}
