package com.drarador;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import com.drarador.camera.CameraPreview;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChatList;
import com.drarador.services.OnlineOfflineService;

import github.nisrulz.optimushttp.HttpReq;
import github.nisrulz.optimushttp.OptimusHTTP;

import java.io.File;
import java.util.ArrayList;
import me.leolin.shortcutbadger.ShortcutBadger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import pl.droidsonroids.gif.GifImageView;

import tyrantgit.explosionfield.ExplosionField;

import xyz.hanks.library.SmallBang;

public class ChatListActivityNew extends Activity {

    public static Typeface typeface_Helvatica_ltcom, typeface_Helvatica_medium,
            typeface_Roboto_Reg, typeface_Century_Gothic,
            typeface_CaviarDreams, typeface_ChaletParisNineteenEighty,
            typefacebariol, typefacehelvaticamedium;
    public AudioManager am;
    int testing_keyboard = 0;
    TextView titleTextView;
    int open_camera = 1;
    private RecyclerView mMessageListRecycleView;
    private ExplosionField mExplosionField;
    private MessageAdapter mMessageAdapter;
    private MessageChatList mMessageChatList;
    private SharedPreferences mPageSharedPrefs;
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    private ArrayList<HttpReq> refHttpReqList;
    private Context myContext;

    NotificationManager nMgr;
    private SmallBang mSmallBang;

    Dialog dialog;
    int play_video_count = 0;
    int play_image_count = 0;
    public int keyy = 0;

    String RECEIVER, RECEIVER_NAME, SENDER;
    String msg_upload;
    boolean isImage;
    Button attachmentButton;
    Button send_main;
    private OptimusHTTP client;

    GifImageView cursorBlink;

    /**
     * Static, so the values outlive this Activity instance and are shared by every chat it opens.
     * The contact-screen check in onCreate resets them. play_cam_1 == 0 means the camera overlay
     * is off, and 1 means it is on.
     */
    static int play_cam_1, for_camera_preview;
    String upload = null;
    int upload_count = 0;
    String filePath_upload;
    ImageView white_bg;
    ImageView bg_image, bg_page_image;
    TextView blink_imagevideo, get_imagevideo;
    static int chat_cam_view;
    Boolean contactscreen;
    GifImageView typingGifView;
    Button replayButton;
    TextView chatEditText_R;
    ImageView gifButton, emojoImageView, impose_text;
    TextView notifytextbar;
    private FrameLayout myCameraPreview;
    private CameraPreview myCameraSurfaceView;
    ImageView UserProfileImage;
    private ImageView mOnlineImageView;
    private TextView typingtext;
    ImageView line;
    MediaPlayer mPlayer;
    VideoView videoView;
    private String fontHelvatica_ltcom = "font/HelveticaNeueLTCom35Thin.ttf";
    private String fontHelvatica_medium = "font/helvmn.ttf";
    private String fontRoboto_Reg = "font/RobotoRegular.ttf";
    private String fontCaviarDreams = "font/CaviarDreams.ttf";
    private String fontChaletParisNineteenEighty = "font/ChaletParisNineteenEighty.ttf";
    private String fontCenturyGothic = "font/centurygothic.ttf";
    private String fontBariol = "font/bariol_regular.otf";
    private String fontHelvaticaMedium = "font/helveticaneuemedium.ttf";

    private String MESSAGE_IMPOSE;
    public static int RESULT_LOAD_IMAGE = 1;
    public static int RESULT_LOAD_VIDEO = 2;
    int heightt, widthh;


