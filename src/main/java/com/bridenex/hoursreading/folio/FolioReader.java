/*
 * Launches the reading screen for one book and relays the reading position it broadcasts back. A
 * caller sets the book id and listener on the single shared instance, then calls openBook.
 * openBook unpacks a whole-book epub into the book directory when its Text folder is missing, then
 * starts ZXFolioActivity with any saved locator. The receiver registered once in the constructor
 * forwards SAVE_READ_LOCATOR broadcasts to whichever listener is current, and initRetrofit points
 * the search client at the local streamer serving the book directory.
 */
package com.bridenex.hoursreading.folio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.folio.ui.activity.ZXFolioActivity;
import com.bridenex.hoursreading.folio.util.ReadLocatorListener;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.folioreader.model.locators.ReadLocator;
import com.google.gson.Gson;

import org.readium.r2.shared.Locator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 打开电子书阅读器（ZXFolioActivity），并把阅读器回传的阅读位置交给 ReadLocatorListener。
 * 阅读器在 8080 端口启动 r2 streamer，retrofit / r2StreamerApi 用它在章节中搜索。
 */
public class FolioReader {
    public static final String EXTRA_READ_LOCATOR = "com.folioreader.extra.READ_LOCATOR";
    public static final String ACTION_SAVE_READ_LOCATOR = "com.folioreader.action.SAVE_READ_LOCATOR";
    private static final String STREAMER_HOST = "http://127.0.0.1:8080/";
    /**
     * Created lazily by get(). bookId and readLocatorListener live on it and carry over from one
     * openBook call to the next, so set both before each open.
     */
    private static FolioReader singleton;

    public Retrofit retrofit;
    public R2StreamerApi r2StreamerApi;
    private String bookId;
    private ReadLocatorListener readLocatorListener;

    public interface R2StreamerApi {
        @GET("search")
        Call<List<Locator>> search(@Query("spineIndex") int spineIndex, @Query("query") String searchQuery);
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances, each of which would
     * register its own receiver.
     */
    public static synchronized FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    private FolioReader() {
        // Registered on the application context for the life of the process. The listener field is
        // read when a broadcast arrives, so a later setReadLocatorListener takes effect without
        // registering again. Broadcasts with no locator, or arriving before any listener is set,
        // are dropped.
        LocalBroadcastManager.getInstance(AppContext.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ReadLocator readLocator = intent.getParcelableExtra(EXTRA_READ_LOCATOR);
                if (readLocatorListener != null && readLocator != null) {
                    readLocatorListener.saveReadLocator(readLocator);
                }
            }
        }, new IntentFilter(ACTION_SAVE_READ_LOCATOR));
    }

    /**
     * 要打开的图书，阅读器从它保存过的阅读位置打开
     */
    public FolioReader setReadLocator(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public FolioReader setReadLocatorListener(ReadLocatorListener readLocatorListener) {
        this.readLocatorListener = readLocatorListener;
        return this;
    }

    /**
     * @param path   下载的文件（整本 epub），分章节的书为 ""；阅读器总是按 book/get_chapters 读取图书目录下的章节，
     *               整本 epub 第一次打开时先解压到图书目录
     * @param bundle "bookListBean"，可带 "BookNoteInfoBean" 或 "BookMakeInfoBean"
     */
    public void openBook(String path, Bundle bundle) {
        // Unpacks only when there is a book id, the path ends in ".epub" and the book directory
        // has no Text folder yet. A book downloaded by chapter passes "" and is never unpacked,
        // and a whole epub is unpacked only on its first open. Unpacking runs on the calling
        // thread before the activity starts, so the chapter files exist when the reader loads
        // them.
        if (bookId != null && path != null && path.endsWith(".epub")
                && !new File(CommonUtil.getSDCardFilePath(bookId), "Text").exists()) {
            unpackEpub(new File(path), new File(CommonUtil.getSDCardFilePath(bookId)));
        }
        Intent intent = new Intent(AppContext.get(), ZXFolioActivity.class);
        intent.putExtras(bundle);
        // The stored readUpInfo JSON becomes the entry locator; with no book id, no record or
        // empty info, the reader opens without one.
        DownEBookBean record = bookId == null ? null : BookEHelp.getEBookInfo(bookId);
        if (record != null && !TextUtils.isEmpty(record.getReadUpInfo())) {
            intent.putExtra(EXTRA_READ_LOCATOR, ReadLocator.fromJson(record.getReadUpInfo()));
        }
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }

    /**
     * 把 epub 的内容目录（META-INF/container.xml 指向的 OPF 所在目录）解压到 dir，章节即在 dir/Text/ 下
     */
    private static void unpackEpub(File epub, File dir) {
        try (ZipFile zip = new ZipFile(epub)) {
            // Stays "" when container.xml names an OPF with no folder, in which case every file
            // entry is extracted under dir.
            String root = "";
            try (Scanner scanner = new Scanner(zip.getInputStream(zip.getEntry("META-INF/container.xml")), "UTF-8")) {
                // "\\A" makes the scanner return the whole file as one token, and only the first
                // full-path attribute is used. For full-path="OEBPS/content.opf", root becomes
                // "OEBPS/", so "OEBPS/Text/c1.xhtml" lands at dir/Text/c1.xhtml.
                Matcher opf = Pattern.compile("full-path=\"([^\"]*)\"").matcher(scanner.useDelimiter("\\A").next());
                if (opf.find() && opf.group(1).contains("/")) {
                    root = opf.group(1).substring(0, opf.group(1).lastIndexOf('/') + 1);
                }
            }
            // The trailing separator makes the prefix test below reject a sibling folder whose
            // name merely starts with dir's name.
            String top = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped because mkdirs on each file's parent creates the
                // folders; entries outside the OPF folder are not extracted.
                if (entry.isDirectory() || !entry.getName().startsWith(root)) {
                    continue;
                }
                File out = new File(dir, entry.getName().substring(root.length()));
                // Skips entries whose resolved path, for example through "../", falls outside dir.
                if (!out.getCanonicalPath().startsWith(top)) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // Any I/O failure ends the unpack and leaves the files written so far in place;
            // openBook still starts the reader afterward.
            e.printStackTrace();
        }
    }

    /**
     * @param streamerUrl 图书目录，"file:///..."；streamer 在本机 8080 端口以同样的路径提供
     */
    public static void initRetrofit(String streamerUrl) {
        String baseUrl = streamerUrl.startsWith("file:///") ? STREAMER_HOST + streamerUrl.substring(8) : streamerUrl;
        FolioReader folioReader = get();
        // Replaces the client on the singleton on each call; r2StreamerApi is rebuilt from it
        // right after, so both point at the same book.
        folioReader.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Parses any response body with Gson into the declared return type, such
                        // as the List<Locator> of search, and closes the body even when parsing
                        // throws.
                        return body -> {
                            try {
                                return new Gson().fromJson(body.charStream(), type);
                            } finally {
                                body.close();
                            }
                        };
                    }
                })
                .build();
        folioReader.r2StreamerApi = folioReader.retrofit.create(R2StreamerApi.class);
    }
}
