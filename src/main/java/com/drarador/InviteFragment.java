/*
 * Shows the contacts that are not registered and lets the user invite them by SMS. onCreateView
 * builds the list from the not-registered contacts in ContactChatList and wires up search
 * filtering. It also wires the checkboxes that fill selectedContact, and the send button that
 * texts each selected number, marks its stored ContactChat as "Invited" and increments a saved
 * invite counter. The per-row invitation link opens fireCustomDialog, which texts one number,
 * updates the same store and counter, and posts the sender, receiver and message to the server
 * through AttemptForSendMessage. refreshItems rebuilds the adapter from the store after those
 * changes and on every resume.
 */
package com.drarador;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.AppLinks;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;

import github.nisrulz.optimushttp.HttpReq;
import github.nisrulz.optimushttp.OptimusHTTP;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InviteFragment extends Fragment {

    public static String TAG = InviteFragment.class.getSimpleName();

    /**
     * A separate preferences file whose "count_invite_user" int counts invite actions. The bulk
     * send button and the per-contact dialog both write it, and fireCustomDialog_Notify reads it.
     */
    private SharedPreferences mPageSharedPrefs_invited;
    private SharedPreferences.Editor mPageSharedPrefsEditor_invited;

    //SERVER RELATED
    private SharedPreferences mPageSharedPrefs;
    /**
     * onCreateView uses this editor to clear "text_content" and "user_check" every time the view
     * is built; the same file supplies SENDER from "userNumber".
     */
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    /**
     * sendRegistrationIdToBackend posts the invite form fields to this endpoint.
     */
    private final static String INVITE_URL = "http://messenger.example/app/invite_check.php/";
    /**
     * These are static, so they are shared by every instance. fireCustomDialog sets RECEIVER and
     * Invite_msg just before starting AttemptForSendMessage, whose background thread reads them.
     */
    private static String SENDER;
    private static String RECEIVER;
    private static String Invite_msg;
    private static String countMessages;

    private static String RECEIVER_NAME;

    private RecyclerView mContactListRecycleView;
    private ContactsAdapter mContactsAdapter;
    /**
     * Holds the ContactChatList instance; refreshItems fetches it again before rebuilding the
     * adapter.
     */
    private ContactChatList mUnregisteredContactChatList;

    private HttpReq req;
    private ArrayList<HttpReq> refHttpReqList;
    /**
     * Created in onCreateView with debug logging turned on.
     */
    private OptimusHTTP client;


    //All Xml views
    public ImageView myProfileImageButton;
    public ImageView menuSettingImageButton;
    public ImageView searchImageButton;
    public ImageView searchCrossImageButton;
    EditText searchEditText;
    Intent intent;
    TextView titleTextView;
    Button go_contact;
    RelativeLayout relativeLayout;
    TextView txt_you;
    Button sendInvitation;
    /**
     * Phone numbers of the ticked rows, kept in tick order. The checkbox listener in
     * onBindViewHolder adds and removes them, the send button reads them, and the search close
     * button empties the list.
     */
    ArrayList<String> selectedContact;
    /**
     * Tapping this row opens the app invite dialog.
     */
    LinearLayout linearlayoutunreg;

    /**
     * Both paths are resolved against the external storage root when the fragment object is
     * constructed.
     */
    File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Page/.Page_Picture/");
    File imagesFolder_thumbnail = new File(Environment.getExternalStorageDirectory(), "/Page/.Page_Picture/thumbnail/");
    String filePath_my;
    //Xml view data End

    //Global Variable related with database
    int profile_dialog = 0;
    Dialog dialog;
    /**
     * Scratch values for bindData: the username and its upper-cased first letter.
     */
    String first, alpha;
    int count = 0;
    String NEW_RECEIVER;
    static int user_count;
    //Json data
    JSONParser jsonParser = new JSONParser();

    //Font related
    private String fontHelvatica_ltcom = "font/HelveticaNeueLTCom35Thin.ttf";
    private String fontRoboto_Reg = "font/RobotoRegular.ttf";
    private String fontRoboto_thin = "font/Roboto_thin.ttf";
    /**
     * fontbillabong_regular and fontBariol name the same asset file, so typeface_billabong_regular
     * and typefacebariol load the same font.
     */
    private String fontbillabong_regular = "font/bariol_regular.otf";
    /**
     * The typefaces are static and are loaded in onCreateView. The ContactsViewHolder constructor
     * reads them, so row views must be created after onCreateView has filled them in.
     */
    public static Typeface typeface_Helvatica_ltcom;
    public static Typeface typefacebariol;
    public static Typeface typeface_Roboto_Reg;
    public static Typeface typeface_Roboto_thin;
    public static Typeface typeface_billabong_regular;
    public static Typeface typeface_CaviarDreams;
    private String fontCaviarDreams = "font/CaviarDreams.ttf";
    private String fontBariol = "font/bariol_regular.otf";


    /**
     * Inflates the layout, starts the SDK, loads the fonts, builds the contact list and attaches
     * every listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        typefacebariol = Typeface.createFromAsset(getActivity().getAssets(), fontBariol);
        selectedContact=new ArrayList<String>();
        //Get the XML view
        relativeLayout =(RelativeLayout)view.findViewById(R.id.sample);
        sendInvitation=(Button)view.findViewById(R.id.send_engage_button);
        txt_you=(TextView) view.findViewById(R.id.txt_you);
        // The SDK is initialised before activateApp and the app-link lookups below use it.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());


        // Set up the "AppLaunch" FB Event for Facebook App Analytics tracking
        AppEventsLogger.activateApp(getActivity());


// Retrieve App Links using the AppLinks library from Bolts.
// We use a static factory method in the Bolts.AppLink class, passing in the Activity that
// originated the intent.
        Uri targetUrl =
                AppLinks.getTargetUrlFromInboundIntent(getActivity(), getActivity().getIntent());
        // When launched through an app link, the target URL is only logged. Otherwise deferred
        // app-link data is requested with an empty handler, so whatever arrives is ignored.
        if (targetUrl != null) {
            Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
        } else {
            AppLinkData.fetchDeferredAppLinkData(
                    getActivity(),
                    new AppLinkData.CompletionHandler() {
                        @Override
                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        }
                    }
            );
        }
        client = new OptimusHTTP(getActivity());
        client.enableDebugging();
        refHttpReqList = new ArrayList<HttpReq>();
        // Both preference files are private to the app. Their editors are kept in fields so the
        // click handlers can commit later.
        mPageSharedPrefs_invited = getActivity().getSharedPreferences("mPageSharedPrefs_invited", Context.MODE_PRIVATE);
        mPageSharedPrefsEditor_invited = mPageSharedPrefs_invited.edit();
        mPageSharedPrefs = getActivity().getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();
        // commit writes synchronously, so the cleared values are stored before the rest of setup
        // runs.
        mPageSharedPrefsEditor.putString("text_content", null);
        mPageSharedPrefsEditor.putString("user_check", "");
        mPageSharedPrefsEditor.commit();
        // This is the user's own number, or an empty string if none was saved. It is sent as the
        // user_one field of the server post.
        SENDER = mPageSharedPrefs.getString("userNumber", "");

        searchImageButton = (ImageView) view.findViewById(R.id.search_btn);
        searchCrossImageButton = (ImageView) view.findViewById(R.id.search_btn_cross);
        searchEditText = (EditText) view.findViewById(R.id.search_Edittext);
        titleTextView = (TextView) view.findViewById(R.id.title_page);
        go_contact=(Button)view.findViewById(R.id.go_contact);
        mContactListRecycleView = (RecyclerView) view.findViewById(R.id.contacts_list_recycler_view);
        linearlayoutunreg=(LinearLayout) view.findViewById(R.id.linearlayoutunreg);
        mContactListRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnregisteredContactChatList = ContactChatList.getInstance(getActivity());

        // The adapter receives the store's list itself, so the isSelected flags the checkboxes set
        // live on those same ContactChat objects.
        mContactsAdapter = new ContactsAdapter(mUnregisteredContactChatList.getNotRegisteredContactChats());
        mContactListRecycleView.setAdapter(mContactsAdapter);
        typeface_billabong_regular = Typeface.createFromAsset(getActivity().getAssets(), fontbillabong_regular);
        typeface_Helvatica_ltcom = Typeface.createFromAsset(getActivity().getAssets(), fontHelvatica_ltcom);
        typeface_Roboto_Reg = Typeface.createFromAsset(getActivity().getAssets(), fontRoboto_Reg);
        typeface_Roboto_thin = Typeface.createFromAsset(getActivity().getAssets(), fontRoboto_thin);
        typeface_CaviarDreams = Typeface.createFromAsset(getActivity().getAssets(), fontCaviarDreams);

        //Apply Font on TextView
        titleTextView.setTypeface(typeface_Roboto_thin);

        // Builds the invite content from a fixed app link and preview image. If
        // AppInviteDialog.canShow() is false, the tap does nothing.
        linearlayoutunreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String appLinkUrl, previewImageUrl;

                appLinkUrl = "https://fb.me/APP_LINK_ID";

                previewImageUrl = "http://messenger.example/app/logo.png";


                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl(appLinkUrl)
                            .setPreviewImageUrl(previewImageUrl)
                            .build();
                    AppInviteDialog.show(InviteFragment.this.getActivity(), content);
                }

            }


        });

        // Swaps the title for the search box and raises the keyboard; searchCrossImageButton
        // reverses every step.
        searchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchImageButton.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchCrossImageButton.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                searchEditText.requestFocus();


                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                // Takes a fresh not-registered list from the store on each keystroke and keeps the
                // contacts whose username contains the typed text, ignoring case. For example,
                // typing "an" keeps "Anna" and "Dan".
                ArrayList<ContactChat> filter = ContactChatList.getInstance(getActivity().getApplicationContext()).getNotRegisteredContactChats();
                ArrayList<ContactChat> filteredList = new ArrayList<ContactChat>();
                String text;
                for (int i = 0; i < filter.size(); i++) {

                    text = filter.get(i).getUsername();
                    text = text.toLowerCase();
                    if (text.contains(s.toString().toLowerCase())) {
                        filteredList.add(filter.get(i));


                    }

                }

                // A new layout manager and adapter are made on every keystroke. Ticks survive
                // because onBindViewHolder reads them from each ContactChat's isSelected, not from
                // the adapter.
                mContactListRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mContactsAdapter = new ContactsAdapter(filteredList);
                mContactListRecycleView.setAdapter(mContactsAdapter);
                mContactsAdapter.notifyDataSetChanged(); // data set changed


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Closing the search restores the full list, hides the search box and keyboard, hides the
        // send panel and empties selectedContact.
        searchCrossImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContactListRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mContactsAdapter = new ContactsAdapter(mUnregisteredContactChatList.getNotRegisteredContactChats());
                mContactListRecycleView.setAdapter(mContactsAdapter);
                mContactsAdapter.notifyDataSetChanged(); // data set changed

                searchImageButton.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.GONE);
                searchCrossImageButton.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                hideKeyboard(getActivity());
                relativeLayout.setVisibility(View.INVISIBLE);
                    try{

                        // Clearing runs inside try/catch, so any exception is logged and the
                        // handler still finishes.
                        selectedContact.clear();
                    }
                    catch (Exception ee){
                        Log.d(TAG, ee.toString());
                    }

            }
        });

        // Opens ContactsListActivity.
        go_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(getContext(),ContactsListActivity.class);
                startActivity(intent);


            }
        });


        // With a connected network, every selected number is texted and marked, and the counter
        // goes up once per press whatever the number of contacts. The panel is then hidden and
        // ContactsListActivity opened. With no network, the Wi-Fi settings screen opens instead.
        sendInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    for(int i=0;i<selectedContact.size();i++){

                        String number=selectedContact.get(i);
                        Log.d(TAG,"selected number" + number );
                        // Each ticked contact gets the invitation SMS and is stored as invited.
                        SmsManager sms = SmsManager.getDefault();
                        // divideMessage splits the invite_message resource into SMS-sized parts.
                        // The null intents mean no sent or delivered callbacks come back.
                        sms.sendMultipartTextMessage(number, null, sms.divideMessage(getString(R.string.invite_message)), null, null);
                        // The stored record is looked up by the same number and saved with
                        // "Invited", so refreshItems and bindData will show it.
                        ContactChat contactChat1 = ContactChatList.getInstance(getActivity().getApplicationContext()).getContactChat(number);
                        contactChat1.setNewMsg("Invited");
                        ContactChatList.getInstance(getActivity().getApplicationContext()).updateContact(contactChat1);

                    }


                    // Both branches store the old value plus one: 0 becomes 1 and 3 becomes 4.
                    if (mPageSharedPrefs_invited.getInt("count_invite_user", 0) == 0) {
                        mPageSharedPrefsEditor_invited.putInt("count_invite_user", 1);
                        mPageSharedPrefsEditor_invited.commit();
                    } else {
                        mPageSharedPrefsEditor_invited.putInt("count_invite_user", (mPageSharedPrefs_invited.getInt("count_invite_user", 0) + 1));
                        mPageSharedPrefsEditor_invited.commit();
                    }

                    relativeLayout.setVisibility(View.INVISIBLE);
                    intent=new Intent(getContext(),ContactsListActivity.class);
                    startActivity(intent);

                }
                else {
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Names the system Settings app's Wi-Fi screen explicitly;
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });


        txt_you.setTypeface(typeface_Helvatica_ltcom);

        return view;
    }

    /**
     * Rebuilds the list on every resume so that "Invited" marks written while another screen was
     * open appear. The notify call acts on the adapter that refreshItems then replaces.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();

            refreshItems();
        }
    }
    /**
     * Closes the soft keyboard for the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //check if no view has focus:
        View v = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is used so the call still has a view to
        // take a token from.
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Single-contact invite dialog. Its add button counts the invite, marks the contact as invited
     * in the store, refreshes the list, shows go_contact, then texts the number and starts the
     * server post.
     */
    private void fireCustomDialog(final String mInvitePhone) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.custom_invitition_dialog);

        EditText editText = (EditText) dialog.findViewById(R.id.dialog_customeditText);
        editText.setTypeface(typeface_billabong_regular);

        // Setting the text to empty and then appending it back leaves the cursor at the end of the
        // text.
        String editTextMsg = editText.getText().toString();
        editText.setText("");
        editText.append(editTextMsg);

        Button addButton = (Button) dialog.findViewById(R.id.add_button);


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same increment as the send button: a stored 0 becomes 1, anything else goes up
                // by one.
                if (mPageSharedPrefs_invited.getInt("count_invite_user", 0) == 0) {
                    mPageSharedPrefsEditor_invited.putInt("count_invite_user", 1);
                    mPageSharedPrefsEditor_invited.commit();
                } else {
                    mPageSharedPrefsEditor_invited.putInt("count_invite_user", (mPageSharedPrefs_invited.getInt("count_invite_user", 0) + 1));
                    mPageSharedPrefsEditor_invited.commit();
                }

                // The store is updated before the SMS goes out, so the contact shows as invited
                // even when sending throws and the failure toast appears.
                ContactChat contactChat = ContactChatList.getInstance(getActivity().getApplicationContext()).getContactChat(mInvitePhone);
                contactChat.setNewMsg("Invited");
                ContactChatList.getInstance(getContext()).updateContact(contactChat);
                refreshItems();
                dialog.dismiss();
                // After the increment above, the counter is at least 1, which makes go_contact
                // visible.
                if((mPageSharedPrefs_invited.getInt("count_invite_user",0))>=1){

                    go_contact.setVisibility(View.VISIBLE);
                }



                try {
                    // These statics must be set before execute(), because doInBackground reads
                    // them on another thread.
                    RECEIVER = mInvitePhone;
                    Invite_msg = editTextMsg;

                    SmsManager sms = SmsManager.getDefault();
                    ArrayList<String> parts = sms.divideMessage(editTextMsg);
                    sms.sendMultipartTextMessage(mInvitePhone, null, parts, null, null);
                    //SENT
                    new AttemptForSendMessage().execute();
                    dialog.cancel();


                } catch (Exception e) {

                    Toast.makeText(getActivity(), "SMS SENDING FAILED", Toast.LENGTH_SHORT).show();

                }


            }
        });

        dialog.show();
    }

    /**
     * Full-screen notice. The number shown is 1 minus the saved counter, so with no invites yet it
     * asks for 1 friend.
     */
    private void fireCustomDialog_Notify() {

        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_notify_dialog);

        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        EditText edittext = (EditText) dialog.findViewById(R.id.dialog_customeditText);

        int i = mPageSharedPrefs_invited.getInt("count_invite_user", 0);
        i = 1 - i;

        edittext.setText("You must invite atleast " + i + " friend using android to proceed further.");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();


            }
        });

        dialog.show();
    }


    /**
     * Replaces the adapter with one built from the store's current not-registered list. This also
     * drops any search filter that was showing.
     */
    void refreshItems() {
        mUnregisteredContactChatList = ContactChatList.getInstance(getActivity());
        mContactsAdapter = new ContactsAdapter(mUnregisteredContactChatList.getNotRegisteredContactChats());
        mContactListRecycleView.setAdapter(mContactsAdapter);

        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {
        mContactsAdapter.notifyDataSetChanged();
    }

    /**
     * Binds ContactChat rows to checkboxes and invite controls. It keeps the given list by
     * reference, so tick state is written into those objects.
     */
    public class ContactsAdapter extends RecyclerView.Adapter<ContactsViewHolder> {

        private  List<ContactChat> mContactChats;

        public ContactsAdapter(List<ContactChat> contactChats) {

            mContactChats = contactChats;
        }

        @Override
        public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unreg_contacts_list_item, parent, false);
            return new ContactsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ContactsViewHolder holder, int position) {

            final ContactChat contactChat = mContactChats.get(position);
            holder.bindData(contactChat);
            // The old listener is removed before setChecked, so restoring the saved tick does not
            // fire it and change selectedContact.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(contactChat.isSelected());


            holder.mCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //set your object's last status
                    mContactChats.get(holder.getAdapterPosition()).setSelected(isChecked);

                    if( contactChat.isSelected() ){
                        // Ticking adds the number and shows the send panel. Numbers longer than
                        // five characters also get "Invited" on the in-memory object.
                        selectedContact.add(contactChat.getNumber());
                        relativeLayout.setVisibility(View.VISIBLE);
                        String numberis = (contactChat.getNumber() );
                        // Only the row shows it; the store marks it when the invitation is sent.
                        if (numberis.length() > 5) {
                            contactChat.setNewMsg("Invited");

                        }

                    }
                    else{
                        // Unticking removes the first matching number. For numbers longer than
                        // five characters it clears the mark in both the store and the row, and it
                        // hides the send panel once nothing remains selected.
                        selectedContact.remove(contactChat.getNumber());
                        String numberis = (contactChat.getNumber() );
                        if (numberis.length() > 5) {
                            ContactChat contactChat1 = ContactChatList.getInstance(getActivity().getApplicationContext()).getContactChat(numberis);
                            contactChat1.setNewMsg("");
                            ContactChatList.getInstance(getActivity().getApplicationContext()).updateContact(contactChat1);
                            contactChat.setNewMsg("");

                        }
                        if(selectedContact.size()==0){
                            relativeLayout.setVisibility(View.INVISIBLE);
                        }

                    }


                }
            });
        }

        @Override
        public int getItemCount() {

            return mContactChats.size();
        }
    }

    /**
     * setIsRecyclable(false) keeps each holder from being reused for another position, so per-row
     * labels and listeners stay with one contact.
     */
    public class ContactsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private TextView mChatTextView;
        private TextView new_text;
        private CheckBox mCheckBox;
        TextView invitationButton;
        Button inviteUserButton;
        TextView firstAlphaTextView;
        TextView numberTextView;
        private ContactChat mContactChat;

        public ContactsViewHolder(View view) {
            super(view);
            setIsRecyclable(false);
            // The whole row is its own click listener; onClick below has an empty body.
            view.setOnClickListener(this);

            mNameTextView = (TextView) view.findViewById(R.id.nameTextView);
            mChatTextView = (TextView) view.findViewById(R.id.lastText);
            numberTextView = (TextView) view.findViewById(R.id.colorNumber);
            firstAlphaTextView = (TextView) view.findViewById(R.id.first_alpha);
            invitationButton = (TextView) view.findViewById(R.id.invi_Contacts_Button);
            inviteUserButton=(Button)view.findViewById(R.id.inviteUserButton);
            new_text = (TextView) view.findViewById(R.id.new_text);
            mCheckBox=(CheckBox)view.findViewById(R.id.invi_Contacts_Check);
            //Set the Font Style;
            mNameTextView.setTypeface(typefacebariol);
            mChatTextView.setTypeface(typeface_CaviarDreams);
            inviteUserButton.setTypeface(typeface_Helvatica_ltcom);
            new_text.setTypeface(typeface_Helvatica_ltcom);
            invitationButton.setTypeface(typeface_Helvatica_ltcom);

        }

        /**
         * Fills the row from the contact and attaches its listeners. The username needs at least
         * one character, because substring(0, 1) throws StringIndexOutOfBoundsException on an
         * empty one.
         */
        public void bindData(final ContactChat contactChat) {

            mContactChat = contactChat;
            first = contactChat.getUsername();
            alpha = first.substring(0, 1);
            alpha = alpha.toUpperCase();
            mNameTextView.setText(contactChat.getUsername());
            mChatTextView.setText(contactChat.getNewMsg());
            firstAlphaTextView.setText(alpha);
            numberTextView.setText(contactChat.getNumber());

            // Any newMsg containing "Invited" switches the label; otherwise the layout's own text
            // stays.
            if(contactChat.getNewMsg().contains("Invited")){
                invitationButton.setText("Invited");
            }
            // Tapping the initial records that a profile was chosen and remembers its number in
            // NEW_RECEIVER.
            firstAlphaTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profile_dialog = 1;
                    NEW_RECEIVER = mContactChat.getNumber();

                    if (mContactChat.getStatus().equals("0")) {
                    }
                }
            });

            // Opens UnregisteredContactsListActivity.
            inviteUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(getActivity(),UnregisteredContactsListActivity.class);
                    startActivity(intent);
                }
            });

            // An already-invited contact gets a toast; any other opens the invite dialog for its
            // number.
            invitationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(contactChat.getNewMsg().contains("Invited")){

                        Toast.makeText(getContext(),"Already Invited",Toast.LENGTH_SHORT).show();
                    } else {
                        fireCustomDialog(contactChat.getNumber());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {


        }
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs the server post off the main thread. The result string is not used, and onPostExecute
     * only logs.
     */
    private class AttemptForSendMessage extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String msg = "";

            try {
                sendRegistrationIdToBackend();
            } catch (Exception ex) {
                // Any exception thrown by the post turns into the returned message instead of
                // ending the task.
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }

        /**
         * Posts the invite's sender, receiver and message to the server
         */

        private String sendRegistrationIdToBackend() {

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Form fields are read from the static SENDER, RECEIVER and Invite_msg at the
                // moment the background thread runs.
                params.add(new BasicNameValuePair("user_one", SENDER));
                params.add(new BasicNameValuePair("user_two", RECEIVER));
                params.add(new BasicNameValuePair("user_msg", Invite_msg));
                Log.d("request!", "starting");
                // Posting user data to script
                Log.d("Trying to send message!", jsonParser.makeHttpRequest(INVITE_URL, "POST", params).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(String message) {
            Log.d("Sent", "sent done");
        }

    }

    /**
     * Sends one single-part SMS with sent and delivered callbacks. Each call registers two more
     * receivers on the activity, for the "SMS_SENT" and "SMS_DELIVERED" actions.
     */
    private void sendSMS(String phoneNumber, String message) {

        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";
        // Request code 0 and flags 0 for both PendingIntents; they differ only by action string.
        PendingIntent sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);

        //---when the SMS has been sent---
        getActivity().registerReceiver(new BroadcastReceiver() {
                                           @Override
                                           public void onReceive(Context context, Intent intent) {
                                               switch (getResultCode()) {
                                                   case Activity.RESULT_OK:
                                                       ContentValues values = new ContentValues();
                                                       // On a successful send, an empty ContentValues row
                                                       // is inserted into the sent-messages provider.
                                                       getActivity().getContentResolver().insert(Uri.parse("content://sms/sent"), values);

                                                       break;
                                               }
                                           }
                                       },
                new IntentFilter(SENT));

        //---when the SMS has been delivered...
        getActivity().registerReceiver(new BroadcastReceiver() {
                                           @Override
                                           public void onReceive(Context context, Intent intent) {
                                               switch (getResultCode()) {
                                                   case Activity.RESULT_OK:
                                                       // Delivery reports come back as RESULT_OK or
                                                       // RESULT_CANCELED; each shows a short toast.
                                                       Toast.makeText(getActivity().getBaseContext(), "SMS delivered",
                                                               Toast.LENGTH_SHORT).show();
                                                       break;
                                                   case Activity.RESULT_CANCELED:
                                                       Toast.makeText(getActivity().getBaseContext(), "SMS not delivered",
                                                               Toast.LENGTH_SHORT).show();
                                                       break;
                                               }
                                           }
                                       },
                new IntentFilter(DELIVERED));

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }


}
