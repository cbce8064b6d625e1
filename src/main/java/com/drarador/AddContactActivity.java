/*
 * Lets the user enter a first name, last name and phone number, then decides whether that number
 * belongs to a registered chat user. Pressing Save with all three fields filled starts a
 * background POST whose comma-separated reply fills serverNumbers. Back on the UI thread,
 * compareNewContact matches the typed number against that array, adds one ContactChat to the
 * shared ContactChatList, and then ContactsListActivity is opened. A matched number is stored in
 * its server form with status "1" and a raised priority; an unmatched one is stored as typed with
 * status "0". Without a network, Save opens the Wi-Fi picker instead.
 */
package com.drarador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContactActivity extends Activity {
    SharedPreferences.Editor qooikChatSharedEditor;
    SharedPreferences qooikChatSharedPrefs;

    Typeface typefacebariol;
    private String fontBariol = "font/bariol_regular.otf";

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText phoneEditText;
    private TextView cancelTextView;
    private TextView add_contact_header;
    private TextView saveTextView;
    private JSONParser jsonParser = new JSONParser();
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";

    /**
     * This endpoint is POSTed with an empty parameter list; its message field carries the
     * registered numbers joined by commas.
     */
    private static final String GET_CONTACTS_URL = "https://chat-server.example/messenger/getRegisteredContacts.php/";
    /**
     * Static, so the number read from preferences in onCreate is shared by every instance of this
     * activity.
     */
    private static String SENDER;
    /**
     * Set only by a background request that reports success == 1, by splitting the server message
     * on commas; it is null until then and otherwise keeps whatever an earlier request on this
     * instance stored.
     */
    private String[] serverNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The path is relative to the app's assets folder, so the font file must exist under
        // assets/font.
        typefacebariol =  Typeface.createFromAsset(getApplicationContext().getAssets(), fontBariol); // font

        firstNameEditText = (EditText) findViewById(R.id.add_contact_first_name);
        lastNameEditText = (EditText) findViewById(R.id.add_contact_last_name);
        phoneEditText = (EditText) findViewById(R.id.add_contact_phone);

        cancelTextView =(TextView) findViewById(R.id.add_contact_cancel);
        add_contact_header =(TextView) findViewById(R.id.add_contact_header);
        saveTextView =(TextView) findViewById(R.id.add_contact_save);

        // Private preferences file that also holds this user's own number under the key
        // userNumber.
        qooikChatSharedPrefs = getSharedPreferences("qooikChatSharedPrefs", MODE_PRIVATE);
        qooikChatSharedEditor = qooikChatSharedPrefs.edit();

        //// ADDING FONTS

        add_contact_header.setTypeface(typefacebariol);
        saveTextView.setTypeface(typefacebariol);
        cancelTextView.setTypeface(typefacebariol);
        firstNameEditText.setTypeface(typefacebariol);
        lastNameEditText.setTypeface(typefacebariol);
        phoneEditText.setTypeface(typefacebariol);

        ////
        SENDER = qooikChatSharedPrefs.getString("userNumber", "");

        /**
         *on Cancel go to ContactsListActivity
         */
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent  = new Intent (AddContactActivity.this, ContactsListActivity.class);
                startActivity(intent);
            }
        });

        /**
         *on Save
         * check user details
         * read registered numbers from server
         * compare with them and add to contactchatlist
         *
         */
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; this check is also what lets
                // compareNewContact safely read the first character of the phone number.
                if (!firstNameEditText.getText().toString().equals("") && !lastNameEditText.getText().toString().equals("") &&
                        !phoneEditText.getText().toString().equals("")) {

                    // When offline, the user is sent to the system Wi-Fi picker and nothing is
                    // saved, so Save must be pressed again after connecting.
                    if (!isOnline())
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                    else
                    new AttemptForReadContacts().execute();
                }
                else {
                    // On the empty-field path the user gets a toast and a shake on the Save label,
                    // and no request is made.
                    Toast.makeText(AddContactActivity.this, "Please fill the details!", Toast.LENGTH_SHORT).show();
                    Animation shake = AnimationUtils.loadAnimation(AddContactActivity.this, R.anim.shake);
                    saveTextView.startAnimation(shake); // starts animation
                }
            }
        });
    }

    /*Network check*/
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a network that is still connecting already counts
        // as online.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * send the request to server for checking the registered users and get data from server as JSONObject
     * */
    private class AttemptForReadContacts extends AsyncTask<String, String, String> {
        /**
         * Raw comma-separated message from the server, kept only as the source for serverNumbers.
         */
        String registeredNumber;

        @Override
                protected void onPreExecute() {
            super.onPreExecute();
            }

        @Override
        protected String doInBackground(String... args) {

            try {

                // The typed contact is not sent to the server; all matching happens locally in
                // compareNewContact afterwards.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                Log.d("request!", "starting");
                JSONObject json = jsonParser.makeHttpRequest(GET_CONTACTS_URL, "POST", params);

                Log.d("Trying to send message!", json.toString());

                // getInt throws JSONException when success is missing, which lands in the catch
                // below and makes the task return null.
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    Log.v("Successfully Read!", json.getString(TAG_MESSAGE));
                    registeredNumber = json.getString(TAG_MESSAGE);
                    // Example: the message "15551234567,14445556666" gives a two-element array;
                    // nothing is trimmed, so a space after a comma stays part of the next number.
                    serverNumbers = registeredNumber.split(",");
                    return json.getString(TAG_MESSAGE);
                }else{
                    // For any success value other than 1 the message is still returned, but
                    // serverNumbers keeps whatever it held before.
                    return json.getString(TAG_MESSAGE);
                    }
                } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    return null;
                }
        /**
         * This runs on the UI thread, so compareNewContact may read the EditTexts here. It runs
         * for every result, including null, and when serverNumbers is still null the contact is
         * saved as unregistered.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            /*go to ContactsListActivity*/
            compareNewContact();
            // The list screen is opened only after compareNewContact returns, so the new entry is
            // already in ContactChatList.
            Intent intent  = new Intent (AddContactActivity.this, ContactsListActivity.class);
            startActivity(intent);
        }
    }

    /*
    *compare new number with registered number from server
    * get corresponding user name and server number if new number found in server number
    */
    public void compareNewContact(){
        // The display name is first and last name joined by one space; both the matched and the
        // unmatched entry use it.
        String contactName= firstNameEditText.getText().toString() + " " + lastNameEditText.getText().toString();

        String numberWithoutCode = "";
        String tempLocalNumber = "";
        String tempLocalNumber2 = "";
        String tempServerNumber = "";

        String phoneNo = phoneEditText.getText().toString();

        ContactChatList contactChatList = ContactChatList.getInstance(AddContactActivity.this);

        // drop a leading country code '1'
        char[] letters = phoneNo.toCharArray();
        // This throws on an empty string, so the non-empty check in the Save handler must stay.
        // Example: "15551234567" becomes "5551234567".
        if (letters[0] == '1') {

            for (int y = 1; y < letters.length; y++) {
                numberWithoutCode = numberWithoutCode + letters[y];
            }
            phoneNo = numberWithoutCode;
            Log.v("DoubleNumber", "DoubleNumber");
        }

        // serverNumbers stays null when the server request failed
        for (int j = 0; serverNumbers != null && j < serverNumbers.length; j++) {

            tempLocalNumber = "";
            char[] letters2 = phoneNo.toCharArray();
            // Keeps the digits of phoneNo from index 2 on and drops any non-digit such as a space,
            // dash or '+'; the first two characters are skipped whatever they are. Example:
            // "+15551234567" gives "5551234567".
            for (int m = 2; m < letters2.length; m++) {
                if (letters2[m] == '0' || letters2[m]== '1' || letters2[m] == '2' || letters2[m] == '3'
                        || letters2[m] == '4' || letters2[m] == '5' || letters2[m] == '6' || letters2[m] == '7'
                        || letters2[m] == '8' || letters2[m] == '9') {
                    tempLocalNumber = tempLocalNumber + letters2[m];
                }
            }
            tempLocalNumber2 = "";
            char[] letters3 = phoneNo.toCharArray();
            // Same as the loop above but starting at index 3, which covers a prefix one character
            // longer. Example: "+15551234567" gives "551234567".
            for (int m = 3; m < letters3.length; m++) {
                if (letters3[m] == '0' || letters3[m]== '1' || letters3[m] == '2' || letters3[m] == '3'
                        || letters3[m] == '4' || letters3[m] == '5' || letters3[m] == '6' || letters3[m] == '7'
                        || letters3[m] == '8' || letters3[m] == '9') {
                    tempLocalNumber2 = tempLocalNumber2 + letters3[m];
                }

            }

            tempServerNumber = "";
            char[] letters4 = serverNumbers[j].toCharArray();
            // Strips the first character of the server number, so "15551234567" becomes
            // "5551234567" and can equal tempLocalNumber.
            for (int k = 1; k < letters4.length; k++) {
                tempServerNumber = tempServerNumber + letters4[k];
            }

            // There are five ways to match. With phone "+15551234567" and server "15551234567",
            // the fourth test succeeds because both reduce to "5551234567". The first matching
            // server number wins.
            if (serverNumbers[j].equals(phoneNo) || serverNumbers[j].equals(tempLocalNumber)||
                    serverNumbers[j].equals(tempLocalNumber2) || tempServerNumber.equals(tempLocalNumber)||
                    tempServerNumber.equals(tempLocalNumber2))
            {
                    Log.e(contactName + ": TYPE_MOBILE",  " " + phoneNo);

                    ContactChat contactChat = new ContactChat();
                    contactChat.setUsername(contactName);

                    // Every branch stores serverNumbers[j], so a matched contact always keeps the
                    // server's form of the number, not what was typed.
                    if (serverNumbers[j].equals(tempLocalNumber)) {
                        contactChat.setNumber(serverNumbers[j]);
                    } else if (serverNumbers[j] .equals(tempLocalNumber2)) {
                        contactChat.setNumber(serverNumbers[j]);
                    } else if (tempServerNumber.equals(tempLocalNumber)) {
                        contactChat.setNumber(serverNumbers[j]);
                    } else if (tempServerNumber.equals(tempLocalNumber2)) {
                        contactChat.setNumber(serverNumbers[j]);
                    } else {
                        contactChat.setNumber(serverNumbers[j]);
                    }

                    contactChat.setStatus("1");
                    contactChat.setGcmId("0");
                    contactChat.setMsgCount("0");
                    contactChat.setReadUnreadStatus("0");

                    // The shared PriorityContact works as a counter: it is incremented and saved
                    // back before its value is given to this contact, so each contact matched here
                    // outranks the one matched before it.
                    PriorityContact tempPriorityContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();

                    tempPriorityContact.setPriorityValue(tempPriorityContact.getPriorityValue()+1);
                    PriorityContactList.getInstance(getApplicationContext()).updateContact(tempPriorityContact);

                    contactChat.setPriority(tempPriorityContact.getPriorityValue());

                    String data = "";
                    Base64.encodeToString(data.getBytes(), Base64.DEFAULT);

                    contactChat.setNewMsg(data);
                    Calendar c = Calendar.getInstance();
                    // The timestamp is month/day/year followed by 24-hour time, in the device's
                    // default time zone.
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String formattedDate = df.format(c.getTime());
                    contactChat.setMsgTime(formattedDate);
                    contactChat.setCastStatus("0");
                    contactChat.setOnline("0");
                    contactChat.setColor("8");
                    contactChatList.addContactChat(contactChat);


                    // Looks the number up again and re-applies the typed name, so whichever stored
                    // entry the lookup returns for this server number carries the new name.
                    ContactChat contactChat_temp = ContactChatList.getInstance(getApplicationContext()).getContactChat(serverNumbers[j]);
                    if(contactChat_temp != null){
                        contactChat_temp.setUsername(contactName);
                        ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat_temp);
                        }
                    // Returning here ends the scan and skips the unregistered fallback below, so
                    // one save adds one entry.
                    return;
                  }
            }

        // Reached when serverNumbers is null, empty or has no match. The contact is stored under
        // the typed number, minus any leading '1', with status "0", color "4" and priority 0, and
        // the shared priority counter is left unchanged.
        ContactChat contactChat = new ContactChat();
        contactChat.setUsername(contactName);
        contactChat.setNumber(phoneNo);
        contactChat.setStatus("0");
        contactChat.setGcmId("");
        contactChat.setMsgCount("0");
        contactChat.setMsgTime("");
        contactChat.setNewMsg("");
        contactChat.setOnline("");
        contactChat.setColor("4");
        contactChat.setReadUnreadStatus("0");
        contactChat.setPriority(0);
        contactChat.setCastStatus("0");
        contactChat.setOnlineTIME("");

        contactChatList.addContactChat(contactChat);
    }
}
