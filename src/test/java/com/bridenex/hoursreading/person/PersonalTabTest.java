/*
 * Exercises the personal tab of MainActivity and the screens it starts, through the Ui helper,
 * against a server whose store ServerRule lets each test seed and inspect. A test logs in, opens
 * an activity, taps views, and then asserts on view text, toasts, dialogs, started intents or
 * store contents. Robolectric runs in NATIVE graphics mode, which gives real bitmap drawing to
 * screens such as the avatar picker.
 */
package com.bridenex.hoursreading.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.account.Ui;
import com.bridenex.hoursreading.common.AgreementActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.PrivacyActivity;
import com.bridenex.hoursreading.common.person.AboutUsActivity;
import com.bridenex.hoursreading.common.person.ChangePhoneActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoActivity;
import com.bridenex.hoursreading.common.person.FeedBackActivity;
import com.bridenex.hoursreading.common.person.HeadActivity;
import com.bridenex.hoursreading.common.person.MyCommentsActivity;
import com.bridenex.hoursreading.common.person.MyFavoriteActivity;
import com.bridenex.hoursreading.entity.bean.UMessageBean;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.yuyh.library.imgsel.ui.ISSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The personal tab and the screens it opens: followed books, my comments, avatar, feedback, pages, update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTabShowsTheUserAndOpensItsScreens() throws Exception {
        // The login comes first so the tab loads this user's data.
        Ui.login("13800000001", "123456");
        MainActivity main = Ui.personTab();
        // Searching from the tab's root view keeps the tv_name lookup inside the personal tab.
        View tab = (View) main.findViewById(R.id.personal_line_info).getParent();
        // The favourite count turning "1" marks the user data as loaded, so the name and phone
        // checks below do not race it.
        Ui.await(main, () -> Ui.text(main, R.id.personal_tv_favorite_count).equals("1"));
        assertEquals("林小晓", ((android.widget.TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        // The phone number is shown with its last four digits masked.
        assertEquals("1380000****", Ui.text(main, R.id.personal_tv_phone_number));

        // Each pair is a row's view id and the activity that row must start; every tap is checked
        // right after it, so the order of the pairs does not matter.
        Object[][] links = {
                {R.id.personal_line_info, CompleteInfoActivity.class}, {R.id.layout_comment, MyCommentsActivity.class},
                {R.id.personal_line_feedback, FeedBackActivity.class}, {R.id.personal_line_phone_number, ChangePhoneActivity.class},
                {R.id.personal_line_about_us, AboutUsActivity.class}, {R.id.personal_user_argement, AgreementActivity.class},
                {R.id.personal_privacy_argement, PrivacyActivity.class}};
        for (Object[] link : links) {
            Ui.tap(main, (Integer) link[0]);
            Ui.started(main, (Class<?>) link[1]);
        }

        // Followed books: the list the tab loaded.
        Ui.tap(main, R.id.personal_line_favorite);
        // The activity is built from the intent the tab actually started, so any extras it passes
        // are kept.
        MyFavoriteActivity favorites = Ui.open(MyFavoriteActivity.class, Ui.started(main, MyFavoriteActivity.class));
        assertEquals(1, ((RecyclerView) favorites.findViewById(R.id.my_favorite_recycler_view)).getAdapter().getItemCount());
        // The blank-list view stays hidden while the list has items.
        assertFalse(favorites.findViewById(R.id.my_favorite_blank_view).isShown());
    }

    @Test
    public void aboutPrivacyAndAgreementOpen() throws Exception {
        AboutUsActivity about = Ui.open(AboutUsActivity.class);
        assertTrue(AppHost.texts(about).contains("关于我们"));
        assertEquals("https://www.reader-app.example/html/privacy_policy.html", page(Ui.open(PrivacyActivity.class)));
        assertEquals("https://www.reader-app.example/html/user_agreement.html", page(Ui.open(AgreementActivity.class)));
    }

    private static String page(Activity activity) {
        // The webView id is a FrameLayout whose first child is the WebView, and the shadow records
        // the last URL it loaded.
        WebView web = (WebView) ((FrameLayout) activity.findViewById(R.id.webView)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aNewerVersionOnTheStandInIsOffered() throws Exception {
        MainActivity main = Ui.personTab();
        // With the store's default settings, the version check reports that the app is already up
        // to date.
        Ui.tap(main, R.id.personal_privacy_update);
        Ui.awaitToast(main, "当前已经是最新版本");

        // Raising android_app_version in the store settings makes the same tap offer an update,
        // with that version shown in the dialog title.
        server.store().settings().addProperty("android_app_version", "1.10.0");
        Ui.tap(main, R.id.personal_privacy_update);
        // The dialog appears after the reply arrives, so the test waits for it rather than reading
        // it at once.
        Ui.await(main, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.withText(offer.getWindow().getDecorView(), "发现新版本 V1.10.0"));
    }

    @Test
    public void myCommentsAreListedAndOneCanBeDeleted() throws Exception {
        Ui.login("13800000002", "123456");
        MyCommentsActivity comments = Ui.open(MyCommentsActivity.class);
        RecyclerView list = comments.findViewById(R.id.recycleView);
        // More than one row means the comment and at least one reply are in the list, and row 0
        // has view type 1.
        Ui.await(comments, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertEquals(1, list.getAdapter().getItemViewType(0));

        // A long click opens a choice list, and Ui.choose(1) picks its second entry.
        Ui.row(list, 0).performLongClick();
        Ui.choose(1);   // 删除
        // After the delete, a single row of view type 4 is left, and the store no longer holds
        // comment 501.
        Ui.await(comments, () -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 4);
        assertTrue(server.store().comments.stream().noneMatch(c -> c.id == 501));
    }

    @Test
    public void afterAReplyPushMoreRepliesGoUnderTheirOwnComment() throws Exception {
        // Twelve comments are added: i = 0 is comment 900 by user 3 with parent 0, and i = 1 to 11
        // are replies 901 to 911 by user 2 under it, eleven replies in all.
        for (int i = 0; i <= 11; i++) {   // a second comment of 王大山's, with 11 replies
            Store.Comment c = new Store.Comment();
            c.id = 900 + i;
            c.book = 3;
            c.user = i == 0 ? 3 : 2;
            c.parent = i == 0 ? 0 : 900;
            c.content = "reply" + i;
            server.store().comments.add(c);
        }
        Ui.login("13800000002", "123456");
        // The values are written in the order UMessageBean.CREATOR reads them, and
        // setDataPosition(0) rewinds the parcel so createFromParcel starts from the first value.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("comment");
        parcel.writeInt(0);
        parcel.writeInt(501);
        parcel.writeInt(1);   // a reply to comment 501
        parcel.setDataPosition(0);
        MyCommentsActivity comments = Ui.open(MyCommentsActivity.class,
                new Intent().putExtra("UMessageBean", UMessageBean.CREATOR.createFromParcel(parcel)));
        RecyclerView list = comments.findViewById(R.id.recycleView);
        // Fifteen rows are expected once both threads are loaded.
        Ui.await(comments, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);

        // Scrolling first makes row 11 bound, so Ui.row can reach its view.
        list.scrollToPosition(11);
        Ui.row(list, 11).performClick();   // the more row of comment 900
        // Tapping the more row adds one row, 15 to 16, and turns row 11 into a reply row (type 2)
        // while comment 501 keeps its single reply.
        Ui.await(comments, () -> list.getAdapter().getItemCount() == 16);
        assertEquals(2, list.getAdapter().getItemViewType(11));   // its 11th reply
        assertEquals(1, list.getAdapter().getItemViewType(13));   // comment 501, still with one reply
    }

    @Test
    public void aNewAvatarFromTheGalleryIsUploadedAndShown() throws Exception {
        Ui.login("13800000001", "123456");
        HeadActivity head = Ui.open(HeadActivity.class);
        Ui.tap(head, R.id.ic_more);
        Ui.choose(1);   // 相册
        // HeadActivity starts the picker for a result, so its intent comes from the shadow and the
        // picker is built from it.
        Intent toPicker = shadowOf(head).getNextStartedActivityForResult().intent;
        ISSelectActivity picker = (ISSelectActivity) AppHost.open(toPicker);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picker is handed a gallery result whose data is a small PNG made by
        // ProfileFormTest.photo.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(ProfileFormTest.photo(picker, "pick.png")));
        Ui.withText(picker, "确定").performClick();
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are given back to HeadActivity by hand.
        shadowOf(head).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Ui.awaitToast(head, "头像上传成功");
        String url = server.store().userByPhone("13800000001").info.get("user_image");
        // The URL is the assertion message, so a failure shows what the store held.
        assertTrue(url, url.contains("avatar_"));
        // The local user record has to end with the server's URL.
        assertTrue(GreenDaoUtil.getInstance().getUserInfoBean("13800000001").getUser_image().endsWith(url));
    }

    @Test
    public void feedbackReachesTheStandIn() throws Exception {
        Ui.login("13800000001", "123456");
        FeedBackActivity feedback = Ui.open(FeedBackActivity.class);
        // An empty submit only shows a toast and leaves the screen open.
        Ui.tap(feedback, R.id.btn_submit);
        assertEquals("请填写反馈", ShadowToast.getTextOfLatestToast());
        Ui.type(feedback, R.id.editText, "希望增加夜间模式");
        Ui.tap(feedback, R.id.btn_submit);
        // The screen finishing is the sign that the submit succeeded.
        Ui.await(feedback, feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The store keeps fd_content as the app sent it, percent-encoded, so the expected value is
        // the encoded form rather than the typed text.
        assertEquals("%E5%B8%8C%E6%9C%9B%E5%A2%9E%E5%8A%A0%E5%A4%9C%E9%97%B4%E6%A8%A1%E5%BC%8F",
                server.store().feedback.get(0).get("fd_content"));
    }
}
