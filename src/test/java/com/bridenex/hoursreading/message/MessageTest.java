/*
 * Robolectric tests of the message list, message detail, the friend list on the chat tab,
 * one-to-one talk and push handling, all against the stub server. Each test signs a user in, opens
 * activities or MainActivity's tabs, and checks both the views and the stub store. The static
 * helpers read one text column from a RecyclerView, long-press a friend and pick a menu entry, and
 * wait for friend-list reloads. Others open a talk with the extras a comment's 私信 entry uses, and
 * hand MainActivity a push as a new intent built from a parcel. Some helpers sleep on the wall
 * clock because library timers there run on real time, not on the test's looper.
 */
package com.bridenex.hoursreading.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.main.HomeFragment;
import com.bridenex.hoursreading.common.message.MessageActivity;
import com.bridenex.hoursreading.common.message.MessageDetailActivity;
import com.bridenex.hoursreading.common.person.PersonFragment;
import com.bridenex.hoursreading.common.talk.ChatFragment;
import com.bridenex.hoursreading.common.talk.TalkActivity;
import com.bridenex.hoursreading.entity.bean.UMessageBean;
import com.bridenex.hoursreading.entity.bean.talk.ChatBaseBean;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.start.AppHost;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** Messages and chat (issue 13): the message list, reading and deleting, friends, talk, the friend push. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private static final String CHEN = "13800000003";  // id 4, no friend but the official contact

    @Rule
    public ServerRule server = new ServerRule();

    private static int count(RecyclerView list) {
        // Returns -1 when there is no adapter yet, so a wait on count(list) >= 0 only means the
        // adapter exists, even if the list is empty.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The texts of one view in each row of a list. */
    private static List<String> column(Activity activity, RecyclerView list, int id) throws Exception {
        int n = count(list);
        // Waits until the last row has a view holder, so every row can be read; with n at 0 or -1
        // the wait ends at once and the loop reads nothing.
        AppHost.idleUntil(activity, () -> n <= 0 || list.findViewHolderForAdapterPosition(n - 1) != null, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private int unread(int user) {
        int n = 0;
        // Counts the stored messages of that user with is_read 0, the number the home badge is
        // meant to show.
        for (Store.Message m : server.store().messages) if (m.user == user && m.is_read == 0) n++;
        return n;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theListShowsTheMessagesAndReadingOneDropsTheBadge() throws Exception {
        Login.as(Login.LIN);  // three messages, two unread
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findFragment(HomeFragment.class).getView();
        TextView badge = home.findViewById(R.id.tv_message);
        // The badge must be shown with 2, the user's unread count in the store.
        assertTrue(AppHost.idleUntil(main, () -> badge.isShown() && "2".contentEquals(badge.getText()), 10000));

        home.findViewById(R.id.home_top_message).performClick();
        Activity messages = AppHost.follow(main);
        assertTrue(messages instanceof MessageActivity);
        RecyclerView list = messages.findViewById(R.id.recycleView);
        assertTrue(AppHost.idleUntil(messages, () -> count(list) == 3, 10000));
        // The pinned one first, then the newest.
        assertEquals(Arrays.asList("欢迎使用时光阅读", "读书月活动开始了", "新的阅读任务"), column(messages, list, R.id.tv_title));

        // The third row is an unread message; opening it must mark it read in the store (unread
        // from 2 to 1), and the home badge must follow.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = AppHost.follow(messages);
        assertTrue(detail instanceof MessageDetailActivity);
        assertTrue(AppHost.texts(detail).contains("老师给你布置了阅读任务《古诗里的四季》，请在书架中查看。"));
        assertTrue(AppHost.idleUntil(detail, () -> unread(2) == 1, 10000));
        assertTrue(AppHost.idleUntil(main, () -> "1".contentEquals(badge.getText()), 10000));
    }

    @Test
    public void deleteOneThenAll() throws Exception {
        Login.as(Login.LIN);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycleView);
        assertTrue(AppHost.idleUntil(messages, () -> count(list) == 3, 10000));
        // Reading the column makes sure every row is laid out before row 0 is long-pressed.
        column(messages, list, R.id.tv_title);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Confirming the long-press delete removes the first message, and the other two keep their
        // order.
        confirm();
        assertTrue(AppHost.idleUntil(messages, () -> count(list) == 2, 10000));
        assertEquals(Arrays.asList("读书月活动开始了", "新的阅读任务"), column(messages, list, R.id.tv_title));

        messages.findViewById(R.id.tv_del).performClick();
        confirm();
        // The delete-all button also asks for confirmation; afterwards no message of user 2 is
        // left in the store.
        assertTrue(AppHost.idleUntil(messages, () -> count(list) == 0, 10000));
        assertTrue(server.store().messages.stream().noneMatch(m -> m.user == 2));
    }

    private static RecyclerView openChatTab(MainActivity main) throws Exception {
        // Selecting the tab brings up ChatFragment, whose list is then waited on until it has at
        // least one row.
        main.<BottomNavigationView>findViewById(R.id.bottom_main_menu).setSelectedItemId(R.id.tab_chat);
        RecyclerView friends = main.findFragment(ChatFragment.class).getView().findViewById(R.id.recycleView);
        assertTrue(AppHost.idleUntil(main, () -> count(friends) > 0, 10000));
        return friends;
    }

    /** Long-presses a friend and picks an entry of the menu that opens. */
    private static void menu(MainActivity main, RecyclerView friends, int row, String expectedFirst, int pick) throws Exception {
        // SmartRefreshLayout delays finishRefresh to 300 ms (wall clock) after the refresh opened, and that late
        // finish would cancel the reload the shield starts: a person never acts that fast.
        Thread.sleep(350);
        friends.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's entries are a RecyclerView whose holders exist only after layout, so the
        // picked one is waited for; the first entry's text shows the row's current shield state.
        assertTrue(AppHost.idleUntil(main, () -> items.findViewHolderForAdapterPosition(pick) != null, 2000));
        assertEquals(expectedFirst, dialog.getItems().get(0).toString());
        items.findViewHolderForAdapterPosition(pick).itemView.performClick();
    }

    /**
     * The list reloads itself through the refresh layout's auto refresh; under the test's clock that animation
     * is sometimes cancelled by the layout's own delayed finish, and then the list is pulled down as a person would.
     */
    private static boolean reloads(MainActivity main, RecyclerView friends, java.util.function.BooleanSupplier shows) throws Exception {
        // Waits 3 s for the reload started by the menu action; if it has not shown, autoRefresh on
        // the list's parent SmartRefreshLayout starts it again and the wait goes on for 10 s.
        if (AppHost.idleUntil(main, shows, 3000)) return true;
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) friends.getParent()).autoRefresh();
        return AppHost.idleUntil(main, shows, 10000);
    }

    private static boolean refused(RecyclerView friends, int row) {
        // A visible iv_refuse icon marks a shielded friend.
        return friends.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_refuse).getVisibility() == View.VISIBLE;
    }

    @Test
    public void friendsOpenTheTalkAndCanBeShieldedAndDeleted() throws Exception {
        Login.as(Login.LIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView friends = openChatTab(main);
        assertEquals(Arrays.asList("时光阅读助手", "王大山"), column(main, friends, R.id.tv_name));
        assertEquals("还没有，正在读行星那章。", column(main, friends, R.id.expandableTextView).get(1));
        assertFalse(refused(friends, 1));

        // A pull to refresh empties the rows with the list; the reloaded rows open their talk.
        main.findFragment(ChatFragment.class).onRefresh(null);
        // onRefresh is called as a pull would; the second row's holder is gone at once, showing
        // the rows were cleared before the reload came back.
        assertNull(friends.findViewHolderForAdapterPosition(1));
        assertTrue(AppHost.idleUntil(main, () -> count(friends) == 2 && friends.findViewHolderForAdapterPosition(1) != null, 10000));
        friends.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent talk = shadowOf(main).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        // The talk starts with the friend's id and name as extras.
        assertEquals(3, talk.getIntExtra("friend_id", -1));
        assertEquals("王大山", talk.getStringExtra("friend_name"));

        // Entry 0 shields the friend, and after the reload entry 0 (now 取消屏蔽) undoes it; each
        // reload must show the icon in the matching state.
        menu(main, friends, 1, "屏蔽", 0);
        assertTrue(reloads(main, friends, () -> count(friends) == 2 && refused(friends, 1)));
        menu(main, friends, 1, "取消屏蔽", 0);
        assertTrue(reloads(main, friends, () -> count(friends) == 2 && !refused(friends, 1)));
        // Entry 1 deletes the friend after the MaterialDialog's positive action, leaving only the
        // official contact.
        menu(main, friends, 1, "屏蔽", 1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(reloads(main, friends, () -> count(friends) == 1));
        assertEquals(Arrays.asList("时光阅读助手"), column(main, friends, R.id.tv_name));

        // The tab's view made anew, as on coming back to it, lists the friends again.
        ChatFragment chat = main.findFragment(ChatFragment.class);
        // Detaching and attaching again makes the fragment's view anew, so its RecyclerView must
        // be looked up again before refreshing.
        main.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();
        RecyclerView again = chat.getView().findViewById(R.id.recycleView);
        chat.onRefresh(null);
        assertTrue(AppHost.idleUntil(main, () -> count(again) == 1, 10000));
    }

    private static TalkActivity talk(int friendId, String friendName) throws Exception {
        // The extras of the "私信" entry of a comment's menu.
        Intent intent = new Intent().putExtra("friend_id", friendId).putExtra("friend_name", friendName);
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        RecyclerView list = talk.findViewById(R.id.recycleView);
        // The talk may be empty, so this only waits for the list's adapter to exist.
        assertTrue(AppHost.idleUntil(talk, () -> count(list) >= 0, 10000));
        return talk;
    }

    private static void send(TalkActivity talk, String text, int expectedRows) throws Exception {
        talk.<EditText>findViewById(R.id.et_input_message).setText(text);
        talk.findViewById(R.id.iv_confirm).performClick();
        RecyclerView list = talk.findViewById(R.id.recycleView);
        // expectedRows counts every message in the talk so far, not just the new one.
        assertTrue(AppHost.idleUntil(talk, () -> count(list) == expectedRows, 10000));
    }

    private static List<Integer> sides(TalkActivity talk) {
        RecyclerView list = talk.findViewById(R.id.recycleView);
        List<Integer> sides = new ArrayList<>();
        for (Object chat : ((com.bridenex.hoursreading.adapter.talk.ChatAdapter) list.getAdapter()).getData()) {
            // The item type tells a message's side: in these tests the sender sees its own
            // messages as type 1 and the receiver sees them as type 0.
            sides.add(((ChatBaseBean.ChatBean) chat).getItemType());
        }
        return sides;
    }

    @Test
    public void aMessageSentToACommentsAuthorReachesTheOtherSide() throws Exception {
        Login.as(CHEN);
        TalkActivity mine = talk(3, "王大山");
        assertEquals("王大山", mine.<TextView>findViewById(R.id.tv_title).getText().toString());
        send(mine, "你好", 1);
        send(mine, "一起读书吧", 2);
        RecyclerView list = mine.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("你好", "一起读书吧"), column(mine, list, R.id.expandableTextView));
        assertEquals(Arrays.asList(1, 1), sides(mine));

        Login.as(Login.WANG);
        // Now signed in as user 3, talking to user 4: the same two messages must appear, on the
        // other side.
        TalkActivity theirs = talk(4, "陈一一");
        RecyclerView other = theirs.findViewById(R.id.recycleView);
        assertTrue(AppHost.idleUntil(theirs, () -> count(other) == 2, 10000));
        assertEquals(Arrays.asList("你好", "一起读书吧"), column(theirs, other, R.id.expandableTextView));
        assertEquals(Arrays.asList(0, 0), sides(theirs));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView friends = openChatTab(main);
        // The talk adds user 4 to user 3's friend list, with the last message shown in the row.
        assertTrue(column(main, friends, R.id.tv_name).contains("陈一一"));
        assertTrue(column(main, friends, R.id.expandableTextView).contains("一起读书吧"));
    }

    /** The push's notification opens the main screen with it. */
    private static void push(ActivityController<MainActivity> controller, String cmd, int friendId) {
        // The command, the friend id and two zero ints are written in turn, then the position is
        // rewound so the CREATOR reads from the start.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(cmd);
        parcel.writeInt(friendId);
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        UMessageBean push = UMessageBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // newIntent hands the push to the running MainActivity as a notification tap would.
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra("push", push));
    }

    @Test
    public void pushesBadgeTheirTabsAndMarkTheFriendAndMyComments() throws Exception {
        Login.as(Login.LIN);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A comment push must show the 新 mark on 我的评论 once the personal tab is selected.
        push(controller, "comment", 0);
        ((BottomNavigationView) main.findViewById(R.id.bottom_main_menu)).setSelectedItemId(R.id.tab_personal_info);
        // Idling the main looper lets the tab switch finish and the fragment's view exist before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PersonFragment person = (PersonFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get();
        assertTrue(person.getView().findViewById(R.id.tv_comment).isShown());   // 新 on 我的评论

        push(controller, "friend", 3);
        // A friend push shows the badge view on the chat tab's item in the bottom navigation.
        assertTrue(main.findViewById(R.id.tab_chat).findViewById(R.id.tv_comment).isShown());

        RecyclerView friends = openChatTab(main);
        assertTrue(AppHost.idleUntil(main, () -> count(friends) == 2, 10000));
        column(main, friends, R.id.tv_name);
        // Only the second row, the friend named by the push, shows the new-message mark.
        assertTrue(friends.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_message).isShown());
        assertFalse(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message).isShown());
    }
}
