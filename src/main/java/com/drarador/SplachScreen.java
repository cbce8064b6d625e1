/*
 * Shows a splash layout, saves a default volume setting and, after one second, opens the
 * permissions screen. A Timer runs release_delay, which moves to the UI thread, logs whether the
 * saved login flag is set and starts PermissionsActivity. onPause cancels the timer and finishes
 * the activity, so the launch only happens if the splash is still in front when the delay ends.
 * AttemptForReadRegisteredContacts checks each stored contact's number against the backend and
 * marks each one the server reports with status "1".
 */
package com.drarador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SplachScreen extends Activity {



    // JSON parser class
    private JSONParser jsonParser = new JSONParser();
    // Server registered contacts url
    private static final String CONTACT_VERIFY = "http://backend.example/api/numberverify.php/";
    private static final String GET_CONTACTS_URL = "http://backend.example/app/getRegisteredContacts.php/";
    private static final String ADD_CONTACT_NOTIFICATION_URL = "http://backend.example/app/addcontact_notify.php/";
    // url reponse tages from php..
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    private ArrayList<ContactChat> mTempContactsList;

    private SharedPreferences mPageSharedPrefs;
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    private String[] serverNumbers;

    /**
     * Static, so it is shared by every instance; onCreate sets it to the saved user number, or to
     * an empty string if there is none.
     */
    private static String SENDER;
    private static String RECEIVER;
    private static String MESSAGE;
    private static String ENCRYPTED_SENDER;

    int error = 0;
    private Timer myTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splach_screen);
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();
         // Writes a volume of 10 on every launch, overwriting any value saved before.
         mPageSharedPrefsEditor.putInt("volume", 10);
         mPageSharedPrefsEditor.commit();

        SENDER = mPageSharedPrefs.getString("userNumber", "");
        myTimer=new Timer();
        // Runs once, 1000 ms after creation.
        myTimer.schedule(new release_delay(),1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops a pending launch, and finishing removes the splash from the back stack.
        myTimer.cancel();
        finish();
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;

    }

    private class release_delay extends TimerTask {



        @Override

        public void run() {

            // The TimerTask runs on the timer's own thread, so starting the next activity is moved
            // to the main thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                  try{
                      if (!mPageSharedPrefs.getBoolean("loginCheck", false)) {
                          Log.d("splashscreen","loginfalse");}
                      else
                      {Log.d("splashscreen","logintrue");}

                  }catch (Exception e){ e.printStackTrace();}
                   finally {


                      // Being in finally, the launch still happens if the first preference read
                      // throws; the login flag is only logged, and both cases open
                      // PermissionsActivity.
                      if (!mPageSharedPrefs.getBoolean("loginCheck", false)) {
                          Log.d("splashscreen","loginfalse");}
                      else
                      {Log.d("splashscreen","logintrue");}

                      Intent intent = new Intent(SplachScreen.this, PermissionsActivity.class);
                      startActivity(intent);



                  }
                }

            });



        }

    }
    private class AttemptForReadRegisteredContacts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... args) {

            // Posts each contact's number separately, so this makes one request per stored
            // contact.
            mTempContactsList = ContactChatList.getInstance(getApplicationContext()).getContactChats();
            for (ContactChat contact : mTempContactsList){
                System.out.print(contact.getUsername());
                Log.d("tempcontact", contact.getUsername());

                String phoneNo  = contact.getNumber();

                    try {
                        // URL data String as parameter.
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("user_number", phoneNo));

                        Log.d("request!", "starting");

                        //Posting user data to script
                        JSONObject json = jsonParser.makeHttpRequest(
                                CONTACT_VERIFY, "POST", params);

                // Only a success value of 1 updates the contact; the try block catches a failure
                // per contact, so the loop moves on to the next one.
                if (json.getInt(TAG_SUCCESS) == 1) {
                    Log.d("contactfound", phoneNo+ "exist");
                    Log.v("Successfully Read!", json.getString(TAG_MESSAGE));
                    contact.setStatus("1");
                    ContactChatList.getInstance(getApplicationContext()).updateContact(contact);
                }else{
                            Log.d("contactfound", phoneNo+ "not exist");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            return null;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

    }
}
