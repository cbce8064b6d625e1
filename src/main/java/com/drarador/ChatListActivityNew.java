package com.drarador;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.drarador.camera.CameraPreview;
import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChatList;

import github.nisrulz.optimushttp.HttpReq;
import github.nisrulz.optimushttp.OptimusHTTP;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.itangqi.waveloadingview.WaveLoadingView;

import pl.droidsonroids.gif.GifImageView;

import tyrantgit.explosionfield.ExplosionField;

import xyz.hanks.library.SmallBang;

public class ChatListActivityNew extends Activity {

    private HttpReq req;
    private OptimusHTTP client;
    private ArrayList<HttpReq> refHttpReqList;
    private final OptimusHTTP.ResponseListener responseListener = new OptimusHTTP.ResponseListener() {
        @Override
        public void onSuccess(String msg) {
            System.out.println(msg);
        }

        @Override
        public void onFailure(String msg) {
            System.out.println(msg);
        }
    };
    private final static String SEND_NOTIFICATION_URL = "http://chat-server.example/ChatServer/read_notify.php/";
    private final static String SEND_NOTIFICATION_URL_IMPOSE = "http://chat-server.example/ChatServer/read_notify.php/";
    private final static String SEND_NOTIFICATION_ONLINE_OFFLINE = "http://chat-server.example/ChatServer/read_online_offline.php/";
    private final static String SEND_MESSAGE_URL = "http://chat-server.example/ChatServer/message_insert.php/";
    private final static String CAST_URL = "http://chat-server.example/ChatServer/cast_notify.php/";
    private final static String DELETE_MESSAGE_URL = "http://chat-server.example/ChatServer/message_delete.php/";
    boolean recording;
    private MediaRecorder mediaRecorder;
    VideoView videoView;
    AnalogClock analogClock;
    DigitalClock digitalClock;
    public static int RESULT_LOAD_IMAGE = 1;
    public static int RESULT_LOAD_VIDEO = 2;
    GifImageView typingGifView;
    static int stop_record = 0;
    private String formattedDate;
    String filename;
    private Uri fileuri;
    private FrameLayout myCameraPreview;
    static int chat_cam_view;
    static boolean camera_enable;
    static int for_camera_preview;
    static int play_cam_1;
    int heightt, widthh;

    String rotation;
    String picturePath;
    private String formattedTime;
    public AudioManager am;
    String msg_upload;
    String filePath_my;
    String filePath_upload;
    String upload = null;
    int upload_count = 0;

    int testing_keyboard = 0;
    private Context myContext;
    static int ii = 0;
    private CameraPreview myCameraSurfaceView;
    int open_camera = 1;
    private long lastPressTime;
    private static final long DOUBLE_PRESS_INTERVAL = 250;
    private SmallBang mSmallBang;

    public static Typeface typeface_Century_Gothic,
            typeface_ChaletParisNineteenEighty, typeface_CaviarDreams,
            typeface_Roboto_Reg, typeface_Helvatica_medium,
            typefacehelvaticamedium, typeface_Helvatica_ltcom, typefacebariol;
    int get_camera = 1;

    int play_video_count = 0;
    int play_image_count = 0;
    int play_loop = 0;

    MediaPlayer mPlayer;
    MediaPlayer mediaPlayer;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private String MESSAGE_IMPOSE;
    private String ENCRYPTED_SENDER_IMPOSE;
    CountDownTimer ctd;
    ImageView white_bg;
    // Notification manager
    NotificationManager nMgr;
    ImageView UserProfileImage;
    TextView titleTextView, dayText;
    Animation pulse;
    Animation shake_watch;
    ImageView bg_image, bg_page_image;
    RelativeLayout relative, relative_emoji;
    TextView title_name_custom, mode_text, text_AM_PM;
    Button clearButton, attachmentButton, blink_impose;
    ImageView gifButton;
    GifImageView cursorBlink, counter_gif, motion_gif;

    TextView notifytextbar, title_time, date_day, blink_imagevideo,
            get_imagevideo;
    TextView txtPercentage;
    Button image_delivered_bar, video_delivered_bar, deleted_bar;
    ImageView video_deliver_gif;
    ImageView line;
    private ImageView mOnlineImageView;
    private String fontHelvatica_ltcom = "font/HelveticaNeueLTCom35Thin.ttf";
    private String fontHelvatica_medium = "font/helvmn.ttf";
    private String fontRoboto_Reg = "font/RobotoRegular.ttf";
    private String fontCaviarDreams = "font/CaviarDreams.ttf";
    private String fontChaletParisNineteenEighty = "font/ChaletParisNineteenEighty.ttf";
    private String fontCenturyGothic = "font/centurygothic.ttf";
    private String fontBariol = "font/bariol_regular.otf";
    private String fontHelvaticaMedium = "font/helveticaneuemedium.ttf";
    TextView timeClock;
    TextView chatEditText_R;
    private SharedPreferences mPageSharedPrefs;
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    boolean isImage;
    String gifName;
    WaveLoadingView impose_time_gif;
    String EmojiName;
    String delete_msg;

