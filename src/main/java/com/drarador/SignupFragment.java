/*
 * Collects a user's name and phone number for signup and registers them with a backend before
 * moving to verification. Tapping the next button checks the name and connectivity, then asks for
 * SMS, call and storage permissions through EasyPermissions. Once they are held, either at once or
 * through onPermissionsGranted, the code checks Google Play services and a push token.
 * openActivity then saves the details to shared preferences and starts AttemptForSendMessage. That
 * task posts the number and name, and when the server returns success 1 it stores them, texts a
 * random code to the number and opens the verification screen; any other value opens the login
 * screen.
 */
package com.drarador;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.mukesh.countrypicker.fragments.CountryPicker;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;
import com.mukesh.countrypicker.models.Country;
import com.drarador.jsonparser.JSONParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the library can report the result of the
 * permission request back into onPermissionsGranted and onPermissionsDenied.
 */
public class SignupFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to the Google Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String TAG = "GCMRelated";

    /**
     * Tags the permission request made in requestSMSandCallPermission, so the result can be
     * matched to it.
     */
    private static final int RC_SMS_PERM = 122;
    /**
     * Request code given to the app-settings dialog shown when a permission is permanently denied.
     */
    private static final int RC_SETTINGS_SCREEN_PERM = 123;

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    private static final String SIGNUP_URL = "http://backend.example/api/page_register_user.php";
    /**
     * Used from the background thread of AttemptForSendMessage for the signup POST.
     */
    JSONParser jsonParser = new JSONParser();

    private EditText mPhoneNumber;

    TextView toptext;

    private EditText nameEditText;
    public static Typeface typeface;

    public  static  final String INTENT_USERNAME = "username";
    public  static  final String INTENT_USERNUMBER = "userNumber";
    public  static  final String INTENT_USERCOUNTRY = "user_country";
    public  static  final String INTENT_PHONENUMBER = "phonenumber";
    public static  final String PROPERTY_REG_ID = "registration_id";


    private Button mSmsButton;
    /**
     * Set by randomNum and saved under "verificationCode" in mPageSharedPrefs after the SMS is
     * attempted.
     */
    private String verificationCode;


    AtomicInteger msgId = new AtomicInteger();
    /**
     * Holds the server's success flag from the last signup response; only 1 counts as registered.
     */
    private int success;

    private ImageView mCountryFlagImageView;
    private TextView mCountryIsoCodeTextView;
    private TextView mCountryDialCodeTextView;
    private TextView mCountryNameTextView;
    private Button mPickCountryButton;
    private String mCountryIso;
    private TextWatcher mNumberTextWatcher;

    public  static  final String INTENT_METHOD = "method";
    public static  final String SMS = "sms";
    /**
     * The "mPageSharedPrefs" file holds the phone, name, dial code, method, token and verification
     * code, while the second file keeps only "userName".
     */
    private SharedPreferences mPageSharedPrefs;
    private SharedPreferences mPageSharedNamePrefs;
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    private SharedPreferences.Editor mPageSharedPrefsNameEditor;
    private String verificationMessage;
    private String fontPath;
    // Permission
    PermissionListener permissionlistener;
    /**
     * Captured from the input fields when the next button is tapped; openActivity and
     * sendSmsByManager read them later.
     */
    String name, number;
    String s;

    private TextView phone_code;
    /**
     * Push token read from "token_prefs" when the view is created; it is an empty string if none
     * was stored, which fails the length check in the permission flow.
     */
    private String regid;


    private CountryPicker mCountryPicker;
    Country country;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // The editors are kept as fields and reused by later commits; openActivity and the
        // background task replace mPageSharedPrefsEditor with a fresh one.
        mPageSharedPrefs = getActivity().getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();

        mPageSharedNamePrefs = getActivity().getSharedPreferences("mPageSharedNamePrefs", Context.MODE_PRIVATE);
        mPageSharedPrefsNameEditor = mPageSharedNamePrefs.edit();
        fontPath = "font/HelveticaNeuet.ttf";

        SharedPreferences tokenPrefs = getActivity().getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        regid  = tokenPrefs.getString("token", "");
        Log.d(TAG,"Token:"+regid);

        nameEditText = (EditText) view.findViewById(R.id.username);
        mPhoneNumber = (EditText)view.findViewById(R.id.phone);

        toptext= (TextView) view.findViewById(R.id.toptext);
        mSmsButton = (Button) view.findViewById(R.id.sign_up_next_button);

        // initialize must run first, because setListener uses the picker and flag view that it
        // assigns, and setListener also fills in the default country.
        initialize(view);
        setListener();

        // Drops a leading zero and prefixes the selected dial code, once
        toptext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneText = mPhoneNumber.getText().toString();


                // Example with dial code "+44": "07700900123" loses its zero to become
                // "7700900123", then gets "+447700900123"; a second tap leaves it as is because it
                // already starts with the code.
                if(phoneText.startsWith("0")){

                    mPhoneNumber.setText(mPhoneNumber.getText().toString().substring(1));

                }else{
                    mPhoneNumber.setText(mPhoneNumber.getText().toString());
                }
                if(!mPhoneNumber.getText().toString().startsWith(phone_code.getText().toString()))
                    mPhoneNumber.setText(phone_code.getText().toString() + mPhoneNumber.getText().toString());
                Log.d("phone_code", phone_code.getText().toString() + mPhoneNumber.getText().toString());
            }
        });

        mSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Kept in fields rather than locals so the permission callbacks, which run
                    // later, can still reach them.
                    name = nameEditText.getText().toString();
                    number = mPhoneNumber.getText().toString();
                    // Only a name of two or more characters gets past these checks to the
                    // connectivity test.
                    if(name.isEmpty()){
                        Toast.makeText(getActivity(), "Name field cannot be Empty", Toast.LENGTH_SHORT).show();
                    }
                    else if(name.length()<2) {

                        Toast.makeText(getActivity(), "Name should be greater than 1 character", Toast.LENGTH_SHORT).show();
                    }
                    else if (nameEditText.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter name or number first!", Toast.LENGTH_SHORT).show();

                        Animation shake = AnimationUtils.loadAnimation(SignupFragment.this.getActivity(), R.anim.shake);


                        v.startAnimation(shake);
                    }

                    else {

                        // Check for an internet connection before requesting permissions
                        if (!isOnline()) {
                            // Without a network this opens the system Wi-Fi picker and stops; the
                            // user has to tap again once connected.
                            Intent i = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivity(i);


                        } else {
                            // If the permissions are already held, this continues straight into
                            // the token check and registration.
                            requestSMSandCallPermission();
                        }
                    }

                } catch (Exception e) {
                    // Any exception from validation or the permission flow is only logged, and the
                    // screen stays as it is.
                    Log.d(TAG, e.toString());
                }

            }
        });
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                // Shows the list of denied permissions in a short toast.
                Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        // The font is loaded from assets every time the view is created and stored in a static
        // field shared by all instances, then applied to both input fields.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), fontPath );
        nameEditText.setTypeface(typeface);
        mPhoneNumber.setTypeface(typeface);
        return view;
    }


    /**
     * Fills the number field from the SIM's line number when READ_PHONE_STATE is granted;
     * otherwise it asks for that permission with request code 0.
     */
    private void tryAndPrefillPhoneNumber() {
        if (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tMgr = (TelephonyManager)getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            mPhoneNumber.setText(tMgr.getLine1Number());
        } else {
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String [] {Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }


    /**
     * Saves the signup data with commit, which writes synchronously, before starting the network
     * task; the callers shown all pass an empty phoneNumber and SMS as the method.
     */
    private void openActivity(String phoneNumber, String method) {

        mPageSharedPrefsEditor.putString(SignupFragment.INTENT_PHONENUMBER, phoneNumber);
        mPageSharedPrefsEditor.putString(SignupFragment.INTENT_USERNUMBER,number);
        mPageSharedPrefsEditor.putString(SignupFragment.INTENT_USERNAME,name);
        mPageSharedPrefsEditor.putString(SignupFragment.INTENT_USERCOUNTRY, phone_code.getText().toString());
        mPageSharedPrefsEditor.putString(SignupFragment.INTENT_METHOD, method);
        mPageSharedPrefsEditor.commit();


        mPageSharedPrefs = getActivity().getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        // After the commit the editor is replaced by a new one from the same preferences file.
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();

        mPageSharedPrefsNameEditor.putString("userName", name);
        mPageSharedPrefsNameEditor.commit();

        // The task takes its own copy of the name and number from the fields when it is
        // constructed here.
        new AttemptForSendMessage().execute();
    }

    private void setButtonsEnabled(boolean enabled) {

        mSmsButton.setEnabled(enabled);
    }




    /**
     * Returns false when there is no active network, and true when the active network is connected
     * or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * Generates a new code and texts it to the number field through the default SmsManager; a send
     * failure is only logged, and the code is saved either way.
     */
    public void sendSmsByManager() {
        randomNum();
        try {
            SmsManager.getDefault().sendTextMessage(number, null, verificationMessage, null, null);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        mPageSharedPrefsEditor.putString("verificationCode", verificationCode);
        mPageSharedPrefsEditor.commit();
    }

    public void randomNum() {

        // nextInt(1111) returns 0 to 1110, so the code runs from 9999 to 11108; for example 0
        // gives "9999" and 1110 gives "11108".
        verificationCode = String.valueOf(new SecureRandom().nextInt(1111) + 9999);
        verificationMessage = "Your Verification Code is: " + verificationCode;
    }

    /**
     * Returns true only on ConnectionResult.SUCCESS; a recoverable error shows the resolution
     * dialog, any other error finishes the activity, and both return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                getActivity().finish();
            }
            return false;
        }
        return true;
    }


    private void setListener() {
        // Picking a country updates the flag and the dial code text, which the toptext tap and
        // openActivity read later.
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                mCountryFlagImageView.setImageResource(flagDrawableResID);
                phone_code.setText(dialCode);
                mCountryPicker.dismiss();
            }
        });
        mCountryFlagImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        // Sets the initial flag and dial code from the country the picker library detects for this
        // user.
        getUserCountryInfo();
    }

    private void initialize(View view) {

        phone_code = (TextView) view.findViewById(R.id.phone_code);
        mCountryFlagImageView = (ImageView) view.findViewById(R.id.selected_country_flag_image_view);
        // The picker is created here but only shown when the flag image is tapped.
        mCountryPicker = CountryPicker.newInstance("Select Country");
    }

    private void getUserCountryInfo() {
        country = mCountryPicker.getUserCountryInfo(getActivity());
        mCountryFlagImageView.setImageResource(country.getFlag());
        phone_code.setText(country.getDialCode());
    }
    /**
     * Needs all five permissions before registering; if any is missing it asks for them, and the
     * answer comes back through onRequestPermissionsResult to the callbacks below.
     */
    private void requestSMSandCallPermission()
    {
        String[] perms = {
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (EasyPermissions.hasPermissions(getActivity(), perms)) {

                if (checkPlayServices()) {
                String firebaseToken = FirebaseInstanceId.getInstance().getToken();
                Log.d(TAG, "Refreshed token: " + firebaseToken);
                // A stored token longer than two characters wins; otherwise a fresh Firebase
                // token, which can be null before one is issued, is saved under "token" in
                // mPageSharedPrefs; with neither, only a wait dialog appears and the user must tap
                // again.
                if(regid.length()>2)
                {
                    openActivity("",SMS);
                }else if(firebaseToken != null && firebaseToken.length()>2)
                {
                    mPageSharedPrefsEditor.putString("token", firebaseToken);
                    mPageSharedPrefsEditor.commit();
                    openActivity("",SMS);
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Page Assistent")
                            .setMessage("Wait We are getting Some Info... Thanks if this stuck more than 20 Second then relaunch your application")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }

                            }).show();
                }

                } else {
        Log.i(TAG, "No valid Google Play Services APK found.");
                }
            } else {
        // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, getString(R.string.get_phone_sms_permission), RC_SMS_PERM, perms);
            }
    }

    /**
     * Repeats the Play services and token checks from requestSMSandCallPermission, then registers;
     * it does not look at which permissions are in perms.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (checkPlayServices()) {
            String firebaseToken = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "Refreshed token: " + firebaseToken);
            if(regid.length()>2)
            {
                openActivity("",SMS);
            }else if(firebaseToken != null && firebaseToken.length()>2)
            {
                mPageSharedPrefsEditor.putString("token", firebaseToken);
                mPageSharedPrefsEditor.commit();
                openActivity("",SMS);
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle("Page Assistent")
                        .setMessage("Wait We are getting Some Info... Thanks if this stuck more than 20 Second then relaunch your application")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }

                        }).show();
            }

        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Nothing else happens unless a permission is permanently denied, so the user can tap the
        // button to be asked again.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        try {
            Log.d("as", "onPermissionsDenied:" + requestCode + ":" + perms.size());

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // Opens a dialog that leads to the app settings screen, tagged with
                // RC_SETTINGS_SCREEN_PERM; any exception while building it is swallowed.
                new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setRequestCode(RC_SETTINGS_SCREEN_PERM)
                        .build()
                        .show();
            }
        }
        catch (Exception ex) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the raw result on to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Shows a spinner while the signup POST runs in the background, then hides it in
     * onPostExecute.
     */
    private class AttemptForSendMessage extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        /**
         * These initializers run on the UI thread when the task is created, and they hide the
         * fragment's own name and number fields inside this class.
         */
        String number = mPhoneNumber.getText().toString();
        String name   = nameEditText.getText().toString();


        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setProgressStyle(dialog.STYLE_SPINNER);
            dialog.setMessage("Loading. Please wait...");
            dialog.setIndeterminate(true);
            // With the dialog not cancelable by an outside touch, the user waits until
            // onPostExecute hides it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            String msg = "";
            try {
                sendRegistrationIdToBackend();


            } catch (Exception ex) {
                // Only an exception escaping sendRegistrationIdToBackend changes the empty result.
                msg = "Error :" + ex.getMessage();

            }
            return msg;
        }

        /**
         * Sends the number, the name and a fixed country value; any exception, for example from a
         * missing success key, is printed and leaves the returned message null.
         */
        private String sendRegistrationIdToBackend() {

            {



                String message = null;
                try {
                    SharedPreferences pref = getActivity().getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
                    pref.getString("token", "");
                    // URL Parameters
                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    params.add(new BasicNameValuePair("user_number", number));
                    params.add(new BasicNameValuePair("user_name", name));
                    // The country is always this fixed text, not the dial code chosen in the
                    // picker.
                    params.add(new BasicNameValuePair("user_country", "Pakistan"));


                    Log.d("request!", "starting");

                    //Posting user data to script
                    JSONObject json = jsonParser.makeHttpRequest(
                            SIGNUP_URL, "POST", params);

                    // full json response
                    Log.d("Trying to send message!", json.toString());

                    // json success element
                    success = json.getInt(TAG_SUCCESS);

                    if (success == 1) {
                        // Stores the task's copy of the number under "userNumber", overwriting
                        // what openActivity saved.
                        mPageSharedPrefs = getActivity().getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
                        mPageSharedPrefsEditor = mPageSharedPrefs.edit();
                        mPageSharedPrefsEditor.putString("userNumber", number);
                        mPageSharedPrefsEditor.commit();

                        mPageSharedPrefsNameEditor.putString("userName", name);
                        mPageSharedPrefsNameEditor.commit();

                        // The SMS goes out only after the server confirms registration, and then
                        // the verification screen opens.
                        sendSmsByManager();

                        Intent intent = new Intent(getActivity(), VerificationActivity.class);
                        startActivity(intent);

                        Log.d("Successfully Send!", json.toString());
                        message = json.getString(TAG_MESSAGE);
                    } else {
                        // message may not be send

                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // A response with any success value other than 1 sends the user to the
                        // login screen.
                        startActivity(intent);
                        message = json.getString(TAG_MESSAGE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return message;
            }

        }

        protected void onPostExecute(String message) {


            // Runs on the UI thread once the background work ends, and hides the spinner whatever
            // the outcome.
            dialog.hide();
        }

    }
}
