package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Adding a contact, matched against the numbers registered with the backend. */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Stores are emptied first, so each test starts with no contacts and no priority row.
        TestStores.reset();
        app = RuntimeEnvironment.getApplication();
        // A priority row at 0 must exist. Saving a registered contact takes the next priority from
        // it, so the tests expect 1 afterwards.
        PriorityContactList.getInstance(app).addPriorityContact(new PriorityContact());
    }

    /** Registers a number with the backend, as that user's phone does at sign-up. */
    private static void register(String number) throws Exception {
        // This registers the number as the server keeps it, with no "+", and the backend must
        // answer 200.
        HttpURLConnection post = (HttpURLConnection)
                new URL("http://backend.example/api/page_register_user.php").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("user_number=" + number + "&user_name=Sara&user_country=Pakistan").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        post.disconnect();
    }

    private AddContactActivity fill(String first, String last, String phone) {
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.add_contact_first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.add_contact_last_name)).setText(last);
        ((EditText) activity.findViewById(R.id.add_contact_phone)).setText(phone);
        return activity;
    }

    /** Taps Save and waits for the backend answer to be handled. */
    private Intent save(AddContactActivity activity) throws InterruptedException {
        activity.findViewById(R.id.add_contact_save).performClick();
        // Saving waits on the backend off the main thread. The loop drains the main looper until
        // an activity starts or ten seconds pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This is null if nothing started in time, and the caller's checks then fail.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveStoresARegisteredNumberOnceFromTheListFetchedOverHttpsThenOpensContacts() throws Exception {
        register("923001110001");
        // Typed with a leading "+", the number is still matched to the registered one and stored
        // without the "+".
        Intent next = save(fill("Sara", "Khan", "+923001110001"));

        assertEquals(ContactsListActivity.class.getName(), next.getComponent().getClassName());
        ContactChat registered = ContactChatList.getInstance(app).getContactChat("923001110001");
        assertEquals("1", registered.getStatus());
        assertEquals("Sara Khan", registered.getUsername());
        // The first registered contact takes priority 1 and moves the shared counter to 1.
        assertEquals(1, registered.getPriority());
        assertEquals(1, PriorityContactList.getInstance(app).getPriorityContact().getPriorityValue());
        // Exactly one row: the match must not add a second, unregistered copy.
        assertEquals(1, ContactChatList.getInstance(app).getContactChats().size());
        JSONArray fetches = TestBackend.recorded("getRegisteredContacts.php");
        // The registered list must come over https, checked on the latest recorded fetch.
        assertEquals("https", fetches.getJSONObject(fetches.length() - 1).getString("scheme"));
    }

    @Test
    public void theServerNumberTypedAsIsKeepsOneRegisteredRow() throws Exception {
        register("923001110002");
        // Typed exactly as the server stores it, the number must still give one registered row.
        save(fill("Omar", "Ali", "923001110002"));

        assertEquals(1, ContactChatList.getInstance(app).getContactChats().size());
        assertEquals("1", ContactChatList.getInstance(app).getContactChat("923001110002").getStatus());
    }

    @Test
    public void anUnregisteredNumberIsStoredWithoutItsLeadingOne() throws Exception {
        // An unregistered 11-digit number starting with 1 is stored as its last ten digits, so
        // 15550001111 becomes 5550001111, with status "0".
        Intent next = save(fill("Lee", "Park", "15550001111"));

        assertEquals(ContactsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ContactChatList.getInstance(app).getContactChats().size());
        assertEquals("0", ContactChatList.getInstance(app).getContactChat("5550001111").getStatus());
        // Unregistered contacts leave the priority counter at 0.
        assertEquals(0, PriorityContactList.getInstance(app).getPriorityContact().getPriorityValue());
    }

    @Test
    public void aBlankFieldToastsAndShakesSave() {
        // An empty last name alone is enough to refuse the save.
        AddContactActivity activity = fill("Sara", "", "923001110003");
        activity.findViewById(R.id.add_contact_save).performClick();

        assertEquals("Please fill the details!", ShadowToast.getTextOfLatestToast());
        // The shake shows as an animation set on the Save button.
        assertNotNull(activity.findViewById(R.id.add_contact_save).getAnimation());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineSaveOpensTheWifiPicker() {
        // With no active network, Save opens the Wi-Fi picker instead of calling the backend, and
        // stores nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AddContactActivity activity = fill("Sara", "Khan", "923001110004");
        activity.findViewById(R.id.add_contact_save).performClick();

        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, ContactChatList.getInstance(app).getContactChats().size());
    }

    @Test
    public void cancelOpensContacts() {
        // Cancel works with all fields empty; no field check runs before leaving.
        AddContactActivity activity = fill("", "", "");
        activity.findViewById(R.id.add_contact_cancel).performClick();

        assertEquals(ContactsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
