/*
 * Tap books on the shelf, poll with waitUntil for the activity the app starts, and compare the
 * stored files byte for byte with the seed files under the server's data directory.
 * DownloadManager records are checked through BookEHelp and CommonUtil. Between steps the server
 * store is changed, for example by pointing a book at a missing file, so that a later tap can only
 * succeed without fetching.
 */
package com.bridenex.hoursreading.shelf;

import static com.bridenex.hoursreading.start.AppHost.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.common.bookself.BookSelfFragment;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.down.DownloadManager;
import com.bridenex.hoursreading.down.DownloadState;
import com.bridenex.hoursreading.folio.ui.activity.ZXFolioActivity;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.folioreader.ui.fragment.FolioPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends ShelfTestBase {

    /**
     * Takes the next queued started intent off the application's shadow, or null when none is
     * queued; each call consumes one.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The seed file under files/ of the server's default data directory, which downloads are
     * compared against.
     */
    private static File seed(String rel) {
        return new File(Server.defaultDataDir(), "files/" + rel);
    }

    /** A PDF and an EPUB are fetched whole into the app's storage, opened, listed as downloaded, and found again later. */
    @Test
    public void wholeBooksAreStoredOpenedAndFoundAgain() throws Exception {
        Login.as("13800000002");
        // Adds book id 2 to the user's shelf; its download is later checked as 2.epub.
        server.store().userByPhone("13800000002").shelf.put(2, 1L);
        BookSelfFragment shelf = openShelf();

        row(grid(shelf), indexOf(books(shelf), "城市的历史")).performClick();
        Intent[] pdf = new Intent[1];
        // The assignment inside the condition keeps the intent, since started() removes it from
        // the queue and it could not be read again.
        assertTrue(waitUntil(() -> (pdf[0] = started()) != null, 10000));
        assertEquals(PdfReaderActivity.class.getName(), pdf[0].getComponent().getClassName());
        // Stored files are named by book id and extension under CommonUtil.getFilePath(); this
        // title is book 5.
        File pdfFile = new File(CommonUtil.getFilePath() + "5.pdf");
        assertEquals(pdfFile.getPath(), pdf[0].getData().getPath());
        assertArrayEquals(Files.readAllBytes(seed("books/city.pdf").toPath()), Files.readAllBytes(pdfFile.toPath()));

        row(grid(shelf), indexOf(books(shelf), "认识星空（典藏版）")).performClick();
        Intent[] epub = new Intent[1];
        assertTrue(waitUntil(() -> (epub[0] = started()) != null, 10000));
        assertEquals(ZXFolioActivity.class.getName(), epub[0].getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(seed("books/stars.epub").toPath()),
                Files.readAllBytes(new File(CommonUtil.getFilePath() + "2.epub").toPath()));
        // The reader unpacks the book and shows its first chapter
        ActivityController<ZXFolioActivity> reader = Robolectric.buildActivity(ZXFolioActivity.class, epub[0]).setup();
        // Waits for a resumed FolioPageFragment whose webview shows text of the first chapter; the
        // webview is null until the fragment's view exists, hence the check.
        assertTrue(waitUntil(() -> reader.get().getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof FolioPageFragment && f.isResumed() && ((FolioPageFragment) f).getMWebview() != null
                        && ((FolioPageFragment) f).getMWebview().getText().toString().contains("它就是北极星")), 10000));
        // Ends the reader so it does not keep running during the rest of the test.
        reader.pause().stop().destroy();

        chooseType(shelf, "已下载");
        assertEquals(asList("城市的历史", "认识星空（典藏版）"), titles(books(shelf)));
        // The type label carries the count of the filtered books.
        assertEquals("已下载(2)", ((TextView) shelf.getView().findViewById(R.id.library_tv_TypeBook)).getText().toString());

        // After a restart the manager reads the records back as finished, and a tap opens the file
        // without fetching it (the server no longer has it)
        Field instance = DownloadManager.class.getDeclaredField("instance");
        // Clearing the singleton makes getInstance build a new manager, which has to read its
        // records back from storage instead of memory.
        instance.setAccessible(true);
        instance.set(null, null);
        DownloadManager manager = DownloadManager.getInstance();
        assertEquals(2, manager.getDownloadListCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(DownloadState.FINISHED.value(), manager.getDownEBookBean(i).getDownState());
        }
        // Book 5 now points at a file the server lacks, so any fetch would fail; getting the same
        // path back proves the stored file was used.
        server.store().books.get(5).file = "books/gone.pdf";
        row(grid(shelf), indexOf(books(shelf), "城市的历史")).performClick();
        // Opening a stored file needs no network answer, so running the main looper once is enough
        // for the intent to be queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(pdfFile.getPath(), started().getData().getPath());
    }

    /** A chapter book: the chapter list with its token, each chapter file with the token, then its css and images. */
    @Test
    public void chapterBookFetchesChaptersWithTokenAndTheirResources() throws Exception {
        Login.as("13800000002");
        BookSelfFragment shelf = openShelf();
        row(grid(shelf), indexOf(books(shelf), "认识星空")).performClick();
        Intent[] open = new Intent[1];
        assertTrue(waitUntil(() -> (open[0] = started()) != null, 10000));
        assertEquals(ZXFolioActivity.class.getName(), open[0].getComponent().getClassName());

        // The chapter book's own folder, keyed by book id 1.
        String dir = CommonUtil.getSDCardFilePath("1");
        for (int c = 1; c <= 4; c++) {
            assertArrayEquals(Files.readAllBytes(seed("books/stars/OEBPS/Text/" + c + ".xhtml").toPath()),
                    Files.readAllBytes(new File(dir + "Text/" + c + ".xhtml").toPath()));
        }
        assertTrue(new File(dir + "Styles/style.css").isFile());
        assertTrue(new File(dir + "Images/stars.png").isFile());
        // The record's file size is 4, matching the four chapter files checked above.
        assertEquals(4, BookEHelp.getEBookInfo("1").getFileSize());
        assertTrue(CommonUtil.isBookDownload("1"));
    }

    /** A chapter book whose css and images cannot be fetched still opens once every fetch has ended. */
    @Test
    public void chapterBookOpensWhenItsResourcesFail() throws Exception {
        Login.as("13800000002");
        // Only the text chapters are copied into this upload folder, with no Styles or Images, so
        // those fetches fail.
        File text = new File(server.store().uploadDir, "stars/Text");
        text.mkdirs();
        for (int c = 1; c <= 4; c++) {
            Files.copy(seed("books/stars/OEBPS/Text/" + c + ".xhtml").toPath(), new File(text, c + ".xhtml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Book 1 is served from that folder from now on.
        server.store().books.get(1).dir = "uploads/stars";
        BookSelfFragment shelf = openShelf();
        row(grid(shelf), indexOf(books(shelf), "认识星空")).performClick();
        Intent[] open = new Intent[1];
        // An intent is queued even though the css and image fetches failed.
        assertTrue(waitUntil(() -> (open[0] = started()) != null, 10000));
        assertEquals(ZXFolioActivity.class.getName(), open[0].getComponent().getClassName());
    }

    /** A download that fails stops showing progress and is not counted as downloaded. */
    @Test
    public void failedDownloadIsNotShownAsDownloaded() throws Exception {
        Login.as("13800000002");
        server.store().books.get(5).file = "books/gone.pdf";
        BookSelfFragment shelf = openShelf();
        int row = indexOf(books(shelf), "城市的历史");
        row(grid(shelf), row).performClick();
        // The record exists only once the download has started, so it is checked for null before
        // its state is read.
        assertTrue(waitUntil(() -> BookEHelp.getEBookInfo("5") != null
                && BookEHelp.getEBookInfo("5").getDownState() == DownloadState.ERROR.value(), 10000));
        // The shelf row's bean is not marked as downloaded.
        assertFalse(books(shelf).get(row).isDown());
        assertFalse(CommonUtil.isBookDownload("5"));
        chooseType(shelf, "已下载");
        assertTrue(books(shelf).isEmpty());
    }

    /** Storage rules: a download still running (.tmp) hides no other book, and a book already stored is handed over without a request. */
    @Test
    public void storedBookIsFoundBesideRunningDownloads() throws Exception {
        Login.as("13800000002");
        String dir = CommonUtil.getFilePath();
        new File(dir).mkdirs();
        // .tmp files mark downloads still running; books 2 and 4 sit on either side of 3.
        for (String tmp : new String[]{"1.epub.tmp", "2.pdf.tmp", "4.epub.tmp", "6.pdf.tmp"}) {
            assertTrue(new File(dir, tmp).createNewFile());
        }
        File stored = new File(dir, "3.pdf");
        Files.write(stored.toPath(), new byte[]{1, 2, 3});
        assertTrue(CommonUtil.isBookStored("3"));
        // Only a .tmp file exists for book 2, so it counts as not stored.
        assertFalse(CommonUtil.isBookStored("2"));

        File[] handed = new File[1];
        // Nothing listens on port 1, so a real request would fail; onSuccess getting the stored
        // file shows it was handed over without one.
        DownloadManager.getInstance().startDownload(3, "http://127.0.0.1:1/none.pdf", stored.getPath(), new DownloadManager.DownListener() {
            public void onFail(String errMsg) {
            }

            public void onLoading(long total, long current, boolean isDownloading) {
            }

            public void onSuccess(File result) {
                handed[0] = result;
            }
        });
        // Checked straight after the call with no wait, so the callback has to run before
        // startDownload returns.
        assertEquals(stored, handed[0]);
        DownEBookBean record = BookEHelp.getEBookInfo("3");
        assertNotNull(record);
        assertTrue(CommonUtil.isBookDownload("3"));

        // A download given its own save path is stored there
        File own = new File(dir, "own/5.pdf");
        // Replaces "v1/" in the base url with the file path, so a base ending in "v1/" becomes one
        // ending in "files/books/city.pdf".
        DownloadManager.getInstance().startDownload(System.getProperty("hoursreading.base_url").replace("v1/", "files/books/city.pdf"),
                "5", own.getPath(), true, false, null);
        // Waits until the file appears at the given save path.
        assertTrue(waitUntil(own::isFile, 10000));
    }
}
