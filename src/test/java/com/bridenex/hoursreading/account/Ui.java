package com.bridenex.hoursreading.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.common.LoginActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bridenex.hoursreading.start.AppHost;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the account and profile tests do on screen: open, type, tap, wait for the server's answer. */
public final class Ui {

    private Ui() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        return (T) AppHost.open(intent.setClassName("com.bridenex.hoursreading", type.getName()));
    }

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, new Intent());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static long lastTap;

    /**
     * Taps a view. xUtils drops a click that comes within 300 ms of the one before; ButterKnife
     * drops one until the main looper has run.
     */
    public static void tap(Activity activity, int id) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(Math.max(0, lastTap + 310 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        assertTrue(activity.findViewById(id).performClick());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the app until the condition holds (at most 10 s) and fails when it does not. */
    public static void await(Activity activity, BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", AppHost.idleUntil(activity, condition, 10000));
    }

    /** Waits for the toast with this text. */
    public static void awaitToast(Activity activity, String text) throws InterruptedException {
        await(activity, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, of the given type. */
    public static Intent started(Activity activity, Class<?> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    /** Logs in on the login screen, as the user does. */
    public static void login(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_number, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_submit);
        await(login, login::isFinishing);
    }

    /** Opens the main screen on its personal tab. */
    public static MainActivity personTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_main_menu)).setSelectedItemId(R.id.tab_personal_info);
        await(main, () -> main.findViewById(R.id.personal_line_info).isShown());
        return main;
    }

    /** The view under root whose text or hint is the given one (views built in code have no ids). */
    public static View withText(View root, String text) {
        if (root instanceof TextView && (text.equals(((TextView) root).getText().toString())
                || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View withText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return view;
    }

    /** The row at this position of a list, laid out first. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an entry of the list dialog on screen. */
    public static void choose(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the alert dialog on screen. */
    public static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
