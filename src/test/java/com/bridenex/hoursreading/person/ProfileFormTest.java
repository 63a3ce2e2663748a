/*
 * Drives the profile form, CompleteInfoActivity, and the editor, list picker, year wheel, ID
 * camera and face screens it starts, with users seeded and read back through the store's info
 * maps. pick, edit and grade each tap a form field, build the started activity from its intent,
 * act on it and tap tv_save. card runs the camera screen for one side of the ID card and hands its
 * result back by hand. Tests change the user's info map before login to set the starting state,
 * then assert on form text, toasts, dialogs and the map after a submit. photo() is shared with
 * PersonalTabTest.
 */
package com.bridenex.hoursreading.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.account.Ui;
import com.bridenex.hoursreading.common.LoginActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoAuthRegisterAuthEventActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoEventActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoFaceRegisterEventActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoYearEventActivity;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.utils.SpUtil;
import com.contrarywind.view.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

/** The profile form and its pickers, the ID check and the face registration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFormTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Tests both seed this map before login and read it back after a save.
     */
    private Map<String, String> user(String phone) {
        return server.store().userByPhone(phone).info;
    }

    /** The form as the personal tab opens it, once the user's data has arrived. */
    private CompleteInfoActivity form() throws Exception {
        // The extras are the ones the personal tab passes when it opens the form for editing.
        CompleteInfoActivity form = Ui.open(CompleteInfoActivity.class,
                new Intent().putExtra("isUpdate", true).putExtra("title", "个人信息"));
        // Name and school lengths are added together, so a user with a blank name still counts as
        // loaded once the school arrives.
        Ui.await(form, () -> Ui.text(form, R.id.et_name).length() + Ui.text(form, R.id.tv_school).length() > 0);
        return form;
    }

    /** Taps a form field and picks the row at this position in the list it opens. */
    private static void pick(Activity form, int field, int position) throws Exception {
        Ui.tap(form, field);
        // The editing screen is built from the intent the form started.
        CompleteInfoEventActivity picker = Ui.open(CompleteInfoEventActivity.class, Ui.started(form, CompleteInfoEventActivity.class));
        // position is the adapter row, and 0 is the first.
        Ui.row(picker.findViewById(R.id.recycleView), position).performClick();
        Ui.tap(picker, R.id.tv_save);
    }

    /** Types into the one-field editor a form field opens (name, student number). */
    private static void edit(Activity form, int field, String text) throws Exception {
        Ui.tap(form, field);
        CompleteInfoEventActivity editor = Ui.open(CompleteInfoEventActivity.class, Ui.started(form, CompleteInfoEventActivity.class));
        // Typing an empty string clears the field, which
        // aStudentNumberIsRequiredUnlessTheGradeIsOther relies on.
        Ui.type(editor, R.id.et_name, text);
        Ui.tap(editor, R.id.tv_save);
    }

    /** Turns the grade wheel by this many rows (down the list of years) and saves. */
    private static void grade(Activity form, int rows) throws Exception {
        Ui.tap(form, R.id.layout_year);
        CompleteInfoYearEventActivity years = Ui.open(CompleteInfoYearEventActivity.class, Ui.started(form, CompleteInfoYearEventActivity.class));
        WheelView wheel = years.findViewById(R.id.wheelview);
        // The wheel is measured at an exact width of 1080 with an unspecified height so it picks
        // its own height; without the measure and layout, getHeight() is 0 and every drag step
        // would be 0.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        // The height is split into seven row heights, and the drag starts at the vertical middle.
        float row = wheel.getHeight() / 7f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN at the middle, one MOVE per row each a row height higher with rising event times,
        // then an UP at the last spot; for rows = 1 the finger goes from y to y - row, which moves
        // the wheel one year.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 500, y - i * row, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows + 1, MotionEvent.ACTION_UP, 500, y - rows * row, 0));
        Ui.tap(years, R.id.tv_save);
    }

    @Test
    public void aCompletedProfileIsSavedAndShownAgain() throws Exception {
        // Face verification is set and the school and class fields are cleared, so the form starts
        // blank and submitting asks only for the ID step.
        Map<String, String> info = user("13800000002");
        info.put("face_verified", "1");
        for (String key : new String[]{"user_school_id", "user_school_name", "user_department_id", "user_department_name",
                "user_class_id", "user_class_name", "user_grade", "student_number"}) {
            info.put(key, "");
        }
        Ui.login("13800000002", "123456");
        CompleteInfoActivity form = form();
        pick(form, R.id.tv_school, 0);
        assertEquals("星光中学", Ui.text(form, R.id.tv_school));
        // Row 1 is the second department and the second class.
        pick(form, R.id.tv_depart, 1);
        pick(form, R.id.tv_class, 1);
        grade(form, 1);
        // One row down from the current year gives the year before it, so the list runs downward
        // from the current year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals(year, Ui.text(form, R.id.tv_year));
        edit(form, R.id.et_number, "20240001");
        Ui.tap(form, R.id.btn_submit);
        // Tapping the dialog's negative button declines the ID check, and the form still saves and
        // finishes.
        Ui.press(DialogInterface.BUTTON_NEGATIVE);   // 以后认证
        Ui.await(form, form::isFinishing);

        assertEquals("高一(2)班", info.get("user_class_name"));
        assertEquals(year, info.get("user_grade"));
        assertEquals("20240001", info.get("student_number"));
        // The form is opened again to check that the saved values load; the class arrives later,
        // so the test waits on it.
        CompleteInfoActivity again = form();
        Ui.await(again, () -> Ui.text(again, R.id.tv_class).equals("高一(2)班"));
        assertEquals("星光中学", Ui.text(again, R.id.tv_school));
        assertEquals("高中部", Ui.text(again, R.id.tv_depart));
        assertEquals(year, Ui.text(again, R.id.tv_year));
        assertEquals("20240001", Ui.text(again, R.id.et_number));
    }

    @Test
    public void theFormChecksTheNameFirstThenTheIdentityThenTheFace() throws Exception {
        // A blank name makes the first check fire before any dialog appears.
        user("13800000002").put("user_name", "");
        Ui.login("13800000002", "123456");
        CompleteInfoActivity form = form();
        Ui.tap(form, R.id.btn_submit);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        edit(form, R.id.et_name, "王大山");
        Ui.tap(form, R.id.btn_submit);
        // Once a name is given, the identity dialog shows; declining it leads on to the face
        // check, and the name is not saved.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // 您的身份需要验证
        Ui.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("请认证面部", ShadowToast.getTextOfLatestToast());
        assertEquals("", user("13800000002").get("user_name"));
    }

    @Test
    public void aStudentNumberIsRequiredUnlessTheGradeIsOther() throws Exception {
        user("13800000001").put("face_verified", "1");
        Ui.login("13800000001", "123456");
        CompleteInfoActivity form = form();
        Ui.await(form, () -> Ui.text(form, R.id.tv_class).equals("初一(1)班"));
        // The student number is cleared to trigger its check.
        edit(form, R.id.et_number, "");
        Ui.tap(form, R.id.btn_submit);   // the ID is verified: no ID check is asked for
        assertEquals("请填写学号", ShadowToast.getTextOfLatestToast());

        // Fifty rows overshoots, so the wheel stops on its last row; the number field then hides
        // and the submit goes through without one.
        grade(form, 50);   // the last row
        assertEquals("其他", Ui.text(form, R.id.tv_year));
        assertFalse(form.findViewById(R.id.layout_num).isShown());
        Ui.tap(form, R.id.btn_submit);
        Ui.await(form, form::isFinishing);
        assertEquals("其他", user("13800000001").get("user_grade"));
        assertEquals("1", user("13800000001").get("id_card_verified"));
    }

    /** A small picture in the app's cache, as a photo the camera or gallery hands over. */
    static Uri photo(Activity activity, String name) throws Exception {
        // An 80 by 50 bitmap of one colour is saved as a PNG in the activity's cache dir; PNG
        // ignores the quality value of 100, and try-with-resources closes the stream.
        Bitmap bitmap = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 120));
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Photographs one side of the ID card on the OCR camera screen and types its fields. */
    private void card(Activity auth, int button, String... hintsAndValues) throws Exception {
        // The button starts the OCR camera screen for a result, and its intent comes from the auth
        // screen's shadow.
        Ui.tap(auth, button);
        Intent toCamera = shadowOf(auth).getNextStartedActivityForResult().intent;
        CameraActivity camera = (CameraActivity) AppHost.open(toCamera);
        Ui.withText(camera, "拍照").performClick();
        Intent system = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The camera screen's system capture request is answered with a made-up photo.
        shadowOf(camera).receiveResult(system, Activity.RESULT_OK, new Intent().setData(photo(camera, "card.png")));
        // Arguments come in hint-and-value pairs: each hint finds a field by its visible text, and
        // the value after it is typed in; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < hintsAndValues.length; i += 2) {
            ((TextView) Ui.withText(camera, hintsAndValues[i])).setText(hintsAndValues[i + 1]);
        }
        Ui.withText(camera, "确定").performClick();
        assertTrue(camera.isFinishing());
        // The camera's result is handed back by hand, because Robolectric does not route it.
        shadowOf(auth).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void theIdCheckWithBothSidesMarksTheIdVerified() throws Exception {
        Ui.login("13800000002", "123456");
        CompleteInfoActivity form = form();
        Ui.tap(form, R.id.tv_auth);
        CompleteInfoAuthRegisterAuthEventActivity auth = Ui.open(CompleteInfoAuthRegisterAuthEventActivity.class,
                Ui.started(form, CompleteInfoAuthRegisterAuthEventActivity.class));
        // Submitting without both photos says so and leaves no loading dialog up.
        Ui.tap(auth, R.id.btn_submit);
        // With no photos the submit shows a toast, and the loading dialog is already closed again.
        assertEquals("请完善身份认证", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        card(auth, R.id.ib_front, "姓名", "王大山", "公民身份号码", "110101200701010011", "性别", "男");
        card(auth, R.id.ib_back, "签发机关", "某市公安局", "签发日期", "20200101", "失效日期", "20300101");
        // Submit is enabled only once both sides are in, so the test waits for that before
        // tapping.
        Ui.await(auth, () -> auth.findViewById(R.id.btn_submit).isEnabled());
        Ui.tap(auth, R.id.btn_submit);
        Ui.await(auth, auth::isFinishing);

        assertEquals("1", user("13800000002").get("id_card_verified"));
        assertEquals("110101200701010011", user("13800000002").get("id_card_num"));
        assertEquals("已认证", Ui.text(form, R.id.tv_auth));
    }

    @Test
    public void theRegisteredFaceVerifiesTheProfileAndLogsIn() throws Exception {
        Ui.login("13800000002", "123456");
        CompleteInfoActivity form = form();
        Ui.tap(form, R.id.tv_face);
        CompleteInfoFaceRegisterEventActivity face = Ui.open(CompleteInfoFaceRegisterEventActivity.class,
                Ui.started(form, CompleteInfoFaceRegisterEventActivity.class));
        // The face screen finishes on its own, with no input from the test.
        Ui.await(face, face::isFinishing);
        assertEquals("已认证", Ui.text(form, R.id.tv_face));
        assertEquals("1", user("13800000002").get("face_verified"));

        // Clearing the saved phone makes the login screen start without a stored user, so the face
        // login has to set the user itself.
        SpUtil.putString("user_phone", "");
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.tap(login, R.id.tv_face_login);
        Ui.await(login, login::isFinishing);
        Ui.started(login, MainActivity.class);
        assertEquals("13800000002", SpUtil.getString("user_phone", ""));

        // The camera stops at that face: a later password login as another reader stays
        Ui.login("13800000001", "123456");
        String token = SpUtil.getString("user_token", "");
        // The condition is never true, so this waits the full 3000 ms, giving any late face login
        // time to overwrite the password login before the checks.
        AppHost.idleUntil(null, () -> false, 3000);
        assertEquals("13800000001", SpUtil.getString("user_phone", ""));
        assertEquals(token, SpUtil.getString("user_token", ""));
    }
}
