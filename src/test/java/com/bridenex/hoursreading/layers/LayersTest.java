/*
 * Runs the app's storage helpers directly under Robolectric with no server: greenDAO through
 * GreenDaoUtil and BookEHelp, SpUtil preferences, and EpubUtils reading a chapter file written to
 * the app's files folder. Each test writes through a helper and reads back through the same layer,
 * so a mismatch points at storage and not at a screen. Queued upload rows are read for the phone
 * stored in SpUtil under user_phone, which the second test switches to show the filter.
 */
package com.bridenex.hoursreading.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.down.DownloadState;
import com.bridenex.hoursreading.entity.bean.up.UpBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;
import com.bridenex.hoursreading.entity.epub.EpubData;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.EpubUtils;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared layers as the app opens them: greenDAO over the stand-in SQLCipher, SpUtil, EpubUtils. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    @Test
    public void storesAndReadsUserAndDownloadRecord() {
        UserInfoBean user = new UserInfoBean();
        user.setId("2");
        user.setUser_phone("13800000001");
        user.setUser_name("林小晓");
        GreenDaoUtil.getInstance().setUserInfoBean(user);
        // The user is looked up again by phone, not by its id "2", so the phone is the key this
        // read depends on.
        assertEquals("林小晓", GreenDaoUtil.getInstance().getUserInfoBean("13800000001").getUser_name());

        DownEBookBean book = new DownEBookBean();
        book.setId(3);
        book.setUserPhone("13800000001");
        book.setSaveFilePath("/books/3.pdf");
        book.setDownState(DownloadState.FINISHED.value());
        BookEHelp.importEBookInfo(book);
        // Updates the read position of the record just imported, addressed by the book id as the
        // string "3".
        BookEHelp.updateReadInfo("{\"cfi\":\"/4/2\"}", "3");
        DownEBookBean stored = BookEHelp.getEBookInfo("3");
        assertEquals("/books/3.pdf", stored.getSaveFilePath());
        assertEquals("{\"cfi\":\"/4/2\"}", stored.getReadUpInfo());
        // The download list is read per phone, and this phone has exactly the one record.
        assertEquals(1, GreenDaoUtil.getInstance().getAllDownBookInfo("13800000001").size());

        GreenDaoUtil.getInstance().clearUserInfoBean();
        // Clearing removes the stored user, so the same lookup now finds nothing.
        assertNull(GreenDaoUtil.getInstance().getUserInfoBean("13800000001"));
    }

    @Test
    public void queuedUploadsKeepOneRowPerBookNewestFirst() throws Exception {
        // Set first because upload rows are read for the current phone, as the final check with
        // another phone returning 0 shows.
        SpUtil.putString("user_phone", "13800000001");
        GreenDaoUtil dao = GreenDaoUtil.getInstance();
        dao.insertUpBean(upBean(1, "a1"));
        // The short pause separates the first insert in time from the two that follow.
        Thread.sleep(2);
        dao.insertUpBean(upBean(2, "b1"));
        // A second insert for book 1 joins the existing row instead of adding one, putting its
        // read info first: 3 inserts, 2 rows, and book 1 holds [a2, a1].
        dao.insertUpBean(upBean(1, "a2"));
        List<UpBean> all = dao.getAllUpBean();
        assertEquals(2, all.size());
        // The row order is not pinned, so book 1's row is picked by its id.
        UpBean first = all.get(0).getBook_id() == 1 ? all.get(0) : all.get(1);
        assertEquals(Arrays.asList("a2", "a1"), first.getList_read_info());

        SpUtil.putString("user_phone", "13800000002");
        assertEquals(0, dao.getAllUpBean().size());
    }

    @Test
    public void chapterResourcesResolveAgainstTheBookFolder() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "9/Text");
        text.mkdirs();
        File chapter = new File(text, "1.xhtml");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(chapter), StandardCharsets.UTF_8)) {
            // The chapter has relative ../Styles and ../Images links, the same image twice, and a
            // link to the next chapter.
            w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE html>\n<html><head><title>第一章</title>"
                    + "<link href=\"../Styles/s.css\" rel=\"stylesheet\"/></head><body>"
                    + "<p>第一段</p><p class=\"pic\"><img src=\"../Images/a.jpg\"/></p><p>第二 &amp; 段</p>"
                    + "<a href=\"2.xhtml\">下一章</a><img src=\"../Images/a.jpg\"/></body></html>");
        }
        List<String> refs = new ArrayList<>();
        for (EpubData d : EpubUtils.getEpubImageData(chapter)) refs.add(d.getData());
        // Paths resolve against the book folder ("../Images/a.jpg" becomes "Images/a.jpg"), and
        // the repeated image gives a single entry.
        assertEquals(Arrays.asList("Styles/s.css", "Images/a.jpg"), refs);

        List<String> paragraphs = new ArrayList<>();
        for (EpubData d : EpubUtils.getEpubTextData(chapter.getAbsolutePath())) paragraphs.add(d.getData());
        // Paragraph and link texts come out in order with "&amp;" decoded; the image paragraph and
        // the title give no entry.
        assertEquals(Arrays.asList("第一段", "第二 & 段", "下一章"), paragraphs);
    }

    private static UpBean upBean(long bookId, String readInfo) {
        UpBean bean = new UpBean();
        bean.setBook_id(bookId);
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size and this one
        // must stay growable.
        bean.setList_read_info(new ArrayList<>(Arrays.asList(readInfo)));
        return bean;
    }
}