    private TextView typingtext;
    Camera myCamera;
    int videowidth;
    int videoheight;

    private static final String Gif_Angry_URL = "http://chat-server.example/ChatServer/Gif/angry/angry_";
    private static final String Gif_Romantic_URL = "http://chat-server.example/ChatServer/Gif/romantic/romantic_";
    private static final String Gif_WTF_URL = "http://chat-server.example/ChatServer/Gif/wtf/wtf_";
    private static final String Gif_AceVenture_URL = "http://chat-server.example/ChatServer/Gif/aceventura/ace_";
    private static final String Gif_Tried_URL = "http://chat-server.example/ChatServer/Gif/bored_tired/bored_";
    private static final String Gif_Laugh_URL = "http://chat-server.example/ChatServer/Gif/laugh/laugh_";
    private static final String Gif_Actions_URL = "http://chat-server.example/ChatServer/Gif/actions/action_";
    private static final String Gif_YesNo_URL = "http://chat-server.example/ChatServer/Gif/yes_no_maybe/yesno_";
    private static final String Gif_Happy_URL = "http://chat-server.example/ChatServer/Gif/happy/happy_";
    private static final String Gif_Love_URL = "http://chat-server.example/ChatServer/Gif/love/love_";
    private static final String Emoji_blackSmiley_URL = "http://chat-server.example/ChatServer/Sticker/BlackSmiley/Sblack_";
    private static final String Emoji_blueSmiley_URL = "http://chat-server.example/ChatServer/Sticker/BlueSmiley/Sblue_";
    private static final String Emoji_YellowSmiley_URL = "http://chat-server.example/ChatServer/Sticker/YellowSmiley/YSmiley";
    private static final String Emoji_WCat_URL = "http://chat-server.example/ChatServer/Sticker/WCat/WCat_";
    private static final String Emoji_Twity_URL = "http://chat-server.example/ChatServer/Sticker/Twity/Twitty_";
    private static final String Emoji_Pooh_URL = "http://chat-server.example/ChatServer/Sticker/Pooh/pooh_";
    private static final String Emoji_Green_URL = "http://chat-server.example/ChatServer/Sticker/Green/Green_";
    private static final String Emoji_Gagnam_URL = "http://chat-server.example/ChatServer/Sticker/Gagnam/Gagnam_";
    private static final String Emoji_TomJerry_URL = "http://chat-server.example/ChatServer/Sticker/TomJerry/TomJerry_";
    private static final String Emoji_LittleGirl_URL = "http://chat-server.example/ChatServer/Sticker/LittleGirl/Little_";
    private static final String Emoji_Friends_URL = "http://chat-server.example/ChatServer/Sticker/Friends/Friends_";
    private static final String Emoji_Food_URL = "http://chat-server.example/ChatServer/Sticker/Food/Food_";
    private static final String Emoji_Barbie_URL = "http://chat-server.example/ChatServer/Sticker/Barbie/Barbie_";
    private static final String Emoji_Kitty_URL = "http://chat-server.example/ChatServer/Sticker/Kitty/Kitty_";
    private static final String Emoji_Clipface_URL = "http://chat-server.example/ChatServer/Sticker/Clipface/clip_";
    private static final String Emoji_Colorface_URL = "http://chat-server.example/ChatServer/Sticker/Colorface/colorface_";
    private static final String Emoji_MickeyG_URL = "http://chat-server.example/ChatServer/Sticker/MickeyG/MicG_";
    private static final String Emoji_MickeyB_URL = "http://chat-server.example/ChatServer/Sticker/MickeyB/MicB_";
    private static final String Emoji_BCat_URL = "http://chat-server.example/ChatServer/Sticker/BrownCat/Bcat_";
    private static final String Emoji_Icons_URL = "http://chat-server.example/ChatServer/Sticker/Icons/icons_";
    private static final String Emoji_Mokeup_URL = "http://chat-server.example/ChatServer/Sticker/Mokeup/mokeup_";
    private static final String Emoji_Holloween_URL = "http://chat-server.example/ChatServer/Sticker/Holloween/holloween_";

    private DonutProgress donutProgress;
    private RecyclerView mGifRecyclerView;
    private GifsAdapter mAdapter;
    private List<String> gifList = new ArrayList<>();
    private RecyclerView mEmojiRecyclerView;
    private EmojiAdapter mEAdapter;
    private int mNumberGif = 75;
    private int mNumberEmoji;
    private int Gifcheck = 0;