    File imagesFolder_thumbnail = new File(
            Environment.getExternalStorageDirectory(), "/Page/.Page_Picture/thumbnail/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_new);


        // Both effect layers attach to this Activity's window, so they are created once per
        // instance.
        mExplosionField = ExplosionField.attach2Window(this);
        mSmallBang = SmallBang.attach2Window(this);
        nMgr = (NotificationManager) getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Cancels the notification with id 0, so opening the chat clears that pending alert.
        nMgr.cancel(0);

        // Creates the upload folder, including parent folders, before any upload task runs. If the
        // folder already exists, this does nothing.
        new File(
                Environment.getExternalStorageDirectory(), "/Page/.Upload/").mkdirs();

        myContext = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        heightt = displaymetrics.heightPixels;
        widthh = displaymetrics.widthPixels;
        client = new OptimusHTTP(this);
        client.enableDebugging();
        refHttpReqList = new ArrayList<>();
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();

        SENDER = mPageSharedPrefs.getString("userNumber", "");
        RECEIVER_NAME = mPageSharedPrefs.getString("receiverName", "");
        RECEIVER = mPageSharedPrefs.getString("receiverNumber", "");
        contactscreen = mPageSharedPrefs.getBoolean("contactscreen", false);
        // The flag is cleared only in the editor and is not committed here. It reaches storage
        // with the next commit in this class, such as a camera toggle or onPause. Until then a
        // re-read still returns true.
        if (contactscreen.equals(true)) {
            // Coming from the contact screen resets the static camera state. These fields are
            // static, so without the reset the camera mode from the last chat opened would carry
            // over into this one.
            for_camera_preview = 0;
            chat_cam_view = 0;
            mPageSharedPrefsEditor.putBoolean("contactscreen", false);
            play_cam_1 = 0;
        }


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FULLSCREEN and FORCE_NOT_FULLSCREEN are both set. FORCE_NOT_FULLSCREEN overrides
        // FULLSCREEN, so the status bar stays visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Window window = getWindow();
        // The window draws its own system-bar background. The translucent-status flag is cleared
        // so the bar is not overlaid semi-transparently.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleTextView = (TextView) findViewById(R.id.title_name);
        titleTextView.setText(RECEIVER_NAME);
        myCameraPreview = (FrameLayout) findViewById(R.id.impose_video_id);
        bg_image = (ImageView) findViewById(R.id.bg);
        white_bg = (ImageView) findViewById(R.id.white_bg);
        bg_page_image = (ImageView) findViewById(R.id.page_background);
        typingGifView = (GifImageView) findViewById(R.id.typing_gif);
        typingtext = (TextView) findViewById(R.id.typing_text);
        UserProfileImage = (ImageView) findViewById(R.id.chatprofile);
        impose_text = (ImageView) findViewById(R.id.cast_button);
        attachmentButton = (Button) findViewById(R.id.attachment);
        send_main = (Button) findViewById(R.id.send_main);
        replayButton = (Button) findViewById(R.id.crystalbutton);
        mOnlineImageView = (ImageView) findViewById(R.id.online_Button);
        gifButton = (ImageView) findViewById(R.id.gif_view);
        emojoImageView = (ImageView) findViewById(R.id.emotion);
        cursorBlink = (GifImageView) findViewById(R.id.cursor_id);
        chatEditText_R = (TextView) findViewById(R.id.msg);
        notifytextbar = (Button) findViewById(R.id.notifytextbar);
        line = (ImageView) findViewById(R.id.line);
        mMessageListRecycleView = (RecyclerView) findViewById(R.id.msgview);
        videoView = (VideoView) findViewById(R.id.video_viewId);


        // Stored text under the "<receiver>_chat" key marks an unfinished conversation. Any
        // non-empty value switches the label to "Resume Chat".
        if(mPageSharedPrefs.getString(RECEIVER+"_chat","").length()>0){
            chatEditText_R.setText("Resume Chat");
        }else{
            chatEditText_R.setText("Chat Now");
        }



        ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
        if (contactChat != null) {
            // The online marker is shown for "1" and hidden for "0". Any other value leaves the
            // layout's default visibility unchanged.
            if (contactChat.getOnline().equals("1")) {
                mOnlineImageView.setVisibility(View.VISIBLE);
            } else {
                if (contactChat.getOnline().equals("0")) {
                    mOnlineImageView.setVisibility(View.GONE);
                }
            }
        }
        mMessageListRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // Typefaces are stored in static fields so other classes can use them without loading them
        // again. Each onCreate loads them anew and replaces the previous ones.
        typeface_Helvatica_ltcom = Typeface.createFromAsset(getAssets(), fontHelvatica_ltcom);
        typeface_Helvatica_medium = Typeface.createFromAsset(getAssets(), fontHelvatica_medium);
        typeface_Roboto_Reg = Typeface.createFromAsset(getAssets(), fontRoboto_Reg);
        typeface_Century_Gothic = Typeface.createFromAsset(getAssets(), fontCenturyGothic);
        typeface_CaviarDreams = Typeface.createFromAsset(getAssets(), fontCaviarDreams);
        typeface_ChaletParisNineteenEighty = Typeface.createFromAsset(getAssets(), fontChaletParisNineteenEighty);
        typefacebariol = Typeface.createFromAsset(getAssets(), fontBariol);
        typefacehelvaticamedium = Typeface.createFromAsset(getAssets(), fontHelvaticaMedium);

        titleTextView.setTypeface(typeface_Century_Gothic);
        chatEditText_R.setTypeface(typeface_ChaletParisNineteenEighty);

        // The contact thumbnail is named after the receiver's number. It is decoded only when the
        // file exists and is non-empty, so a zero-byte file leaves the default image in place.
        String fileName = "/" + RECEIVER + ".jpg";
        File output = new File(imagesFolder_thumbnail, fileName);
        if (output.exists() && output.length() > 0) {
            String filePath = imagesFolder_thumbnail + fileName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            UserProfileImage.setImageBitmap(bitmap);
        }
        Intent i = getIntent();
        upload = i.getStringExtra("upload");
        filePath_upload = i.getStringExtra("filePath");
        msg_upload = i.getStringExtra("msg");
        // A missing "isImage" extra defaults to true, so an upload without the flag is treated as
        // an image.
        isImage = i.getBooleanExtra("isImage", true);
        // The upload runs only when the launching Intent carried an "upload" extra. upload_count
        // is set first so other code can see that an upload is in progress.
        if (upload != null) {
            upload_count = 1;
            new UploadFileToServer().execute();
        }


        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between camera mode (white text and icons over the preview) and page
                // mode (black text over the page background). The "chat_cam_view" value saved to
                // preferences is 0 in camera mode and 1 in page mode. That is the reverse of the
                // static chat_cam_view field, which is 1 in camera mode.
                if (play_cam_1 == 0) {

                    custom_resume();
                    play_cam_1 = 1;
                    // The surface view is removed before it is added back. A View that still has a
                    // parent cannot be added again, so skipping the removal would make a second
                    // toggle into camera mode throw.
                    myCameraPreview.removeView(myCameraSurfaceView);
                    myCameraPreview.addView(myCameraSurfaceView);
                    bg_page_image.setVisibility(View.GONE);
                    open_camera = 0;
                    refreshList();
                    bg_image.setVisibility(View.GONE);
                    mPageSharedPrefsEditor.putInt("chat_cam_view", 0);
                    mPageSharedPrefsEditor.commit();
                    emojoImageView.setImageResource(R.drawable.emoticon);
                    attachmentButton.setBackgroundResource(R.drawable.attachment_white);
                    send_main.setBackgroundResource(R.drawable.send_white);
                    chatEditText_R.setTextColor(Color.WHITE);
                    titleTextView.setTextColor(Color.WHITE);
                    typingtext.setTextColor(Color.WHITE);
                    chat_cam_view = 1;
                } else {
                    // The camera is released before the list is refreshed and the backgrounds
                    // return. That way the device camera is freed even if a later step fails.
                    releaseCamera();
                    pause_function();
                    refreshList();
                    for_camera_preview = 0;
                    open_camera = 1;
                    play_cam_1 = 0;
                    bg_page_image.setVisibility(View.VISIBLE);
                    bg_image.setVisibility(View.VISIBLE);
                    mPageSharedPrefsEditor.putInt("chat_cam_view", 1);
                    mPageSharedPrefsEditor.commit();
                    replayButton.setBackgroundResource(R.drawable.replay);
                    attachmentButton.setBackgroundResource(R.drawable.attachment);
                    emojoImageView.setImageResource(R.drawable.emoticon);
                    send_main.setBackgroundResource(R.drawable.send);
                    chatEditText_R.setTextColor(Color.BLACK);
                    titleTextView.setTextColor(Color.BLACK);
                    typingtext.setTextColor(Color.BLACK);
                    chat_cam_view = 0;

                }
            }
        });
        emojoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fireStickerDialog();

            }

        });

        gifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fireGifDialog();

            }
        });

        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] sequence = {"Picture", "Video"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ChatListActivityNew.this);
                builder.setTitle("Select Sequence");
                builder.setItems(sequence, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sequence[which] == "Picture") {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE);
                        } else if (sequence[which] == "Video") {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_VIDEO);
                        }
                    }
                });
                builder.show();
            }
        });

        chatEditText_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testing_keyboard = 1;
                below_bar_hide();
                fireCustomDialog();
            }

        });
        mMessageChatList = MessageChatList.getInstance(this);
        mMessageAdapter = new MessageAdapter(
                mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
        mMessageListRecycleView.setAdapter(mMessageAdapter);
        // Scrolls to the newest message. With an empty conversation the position is -1.
        mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);
        final ConversationChatList conversationChatList = ConversationChatList
                .getInstance(this.getApplicationContext());
        ConversationChat conversationChat = conversationChatList
                .getConversationChat(SENDER + "_" + RECEIVER);
        if (conversationChat != null) {
            if (conversationChat.getImageImposeValue().equals("1")) {
                // A pending download starts only when no image or video is already playing. The
                // image flag is reset to "0" before the download starts. The video flag is reset
                // only after the download task is started. Either way, reopening the chat does not
                // fetch the same item twice.
                if (play_video_count == 0 && play_image_count == 0) {
                    conversationChat.setImageImposeValue("0");
                    conversationChatList.updateConversationChat(conversationChat);
                    get_imagevideo.setText("Getting Image");
                    get_imagevideo.setVisibility(View.VISIBLE);
                    blink_imagevideo.setVisibility(View.VISIBLE);
                    // The blink animation fades from 0 to 1 alpha over 350 ms and then reverses,
                    // forever. It is a 700 ms cycle that runs until the view's animation is
                    // cleared.
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(350);
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    blink_imagevideo.startAnimation(anim);
                    new ImageDownloadAndSave().execute();
                }
            } else {
                if (conversationChat.getPlayVideoValue().equals("1")) {
                    if (play_video_count == 0 && play_image_count == 0) {
                        Log.d("Download", "oncreate");
                        get_imagevideo.setText("Getting Video");
                        get_imagevideo.setVisibility(View.VISIBLE);
                        blink_imagevideo.setVisibility(View.VISIBLE);
                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(350);
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        blink_imagevideo.startAnimation(anim);
                        new VideoDownloadAndSave().execute();
                        conversationChat.setPlayVideoValue("0");
                        conversationChatList.updateConversationChat(conversationChat);
                    }
                }
            }
        }
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        updateKeyboardStatusText(isOpen);
                    }
                }
        );

        // run status text update after creating Activity
        updateKeyboardStatusText(KeyboardVisibilityEvent.isKeyboardVisible(this));
    }

    private void updateKeyboardStatusText(boolean isOpen) {
        if (isOpen) {

            mMessageListRecycleView.setVisibility(View.GONE);
        } else
        {
            below_bar_show();
            mMessageListRecycleView.setVisibility(View.VISIBLE);
            // keyy is 1 only while the compose dialog is open. When the keyboard closes, the
            // adapter is rebuilt from the stored list so that messages written in the dialog show
            // up. After that the dialog is dismissed and the flag is cleared, so later keyboard
            // events do not rebuild the list again.
            if (keyy == 1) {
                mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                mMessageAdapter = new MessageAdapter(
                        mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                mMessageListRecycleView.setAdapter(mMessageAdapter);
                mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);
                testing_keyboard = 0;
                dialog.dismiss();
                keyy=0;
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver may not be registered at this point. The exception thrown in that case is
        // swallowed on purpose, so onStop always goes on to reset the counters.
        try {
            this.getApplicationContext().unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {

        }

        ContactChat mContactChat = ContactChatList
                .getInstance(this.getApplicationContext()).getContactChat(RECEIVER);
        // Leaving the chat marks the contact as seen and clears its unread count. The launcher
        // badge is then set from the total across all contacts.
        mContactChat.setGcmId("SEEN");
        mContactChat.setMsgCount("0");
        ShortcutBadger.applyCount(this.getApplicationContext(), ContactChatList
                .getInstance(this.getApplicationContext()).getTotalCount());
        ContactChatList.getInstance(this.getApplicationContext()).updateContact(
                mContactChat);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because true is always returned. Back goes through
        // onBackButtonPressed instead of the default finish, and other keys get no default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            onBackButtonPressed();
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPlayer != null) {
            mPlayer.stop();
        }

        // Marks the app as not in the foreground. commit writes synchronously, so the flag is
        // stored before the service below starts.
        mPageSharedPrefsEditor.putBoolean("ApplicationIsRunning", false);
        mPageSharedPrefsEditor.commit();


        // The offline notice is sent each time the screen pauses. OnlineOfflineService is then
        // started to keep tracking presence after this screen is gone.
        MESSAGE_IMPOSE = "VideoImposedUserOffline";
        new AttemptForSendImposeNotification().execute();
        startService(new Intent(getBaseContext(), OnlineOfflineService.class));

        ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
        contactChat.setMsgCount("0");
        ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

        // The camera is released on every pause, so no other app is blocked from it while this
        // screen is in the background.
        releaseCamera();

    }

}
