package com.bridenex.hoursreading.shelf;

import static com.bridenex.hoursreading.start.AppHost.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.bookself.BookSelfFragment;
import com.bridenex.hoursreading.entity.bean.library.BookCountListBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server, a logged-in user and the shelf tab of the main screen. */
abstract class ShelfTestBase {
    @Rule
    public ServerRule server = new ServerRule();

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until then). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    BookSelfFragment openShelf() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_main_menu)).setSelectedItemId(R.id.tab_bookself);
        BookSelfFragment shelf = main.findFragment(BookSelfFragment.class);
        waitUntil(() -> shelf.getView() != null && books(shelf) != null, 5000);
        return shelf;
    }

    static RecyclerView grid(BookSelfFragment shelf) {
        return shelf.getView().findViewById(R.id.library_recycler);
    }

    static List<BookListBean> books(BookSelfFragment shelf) {
        LibraryAdapter adapter = (LibraryAdapter) grid(shelf).getAdapter();
        return adapter == null ? null : adapter.getData();
    }

    static List<String> titles(List<BookListBean> books) {
        List<String> titles = new ArrayList<>();
        for (BookListBean b : books) titles.add(b.getBook_title());
        return titles;
    }

    static int indexOf(List<BookListBean> books, String title) {
        return titles(books).indexOf(title);
    }

    /** Lays the list out and gives the row at position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a row of the shelf's type popup by its label, e.g. "已读完". */
    static void chooseType(BookSelfFragment shelf, String label) throws InterruptedException {
        Thread.sleep(300); // xUtils' @Event drops a click within 300 ms (wall clock) of the previous one
        shelf.getView().findViewById(R.id.library_tv_TypeBook).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = popup.getContentView().findViewById(R.id.recycleView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((BookCountListBean) rows.get(i)).getText().equals(label)) {
                row(rv, i).performClick();
                return;
            }
        }
        throw new AssertionError("no type " + label);
    }

    static void sortBy(BookSelfFragment shelf, int id) throws InterruptedException {
        Thread.sleep(300); // xUtils' @Event drops a click within 300 ms (wall clock) of the previous one
        shelf.getView().findViewById(R.id.img_library_sort).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the latest MaterialDialog list. */
    static void pick(int which) {
        row(dialog().getRecyclerView(), which).performClick();
    }

    /** Types into the latest MaterialDialog input and confirms. */
    static void input(String text) {
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }
}
