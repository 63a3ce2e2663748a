/*
 * Robolectric tests of start-up and of the main screen's first reactions. Each test either
 * launches the splash through AppHost and follows the activity it starts, or builds a single
 * activity with Robolectric and drives it directly. AppHost.idleUntil then lets the app run until
 * a condition holds or a timeout in milliseconds passes, and its boolean result is what the
 * assertions check. Outcomes are read from views and from the shadows' records of started
 * activities and dialogs. The ServerRule field is set up for each test; newerVersionIsOffered
 * edits its store before MainActivity is built, so that edit has to come first.
 */
package com.bridenex.hoursreading.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.azhon.appupdate.manager.DownloadManager;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.common.LoginActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.SplashActivity;
import com.bridenex.hoursreading.common.main.HomeFragment;
import com.bridenex.hoursreading.common.person.PersonFragment;
import com.bridenex.hoursreading.home.Login;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** From the launcher, logged out: permissions, the countdown, then the main screen on its home tab. */
    @Test
    public void launcherReachesMainWithFiveTabs() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        AppHost.answerPermissions(splash, true);
        TextView time = splash.findViewById(R.id.tv_time);
        // The regex takes exactly one digit before the "s", so a countdown text with two digits
        // would not match. The null first argument ties the wait to no particular activity.
        assertTrue(AppHost.idleUntil(null, () -> time.getText().toString().matches("跳过\\ds"), 10000));
        assertTrue(AppHost.idleUntil(null, splash::isFinishing, 10000));

        // follow gives the activity the finishing splash started; the cast fails if that is
        // anything other than MainActivity.
        MainActivity main = (MainActivity) AppHost.follow(splash);
        // A condition that is never true makes idleUntil simply run the app for the whole 200 ms,
        // letting the main screen settle before its views are read.
        AppHost.idleUntil(null, () -> false, 200);
        BottomNavigationView nav = main.findViewById(R.id.bottom_main_menu);
        assertEquals(5, nav.getMenu().size());
        assertEquals(R.id.tab_library, nav.getSelectedItemId());
        assertFalse(main.findFragment(HomeFragment.class).isHidden());
        assertTrue(main.findFragment(PersonFragment.class).isHidden());
    }

    /** Back during the countdown closes the splash for good: the main screen does not open afterwards. */
    @Test
    public void backDuringCountdownOpensNothing() throws Exception {
        // Built through a controller rather than AppHost.launch, so the test can drive pause, stop
        // and destroy itself right after Back.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        AppHost.answerPermissions(splash, true);
        TextView time = splash.findViewById(R.id.tv_time);
        assertTrue(AppHost.idleUntil(null, () -> time.getText().toString().matches("跳过\\ds"), 10000));
        splash.onBackPressed();
        controller.pause().stop().destroy();
        // Runs for 4 s after destroy, so a start the countdown still had pending would have
        // happened and been recorded by the time of the check below.
        AppHost.idleUntil(null, () -> false, 4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** A phone that refuses the app its device ID (as Android 10 and later do) still logs in with the password. */
    @Test
    public void passwordLoginWhenThePhoneRefusesItsId() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The permission is granted at the app level while the telephony shadow still refuses
        // access, so the permission check passes but reading the device ID fails.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_number)).setText(Login.LIN);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_submit).performClick();
        // Login counts as successful once LoginActivity finishes within 10 s.
        assertTrue(AppHost.idleUntil(login, login::isFinishing, 10000));
    }

    /** A tab kept for logged-in users opens login and falls back to home; an open tab shows its page. */
    @Test
    public void gatedTabSendsLoggedOutUserToLogin() throws Exception {
        // No Login.as call precedes this, so MainActivity starts logged out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_main_menu);
        nav.setSelectedItemId(R.id.tab_bookself);
        AppHost.idleUntil(null, () -> false, 200);
        // getNextStartedActivity also removes the intent it returns, so the null check after the
        // second tap only sees starts made after this one.
        assertEquals("com.bridenex.hoursreading.common.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The bottom bar must fall back to the home tab, and MainActivity must stay open behind
        // the login screen.
        assertEquals(R.id.tab_library, nav.getSelectedItemId());
        assertFalse(main.isFinishing());

        nav.setSelectedItemId(R.id.tab_personal_info);
        AppHost.idleUntil(null, () -> false, 200);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.findFragment(PersonFragment.class).isHidden());
        assertTrue(main.findFragment(HomeFragment.class).isHidden());
    }

    /** Refused permissions: the warning lists them, and closing it ends the splash without going on. */
    @Test
    public void refusedPermissionsEndSplash() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.answerPermissions(splash, false);
        // The warning is taken as the last dialog shown, which presumes answerPermissions has
        // shown no other dialog after it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("拍摄照片和录制视频"));
        // The negative button is the one that closes the warning; the splash must then finish
        // without starting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idleUntil(null, () -> false, 200);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Versions compare as numbers: the stand-in offering 1.10.0 gets the update offered over 1.5.0. */
    @Test
    public void newerVersionIsOffered() throws Exception {
        // As strings, "1.10.0" sorts before "1.5.0" because '1' < '5'; compared part by part as
        // numbers, 10 > 5 makes it the newer version.
        server.store().settings().addProperty("android_app_version", "1.10.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHost.idleUntil(null, () -> ShadowDialog.getLatestDialog() != null, 5000));
        // The dialog shown must be the update library's own default dialog, not some other dialog.
        assertTrue(ShadowDialog.getLatestDialog() == DownloadManager.getInstance().getDefaultDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