    private ImageButton mEmo1, mEmo2, mEmo3, mEmo4, mEmo5, mEmo6, mEmo7, mEmo8,
            mEmo9, mEmo10, mEmo11, mEmo12, mEmo13, mEmo14, mEmo15, mEmo16,
            mEmo17, mEmo18, mEmo19, mEmo20, mEmo21, mEmo22;
    private Button mHappy, mRomantic, mAngry, mLanugh, mAceVentura, mLove, mTried, mActions, mYesNo, mWtf, mImposeButton;

    long totalSize = 0;
    private int mfirst = 1;
    public String filepath = null;
    ImageView profile_contact, header_contact, search_contact, bg_watch,
            setting_contact;
    EditText chatEditText;
    Boolean contactscreen;
    TextView page_contact;
    String img_URL;
    String messages;
    int vid_time;
    int delay_3sec = 0;
    JSONParser jsonParser = new JSONParser();
    String SENDER, RECEIVER, RECEIVER_NAME;
    String ENCRYPTED_SENDER, MESSAGE, MESSAGE_Online_Offline;
    private int checkfirst;
    private int mfirsts;
    private boolean mHasDoubleClicked = false;
    private List<String> emojiList = new ArrayList<>();

    int keydown = 0;
    public int keyy = 0;

    private RecyclerView mMessageListRecycleView, mMessageListRecycleView_test;

    ImageView emojoImageView, cameraControllerGifView, impose_text;
    Button sendButton, send_main, playButton, replayButton,
            pauseButton, switchCameraButton;
    boolean clickable_button = true;
    boolean cameraFront = false;
    Dialog dialog;
    Dialog dialogSingleGif;
    private MessageAdapter mMessageAdapter;
    private MessageChatList mMessageChatList;
    int aryint[];

    File image_play_simple_mydir;
    File imagesFolder_thumbnail = new File(Environment.getExternalStorageDirectory(), "/Page/.Page_Picture/thumbnail/");
    private ExplosionField mExplosionField;
    CountDownTimer timerr;
    private Timer timer;

    private TextView blinkingTextView;

    // Reacts to push broadcasts addressed to the current chat partner
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("message").contains("refresh")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                AttemptForSendNotification_jpNotification();
                refreshList();
            } else if (intent.getStringExtra("message").contains("image")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                if (play_video_count == 0 && play_image_count == 0) {
                    new ImageDownloadAndSave().execute(new String[0]);
                    ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
                    ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER
                            + "_" + RECEIVER);
                    conversationChat.setImageImposeValue("0");
                    conversationChatList.updateConversationChat(conversationChat);
                }
            } else if (intent.getStringExtra("message").contains("video")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                if (play_video_count == 0 && play_image_count == 0) {
                    Log.d("Download", "BroadCast");
                    new VideoDownloadAndSave().execute(new String[0]);
                    ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
                    ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER
                            + "_" + RECEIVER);
                    conversationChat.setPlayVideoValue("0");
                    conversationChatList.updateConversationChat(conversationChat);
                }
            } else if (intent.getStringExtra("message").contains("delete")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                refreshList();
            } else if (intent.getStringExtra("message").contains("typing")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                typingGifView.setVisibility(View.VISIBLE);
                typingtext.setVisibility(View.VISIBLE);
                // Hide the typing indicator again after five seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        typingGifView.setVisibility(View.GONE);
                        typingtext.setVisibility(View.GONE);
                    }
                }, 5000L);
                typingGifView.setVisibility(View.VISIBLE);
                typingtext.setVisibility(View.VISIBLE);
            } else if (intent.getStringExtra("message").contains("jpNotification_1234567890_jpNotification")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                refreshList();
            }
        }
    };

    private class EmojiAdapter extends
            RecyclerView.Adapter<EmojiViewHolder> {
        private List<String> mEmoji;

        public EmojiAdapter(List<String> emoji) {
            mEmoji = emoji;
        }

        @Override
        public int getItemCount() {
            mEmoji.size();
            return (mEmoji.size());
        }

        @Override
        public void onBindViewHolder(final EmojiViewHolder holder, int position) {
            String emojiName = mEmoji.get(position);
            holder.bindData(emojiName);
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.item_emoji, parent, false);
            return new EmojiViewHolder(view);
        }
    }

    private class GifsAdapter extends
            RecyclerView.Adapter<GifViewHolder> {
        private List<String> mGifs;

        public GifsAdapter(List<String> gifs) {
            mGifs = gifs;
        }

        @Override
        public int getItemCount() {
            mGifs.size();
            return (mGifs.size());
        }

        @Override
        public void onBindViewHolder(final GifViewHolder holder, int position) {
            String gifName = mGifs.get(position);
            holder.bindData(gifName);
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater
                    .from(getApplicationContext());
            View view = inflater.inflate(R.layout.item_gif, parent, false);
            return new GifViewHolder(view);
        }
    }

}
