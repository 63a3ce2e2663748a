/*
 * Drives the folder screens (CollectActivity, the CollectLibraryActivity picker and the
 * CollectEditActivity editor) through one folder's life, checking both the adapters' data and the
 * server store's Folder record for the logged-in user. No screen starts another by itself: each
 * activity is built by hand from the intent queued on the screen that started it. Most steps wait
 * with waitUntil, because each change goes to the server and the list reloads from its answer.
 */
package com.bridenex.hoursreading.shelf;

import static com.bridenex.hoursreading.start.AppHost.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.collect.CollectAdapter;
import com.bridenex.hoursreading.adapter.collect.LibraryCheckAdapter;
import com.bridenex.hoursreading.adapter.collect.LibraryEditAdapter;
import com.bridenex.hoursreading.common.bookself.CollectActivity;
import com.bridenex.hoursreading.common.bookself.CollectEditActivity;
import com.bridenex.hoursreading.common.bookself.CollectLibraryActivity;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FolderTest extends ShelfTestBase {

    /**
     * The first folder whose user is this user's id, or null when there is none; used to wait for
     * creation and deletion.
     */
    private Store.Folder folder() {
        List<Store.Folder> folders = server.store().folders;
        int user = server.store().userByPhone("13800000002").id;
        for (Store.Folder f : folders) if (f.user == user) return f;
        return null;
    }

    /**
     * An unchecked cast that serves both the picker's and the editor's adapters, since both hold
     * BookListBean.
     */
    private static List<BookListBean> books(RecyclerView rv) {
        return ((BaseQuickAdapter<BookListBean, ?>) rv.getAdapter()).getData();
    }

    /** Pick the books with these ids in the picker and confirm. */
    private static void pickBooks(CollectLibraryActivity picker, String... ids) throws InterruptedException {
        RecyclerView rv = picker.findViewById(R.id.recycleView);
        // Waits for all 6 books to load so every id can be found; each matching row's click
        // toggles it.
        assertTrue(waitUntil(() -> books(rv).size() == 6, 5000));
        for (String id : ids) {
            for (int i = 0; i < books(rv).size(); i++) {
                if (books(rv).get(i).getId().equals(id)) row(rv, i).performClick();
            }
        }
        tap(picker.findViewById(R.id.tv_add));
        // Confirming closes the picker once the server has answered.
        assertTrue(waitUntil(picker::isFinishing, 5000));
    }

    /** Create a folder, fill it in the picker, rename it, change its books in the editor, delete it. */
    @Test
    public void folderIsCreatedFilledRenamedEditedAndDeleted() throws Exception {
        Login.as("13800000002");
        CollectActivity folders = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView grid = folders.findViewById(R.id.recycleView);
        // The adapter is set only after the folder list has loaded.
        assertTrue(waitUntil(() -> grid.getAdapter() != null, 5000));

        tap(folders.findViewById(R.id.tv_add));
        input("假期书单");
        // Waits until both the list and the server show the new folder.
        assertTrue(waitUntil(() -> ((CollectAdapter) grid.getAdapter()).getData().size() == 1 && folder() != null, 5000));

        // An empty folder opens the picker
        row(grid, 0).performClick();
        Intent toPicker = shadowOf(folders).getNextStartedActivity();
        assertEquals(CollectLibraryActivity.class.getName(), toPicker.getComponent().getClassName());
        pickBooks(Robolectric.buildActivity(CollectLibraryActivity.class, toPicker).setup().get(), "2", "3");
        // The store keeps the picked ids in order.
        assertEquals(asList(2, 3), folder().books);
        assertTrue(waitUntil(() -> ((CollectAdapter) grid.getAdapter()).getData().get(0).getBook_list().size() == 2, 5000));

        row(grid, 0).performLongClick();
        // Item 1 of the long-press menu leads to a name input.
        pick(1);
        input("周末书单");
        assertTrue(waitUntil(() -> folder().title.equals("周末书单"), 5000));
        assertTrue(waitUntil(() -> ((CollectAdapter) grid.getAdapter()).getData().get(0).getTitle().equals("周末书单"), 5000));

        // A folder with books opens the editor, where the book stored on this device is labelled
        // "已下载"; its "添加" entry opens the picker with the books' ids
        File stored = new File(CommonUtil.getFilePath(), "3.pdf");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), new byte[]{1});
        DownEBookBean record = new DownEBookBean();
        record.setId(3);
        BookEHelp.importEBookInfo(record);
        row(grid, 0).performClick();
        CollectEditActivity editor = Robolectric.buildActivity(CollectEditActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().get();
        RecyclerView list = editor.findViewById(R.id.recycleView);
        assertTrue(list.getAdapter() instanceof LibraryEditAdapter);
        // Row 0 is book 2, not stored, and row 1 is book 3, stored.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.item_book_downState).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_book_downState).getVisibility());
        tap(editor.findViewById(R.id.tv_add));
        // Outside edit mode tv_add appends an entry after the two books, giving three rows.
        assertEquals(3, books(list).size());
        row(list, 2).performClick();
        Intent again = shadowOf(editor).getNextStartedActivity();
        // The picker gets the folder's current ids, so those books start checked.
        assertEquals(asList("2", "3"), again.getStringArrayListExtra("ids"));
        CollectLibraryActivity picker = Robolectric.buildActivity(CollectLibraryActivity.class, again).setup().get();
        RecyclerView pickerList = picker.findViewById(R.id.recycleView);
        assertTrue(pickerList.getAdapter() instanceof LibraryCheckAdapter);
        // Book 2 was checked and is now unchecked, and book 5 is checked, which leaves 3 and 5.
        pickBooks(picker, "2", "5");   // 2 off, 5 on
        assertEquals(asList(3, 5), folder().books);
        assertTrue(waitUntil(() -> books(list).size() == 2, 5000));
        // The button reads "编辑" again once the editor has reloaded.
        assertEquals("编辑", ((TextView) editor.findViewById(R.id.tv_add)).getText().toString());

        // Edit mode: tapping a book removes it; "完成" saves the rest
        tap(editor.findViewById(R.id.tv_add));
        // In edit mode tapping row 0 (book 3) removes it; the second tap saves.
        row(list, 0).performClick();
        tap(editor.findViewById(R.id.tv_add));
        assertTrue(waitUntil(() -> folder().books.equals(asList(5)), 5000));
        assertTrue(waitUntil(() -> ((CollectAdapter) grid.getAdapter()).getData().get(0).getBook_list().size() == 1, 5000));

        // Counted before deleting, so that exactly one new toast can be asserted.
        int toasts = ShadowToast.shownToastCount();
        row(grid, 0).performLongClick();
        // Item 0 of the long-press menu deletes the folder.
        pick(0);
        assertTrue(waitUntil(() -> folder() == null && ((CollectAdapter) grid.getAdapter()).getData().isEmpty(), 5000));
        // The condition never holds, so this just runs the main looper for about 300 ms to let any
        // further toast appear before counting.
        waitUntil(() -> false, 300);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
