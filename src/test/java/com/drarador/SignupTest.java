package com.drarador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Sign-up, the code SMS, the verification screen and the SMS code receiver. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * assertArrayEquals compares the requested names in this order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The extras carried by the system's permission request intent; the answer below uses the same
     * keys.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A "pk" SIM makes "+92" the default dial code.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("pk");
    }

    @After
    public void tearDown() {
        // The status stays set from one test to the next, so it is put back to SUCCESS after each.
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
    }

    private SignupActivity start() {
        return Robolectric.buildActivity(SignupActivity.class).setup().get();
    }

    private void fill(SignupActivity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
    }

    private void next(SignupActivity activity) {
        activity.findViewById(R.id.sign_up_next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system's permission request the fragment made, as the permission screen would. */
    private void answerPermissions(SignupActivity activity, int result) {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertArrayEquals(PERMS, asked.getStringArrayExtra(NAMES));
        // Permissions are granted only for a granted answer, so later permission checks agree with
        // the result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(PERMS);
        }
        int[] results = new int[PERMS.length];
        Arrays.fill(results, result);
        // The result comes back as the permission screen's reply to the request it answers.
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
                new Intent().putExtra(NAMES, PERMS).putExtra(RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForTheRegistration(SignupActivity activity) throws InterruptedException {
        // Registration waits for the backend off the main thread; peek leaves the started intent
        // in place for startedClass.
        TestBackend.waitFor("the backend's answer", () -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private String startedClass(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Consumes the started intent and returns null when there is none, so a second call checks
        // that only one screen was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signupRegistersAndSendsTheCodeSmsWhoseArrivalVerifiesTheNumberAndSignsIn() throws Exception {
        SignupActivity activity = start();
        assertEquals("+92", ((TextView) activity.findViewById(R.id.phone_code)).getText().toString());

        fill(activity, "Ali", "03001234567");
        activity.findViewById(R.id.toptext).performClick();
        // The dial code replaces the leading 0: "03001234567" becomes "+923001234567".
        assertEquals("+923001234567", ((EditText) activity.findViewById(R.id.phone)).getText().toString());
        next(activity);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        waitForTheRegistration(activity);

        JSONArray registrations = TestBackend.recorded("page_register_user.php");
        JSONObject registered = registrations.getJSONObject(registrations.length() - 1);
        assertEquals("+923001234567", registered.getString("user_number"));
        assertEquals("Ali", registered.getString("user_name"));
        assertEquals(VerificationActivity.class.getName(), startedClass(activity));
        assertNull(startedClass(activity));
        SharedPreferences prefs = app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        assertEquals("+923001234567", prefs.getString("userNumber", null));
        assertEquals("Ali", prefs.getString("username", null));
        assertEquals("+92", prefs.getString("user_country", null));
        assertEquals("sms", prefs.getString("method", null));
        // With no token in "token_prefs", the Firebase token is stored.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString("token", null));
        assertEquals("Ali", app.getSharedPreferences("mPageSharedNamePrefs", Context.MODE_PRIVATE).getString("userName", null));

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+923001234567", sms.getDestinationAddress());
        assertEquals("Your Verification Code is: " + prefs.getString("verificationCode", null), sms.getText());

        // An SMS from the user's own number that carries the stored code opens verification with
        // that number as an extra.
        Intent opened = receiveSms("+923001234567", sms.getText());
        assertEquals("+923001234567", opened.getStringExtra("number"));
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, opened).setup().get();
        // Verification finishes, sets loginCheck to false and opens the contacts list.
        assertTrue(verification.isFinishing());
        assertFalse(prefs.getBoolean("loginCheck", true));
        assertEquals(ContactsListActivity.class.getName(), startedClass(verification));

        TestStores.reset();
        // After sign-in, a fresh start opens the contacts list.
        assertEquals(ContactsListActivity.class.getName(),
                startedClass(Robolectric.buildActivity(StartupActivity.class).setup().get()));
    }

    @Test
    public void pickerChangesTheDialCodeThatToptextPrefixes() {
        SignupActivity activity = start();
        activity.findViewById(R.id.selected_country_flag_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ListView list = ((AlertDialog) picker.getDialog()).getListView();
        int germany = 0;
        // Finds the row whose label begins with "Germany "; throws if there is none.
        while (!list.getAdapter().getItem(germany).toString().startsWith("Germany ")) {
            germany++;
        }
        list.performItemClick(null, germany, germany);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+49", ((TextView) activity.findViewById(R.id.phone_code)).getText().toString());
        fill(activity, "Ali", "15112345678");
        activity.findViewById(R.id.toptext).performClick();
        // With no leading 0, the dial code is simply put in front: "15112345678" becomes
        // "+4915112345678".
        assertEquals("+4915112345678", ((EditText) activity.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void shortNamesToastAndAskNothing() {
        SignupActivity activity = start();
        // Empty and one-character names each show their own toast, and neither asks for
        // permissions or opens a screen.
        fill(activity, "", "03001234567");
        next(activity);
        assertEquals("Name field cannot be Empty", ShadowToast.getTextOfLatestToast());
        fill(activity, "A", "03001234567");
        next(activity);
        assertEquals("Name should be greater than 1 character", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(startedClass(activity));
    }

    @Test
    public void offlineOpensTheWifiPicker() {
        // A null active network counts as offline, which opens the Wi-Fi picker before any
        // permission is asked.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignupActivity activity = start();
        fill(activity, "Ali", "03001234567");
        next(activity);
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedPermissionsAndAStoredTokenRegisterAtOnceAndARefusalOpensLoginWithoutSms() throws Exception {
        // Already-granted permissions and a stored token mean nothing is asked and registration
        // starts at once.
        shadowOf(app).grantPermissions(PERMS);
        app.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).edit().putString("token", "stored-token").commit();
        SignupActivity activity = start();
        // With an empty phone the backend refuses: Login opens, no code SMS is sent and no token
        // is stored.
        fill(activity, "Ali", "");
        next(activity);
        waitForTheRegistration(activity);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertNull(app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void missingPlayServicesShowTheirDialogAndStay() {
        // The status persists until tearDown puts it back.
        GoogleApiAvailability.setStatus(ConnectionResult.SERVICE_MISSING);
        SignupActivity activity = start();
        fill(activity, "Ali", "03001234567");
        next(activity);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(startedClass(activity));
        // No user number is saved while the services are missing.
        assertNull(app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).getString("userNumber", null));
    }

    @Test
    public void permissionsDeniedForGoodShowTheSettingsDialog() {
        SignupActivity activity = start();
        fill(activity, "Ali", "03001234567");
        for (String perm : PERMS) {
            // When a rationale would be shown, a denial shows no dialog.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        next(activity);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        for (String perm : PERMS) {
            // With no rationale, a denial counts as final and the settings dialog is shown.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, false);
        }
        next(activity);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        assertNull(startedClass(activity));
    }

    @Test
    public void backKeyOnSignupOpensHomeAndClosesSignup() {
        SignupActivity activity = start();
        // On sign-up, ACTION_DOWN alone is enough to open Home and finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verificationShowsItsFragmentAndBackDoesNotLeave() {
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof VerificationFragment);
        // Both key actions are sent, so the screen staying open does not depend on which of them
        // is handled.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /** A GSM SMS-DELIVER PDU from an international number, its text in UCS-2. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Drops the leading "+"; the number must start with one character to drop.
        String digits = from.substring(1);
        // No service-centre address follows, so its length is 0.
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not octets.
        out.write(digits.length());
        out.write(0x91);
        // An odd number of digits is padded with F to fill the last octet.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            // Each octet holds two digits with the later digit in the high nibble: "92" becomes
            // 0x29.
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0x00);
        // 0x08 marks the text as UCS-2.
        out.write(0x08);
        // The seven-octet service-centre timestamp.
        out.write(new byte[]{0x62, 0x21, 0x21, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The length counts octets, two per character: the 32-character code text gives 64; a body
        // over 255 octets would not fit in this one byte.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private Intent receiveSms(String from, String text) {
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(from, text)}));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver opens the screen from the application, and null means nothing was opened.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void smsWithAnotherCodeOpensVerificationThatStaysUnverified() {
        SharedPreferences prefs = app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        // The stored code differs from the one in the SMS by one digit.
        prefs.edit().putString("userNumber", "+923001234567").putString("verificationCode", "10235").commit();
        Intent opened = receiveSms("+923001234567", "Your Verification Code is: 10234");

        assertEquals(VerificationActivity.class.getName(), opened.getComponent().getClassName());
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, opened).setup().get();
        assertFalse(verification.isFinishing());
        // A wrong code leaves loginCheck unwritten.
        assertFalse(prefs.contains("loginCheck"));
        assertNull(startedClass(verification));
    }

    @Test
    public void smsFromAnotherNumberOrWithoutTheCodeOpensNothing() {
        app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit().putString("userNumber", "+923001234567").commit();
        // Both the sender's number and the code text are needed: an SMS missing either opens
        // nothing.
        assertNull(receiveSms("+923009999999", "Your Verification Code is: 10234"));
        assertNull(receiveSms("+923001234567", "Hello there"));
    }
}
