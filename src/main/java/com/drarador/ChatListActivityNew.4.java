package com.drarador;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.drarador.camera.CameraPreview;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;

import github.nisrulz.optimushttp.HttpReq;
import github.nisrulz.optimushttp.OptimusHTTP;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class ChatListActivityNew extends Activity {
    static int play_cam_1;
    boolean clickable_button = true;
    String ENCRYPTED_SENDER;
    private SharedPreferences mPageSharedPrefs;
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    private RecyclerView mMessageListRecycleView;
    private RecyclerView mMessageListRecycleView_test;
    private MessageChatList mMessageChatList;
    private MessageAdapter mMessageAdapter;
    EditText chatEditText;
    TextView chatEditText_R;
    Button sendButton;

    String SENDER = null;
    String RECEIVER = null;
    String MESSAGE = null;
    String messages;
    public static Typeface typeface_Century_Gothic;
    public static Typeface typefacehelvaticamedium;
    public static Typeface typeface_Helvatica_ltcom;
    Dialog dialog;
    TextView title_name_custom;
    int testing_keyboard=0;
    private String formattedDate;
    private String formattedTime;
    ImageView bg_page_image;
    ImageView white_bg;
    private OptimusHTTP client;
    private HttpReq req;
    private ArrayList<HttpReq> refHttpReqList;
    private FrameLayout myCameraPreview;
    private CameraPreview myCameraSurfaceView;
    File image_play_simple_mydir;
    int heightt;
    int widthh;
    int open_camera = 1;
    int play_image_count = 0;
    public int keyy = 0;
    int keydown = 0;

    private void fireCustomDialog(){
        dialog = new Dialog(this,R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_send_message);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chatEditText = (EditText)dialog.findViewById(R.id.msg);
        mMessageListRecycleView_test = (RecyclerView) dialog.findViewById(R.id.msgview_test);
        mMessageListRecycleView_test.setLayoutManager(new LinearLayoutManager(this));
        title_name_custom= (TextView)dialog.findViewById(R.id.title_name);
        GifImageView cursor_custom = (GifImageView)dialog.findViewById(R.id.custom_cursor_id);
        title_name_custom.setTypeface(typeface_Century_Gothic);
        chatEditText.requestFocus();
        if(open_camera==1){
            chatEditText.setTypeface(typefacehelvaticamedium);
            chatEditText.setTextSize(14);}
        else
        {
            chatEditText.setTypeface(typeface_Helvatica_ltcom);
            chatEditText.setTextSize(18);
        }
        if(open_camera==0){
            chatEditText.setBackgroundColor(getResources().getColor(R.color.textbackcolor));
        }
        else
        {
            chatEditText.setBackgroundColor(getResources().getColor(R.color.traansparent));
        }
        keyy=1;
        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
        mMessageAdapter = new MessageAdapter(
                mMessageChatList.getMessageChats(SENDER+"_"+RECEIVER));
        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
        mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats
                (SENDER+"_"+RECEIVER).size() - 1);
        sendButton = (Button)dialog.findViewById(R.id.send);
        Window send_message = dialog.getWindow();
        WindowManager.LayoutParams lp = send_message.getAttributes();
        lp.dimAmount = 0.0f;
        send_message.setGravity(Gravity.TOP|Gravity.CENTER);
        send_message.setAttributes(lp);
        String chattext=mPageSharedPrefs.getString(RECEIVER + "_chat","");
        chatEditText.setText(chattext);
        chatEditText.setSelection(chatEditText.getText().length());
        if(chatEditText.length()>0){
            cursor_custom.setVisibility(View.GONE);
        }
        dialog.show();
        if(open_camera==0){
            sendButton.setBackgroundResource(R.drawable.send1_white);
            chatEditText.setTextColor(Color.WHITE);
            chatEditText.setHintTextColor(Color.WHITE);
        }
        else
        {
            sendButton.setBackgroundResource(R.drawable.send1);
            chatEditText.setTextColor(Color.BLACK);
            chatEditText.setHintTextColor(Color.BLACK);

        }
        ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).
                getContactChat(RECEIVER);
        contactChat.getNewMsg();
        chatEditText.setOnClickListener
                  (new View.OnClickListener() {
                      @Override public void onClick(View v) {
                          keydown=2;
                          if(chatEditText.getText().toString().equals("")){
                              Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                              chatEditText.setAnimation(shake);}
                      }
                  });
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()==1){
                    cursor_custom.setVisibility(GifImageView.GONE);
                }
                long a=s.length();
                if(a==0){
                    cursor_custom.setVisibility(GifImageView.VISIBLE);
                }
                // typing notice on every third character
                else if(a%3==0){
                    AttemptForSendNotification();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener
                (new View.OnClickListener() {
                     @Override public void onClick(View v) {
                         if(chatEditText.getText().toString().equals("")){
                             Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                             chatEditText.setAnimation(shake);
                         }
                         else {

                             String sc= chatEditText.getText().toString();

                             byte[] b = sc.getBytes();

                             messages = Base64.encodeToString(b, Base64.DEFAULT);

                             Log.d("Message_send", messages);
                             //-1 status for pending sending
                             Calendar c = Calendar.getInstance();
                             SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                             formattedTime = df.format(c.getTime());
                             SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");
                             formattedDate = ddf.format(c.getTime());
                             MessageChat messageChat = new MessageChat();
                             messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                             messageChat.setmMsgContent((sc));
                             messageChat.setmMsgSendBy(SENDER);
                             messageChat.setmMsgTime((formattedTime));
                             messageChat.getmMsgTime();
                             messageChat.setmMsgDate((formattedDate));
                             messageChat.setMsgStatus(("-1"));
                             mMessageChatList.addMessageChat(messageChat);

                             ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).
                                     getContactChat(RECEIVER);
                             contactChat.setReadUnreadStatus("1");
                             contactChat.setNewMsg(sc);
                             contactChat.setMsgTime((formattedTime));
                             if (!contactChat.getUsername().contains("Team Page")) {
                                 PriorityContact priorityContact = PriorityContactList
                                         .getInstance(getApplicationContext()).getPriorityContact();
                                 priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                                 PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                                 contactChat.setPriority(priorityContact.getPriorityValue());
                             }
                             ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                             mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                             mMessageAdapter = new MessageAdapter(
                                     mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                             mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                             mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats
                                     (SENDER + "_" + RECEIVER).size() - 1);
                             AttemptForSendMessage(formattedTime);
                             sendChatMessage();


                         }
                     }
                 }
                );
        dialog.setOnCancelListener
                (new DialogInterface.OnCancelListener() {
                     public void onCancel(DialogInterface s) {
                         if( keydown==2) {
                             if(chatEditText.getText().length() > 0 ) {

                                 mPageSharedPrefsEditor.putString(RECEIVER + "_chat", chatEditText.getText().toString());
                                 mPageSharedPrefsEditor.commit();

                                 if(chatEditText.getText().length()>0){
                                     chatEditText_R.setText("Resume Chat");
                                 }
                                 else {
                                     chatEditText_R.setText("Chat Now");
                                 }
                                 dialog.hide();
                                 Timer t = new Timer();
                                 t.schedule(new back(), 900);
                             }
                             else
                             {   mPageSharedPrefsEditor.putString(RECEIVER + "_chat", chatEditText.getText().toString());
                                 mPageSharedPrefsEditor.commit();
                                 if(chatEditText.getText().length()>0){
                                     chatEditText_R.setText("Resume Chat");
                                 }
                                 else {
                                     chatEditText_R.setText("Chat Now");
                                 }
                                 dialog.hide();
                             }
                         }

                     }
                 }
                );
        dialog.setOnDismissListener
                (new DialogInterface.OnDismissListener() {
                     public void onDismiss(DialogInterface s) {
                         if(chatEditText.getText().length() > 0 ) {
                             mPageSharedPrefsEditor.putString(RECEIVER + "_chat", chatEditText.getText().toString());
                             mPageSharedPrefsEditor.commit();

                             if(chatEditText.getText().length()>0){
                                 chatEditText_R.setText("Resume Chat");
                             }
                             else {
                                 chatEditText_R.setText("Chat Now");
                             }
                             dialog.hide();
                         }
                         else
                         {     mPageSharedPrefsEditor.putString(RECEIVER + "_chat", chatEditText.getText().toString());
                             mPageSharedPrefsEditor.commit();
                             if(chatEditText.getText().length()>0){
                                 chatEditText_R.setText("Resume Chat");
                             }
                             else {
                                 chatEditText_R.setText("Chat Now");
                             }
                             dialog.hide();}

                     }
                 });
    }
    private class back extends TimerTask {
        public void run() {
            ChatListActivityNew.this.runOnUiThread(new Runnable() {
                public void run() {
                    keydown=2;
                }
            });
        }
    }
    public void AttemptForSendNotification(){
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));

        MESSAGE="Typing_1234567890_Typing";
        String test = MESSAGE + ",qc," + SENDER;
        ENCRYPTED_SENDER = Base64.encodeToString(test.getBytes(), android.util.Base64.DEFAULT);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two", RECEIVER);
        params.put("msg", messages);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        client.setMethod(1);
        client.setMode(2);
        try {
            req = client.makeRequest("http://chatservice.example/app/read_notify.php/", params, new OptimusHTTP.ResponseListener() {

                @Override
                public void onSuccess(String msg) {
                    System.out.println(msg);

                }

                @Override
                public void onFailure(String msg) {
                    System.out.println(msg);

                }
            });

            if (req != null) {
                refHttpReqList.add(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void AttemptForSendNotification_jpNotification()
    {
        final String MESSAGE="jpNotification_1234567890_jpNotification";
        String test = MESSAGE + ",qc," + SENDER;
        ENCRYPTED_SENDER = Base64.encodeToString(test.getBytes(), android.util.Base64.DEFAULT);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two", RECEIVER);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        client.setMethod(1);
        client.setMode(2);
        try {
            req = client.makeRequest("http://chatservice.example/app/read_notify.php/", params, new OptimusHTTP.ResponseListener() {

                @Override
                public void onSuccess(String msg) {
                    System.out.println(msg);

                }

                @Override
                public void onFailure(String msg) {
                    System.out.println(msg);

                }
            });

            if (req != null) {
                refHttpReqList.add(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void AttemptForSendMessage(final String timee){
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));


        byte[] b_try = org.apache.commons.codec.binary.Base64.decodeBase64(messages.getBytes());
        String decryptedMessage = new String(b_try);
        Log.v("Receive_Message", decryptedMessage + "," + "SEND MESSAGE");

        String test = decryptedMessage + "," + "qc" + "," + SENDER;
        ENCRYPTED_SENDER = Base64.encodeToString(test.getBytes(), android.util.Base64.DEFAULT);
        Log.d("ForIOS", "Sam: " + ENCRYPTED_SENDER);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two", RECEIVER);
        params.put("msg", messages);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        params.put("msg_time", formattedTime);
        client.setMethod(1);
        client.setMode(2);
        try {
            req = client.makeRequest("http://chatservice.example/app/message_insert.php/", params, new OptimusHTTP.ResponseListener() {

                @Override
                public void onSuccess(String msg) {
                    System.out.println(msg);


                    if (msg.contains("200 : OK")) {
                        MessageChatList.getInstance(getApplicationContext()).
                                UpdateOneMessage("0", timee);

                        refreshList();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    System.out.println(msg);

                }
            });

            if (req != null) {
                refHttpReqList.add(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void refreshList() {

        if (testing_keyboard == 1) {
            mMessageChatList = MessageChatList.getInstance(getApplicationContext());
            mMessageAdapter = new MessageAdapter(
                    mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
            mMessageListRecycleView_test.setAdapter(mMessageAdapter);
            mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats
                    (SENDER + "_" + RECEIVER).size() - 1);

        } else {
            mMessageChatList = MessageChatList.getInstance(getApplicationContext());
            mMessageAdapter = new MessageAdapter(
                    mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
            mMessageListRecycleView.setAdapter(mMessageAdapter);
            mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats
                    (SENDER + "_" + RECEIVER).size() - 1);
        }

    }
    public void Image_play_simple() {
        white_bg.setVisibility(View.VISIBLE);

        play_image_count = 1;
        clickable_button = false;
        myCameraPreview.removeView(myCameraSurfaceView);
        ImageView a = (ImageView) findViewById(R.id.image_impose);
        a.setVisibility(View.VISIBLE);

        if (play_cam_1 == 0) {
            bg_page_image.setVisibility(View.GONE);

        }
        String ab = RECEIVER + "s" + SENDER + ".jpg";
        String s = "http://chatservice.example/app/uploads/" + ab;
        image_play_simple_mydir.toString();
        Bitmap myBitmap = BitmapFactory.decodeFile(image_play_simple_mydir.getAbsolutePath());
        SystemClock.sleep(500);

        try {
            Bitmap scaled = Bitmap.createScaledBitmap(myBitmap, widthh, heightt, true);

            a.setImageBitmap(scaled);
        } catch (Exception e) {

            a.setImageBitmap(myBitmap);
        }
        Timer timer_image = new Timer();
        timer_image.schedule(new ImagePost(), 15000);
    }
}
