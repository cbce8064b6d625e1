package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.android.internal.telephony.ISms;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Tests of the invite list, which shows unregistered contacts that have not been invited.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {

    private ContactChatList store;
    private UnregisteredContactsListActivity activity;

    @Before
    public void freshStore() throws Exception {
        // The store is reset before it is fetched, so the instance below is the fresh one.
        TestStores.reset();
        store = ContactChatList.getInstance(RuntimeEnvironment.getApplication());
    }

    private void addContact(String name, String number, String status, String newMsg) {
        ContactChat contact = new ContactChat();
        contact.setUsername(name);
        contact.setNumber(number);
        contact.setStatus(status);
        contact.setNewMsg(newMsg);
        store.addContactChat(contact);
    }

    private void open() {
        activity = Robolectric.buildActivity(UnregisteredContactsListActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // Moves the paused main looper clock forward 100 ms and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.contacts_list_recycler_view);
    }

    private View row(int position) {
        // Returns null for a row that is not laid out, so calling this on an off-screen row
        // throws.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void toggle(int position) {
        row(position).findViewById(R.id.invi_Contacts_Check).performClick();
        idle();
    }

    private String storedMark(String number) {
        return store.getContactChat(number).getNewMsg();
    }

    private int sendBar() {
        return activity.findViewById(R.id.sample).getVisibility();
    }

    private String startedScreen() {
        // Consumes the started intent; throws when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // A row's Invite: the dialog's button sends its text by SMS and posts the invite
    @Test
    public void listShowsUninvitedUnregisteredContactsWhoseInviteButtonSendsTheDialogsInvite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit().putString("userNumber", "5550000").commit();
        addContact("alice", "5550001", "0", "");
        addContact("Carol", "5550003", "1", "");
        addContact("Dave", "5550004", "0", "Invited");
        addContact("Bob", "5550002", "0", "");
        open();

        // Carol is excluded because her status is "1", and Dave because he is marked "Invited", so
        // two rows remain.
        assertEquals(2, list().getAdapter().getItemCount());
        // Names are sorted without regard to case, so "alice" comes before "Bob", and the letter
        // header is shown upper-case.
        assertEquals("A", text(row(0), R.id.first_alpha));
        assertEquals("alice", text(row(0), R.id.nameTextView));
        assertEquals("5550001", text(row(0), R.id.colorNumber));
        assertEquals("Bob", text(row(1), R.id.nameTextView));
        assertEquals("Invite", text(row(1), R.id.invi_Contacts_Button));
        row(1).findViewById(R.id.invi_Contacts_Button).performClick();
        // The Invite button on an uninvited row opens the dialog instead of showing a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // the phone's SMS service, which divideMessage asks for the subscription: none of its answers matter here
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.add_button).performClick();
        idle();
        String message = context.getString(R.string.invite_message);
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("5550002", sms.getDestinationAddress());
        // A long invite may be split into parts; joined together they must give the whole text.
        assertEquals(message, String.join("", sms.getParts()));
        // The post is made off the main thread, so this waits until the backend has recorded the
        // matching numbers and text.
        TestBackend.waitFor("the invite post", () -> {
            JSONArray posts = TestBackend.recorded("invite_check.php");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.optJSONObject(i);
                if (post.optString("user_one").equals("5550000") && post.optString("user_two").equals("5550002")
                        && post.optString("user_msg").equals(message)) {
                    return true;
                }
            }
            return false;
        });
        assertEquals("Invited", storedMark("5550002"));
        assertEquals(1, context.getSharedPreferences("mPageSharedPrefs_invited", Context.MODE_PRIVATE).getInt("count_invite_user", 0));
        // Once Bob is marked "Invited", his row leaves the list.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("alice", text(row(0), R.id.nameTextView));
    }

    // A marked row, bound again after scrolling back, shows the mark
    @Test
    public void markedContactShowsInvitedAndItsButtonToastsAlreadyInvited() {
        // 15 rows, numbered 5550110 to 5550124, so the list is longer than the screen and row 0 is
        // recycled.
        for (int i = 0; i < 15; i++) {
            addContact("Friend " + i, "55501" + (10 + i), "0", "");
        }
        open();
        toggle(0);

        list().scrollToPosition(14);
        idle();
        // Row 0 has been recycled, so the row that comes back is a fresh bind.
        assertNull(list().findViewHolderForAdapterPosition(0));
        list().scrollToPosition(0);
        idle();

        assertEquals("Invited", text(row(0), R.id.invi_Contacts_Button));
        row(0).findViewById(R.id.invi_Contacts_Button).performClick();
        assertEquals("Already Invited", ShadowToast.getTextOfLatestToast());
        // An invited row opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchFiltersByNameInAnyCaseAndCrossRestoresTheList() {
        addContact("Alice", "5550001", "0", "");
        addContact("Bob", "5550002", "0", "");
        addContact("MALCOLM", "5550003", "0", "");
        open();

        click(R.id.search_btn);
        EditText search = (EditText) activity.findViewById(R.id.search_Edittext);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_btn_cross).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_page).getVisibility());

        // "aL" matches "Alice" and "MALCOLM" in any case but not "Bob", and the list order is
        // kept.
        search.setText("aL");
        idle();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Alice", text(row(0), R.id.nameTextView));
        assertEquals("MALCOLM", text(row(1), R.id.nameTextView));

        click(R.id.search_btn_cross);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_page).getVisibility());
    }

    // The cross forgets the checked contacts, so the bar follows only later checks
    @Test
    public void crossClearsTheSelectionAndHidesTheSendBar() {
        addContact("Alice", "5550001", "0", "");
        addContact("Bob", "5550002", "0", "");
        open();
        toggle(0);
        click(R.id.search_btn);
        click(R.id.search_btn_cross);
        // The bar is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, sendBar());

        // a check stores nothing, so the restored list holds Alice, unchecked, and Bob
        assertEquals("Alice", text(row(0), R.id.nameTextView));
        assertFalse(((CheckBox) row(0).findViewById(R.id.invi_Contacts_Check)).isChecked());
        toggle(0);
        assertEquals(View.VISIBLE, sendBar());
        toggle(0);
        assertEquals(View.INVISIBLE, sendBar());
    }

    // A check stores no invite, only sending does
    @Test
    public void checkingShowsTheBarWithoutStoringAnInviteUncheckingHidesIt() {
        addContact("Alice", "5550001", "0", "");
        addContact("Bob", "5550002", "0", "");
        open();
        assertEquals(View.INVISIBLE, sendBar());

        toggle(0);
        assertEquals("", storedMark("5550001"));
        assertEquals(View.VISIBLE, sendBar());
        toggle(1);
        // The bar stays visible while any row is checked; it hides only when the last check is
        // cleared.
        toggle(0);
        assertEquals("", storedMark("5550002"));
        assertEquals(View.VISIBLE, sendBar());
        toggle(1);
        assertEquals("", storedMark("5550002"));
        assertEquals(View.INVISIBLE, sendBar());
    }

    @Test
    public void sendInvitationOnlineSendsEachCheckedContactTheInviteCountsItAndOpensContacts() {
        addContact("Alice", "5550001", "0", "");
        open();
        Context context = RuntimeEnvironment.getApplication();
        // The SMS service that divideMessage needs before a multipart send can be made.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));

        toggle(0);
        click(R.id.send_engage_button);
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("5550001", sms.getDestinationAddress());
        assertEquals(context.getString(R.string.invite_message), String.join("", sms.getParts()));
        assertEquals("Invited", storedMark("5550001"));
        assertEquals(1, context.getSharedPreferences("mPageSharedPrefs_invited", Context.MODE_PRIVATE).getInt("count_invite_user", 0));
        assertEquals(ContactsListActivity.class.getName(), startedScreen());
        assertEquals(View.INVISIBLE, sendBar());

        // The counter counts sends, not contacts, so a second send raises it to 2.
        click(R.id.send_engage_button);
        assertEquals(2, context.getSharedPreferences("mPageSharedPrefs_invited", Context.MODE_PRIVATE).getInt("count_invite_user", 0));
    }

    @Test
    public void sendInvitationOfflineOpensWifiSettingsAndCountsNothing() {
        addContact("Alice", "5550001", "0", "");
        open();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        toggle(0);
        click(R.id.send_engage_button);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.settings.wifi.WifiSettings", started.getComponent().getClassName());
        assertEquals(0, activity.getSharedPreferences("mPageSharedPrefs_invited", Context.MODE_PRIVATE).getInt("count_invite_user", 0));
        // Offline, the checks are kept and so the bar stays visible.
        assertEquals(View.VISIBLE, sendBar());
    }

    @Test
    public void goContactOpensContactsAndRowInviteButtonOpensTheInviteList() {
        addContact("Alice", "5550001", "0", "");
        open();

        click(R.id.go_contact);
        assertEquals(ContactsListActivity.class.getName(), startedScreen());
        row(0).findViewById(R.id.inviteUserButton).performClick();
        assertEquals(UnregisteredContactsListActivity.class.getName(), startedScreen());
    }

    @Test
    public void appInviteRowChangesNothingWhereNoInviteDialogCanShow() {
        addContact("Alice", "5550001", "0", "");
        open();

        // Nothing is started, no dialog is shown and the list is unchanged.
        click(R.id.linearlayoutunreg);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
