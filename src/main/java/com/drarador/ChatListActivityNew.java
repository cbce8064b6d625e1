package com.drarador;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drarador.camera.CameraPreview;
import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.drarador.services.OnlineOfflineService;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import github.nisrulz.optimushttp.HttpReq;
import github.nisrulz.optimushttp.OptimusHTTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;
import me.leolin.shortcutbadger.ShortcutBadger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import pl.droidsonroids.gif.GifImageView;

import tyrantgit.explosionfield.ExplosionField;

import xyz.hanks.library.SmallBang;

public class ChatListActivityNew extends Activity {

    /**
     * Most recent request handle returned by client.makeRequest. Every sender method overwrites it
     * and then appends it to refHttpReqList when it is non-null.
     */
    private HttpReq req;
    /**
     * Single OptimusHTTP instance created in onCreate and shared by every sender method. Because
     * it is shared, each method sets POST and parallel mode on it again right before making its
     * own request, rather than relying on an earlier setting.
     */
    private OptimusHTTP client;
    /**
     * Collects request handles. The shown code only ever appends to it, one entry for each
     * makeRequest call that returns a non-null handle.
     */
    private ArrayList<HttpReq> refHttpReqList;
    /**
     * Listener that prints the reply text or the failure text to standard output. The sender
     * methods below each pass their own anonymous listener instead, with the same printing
     * behaviour plus, in AttemptForSendMessage, a delivered update.
     */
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
    /**
     * Request code for the gallery picture pick. onActivityResult compares the result's request
     * code with this value and treats any other code that comes back with RESULT_OK as a video, so
     * the two request codes must stay different.
     */
    public static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the gallery video pick, passed by the attachment dialog to
     * startActivityForResult.
     */
    public static int RESULT_LOAD_VIDEO = 2;
    /**
     * Typing indicator. The broadcast receiver shows it together with typingtext when a typing
     * broadcast for this partner arrives, and hides both five seconds later.
     */
    GifImageView typingGifView;
    static int stop_record = 0;
    /**
     * Date part of the last send, formatted dd-MM-yyyy. The send paths write it before storing a
     * message, and MessageViewHolder.bindData overwrites it with today's date on every row bind,
     * so it only holds a send date right after a send.
     */
    private String formattedDate;
    String filename;
    private Uri fileuri;
    /**
     * Frame that hosts myCameraSurfaceView. custom_resume, pause_function, Image_play_simple,
     * video_simple, ImagePost and the video completion handler add the preview view to it or
     * remove it. Because a view can have only one parent at a time, each add must follow a remove.
     */
    private FrameLayout myCameraPreview;
    /**
     * Static camera-view marker: 1 while the overlay is on, 0 after it is turned off or reset. The
     * shared preference of the same name is written with the opposite value, 0 when the overlay
     * turns on and 1 when it turns off.
     */
    static int chat_cam_view;
    /**
     * Set to true by findFrontFacingCamera each time it runs. Nothing in this class sets it back
     * to false.
     */
    static boolean camera_enable=false;
    /**
     * Static, so the values outlive this Activity instance and are shared by every chat it opens.
     * The contact-screen check in onCreate resets them. cameraOverlayOn == 0 means the camera overlay
     * is off, and 1 means it is on.
     */
    static int for_camera_preview=0;
    static int cameraOverlayOn=0;
    /**
     * Display size in pixels, read once in onCreate. Image_play_simple stretches the received
     * picture to exactly this width and height, so the picture's own aspect ratio is not kept.
     */
    int screenHeight, screenWidth;

    /**
     * Set only by switchCamera: "2" after switching to the back camera and "1" after switching to
     * the front camera.
     */
    String rotation;
    String picturePath;
    /**
     * Send time formatted MM/dd/yyyy HH:mm:ss. The send paths set it just before
     * AttemptForSendMessage, which posts it as msg_time. bindData also overwrites it with the
     * current time on each bind, which is why AttemptForSendMessage receives its own copy as a
     * parameter.
     */
    private String formattedTime;
    /**
     * Audio service handle. video_simple sets the music stream volume to 0 before a received video
     * plays.
     */
    public AudioManager am;
    /**
     * Name of the file being uploaded. When the file is picked here, the name is SENDER + "s" +
     * RECEIVER plus the extension, for example "111s222.jpg" for sender 111 and receiver 222. That
     * is the same name the partner's download tasks request.
     */
    String msg_upload;
    String filePath_my;
    /**
     * Absolute path of the local file that the stage-1 upload sends. It comes either from the
     * launching intent or from the copy made in onActivityResult.
     */
    String filePath_upload;
    /**
     * Intent extra. Any non-null value makes onCreate start an upload of filePath_upload.
     */
    String upload = null;
    /**
     * Upload stage: 1 sends the file as multipart data, and 2 posts the message fields. After a
     * successful stage-1 task, onPostExecute sets this to 2 and starts a second task.
     */
    int upload_count = 0;

    /**
     * 1 while the compose dialog is open. It is set when the bar text is tapped and cleared when
     * the keyboard closes. While it is 1, refreshList and the delete handlers rebuild the dialog's
     * list instead of the main list.
     */
    int dialogListActive = 0;
    /**
     * This Activity, used as the context by the camera helpers.
     */
    private Context myContext;
    static int ii = 0;
    /**
     * Preview view that initialize creates anew on each custom_resume call.
     * releaseCameraAndPreview calls setCamera(null) on it, so it must already exist when that
     * method runs.
     */
    private CameraPreview myCameraSurfaceView;
    /**
     * 1 for the normal page look and 0 while the camera overlay is on. It is read when list rows
     * are typed and created and when the compose dialog is built, so a change only shows after the
     * list is rebuilt.
     */
    int pageMode = 1;
    /**
     * Time of the previous tap on a pending message. Together with DOUBLE_PRESS_INTERVAL it
     * decides whether a tap is the second tap of a double tap.
     */
    private long lastPressTime;
    /**
     * Largest gap in milliseconds between two taps that still counts as a double tap. Taps at 1000
     * ms and 1200 ms are 200 ms apart and count; taps 300 ms apart do not.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 250;
    private SmallBang mSmallBang;

    /**
     * Static typefaces loaded from assets in onCreate. MessageViewHolder and the compose dialog
     * read them, so they must be loaded before any row or dialog is created.
     */
    public static Typeface typeface_Century_Gothic,
            typeface_ChaletParisNineteenEighty, typeface_CaviarDreams,
            typeface_Roboto_Reg, typeface_Helvatica_medium,
            typefacehelvaticamedium, typeface_Helvatica_ltcom, typefacebariol;
    /**
     * Which camera switchCamera treats as active: 1 means front and 0 means back. The find helpers
     * also write it, and switchCamera then sets the final value after opening the new camera.
     */
    int get_camera = 1;

    /**
     * 1 from the moment a received video is prepared until 21 seconds after it ends. While this or
     * play_image_count is 1, the broadcast receiver, onCreate, onResume and the post-playback
     * checks start no new media download.
     */
    int play_video_count = 0;
    /**
     * 1 while a received picture is on screen. ImagePost clears it 15 seconds after the picture
     * appears.
     */
    int play_image_count = 0;
    int play_loop = 0;

    /**
     * Stopped in onPause when it is non-null.
     */
    MediaPlayer mPlayer;
    /**
     * MediaPlayer handed over by the VideoView once a video has been prepared.
     */
    MediaPlayer mediaPlayer;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Marker text that AttemptForSendImposeNotification sends. The task reads the field in
     * doInBackground, not when execute is called, so callers assign it immediately before execute.
     */
    private String MESSAGE_IMPOSE;
    /**
     * Base64 of MESSAGE_IMPOSE + ",qc," + SENDER, rebuilt by each AttemptForSendImposeNotification
     * run.
     */
    private String ENCRYPTED_SENDER_IMPOSE;
    CountDownTimer ctd;
    /**
     * White backdrop shown behind a received picture and hidden again by ImagePost.
     */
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
    /**
     * Progress bars shown when a stage-1 upload starts: the picture bar when isImage is true and
     * the video bar otherwise.
     */
    Button image_delivered_bar, video_delivered_bar, deleted_bar;
    ImageView video_deliver_gif;
    ImageView line;
    /**
     * Online marker. It is visible when the stored contact's online value is "1" and gone when the
     * value is "0". Any other value, or a missing contact, leaves it as it was.
     */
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
    /**
     * Preference file holding the own number, the chosen partner's name and number, drafts stored
     * under "<receiver>_chat", and several status flags that this screen reads and writes.
     */
    private SharedPreferences mPageSharedPrefs;
    /**
     * Single editor reused for every write. Values put on it are stored only when a later commit
     * runs, so a put without a commit waits for the next commit anywhere in this class.
     */
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    /**
     * True for a picture and false for a video. It selects the progress bar and the extension of
     * the upload copy that is deleted after a successful upload.
     */
    boolean isImage;
    /**
     * Last number string added by prepareGifData. GifViewHolder.bindData has a parameter of the
     * same name that hides this field inside that method.
     */
    String gifName;
    WaveLoadingView impose_time_gif;
    /**
     * Last number string added by prepareEmojiData. EmojiViewHolder.bindData has a parameter of
     * the same name that hides this field inside that method.
     */
    String EmojiName;
    /**
     * Content of the message being deleted. AttemptForDeleteMessages reads it and then replaces it
     * with a Base64 string, so it must be set again before each delete.
     */
    String delete_msg;

    private TextView typingtext;
    /**
     * Open camera, or null once it has been released. custom_resume and switchCamera open a camera
     * only when this is null.
     */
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
    /**
     * Horizontal GIF grid of the current GIF dialog. It is replaced each time the dialog opens.
     */
    private RecyclerView mGifRecyclerView;
    /**
     * Adapter of the current GIF dialog. It wraps gifList itself, so clearing and refilling
     * gifList and then calling notifyDataSetChanged redraws the grid without a new adapter.
     */
    private GifsAdapter mAdapter;
    /**
     * Item names "1" to N for the selected GIF category. The number is inserted into the image URL
     * and the sent URL.
     */
    private List<String> gifList = new ArrayList<>();
    /**
     * Sticker grid of the current sticker dialog.
     */
    private RecyclerView mEmojiRecyclerView;
    /**
     * Adapter of the current sticker dialog. It wraps emojiList itself, so refilling that list and
     * calling notifyDataSetChanged updates the grid.
     */
    private EmojiAdapter mEAdapter;
    /**
     * GIF count of the selected category. prepareGifData adds this many entries, 75 for the
     * default category.
     */
    private int mNumberGif = 75;
    /**
     * Value passed to prepareEmojiData for the selected sticker tab. Because that loop stops one
     * short, the tab shows one sticker fewer than this number.
     */
    private int mNumberEmoji=0;
    /**
     * Set to 1 once the GIF list has first been filled. fireGifDialog clears the list when this is
     * 1, so reopening the dialog shows 75 entries instead of 150.
     */
    private int mGifListFilled = 0;

    /**
     * Sticker tab buttons of the current sticker dialog. fireStickerDialog looks up emo1, emo3 to
     * emo8 and emo11 to emo22, and these are the buttons the tab handler switches.
     */
    private ImageButton mEmo1, mEmo2, mEmo3, mEmo4, mEmo5, mEmo6, mEmo7, mEmo8,
            mEmo9, mEmo10, mEmo11, mEmo12, mEmo13, mEmo14, mEmo15, mEmo16,
            mEmo17, mEmo18, mEmo19, mEmo20, mEmo21, mEmo22;
    /**
     * GIF category buttons of the current GIF dialog. The selected button gets the accent colour
     * and the others a grey with alpha.
     */
    private Button mHappy, mRomantic, mAngry, mLaugh, mAceVentura, mLove, mTried, mActions, mYesNo, mWtf, mImposeButton;

    /**
     * Byte length of the multipart entity being uploaded. Upload progress is the transferred bytes
     * divided by this value times 100, so 500,000 of 2,000,000 bytes gives 25.
     */
    long totalSize = 0;
    /**
     * Selected GIF category: 1 laugh, 2 angry, 3 love, 4 happy, 5 bored/tired, 6 wtf, 7 actions, 8
     * romantic, 9 yes/no/maybe, 10 aceventura. Grid images, sent URLs and the long-press preview
     * all choose their folder from this value.
     */
    private int mGifCategory = 1;
    public String filepath = null;
    ImageView profile_contact, header_contact, search_contact, bg_watch,
            setting_contact;
    /**
     * Text field of the compose dialog, replaced each time fireCustomDialog builds the dialog.
     */
    EditText chatEditText;
    /**
     * Preference flag. When it is true, onCreate resets the static camera state and stages the
     * flag back to false.
     */
    Boolean contactscreen;
    TextView page_contact;
    /**
     * Download URL last built by a download task.
     */
    String img_URL;
    /**
     * Base64 of the text or URL being sent. Each send path sets it before calling
     * AttemptForSendMessage, which decodes it again to build the sender payload.
     */
    String messages;
    int vid_time;
    int delay_3sec = 0;
    /**
     * Parser the AsyncTasks use to send form POSTs from their background thread.
     */
    JSONParser jsonParser = new JSONParser();
    /**
     * Own number from preferences. With RECEIVER it forms the conversation id SENDER + "_" +
     * RECEIVER, for example "111_222", which every store lookup here uses.
     */
    String SENDER = null;
    /**
     * Partner number from preferences. Broadcasts are acted on only when their receiver extra
     * equals this value.
     */
    String RECEIVER = null;
    String RECEIVER_NAME;
    /**
     * Base64 of a payload text followed by ",qc," and SENDER. Each sender method rebuilds it right
     * before its own request.
     */
    String ENCRYPTED_SENDER;
    /**
     * Typing marker text, set by AttemptForSendNotification.
     */
    String MESSAGE = null;
    /**
     * Base64 of the online marker, built in AttemptForOnline.onPreExecute and posted as msg.
     */
    String MESSAGE_Online_Offline;
    /**
     * Set to 1 once the list has been filled (on opening and by the emo17 tab) and never set
     * back to 0, so a later opening clears the list before refilling it.
     */
    private int mEmojiListFilled=0;
    /**
     * Number of the last selected tab. It always equals the N of the R.id.emoN that was tapped,
     * for example 13 after emo13. Opening the sticker dialog sets it to 17.
     */
    private int mStickerTab=0;
    /**
     * Set by the second tap of a double tap. The delayed single-tap handler checks it and does
     * nothing when it is true.
     */
    private boolean mHasDoubleClicked = false;
    private List<String> emojiList = new ArrayList<>();

    /**
     * Set to 2 when the compose field is tapped. The compose dialog's cancel handler does nothing
     * unless it is 2, and ResetKeydownTask sets it to 2 again.
     */
    int keydown = 0;
    /**
     * 1 while the compose dialog is open. It is set in fireCustomDialog and cleared in
     * updateKeyboardStatusText.
     */
    public int composeDialogOpen = 0;

    /**
     * Main message list, and the list shown inside the compose dialog.
     */
    private RecyclerView mMessageListRecycleView, mMessageListRecycleView_test;

    ImageView emotionImageView, cameraControllerGifView, impose_text;
    Button sendButton, send_main, playButton, replayButton,
            pauseButton, switchCameraButton;
    /**
     * False while received media is being downloaded or shown. ImagePost and the end of the video
     * countdown set it back to true.
     */
    boolean clickable_button = true;
    boolean cameraFront = false;
    /**
     * Compose dialog built by fireCustomDialog. updateKeyboardStatusText dismisses it when the
     * keyboard closes.
     */
    Dialog dialog;
    /**
     * Long-press GIF preview dialog. Each preview replaces it, and the touch listener hides
     * whichever one is current.
     */
    Dialog dialogSingleGif;
    /**
     * On every refresh a new adapter is built over a freshly read list and set on the list, rather
     * than an existing adapter being notified of changes.
     */
    private MessageAdapter mMessageAdapter;
    private MessageChatList mMessageChatList;
    int aryint[];

    /**
     * Path of the received picture. ImageDownloadAndSave sets it and Image_play_simple decodes it.
     */
    File imposeImageFile;
    /**
     * Folder with contact thumbnails. onCreate shows <receiver>.jpg from it as the profile image
     * when that file is not empty.
     */
    File imagesFolder_thumbnail = new File(Environment.getExternalStorageDirectory(), "/Page/.Page_Picture/thumbnail/");
    /**
     * Explosion effect attached to the window in onCreate. It is played on a delete button when a
     * message is deleted.
     */
    private ExplosionField mExplosionField;
    /**
     * 21-second countdown started when a received video ends. When it finishes it deletes the
     * video and checks for pending media.
     */
    CountDownTimer videoDeleteTimer;
    private Timer timer;

    private TextView blinkingTextView;

    // Reacts to push broadcasts addressed to the current chat partner
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Branches are tried in this order, and only the first whose substring matches runs.
            // Each branch also requires the receiver extra to equal RECEIVER. Both extras are used
            // without a null check, so broadcasts on this action must carry both.
            if (intent.getStringExtra("message").contains("refresh")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                // Posts the read notice to the server before reloading the list.
                AttemptForSendNotification_jpNotification();
                refreshList();
            } else if (intent.getStringExtra("message").contains("image")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                // Nothing starts while a received picture or video is showing. A flag already set
                // in the store is then picked up later by ImagePost, the video countdown or
                // onResume.
                if (play_video_count == 0 && play_image_count == 0) {
                    new ImageDownloadAndSave().execute(new String[0]);
                    ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
                    ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER
                            + "_" + RECEIVER);
                    // Clearing the flag keeps onResume and the post-playback checks from starting
                    // a second download of the same picture.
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
                    // Clearing the video flag the same way keeps the later checks from fetching
                    // this video again.
                    conversationChat.setPlayVideoValue("0");
                    conversationChatList.updateConversationChat(conversationChat);
                }
            } else if (intent.getStringExtra("message").contains("delete")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                refreshList();
            } else if (intent.getStringExtra("message").contains("typing")
                    && intent.getStringExtra("receiver").equals(RECEIVER)) {
                // Each typing broadcast posts its own five-second hide. With broadcasts at 0 s and
                // 4 s, the indicator is hidden at 5 s by the first hide and hidden again at 9 s.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_new);


        // Both effects attach an overlay to this window. mExplosionField is used later by the
        // delete buttons.
        mExplosionField = ExplosionField.attach2Window(this);
        mSmallBang = SmallBang.attach2Window(this);
        nMgr = (NotificationManager) getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Clears notification id 0 when the chat opens.
        nMgr.cancel(0);

        // Creates the upload folder that onActivityResult copies picked files into. mkdirs does
        // nothing when the folder already exists.
        new File(
                Environment.getExternalStorageDirectory(), "/Page/.Upload/").mkdirs();

        myContext = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Screen size is read once here and later used to stretch received pictures.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        client = new OptimusHTTP(this);
        client.enableDebugging();
        refHttpReqList = new ArrayList<>();
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();

        // Missing keys give empty strings, so the conversation id becomes "_" when none of them is
        // set.
        SENDER = mPageSharedPrefs.getString("userNumber", "");
        RECEIVER_NAME = mPageSharedPrefs.getString("receiverName", "");
        RECEIVER = mPageSharedPrefs.getString("receiverNumber", "");
        // The contact screen sets this flag. Without this reset, the static camera fields would
        // keep the previous chat's values. The false value is only staged here and is stored by
        // the commit in onResume.
        contactscreen = mPageSharedPrefs.getBoolean("contactscreen", false);
        if (contactscreen.equals(true)) {
            for_camera_preview = 0;
            chat_cam_view = 0;
            mPageSharedPrefsEditor.putBoolean("contactscreen", false);
            cameraOverlayOn = 0;
        }


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the screen on while the chat is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Window window = getWindow();
        // Lets the window draw the backgrounds of the system bars.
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
        emotionImageView = (ImageView) findViewById(R.id.emotion);
        cursorBlink = (GifImageView) findViewById(R.id.cursor_id);
        chatEditText_R = (TextView) findViewById(R.id.msg);
        notifytextbar = (Button) findViewById(R.id.notifytextbar);
        line = (ImageView) findViewById(R.id.line);
        mMessageListRecycleView = (RecyclerView) findViewById(R.id.msgview);
        videoView = (VideoView) findViewById(R.id.video_viewId);
        get_imagevideo = (TextView) findViewById(R.id.get_imagevideo);
        blink_imagevideo = (TextView) findViewById(R.id.blink_imagevideo);
        blink_impose = (Button) findViewById(R.id.blink_impose);
        image_delivered_bar = (Button) findViewById(R.id.image_delivered_bar);
        video_delivered_bar = (Button) findViewById(R.id.video_delivered_bar);
        cameraControllerGifView = (ImageView) findViewById(R.id.camera_controller);
        title_time = (TextView) findViewById(R.id.title_time);


        // The bar label is "Resume Chat" when a draft is saved under <receiver>_chat, for example
        // the key "222_chat", and "Chat Now" otherwise.
        if(mPageSharedPrefs.getString(RECEIVER+"_chat","").length()>0){
            chatEditText_R.setText("Resume Chat");
        }else{
            chatEditText_R.setText("Chat Now");
        }



        // Sets the online marker from the stored contact. bindData repeats this check on every row
        // bind.
        ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
        if (contactChat != null) {
            if (contactChat.getOnline().equals("1")) {
                mOnlineImageView.setVisibility(View.VISIBLE);
            } else {
                if (contactChat.getOnline().equals("0")) {
                    mOnlineImageView.setVisibility(View.GONE);
                }
            }
        }
        mMessageListRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // The typefaces are loaded into static fields here, before the adapter below is created,
        // because MessageViewHolder reads them when rows are created.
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

        String fileName = "/" + RECEIVER + ".jpg";
        File output = new File(imagesFolder_thumbnail, fileName);
        // Only a thumbnail file that exists and is not empty is decoded.
        if (output.exists() && output.length() > 0) {
            String filePath = imagesFolder_thumbnail + fileName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            UserProfileImage.setImageBitmap(bitmap);
        }
        // Another screen can open this one with a file to upload by passing the upload, filePath,
        // msg and isImage extras. isImage defaults to true.
        Intent i = getIntent();
        upload = i.getStringExtra("upload");
        filePath_upload = i.getStringExtra("filePath");
        msg_upload = i.getStringExtra("msg");
        isImage = i.getBooleanExtra("isImage", true);
        // Starts the two-stage upload at stage 1.
        if (upload != null) {
            upload_count = 1;
            new UploadFileToServer().execute();
        }


        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns the camera overlay on.
                if (cameraOverlayOn == 0) {

                    // Opens a camera into a new preview view.
                    custom_resume();
                    cameraOverlayOn = 1;
                    // The surface view is removed before it is added back. custom_resume has just
                    // added it, and a View that still has a parent cannot be added again.
                    myCameraPreview.removeView(myCameraSurfaceView);
                    myCameraPreview.addView(myCameraSurfaceView);
                    bg_page_image.setVisibility(View.GONE);
                    // pageMode 0 makes refreshList build camera-view rows with the thin font, and
                    // the lines below switch icons and text to white.
                    pageMode = 0;
                    refreshList();
                    bg_image.setVisibility(View.GONE);
                    mPageSharedPrefsEditor.putInt("chat_cam_view", 0);
                    mPageSharedPrefsEditor.commit();
                    emotionImageView.setImageResource(R.drawable.emoticon);
                    attachmentButton.setBackgroundResource(R.drawable.attachment_white);
                    send_main.setBackgroundResource(R.drawable.send_white);
                    chatEditText_R.setTextColor(Color.WHITE);
                    titleTextView.setTextColor(Color.WHITE);
                    typingtext.setTextColor(Color.WHITE);
                    chat_cam_view = 1;
                } else {
                    releaseCamera();
                    pause_function();
                    refreshList();
                    for_camera_preview = 0;
                    pageMode = 1;
                    cameraOverlayOn = 0;
                    bg_page_image.setVisibility(View.VISIBLE);
                    bg_image.setVisibility(View.VISIBLE);
                    mPageSharedPrefsEditor.putInt("chat_cam_view", 1);
                    mPageSharedPrefsEditor.commit();
                    replayButton.setBackgroundResource(R.drawable.replay);
                    attachmentButton.setBackgroundResource(R.drawable.attachment);
                    emotionImageView.setImageResource(R.drawable.emoticon);
                    send_main.setBackgroundResource(R.drawable.send);
                    chatEditText_R.setTextColor(Color.BLACK);
                    titleTextView.setTextColor(Color.BLACK);
                    typingtext.setTextColor(Color.BLACK);
                    chat_cam_view = 0;

                }
            }
        });
        emotionImageView.setOnClickListener(new View.OnClickListener() {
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

                // Two choices: the first opens the gallery for a picture and the second for a
                // video. The result arrives in onActivityResult under the matching request code.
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
                // Makes the dialog's list the target of refreshes before the dialog opens.
                dialogListActive = 1;
                // Hides the bottom bar so the compose dialog takes its place.
                below_bar_hide();
                fireCustomDialog();
            }

        });
        // The list is scrolled to its last index, which is the size minus one.
        mMessageChatList = MessageChatList.getInstance(this);
        mMessageAdapter = new MessageAdapter(
                mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
        mMessageListRecycleView.setAdapter(mMessageAdapter);
        mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);
        // Handles partner media left pending from before the screen opened. The image flag is
        // checked first, and the video flag only when the image flag is not "1".
        final ConversationChatList conversationChatList = ConversationChatList
                .getInstance(this.getApplicationContext());
        ConversationChat conversationChat = conversationChatList
                .getConversationChat(SENDER + "_" + RECEIVER);
        if (conversationChat != null) {
            if (conversationChat.getImageImposeValue().equals("1")) {
                if (play_video_count == 0 && play_image_count == 0) {
                    // Cleared before the download starts, so later checks do not start the same
                    // download again.
                    conversationChat.setImageImposeValue("0");
                    conversationChatList.updateConversationChat(conversationChat);
                    get_imagevideo.setText("Getting Image");
                    get_imagevideo.setVisibility(View.VISIBLE);
                    blink_imagevideo.setVisibility(View.VISIBLE);
                    // Blinking label: it fades in over 350 ms and then reverses, repeating
                    // forever, so one full blink takes 700 ms.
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
                        // Unlike the image branch, the video flag is cleared after the download
                        // task has been started.
                        conversationChat.setPlayVideoValue("0");
                        conversationChatList.updateConversationChat(conversationChat);
                    }
                }
            }
        }
        // Keyboard changes drive updateKeyboardStatusText, which hides the main list while the
        // keyboard is open and closes the compose dialog when the keyboard closes.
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
        // While the keyboard is open the main list is hidden, because the compose dialog shows its
        // own list. When the keyboard closes, the bar and the main list come back.
        if (isOpen) {

            mMessageListRecycleView.setVisibility(View.GONE);
        } else
        {
            below_bar_show();
            mMessageListRecycleView.setVisibility(View.VISIBLE);
            // composeDialogOpen is 1 only while the compose dialog is open. When the keyboard closes, the
            // adapter is rebuilt from the stored list so that messages written in the dialog show
            // up. After that the dialog is dismissed and the flag is cleared, so later keyboard
            // events do not rebuild the list again.
            if (composeDialogOpen == 1) {
                mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                mMessageAdapter = new MessageAdapter(
                        mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                mMessageListRecycleView.setAdapter(mMessageAdapter);
                mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);
                dialogListActive = 0;
                // dismiss runs the dialog's dismiss listener, which saves the current text as the
                // draft and updates the bar label.
                dialog.dismiss();
                composeDialogOpen=0;
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        ContactChat mContactChat = ContactChatList
                .getInstance(this.getApplicationContext()).getContactChat(RECEIVER);
        // Leaving the chat marks the contact as seen and clears its unread count. The launcher
        // badge is then set from the total across all contacts. A receiver with no stored
        // contact has neither.
        if (mContactChat != null) {
            mContactChat.setGcmId("SEEN");
            mContactChat.setMsgCount("0");
            // The badge count is read from the contact store's total before the changed contact is
            // written back.
            ShortcutBadger.applyCount(this.getApplicationContext(), ContactChatList
                    .getInstance(this.getApplicationContext()).getTotalCount());
            ContactChatList.getInstance(this.getApplicationContext()).updateContact(
                    mContactChat);
        }
    }

    /**
     * Every key is reported as handled, so no key reaches the default handling. Back starts
     * ContactsListActivity instead of finishing this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            onBackButtonPressed();
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the receiver again, so it is unregistered on every pause. The
        // exception thrown when it is not registered is swallowed on purpose.
        try {
            this.getApplicationContext().unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {

        }

        if (mPlayer != null) {
            mPlayer.stop();
        }

        // Stores false under ApplicationIsRunning. onResume stores true again.
        mPageSharedPrefsEditor.putBoolean("ApplicationIsRunning", false);
        mPageSharedPrefsEditor.commit();


        // Sends the offline marker through AttemptForSendImposeNotification, which reads
        // MESSAGE_IMPOSE when it runs.
        MESSAGE_IMPOSE = "VideoImposedUserOffline";
        new AttemptForSendImposeNotification().execute();
        // Starts OnlineOfflineService each time the screen pauses.
        startService(new Intent(getBaseContext(), OnlineOfflineService.class));

        // Clears the partner's unread count in the contact store.
        ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
        if (contactChat != null) {
            contactChat.setMsgCount("0");
            ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);
        }

        // The camera is released but its preview view stays in the frame. onResume removes it and
        // creates a new one when the overlay is on.
        releaseCamera();

    }

	@Override
	public void onStart() {
		super.onStart();
		// The online notice is sent only while deviceIsOnline is false. The flag is then set to
		// true, so later starts skip the notice.
		if(!mPageSharedPrefs.getBoolean("deviceIsOnline", false)){
			new AttemptForOnline().execute();
			Log.v("TAG_STATUS","ONLINE");
			mPageSharedPrefsEditor.putBoolean("deviceIsOnline",true);
			mPageSharedPrefsEditor.commit();	
		}
		
	}
public void onBackButtonPressed() {
		
		// Opens the contacts screen. This Activity is not finished here.
		Intent intent = new Intent(this, ContactsListActivity.class);
		startActivity(intent);
	}
	/**
	 * Creates a new preview view, then opens the back camera when for_camera_preview is 1 and the
	 * front camera otherwise. Callers remove the previous preview view first, because initialize
	 * adds another one on every call.
	 */
	public void custom_resume(){
		initialize();
		if (!hasCamera(myContext)) {
			Toast toast = Toast.makeText(myContext, "Sorry, your phone does not have a camera!", Toast.LENGTH_LONG);
			toast.show();
			finish();
		}

		try {
			// Detaches the preview and frees any open camera first. After that myCamera is null,
			// so the open below always runs.
			releaseCameraAndPreview();
			if(myCamera==null){
				if(for_camera_preview==1){
					if (findBackFacingCamera() < 0) {
						Toast.makeText(this, "No back facing camera found.", Toast.LENGTH_LONG).show();
					}else{
						// findBackFacingCamera runs twice, once to test and once to get the id.
						// Each run also sets get_camera.
						myCamera = Camera.open(findBackFacingCamera());
						myCameraSurfaceView.refreshCamera(myCamera);
					}
				}else{
					if (findFrontFacingCamera() < 0) {
						Toast.makeText(this, "No front facing camera found.", Toast.LENGTH_LONG).show();
					}else{
						myCamera = Camera.open(findFrontFacingCamera());
						myCameraSurfaceView.refreshCamera(myCamera);
					}
				}
			}
		}catch (NullPointerException e) {
			releaseCameraAndPreview();
			Log.d("Page","Something is Wrong with camera");
		}catch (Exception ex) {
			Log.e(getString(R.string.app_name), "failed to open camera");
			ex.printStackTrace();
		}
	

	}
	public void initialize() {
		// myCamera may still be null at this point. refreshCamera later hands the opened camera to
		// the view.
		myCameraSurfaceView = new CameraPreview(myContext, myCamera);
		myCameraPreview.addView(myCameraSurfaceView);
	}


	/**
	 * Returns the index of the first front-facing camera, or -1 when there is none. A device with
	 * the back camera at 0 and the front camera at 1 gives 1. get_camera is set to 1 even when
	 * nothing is found.
	 */
	private int findFrontFacingCamera() {
		get_camera=1;
		camera_enable=true;
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				cameraFront = true;
				break;
			}
		}
		return cameraId;
	}
	/**
	 * Returns the index of the first back-facing camera, or -1. It sets get_camera to 0 either
	 * way, and sets cameraFront to false only when a back camera is found.
	 */
	private int findBackFacingCamera() {
		get_camera=0;
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				cameraFront = false;
				break;

			}

		}
		return cameraId;

	}
	/**
	 * FEATURE_CAMERA reports a camera that faces away from the screen.
	 */
	private boolean hasCamera(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Frees the camera and clears the field, so the next open sees null and opens a fresh camera.
	 */
	private void releaseCamera() {
		if (myCamera != null) {
			myCamera.release();
			myCamera = null;
		}
	}
	/**
	 * Same as releaseCamera, but it first tells the preview view that it has no camera.
	 */
	private void releaseCameraAndPreview() {
		myCameraSurfaceView.setCamera(null);
		if (myCamera != null) {
			myCamera.release();
			myCamera = null;
		}
	}
	// A picture or video picked with the attachment button is copied into the upload folder
	// under the name the other side downloads, then sent as onCreate's upload path does.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks return without copying or uploading.
		if(resultCode == RESULT_OK){
			// Any request code other than RESULT_LOAD_IMAGE is treated as a video.
			isImage = requestCode == RESULT_LOAD_IMAGE;
			// For sender 111 and receiver 222, a picture becomes "111s222.jpg" and a video
			// "111s222.mp4", which overwrites any earlier copy with that name.
			msg_upload = SENDER + "s" + RECEIVER + (isImage ? ".jpg" : ".mp4");
			File file = new File(Environment.getExternalStorageDirectory(), "/Page/.Upload/" + msg_upload);
			try {
				// Copies the picked content 1024 bytes at a time until read returns 0 or -1. On an
				// IOException the method returns without starting an upload.
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int bufferLength;
				while ((bufferLength = inputStream.read(buffer)) > 0 ) {
					fos.write(buffer, 0, bufferLength);
				}
				fos.close();
				inputStream.close();
			} catch(IOException io) {
				io.printStackTrace();
				return;
			}
			filePath_upload = file.getAbsolutePath();
			// Starts the upload at stage 1, using the copy as the source file.
			upload_count = 1;
			new UploadFileToServer().execute();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The bar label is refreshed from the saved draft only while the MyVideo flag is false.
		if(!mPageSharedPrefs.getBoolean("MyVideo", false)){
			String chattext =mPageSharedPrefs.getString(RECEIVER+"_chat", "");
			if(chattext.length()>0){
				chatEditText_R.setText("Resume Chat");
			}else{
				chatEditText_R.setText("Chat Now");
			}}
		// Sends the jpNotification marker to the partner through the impose task.
		MESSAGE_IMPOSE="jpNotification_1234567890_jpNotification";
		new AttemptForSendImposeNotification().execute();
		// One second later, SendOnlineNoticeTask sends the online marker through the same task.
		Timer timer = new Timer();
		timer.schedule(new SendOnlineNoticeTask(), 1000);
		// A null value removes text_content from the preferences once the commit below runs.
		mPageSharedPrefsEditor.putString("text_content", null);
		mPageSharedPrefsEditor.putString("user_check","");
		nMgr.cancel(0);
		// When cameraOverlayOn is 1 the old preview view is removed before custom_resume adds a fresh
		// one, so the frame layout does not collect stacked previews.
		if(ChatListActivityNew.cameraOverlayOn==1){
			bg_page_image.setVisibility(View.GONE);
			myCameraPreview.removeView(myCameraSurfaceView);
			custom_resume();
		}
		// With the overlay off, pause_function restores the page look and removes any preview
		// view.
		if(ChatListActivityNew.cameraOverlayOn==0){
			pause_function();
		}
		mPageSharedPrefsEditor.putBoolean("ApplicationIsRunning", true);
		mPageSharedPrefsEditor.commit();
		// Registered on the application context for the action "unique_name". onPause unregisters
		// it, so the receiver is active only while the screen is resumed.
		getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
		// Reloads whichever list dialogListActive selects.
		refreshList();
		ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
		ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER+"_"+RECEIVER);
		// Same pending-media check as in onCreate, image flag first, but without the blinking
		// label.
		if(conversationChat!=null && conversationChat.getImageImposeValue().equals("1")){
			if(play_video_count==0 && play_image_count==0){
			conversationChat.setImageImposeValue("0");
			conversationChatList.updateConversationChat(conversationChat);
			new ImageDownloadAndSave().execute();
			}
		}
		else if(conversationChat!=null && conversationChat.getPlayVideoValue().equals("1") && play_video_count==0 && play_image_count==0){
				conversationChat.setPlayVideoValue("0");
				conversationChatList.updateConversationChat(conversationChat);
			Log.d("Download","onresume");
			new ChatListActivityNew.VideoDownloadAndSave().execute();
		}
	}
	
	/**
	 * Hides the bottom bar while the compose dialog is up.
	 */
	public void below_bar_hide(){
		chatEditText_R.setVisibility(View.GONE);
		emotionImageView.setVisibility(View.GONE);
		cursorBlink.setVisibility(View.GONE);
		send_main.setVisibility(View.GONE);
	}
	/**
	 * Shows the bottom bar again when the keyboard closes.
	 */
	public void below_bar_show(){
		chatEditText_R.setVisibility(View.VISIBLE);
		emotionImageView.setVisibility(View.VISIBLE);
		cursorBlink.setVisibility(View.VISIBLE);
		send_main.setVisibility(View.VISIBLE);
	}
	/**
	 * Empties the compose field. The text watcher then sees length 0 and shows the cursor GIF
	 * again.
	 */
	private boolean clearChatEditText() {
		chatEditText.setText("");
		return true;
	}
	/**
	 * Toggles between cameras based on get_camera. From 1 (front) it opens the back camera and
	 * ends with rotation "2" and get_camera 0. From 0 it opens the front camera and ends with
	 * rotation "1" and get_camera 1.
	 */
	public void switchCamera() {
		if(get_camera==1){
			if (!hasCamera(myContext)) {
				Toast toast = Toast.makeText(myContext,
				"Sorry, your phone does not have a camera!",
				Toast.LENGTH_LONG);
				toast.show();
				// finish() returns, so the camera switch below still runs on a device without a
				// camera.
				finish();
			}
			
			try {
				// Frees the current camera so that the other one can be opened.
				releaseCameraAndPreview();
				if(myCamera==null){
					if (findBackFacingCamera() < 0) {
						Toast.makeText(this, "No back facing camera found.", Toast.LENGTH_LONG).show();
						} else{
							myCamera = Camera.open(findBackFacingCamera());
							myCameraSurfaceView.refreshCamera(myCamera);
							
						}
					}
				}catch (NullPointerException e) {
					releaseCameraAndPreview();
					Log.d("Page","Something is Wrong with camera");
					}catch (Exception ex) {
						Log.e(getString(R.string.app_name), "failed to open camera");
						ex.printStackTrace();
					}
			
			rotation="2";
			get_camera=0;
		}else {
			if (!hasCamera(myContext)) {
				Toast toast = Toast.makeText(myContext,
				"Sorry, your phone does not have a camera!",
				Toast.LENGTH_LONG);
				toast.show();
				finish();
			}
			
			try {
				releaseCameraAndPreview();
				if(myCamera==null){
					if (findFrontFacingCamera() < 0) {
						Toast.makeText(this, "No front facing camera found.", Toast.LENGTH_LONG).show();
						}else{
							myCamera = Camera.open(findFrontFacingCamera());
							myCameraSurfaceView.refreshCamera(myCamera);
						}
					}
				}catch (NullPointerException e) {
					releaseCameraAndPreview();
					Log.d("Page","Something is Wrong with camera");
					}catch (Exception ex) {
						Log.e(getString(R.string.app_name), "failed to open camera");
						ex.printStackTrace();
					}
			
			rotation="1";
			get_camera=1;
		}

	}

	/**
	 * Plays the received video <receiver>.mp4 from the received-video folder, or shows a toast
	 * when that file is missing.
	 */
	public void play_video_simple(){
		final File videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Page/.PageVideos/"+RECEIVER+".mp4");
		String videoPath =videoFile.toString();
		if(videoFile.exists()){
			MediaController myMediacontroller = new MediaController(this);
			Uri video = Uri.parse(videoPath);   
			videoView.setVideoURI(video);
			// Playback starts only once the VideoView has prepared the file.
			videoView.setOnPreparedListener(new OnPreparedListener() {
			       @Override
			       public void onPrepared(MediaPlayer mp){
			    	   mediaPlayer = mp;
			    	   videoView.start();
			       }
			        });
			
			// Loop the video by restarting playback when it finishes
			videoView.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					play_video_simple();
					
				}
			});
		}else{
			Toast.makeText(this,"Sorry There is no Video File exist", Toast.LENGTH_SHORT).show();
			
		}
	}
/**
 * Timer task that runs on a timer thread. It switches to the main thread before starting the
 * AsyncTask, which has to be started from the main thread.
 */
private class SendOnlineNoticeTask extends TimerTask
{
  @Override
  public void run() {
	  runOnUiThread ( new Runnable () 
	    {
	       @Override
	       public void run () 
	       {    
	     	// Set immediately before execute, because the task reads the field when it runs.
	     	MESSAGE_IMPOSE="VideoImposedUserOnline";
			new AttemptForSendImposeNotification().execute();
	       }
	    } );
      
  }
}

    /**
     * Builds a new compose dialog on each call. The dialog restores the draft, lists the
     * conversation, sends typing notices while the text changes, sends when the send button is
     * tapped, and saves the draft when it is cancelled or dismissed.
     */
    private void fireCustomDialog(){
        dialog = new Dialog(this,R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_send_message);
        // The dialog window resizes for the keyboard so that the field stays visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chatEditText = (EditText)dialog.findViewById(R.id.msg);
        mMessageListRecycleView_test = (RecyclerView) dialog.findViewById(R.id.msgview_test);
        mMessageListRecycleView_test.setLayoutManager(new LinearLayoutManager(this));
        title_name_custom= (TextView)dialog.findViewById(R.id.title_name);
        GifImageView cursor_custom = (GifImageView)dialog.findViewById(R.id.custom_cursor_id);
        title_name_custom.setTypeface(typeface_Century_Gothic);
        chatEditText.requestFocus();
        // The page look uses the medium font at 14 with a transparent background. The camera look
        // uses the thin font at 18 with a coloured background.
        if(pageMode==1){
            chatEditText.setTypeface(typefacehelvaticamedium);
            chatEditText.setTextSize(14);}
        else
        {
            chatEditText.setTypeface(typeface_Helvatica_ltcom);
            chatEditText.setTextSize(18);
        }
        if(pageMode==0){
            chatEditText.setBackgroundColor(getResources().getColor(R.color.textbackcolor));
        }
        else
        {
            chatEditText.setBackgroundColor(getResources().getColor(R.color.traansparent));
        }
        // Set before the keyboard appears. updateKeyboardStatusText closes the dialog and clears
        // this flag when the keyboard goes away.
        composeDialogOpen=1;
        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
        mMessageAdapter = new MessageAdapter(
                mMessageChatList.getMessageChats(SENDER+"_"+RECEIVER));
        // The dialog shows its own list of the same conversation, scrolled to the last message.
        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
        mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats
                (SENDER+"_"+RECEIVER).size() - 1);
        sendButton = (Button)dialog.findViewById(R.id.send);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // No dimming behind the dialog, and the dialog is pinned to the top of the screen.
        lp.dimAmount = 0.0f;
        dialogWindow.setGravity(Gravity.TOP|Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // Any saved draft is restored with the cursor at its end. The blinking cursor GIF is
        // hidden when the draft is not empty.
        String chattext=mPageSharedPrefs.getString(RECEIVER + "_chat","");
        chatEditText.setText(chattext);
        chatEditText.setSelection(chatEditText.getText().length());
        if(chatEditText.length()>0){
            cursor_custom.setVisibility(View.GONE);
        }
        dialog.show();
        // The camera look uses a white send icon and white text; the page look uses black.
        if(pageMode==0){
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
                      // Tapping the field arms the cancel handler, and the field shakes when it is
                      // empty.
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
                // The cursor GIF is hidden when the first character arrives and shown again when
                // the text is empty.
                if(s.length()==1){
                    cursor_custom.setVisibility(GifImageView.GONE);
                }
                long a=s.length();
                if(a==0){
                    cursor_custom.setVisibility(GifImageView.VISIBLE);
                }
                // typing notice on every third character
                else if(a%3==0){
                    // Lengths 3, 6, 9 and so on each send a typing notice, whether that length was
                    // reached by typing or by deleting.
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
                         // An empty field only shakes, and nothing is stored or sent.
                         if(chatEditText.getText().toString().equals("")){
                             Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                             chatEditText.setAnimation(shake);
                         }
                         else {

                             // Sending: the text is Base64-encoded into messages, stored locally
                             // with status -1 and the current time, shown in the dialog's list,
                             // and then posted. AttemptForSendMessage marks it "0" when the server
                             // reply contains the OK text.
                             String messageText= chatEditText.getText().toString();

                             // getBytes uses the platform default charset.
                             byte[] b = messageText.getBytes();

                             messages = Base64.encodeToString(b, Base64.DEFAULT);

                             Log.d("Message_send", messages);
                             //-1 status for pending sending
                             Calendar c = Calendar.getInstance();
                             // This MM/dd/yyyy HH:mm:ss value also serves as the key that
                             // AttemptForSendMessage uses to mark this message delivered.
                             SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                             formattedTime = df.format(c.getTime());
                             SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");
                             formattedDate = ddf.format(c.getTime());
                             MessageChat messageChat = new MessageChat();
                             messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                             messageChat.setmMsgContent((messageText));
                             messageChat.setmMsgSendBy(SENDER);
                             messageChat.setmMsgTime((formattedTime));
                             messageChat.getmMsgTime();
                             messageChat.setmMsgDate((formattedDate));
                             messageChat.setMsgStatus(("-1"));
                             // Stored before the request is made, so the message shows as pending
                             // straight away.
                             mMessageChatList.addMessageChat(messageChat);

                             // The contact's preview text, time and unread flag follow the new
                             // message.
                             ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).
                                     getContactChat(RECEIVER);
                             contactChat.setReadUnreadStatus("1");
                             contactChat.setNewMsg(messageText);
                             contactChat.setMsgTime((formattedTime));
                             // For contacts whose name does not contain the fixed marker, the
                             // shared priority counter is raised by one and copied to the contact.
                             // A counter at 41 becomes 42 in both places.
                             if (!contactChat.getUsername().contains("Team Page")) {
                                 PriorityContact priorityContact = PriorityContactList
                                         .getInstance(getApplicationContext()).getPriorityContact();
                                 priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                                 PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                                 contactChat.setPriority(priorityContact.getPriorityValue());
                             }
                             ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                             // The dialog's list is rebuilt from the store so that the new row
                             // appears.
                             mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                             mMessageAdapter = new MessageAdapter(
                                     mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                             mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                             mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats
                                     (SENDER + "_" + RECEIVER).size() - 1);
                             // formattedTime is passed as the delivered-update key, because the
                             // field itself may be overwritten by bindData before the reply
                             // arrives.
                             AttemptForSendMessage(formattedTime);
                             // The field is emptied only after the request has been queued.
                             clearChatEditText();


                         }
                     }
                 }
                );
        dialog.setOnCancelListener
                (new DialogInterface.OnCancelListener() {
                     public void onCancel(DialogInterface s) {
                         // Cancel acts only after the field has been tapped. Both branches save
                         // the text as the draft, even when it is empty, set the bar label and
                         // hide the dialog. The first branch also schedules ResetKeydownTask.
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
                                 // hide keeps the dialog object, which updateKeyboardStatusText
                                 // dismisses later.
                                 dialog.hide();
                                 Timer t = new Timer();
                                 // keydown is set to 2 again 900 ms later.
                                 t.schedule(new ResetKeydownTask(), 900);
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
                         // Dismissal saves the draft the same way whatever the text length. An
                         // emptied field therefore clears the saved draft, and the label returns
                         // to "Chat Now".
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
    /**
     * Runs on a timer thread and switches to the main thread to set keydown to 2.
     */
    private class ResetKeydownTask extends TimerTask {
        public void run() {
            ChatListActivityNew.this.runOnUiThread(new Runnable() {
                public void run() {
                    keydown=2;
                }
            });
        }
    }
    /**
     * Sends a typing notice. It first sends two broadcasts with the listed actions, then POSTs
     * both numbers, the typing marker and the Base64 of the marker + ",qc," + SENDER. The reply is
     * only printed.
     */
    public void AttemptForSendNotification(){
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));

        MESSAGE="Typing_1234567890_Typing";
        String senderPayload = MESSAGE + ",qc," + SENDER;
        // Base64.DEFAULT ends the encoded text with a line break.
        ENCRYPTED_SENDER = Base64.encodeToString(senderPayload.getBytes(), android.util.Base64.DEFAULT);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two", RECEIVER);
        params.put("msg", MESSAGE);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        // Method and mode are set on the shared client before every request.
        client.setMethod(OptimusHTTP.METHOD_POST);
        client.setMode(OptimusHTTP.MODE_PARALLEL);
        try {
            req = client.makeRequest("https://chatservice.example/app/read_notify.php/", params, new OptimusHTTP.ResponseListener() {

                @Override
                public void onSuccess(String msg) {
                    System.out.println(msg);

                }

                @Override
                public void onFailure(String msg) {
                    System.out.println(msg);

                }
            });

            // The request handle is kept in refHttpReqList.
            if (req != null) {
                refHttpReqList.add(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the read notice built from the jpNotification marker. Unlike the typing notice, it
     * sends no msg field, only the two numbers and the Base64 payload.
     */
    public void AttemptForSendNotification_jpNotification()
    {
        final String message="jpNotification_1234567890_jpNotification";
        String senderPayload = message + ",qc," + SENDER;
        ENCRYPTED_SENDER = Base64.encodeToString(senderPayload.getBytes(), android.util.Base64.DEFAULT);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two", RECEIVER);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        client.setMethod(OptimusHTTP.METHOD_POST);
        client.setMode(OptimusHTTP.MODE_PARALLEL);
        try {
            req = client.makeRequest("https://chatservice.example/app/read_notify.php/", params, new OptimusHTTP.ResponseListener() {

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
    /**
     * Posts the message held in messages. The Base64 is decoded back to plain text to build the
     * sender payload, text + ",qc," + SENDER. The request sends both numbers, the Base64 text, the
     * payload and msg_time. For "hi" from 111, messages is "aGk=" plus a line break and the
     * payload is "hi,qc,111".
     */
    public void AttemptForSendMessage(final String msgTime){
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));


        // The commons-codec decoder skips characters outside the Base64 alphabet, such as the line
        // break that Base64.DEFAULT adds.
        byte[] decodedBytes = org.apache.commons.codec.binary.Base64.decodeBase64(messages.getBytes());
        String decryptedMessage = new String(decodedBytes);
        Log.v("Receive_Message", decryptedMessage + "," + "SEND MESSAGE");

        String senderPayload = decryptedMessage + "," + "qc" + "," + SENDER;
        ENCRYPTED_SENDER = Base64.encodeToString(senderPayload.getBytes(), android.util.Base64.DEFAULT);
        Log.d("ForIOS", "Sam: " + ENCRYPTED_SENDER);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two", RECEIVER);
        params.put("msg", messages);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        params.put("msg_time", formattedTime);
        client.setMethod(OptimusHTTP.METHOD_POST);
        client.setMode(OptimusHTTP.MODE_PARALLEL);
        try {
            req = client.makeRequest("https://chatservice.example/app/message_insert.php/", params, new OptimusHTTP.ResponseListener() {

                @Override
                public void onSuccess(String msg) {
                    System.out.println(msg);


                    // A reply containing "200 : OK" marks the stored message whose time equals
                    // msgTime as "0" and rebuilds the visible list. Any other reply leaves the
                    // message at -1, so it keeps its Not Sent label and can be resent by double
                    // tap.
                    if (msg.contains("200 : OK")) {
                        MessageChatList.getInstance(getApplicationContext()).
                                UpdateOneMessage("0", msgTime);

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
    /**
     * Rebuilds the adapter from the store for the compose dialog's list when dialogListActive is
     * 1, and for the main list otherwise, then scrolls to the last row.
     */
    public void refreshList() {

        if (dialogListActive == 1) {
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
    /**
     * Shows the received picture full screen for 15 seconds. It sets play_image_count, clears
     * clickable_button, removes the camera preview, stretches the image to the screen size, and
     * schedules ImagePost to undo all of this.
     */
    public void Image_play_simple() {
        white_bg.setVisibility(View.VISIBLE);

        play_image_count = 1;
        clickable_button = false;
        // Removes the camera preview while the picture covers the screen. ImagePost adds it back.
        myCameraPreview.removeView(myCameraSurfaceView);
        ImageView imposeImageView = (ImageView) findViewById(R.id.image_impose);
        imposeImageView.setVisibility(View.VISIBLE);

        if (cameraOverlayOn == 0) {
            bg_page_image.setVisibility(View.GONE);

        }
        Bitmap myBitmap = BitmapFactory.decodeFile(imposeImageFile.getAbsolutePath());
        // Pauses the main thread for half a second before scaling.
        SystemClock.sleep(500);

        try {
            // The bitmap is stretched to the screen size. If scaling throws, the unscaled bitmap
            // is shown instead.
            Bitmap scaled = Bitmap.createScaledBitmap(myBitmap, screenWidth, screenHeight, true);

            imposeImageView.setImageBitmap(scaled);
        } catch (Exception e) {

            imposeImageView.setImageBitmap(myBitmap);
        }
        Timer timer_image = new Timer();
        // ImagePost runs after 15,000 ms.
        timer_image.schedule(new ImagePost(), 15000);
    }

    /**
     * Plays the received video once. When it ends, the view is hidden and the camera preview or
     * the page background comes back. A 21-second countdown then deletes the file and starts any
     * pending download.
     */
    public void play_video_simple_one() {

        File videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageVideos/"+ RECEIVER+".mp4" );
        String videoPath = videoFile.toString();


        if(videoFile.exists()){
            // In the page look, the page background is hidden while the video plays.
            if(cameraOverlayOn==0){bg_page_image.setVisibility(View.GONE);}
            clickable_button = false;
            attachmentButton.setEnabled(false);
            attachmentButton.setClickable(false);
            videoView = (VideoView)findViewById(R.id.video_viewId);
            videoView.setVisibility(View.VISIBLE);
                // Creating MediaController
            MediaController mediaController = new MediaController(this);
            Uri video = Uri.parse(videoPath);
            videoView.setVideoURI(video);

            // play_video_count becomes 1 only once the player has been prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                         play_video_count=1;
                         mediaPlayer = mp;

                         videoView.start();
                    }
                });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.setVisibility(View.GONE);

                        attachmentButton.setEnabled(true);
                        attachmentButton.setClickable(true);

                        // The camera preview returns only when the overlay is on, and the page
                        // background only when it is off.
                        if(cameraOverlayOn==1){
                            myCameraPreview.addView(myCameraSurfaceView);}
                        if(cameraOverlayOn==0){bg_page_image.setVisibility(View.VISIBLE);}

                        // after 21 seconds, delete the played video and start any pending image or video download
                        videoDeleteTimer = new CountDownTimer(21000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                play_video_count=0;
                                play_loop=1;
                                clickable_button = true;

                                if(cameraOverlayOn==0){
                                    bg_page_image.setVisibility(View.VISIBLE);}

                                File playedVideoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageVideos/"+ RECEIVER+".mp4" );
                                playedVideoFile.mkdirs();
                                playedVideoFile.delete();
                                ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
                                ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER+"_"+RECEIVER);
                                if (conversationChat != null) {
                                    // A pending image is checked before a pending video, and a
                                    // download starts only when nothing is playing.
                                    if (conversationChat.getImageImposeValue().equals("1")) {
                                        if (play_video_count==0 && play_image_count==0) {
                                            conversationChat.setImageImposeValue("0");
                                            conversationChatList.updateConversationChat(conversationChat);new ImageDownloadAndSave().execute();

                                        }
                                    }else if (conversationChat.getPlayVideoValue().equals("1")) {
                                        if (play_video_count==0&&play_image_count==0) {
                                            conversationChat.setPlayVideoValue("0");
                                            conversationChatList.updateConversationChat(conversationChat);Log.d("Download", "onfinish");

                                            new VideoDownloadAndSave().execute();
                                        }

                                    }

                                }
                            }

                        }.start();

                    }
                });}
                 else {
                    Toast.makeText(this,"Sorry There is no Video File exist",Toast.LENGTH_SHORT).show();
                    }

    }

    /**
     * Posts a delete request for delete_msg. With content "hi" and sender 111, msg is the Base64
     * of "delete_message-hi", newtry the Base64 of "delete_message-hi,qc,111", and encrypt_sender
     * the Base64 of ",qc,111". Afterwards delete_msg holds the Base64 string, not the content.
     */
    public void AttemptForDeleteMessages() {
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        ContactChatList contactChatList = ContactChatList.getInstance(getApplicationContext());
        ContactChat contactChat = contactChatList.getContactChat(RECEIVER);
        if (contactChat.getNewMsg().equals(delete_msg)) {
        }
        // delete_msg must be non-null here. Both delete buttons set it before calling this method.
        Log.d("DELETE_MESSAGE_URL",delete_msg);


        Log.v("werty",delete_msg+"of length "+delete_msg.length());




        delete_msg = "delete_message" + "-" + delete_msg;
        String newtry = delete_msg+",qc,"+SENDER;
        byte[] b_try = newtry.getBytes();
        String CIPHER_TRY = Base64.encodeToString(b_try, Base64.DEFAULT);

        byte [] b = delete_msg.getBytes();
        delete_msg = Base64.encodeToString(b, Base64.DEFAULT);
        String senderPayload = ",qc,"+SENDER;
        byte [] bb = senderPayload.getBytes();
        ENCRYPTED_SENDER= Base64.encodeToString(bb, Base64.DEFAULT);



        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two",  RECEIVER);
        params.put("msg", delete_msg);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        params.put("newtry",CIPHER_TRY);
        client.setMethod(OptimusHTTP.METHOD_POST);
        client.setMode(OptimusHTTP.MODE_PARALLEL);
        try {
            req = client.makeRequest("https://chat-server.example/chat/message_delete.php/", params, new OptimusHTTP.ResponseListener() {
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

    /**
     * Opens a new GIF picker on each call, with the laugh category selected and 75 entries. The
     * list is shared across openings, so it is cleared first when it was already filled.
     */
    private void fireGifDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.recycler_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount =0f;
        dialogWindow.setGravity(Gravity.FILL_HORIZONTAL| Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        relative = (RelativeLayout)dialog.findViewById(R.id.relative);
        mGifRecyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        mAdapter = new GifsAdapter(gifList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3,GridLayoutManager.HORIZONTAL,false);
        mGifRecyclerView.setLayoutManager(gridLayoutManager);
        mGifRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGifRecyclerView.setAdapter(mAdapter);
        mGifRecyclerView.setVisibility(View.VISIBLE);

        mLaugh = (Button)dialog.findViewById(R.id.laugh);
        mAngry = (Button)dialog.findViewById(R.id.angry);
        mLove = (Button)dialog.findViewById(R.id.love);
        mHappy = (Button)dialog.findViewById(R.id.happy);
        mTried = (Button)dialog.findViewById(R.id.tried);
        mWtf = (Button)dialog.findViewById(R.id.wtf);
        mActions = (Button)dialog.findViewById(R.id.actions);
        mRomantic = (Button)dialog.findViewById(R.id.romantic);
        mYesNo = (Button)dialog.findViewById(R.id.yesno);
        mAceVentura = (Button)dialog.findViewById(R.id.ace_ventura);

        mLaugh.setTextColor(Color.parseColor("#ea1e63"));

        dialog.show();
        // Tapping the outer area closes the picker.
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });


        if(mGifListFilled ==1){
            gifList.clear();
        }
        mNumberGif=75;
        prepareGifData(mNumberGif);
        mGifCategory=1;
        mGifListFilled=1;

    }
    /**
     * Appends "1" up to the count, inclusive, so a count of 3 gives "1", "2", "3". The grid is
     * then redrawn.
     */
    public void prepareGifData(int gifCount){
        for(int i=1; i<=gifCount; i++ ){
            gifName = String.valueOf(i);
            gifList.add(gifName);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one GIF of the current category in a new dialog that replaces dialogSingleGif. A
     * category outside 1 to 10 loads nothing into it.
     */
    public void fireSingleGifDialog(String gifName) {

        dialogSingleGif = new Dialog(this);
        dialogSingleGif.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSingleGif.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSingleGif.setContentView(R.layout.single_gif_dialog);
        GifImageView mImageView = (GifImageView) dialogSingleGif.findViewById(R.id.sample);
        // mGifCategory selects the GIF category
        if(mGifCategory == 1){
        Ion.with(getApplicationContext())
                .load("http://chat-server.example/chat/gifs/laugh/laugh_" + gifName + ".gif")
                .intoImageView(mImageView);}
        if(mGifCategory==2){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/angry/angry_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 3){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/love/love_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 4){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/happy/happy_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 5){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/bored_tired/bored_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 6){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/wtf/wtf_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 7){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/actions/action_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 8){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/romantic/romantic_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 9){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/yes_no_maybe/yesno_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mGifCategory== 10){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/aceventura/ace_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        dialogSingleGif.show();
    }
    /**
     * Opens a new sticker picker with the yellow-smiley tab (17) selected. Its list is cleared
     * first when it was already filled, then refilled with 12 entries.
     */
    private void fireStickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.emoji_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount =0f;
        dialogWindow.setGravity(Gravity.FILL_HORIZONTAL| Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        mEmojiRecyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        relative_emoji = (RelativeLayout)dialog.findViewById(R.id.relative_emoji);
        mEAdapter = new EmojiAdapter(emojiList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false);
        mEmojiRecyclerView.setLayoutManager(gridLayoutManager);
        mEmojiRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mEmojiRecyclerView.setAdapter(mEAdapter);

        // Tapping the outer area closes the picker.
        relative_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        mEmo1 = (ImageButton) dialog.findViewById(R.id.emo1);
        mEmo3 = (ImageButton) dialog.findViewById(R.id.emo3);
        mEmo4 = (ImageButton) dialog.findViewById(R.id.emo4);
        mEmo5 = (ImageButton) dialog.findViewById(R.id.emo5);
        mEmo6 = (ImageButton) dialog.findViewById(R.id.emo6);
        mEmo7 = (ImageButton) dialog.findViewById(R.id.emo7);
        mEmo8 = (ImageButton) dialog.findViewById(R.id.emo8);
        mEmo11 = (ImageButton) dialog.findViewById(R.id.emo11);
        mEmo12 = (ImageButton) dialog.findViewById(R.id.emo12);
        mEmo13 = (ImageButton) dialog.findViewById(R.id.emo13);
        mEmo14 = (ImageButton) dialog.findViewById(R.id.emo14);
        mEmo15 = (ImageButton) dialog.findViewById(R.id.emo15);
        mEmo16 = (ImageButton) dialog.findViewById(R.id.emo16);
        mEmo17 = (ImageButton) dialog.findViewById(R.id.emo17);
        mEmo18 = (ImageButton) dialog.findViewById(R.id.emo18);
        mEmo19 = (ImageButton) dialog.findViewById(R.id.emo19);
        mEmo20 = (ImageButton) dialog.findViewById(R.id.emo20);
        mEmo21 = (ImageButton) dialog.findViewById(R.id.emo21);
        mEmo22 = (ImageButton) dialog.findViewById(R.id.emo22);

        mEmo17.setImageResource(R.drawable.ysmilley_on);
        dialog.show();

          // 13 passed here gives the entries "1" to "12".
          mNumberEmoji = 13;
            if(mEmojiListFilled ==1){
                emojiList.clear();
            }
            prepareEmojiData(mNumberEmoji);
            mEmojiListFilled=1;

        // Set after the list is filled.
        mStickerTab=17;


    }
    /**
     * Appends "1" up to emojiCount - 1, one fewer than the count, so 13 gives twelve entries. The
     * grid is then redrawn.
     */
    private void prepareEmojiData(int emojiCount){
        for(int i=1; i<emojiCount; i++ ){
            EmojiName = String.valueOf(i);
            emojiList.add(EmojiName);
        }
        mEAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the page look: the overlay flag goes off, the backgrounds are shown, the preview
     * view is removed, icons and text turn dark, and pageMode becomes 1. It does not free the
     * camera; callers that need that also call releaseCamera.
     */
    public void pause_function()
    {
        cameraOverlayOn = 0;
        bg_page_image.setVisibility(View.VISIBLE);
        myCameraPreview.removeView(myCameraSurfaceView);
        bg_image.setVisibility(View.VISIBLE);
        replayButton.setBackgroundResource(R.drawable.replay);
        attachmentButton.setBackgroundResource(R.drawable.attachment);
        emotionImageView.setImageResource(R.drawable.emoticon);
        send_main.setBackgroundResource(R.drawable.send);
        chatEditText_R.setTextColor(Color.BLACK);
        titleTextView.setTextColor(Color.BLACK);
        typingtext.setTextColor(Color.BLACK);
        chat_cam_view=0;
        pageMode=1;
    }



    /**
     * Posts the marker in MESSAGE_IMPOSE with both numbers and the Base64 of marker + ",qc," +
     * SENDER. The reply is ignored and exceptions are only printed.
     */
    private class AttemptForSendImposeNotification extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String senderPayload = MESSAGE_IMPOSE+",qc,"+SENDER;
                byte[] b = senderPayload.getBytes();
                ENCRYPTED_SENDER_IMPOSE = Base64.encodeToString(b, Base64.DEFAULT);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("user_one", SENDER));
                params.add(new BasicNameValuePair("user_two", RECEIVER));
                params.add(new BasicNameValuePair("msg", MESSAGE_IMPOSE));
                params.add(new BasicNameValuePair("encrypt_sender", ENCRYPTED_SENDER_IMPOSE));
                Log.d("request!", "starting");
                Log.v(MESSAGE_IMPOSE, MESSAGE_IMPOSE);
                jsonParser.makeHttpRequest("https://chat-backend.example/app/read_notify.php/", "POST", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Holds one sticker cell. It also acts as the click listener for the tab buttons.
     */
    private class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mEmojiView;

        public EmojiViewHolder(View view) {

            super(view);
            mEmojiView = (ImageView) view.findViewById(R.id.imageView);
        }

        // Highlights the tapped emoji category tab and reloads the emoji list for it
        @Override
        public void onClick(View v) {
            // Every case lights only its own tab, clears and refills the list, and scrolls to the
            // top. Because the refill stops one short of mNumberEmoji, the tabs hold: emo1 36,
            // emo3 40, emo4 36, emo5 20, emo6 40, emo7 40, emo8 36, emo11 40, emo12 20, emo13 60,
            // emo14 40, emo15 24, emo16 8, emo17 12, emo18 40, emo19 16, emo20 8, emo21 8, emo22
            // 24. Unknown ids show a toast.
            switch (v.getId()) {
                case R.id.emo1:
                   mEmo1.setImageResource(R.drawable.barbie_on);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // Barbie tab holds 37 emojis.
                    mNumberEmoji = 37;
                    // 37 here yields the entries "1" to "36".
                    prepareEmojiData(mNumberEmoji);
                    // Recorded after the refill, so while prepareEmojiData runs, mStickerTab still
                    // holds the previously selected tab.
                    mStickerTab = 1;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo3:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_on);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 41 yields forty entries.
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 3;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo4:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_on);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 37;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 4;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo5:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_on);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 21 yields twenty entries.
                    mNumberEmoji = 21;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 5;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo6:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_on);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 6;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo7:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_on);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 7;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo8:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_on);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 37;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 8;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo11:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_on);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 11;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo12:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_on);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 21;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 12;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo13:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_on);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 61 yields sixty entries, the largest tab.
                    mNumberEmoji = 61;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 13;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo14:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_on);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 14;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo15:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_on);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 25;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 15;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo16:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_on);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 9 yields eight entries.
                    mNumberEmoji = 9;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 16;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo17:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmilley_on);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 13 emojis. This is the only case that also changes mEmojiListFilled.
                    mNumberEmoji = 13;
                    // Passing 13 yields the entries "1" to "12".
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 17;
                    mEmojiListFilled=1;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo18:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_on);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 18;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo19:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_on);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 17;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 19;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo20:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_on);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 9;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 20;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo21:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_on);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 9;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 21;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo22:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_on);
                    emojiList.clear();
                    mNumberEmoji = 25;
                    prepareEmojiData(mNumberEmoji);
                    mStickerTab = 22;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                default:
                    Toast.makeText(ChatListActivityNew.this,"No button select",Toast.LENGTH_SHORT).show();
            }



        }


        /**
         * Loads the sticker image for the current tab. Tab values without a branch here, such as
         * 0, 2, 9 or 10, leave the image unchanged.
         */
        public void bindData(String EmojiName) {

            if(mStickerTab==1){

                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Barbie/Barbie_"+EmojiName+".png")
                        .into(mEmojiView);

            }
            if(mStickerTab==3){

                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Friends/Friends_"+EmojiName+".png")
                        .into(mEmojiView);

            }
            if(mStickerTab==4){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Gagnam/Gagnam_"+EmojiName+".png")
                        .into(mEmojiView);

            }
            if(mStickerTab==5){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Food/Food_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==6){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/TomJerry/TomJerry_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==7){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Kitty/Kitty_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==8){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/LittleGirl/Little_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==11){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Twity/Twitty_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==12){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/WCat/WCat_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==13){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Pooh/pooh_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==14){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/BrownCat/Bcat_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==15){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/BlueSmiley/Sblue_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==16){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Holloween/holloween_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==17){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/YellowSmiley/YSmiley"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==18){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Icons/icons_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==19){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Mokeup/mokeup_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==20){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Clipface/clip_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==21){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Colorface/colorface_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mStickerTab==22){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/BlackSmiley/Sblack_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            // The tab buttons are pointed at this holder on every bind. onClick uses only shared
            // fields, so whichever holder bound last handles the taps in the same way.
            mEmo1.setOnClickListener(this);
            mEmo3.setOnClickListener(this);
            mEmo4.setOnClickListener(this);
            mEmo5.setOnClickListener(this);
            mEmo6.setOnClickListener(this);
            mEmo7.setOnClickListener(this);
            mEmo8.setOnClickListener(this);
            mEmo11.setOnClickListener(this);
            mEmo12.setOnClickListener(this);
            mEmo13.setOnClickListener(this);
            mEmo14.setOnClickListener(this);
            mEmo15.setOnClickListener(this);
            mEmo16.setOnClickListener(this);
            mEmo17.setOnClickListener(this);
            mEmo18.setOnClickListener(this);
            mEmo19.setOnClickListener(this);
            mEmo20.setOnClickListener(this);
            mEmo21.setOnClickListener(this);
            mEmo22.setOnClickListener(this);

            // Tapping a sticker sends its URL as a message. The URL is built from the same tab and
            // number as the image.
            mEmojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String StickerSend=null;
                    if(mStickerTab==1){

                        StickerSend = "http://chat-backend.example/app/Stickers/Barbie/Barbie_"+EmojiName+".png";

                    }
                    if(mStickerTab==3){

                        StickerSend = "http://chat-backend.example/app/Stickers/Friends/Friends_"+EmojiName+".png";

                    }
                    if(mStickerTab==4){

                        StickerSend = "http://chat-backend.example/app/Stickers/Gagnam/Gagnam_"+EmojiName+".png";
                    }
                    if(mStickerTab==5){

                        StickerSend = "http://chat-backend.example/app/Stickers/Food/Food_"+EmojiName+".png";
                    }

                    if(mStickerTab==6){

                        StickerSend = "http://chat-backend.example/app/Stickers/TomJerry/TomJerry_"+EmojiName+".png";
                    }

                    if(mStickerTab==7){
                        StickerSend = "http://chat-backend.example/app/Stickers/Kitty/Kitty_"+EmojiName+".png";

                    }

                    if(mStickerTab==8){
                        StickerSend = "http://chat-backend.example/app/Stickers/LittleGirl/Little_"+EmojiName+".png";

                    }

                    if(mStickerTab==11){
                        StickerSend = "http://chat-backend.example/app/Stickers/Twity/Twitty_"+EmojiName+".png";

                    }

                    if(mStickerTab==12){
                        StickerSend = "http://chat-backend.example/app/Stickers/WCat/WCat_"+EmojiName+".png";

                    }

                    if(mStickerTab==13){
                        StickerSend = "http://chat-backend.example/app/Stickers/Pooh/pooh_"+EmojiName+".png";

                    }

                    if(mStickerTab==14){
                        StickerSend = "http://chat-backend.example/app/Stickers/BrownCat/Bcat_"+EmojiName+".png";
                    }

                    if(mStickerTab==15){
                        StickerSend = "http://chat-backend.example/app/Stickers/BlueSmiley/Sblue_"+EmojiName+".png";

                    }

                    if(mStickerTab==16){
                        StickerSend = "http://chat-backend.example/app/Stickers/Holloween/holloween_"+EmojiName+".png";

                    }

                    if(mStickerTab==17){
                        StickerSend = "http://chat-backend.example/app/Stickers/YellowSmiley/YSmiley"+EmojiName+".png";

                    }

                    if(mStickerTab==18){
                        StickerSend = "http://chat-backend.example/app/Stickers/Icons/icons_"+EmojiName+".png";

                    }

                    if(mStickerTab==19){
                        StickerSend = "http://chat-backend.example/app/Stickers/Mokeup/mokeup_"+EmojiName+".png";

                    }

                    if(mStickerTab==20){
                        StickerSend = "http://chat-backend.example/app/Stickers/Clipface/clip_"+EmojiName+".png";
                    }

                    if(mStickerTab==21){
                        StickerSend = "http://chat-backend.example/app/Stickers/Colorface/colorface_"+EmojiName+".png";

                    }

                    if(mStickerTab==22){
                        StickerSend = "http://chat-backend.example/app/Stickers/BlackSmiley/Sblack_"+EmojiName+".png";
                    }





                    // The sticker URL is sent as the Base64-encoded message body
                    byte[] b = StickerSend.getBytes();
                    // Encoded the same way as typed text. AttemptForSendMessage decodes it again.
                    messages = Base64.encodeToString(b, Base64.DEFAULT);

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    formattedTime = df.format(c.getTime());

                    SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy"); // Date
                    formattedDate = ddf.format(c.getTime());


                    MessageChat messageChat = new MessageChat();
                    messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                    messageChat.setmMsgContent(StickerSend);
                    messageChat.setmMsgSendBy(SENDER);
                    messageChat.setmMsgTime(formattedTime);
                    messageChat.getmMsgTime();
                    messageChat.setmMsgDate(formattedDate);
                    messageChat.setMsgStatus("-1");
                    mMessageChatList.addMessageChat(messageChat);

                    ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
                    contactChat.setReadUnreadStatus("1");
                    // The contact preview shows "Sticker" rather than the URL.
                    contactChat.setNewMsg("Sticker");
                    contactChat.setMsgTime(formattedTime);
                    if (!contactChat.getUsername().contains("Team Page")) {
                        PriorityContact priorityContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
                        priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                        PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                        contactChat.setPriority(priorityContact.getPriorityValue());
                    }
                    ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                    mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                    mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                    // Rebuilds the main list, not the compose dialog's list.
                    mMessageListRecycleView.setAdapter(mMessageAdapter);
                    mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);

                    AttemptForSendMessage(formattedTime);
                }
            });
        }
    }

    /**
     * Shows one GIF of the selected category; a tap sends it into the conversation,
     * a long press shows it in a dialog until the touch ends.
     */
    private class GifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private GifImageView mGifView;

        public GifViewHolder(View view) {
            super(view);
            mGifView = (GifImageView) view.findViewById(R.id.imageView);
        }

        @Override
        public void onClick (View view) {


            // Each case highlights its button, refills the list with the category's count and sets
            // mGifCategory. Counted inclusively, the entries are: laugh 75, angry 90, love 69,
            // happy 72, bored 63, wtf 54, actions 66, romantic 51, yes/no 51, ace 27.
            switch(view.getId()){
                case R.id.laugh :
                    mLaugh.setTextColor(Color.parseColor("#ea1e63"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=75;
                    prepareGifData(mNumberGif);
                    // The category is set after the refill. Binding reads it when the grid redraws
                    // on the next layout pass, after this handler returns.
                    mGifCategory = 1;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.angry :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#ea1e63"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=90;
                    prepareGifData(mNumberGif);
                    mGifCategory = 2;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;
                case R.id.love :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#ea1e63"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=69;
                    prepareGifData(mNumberGif);
                    mGifCategory = 3;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;
                case R.id.happy :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#ea1e63"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=72;
                    prepareGifData(mNumberGif);
                    mGifCategory = 4;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;

                case R.id.tried :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#ea1e63"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=63;
                    prepareGifData(mNumberGif);
                    mGifCategory = 5;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;

                case R.id.wtf :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#ea1e63"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=54;
                    prepareGifData(mNumberGif);
                    mGifCategory = 6;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;

                case R.id.actions :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#ea1e63"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=66;
                    prepareGifData(mNumberGif);
                    mGifCategory = 7;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.romantic :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#ea1e63"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=51;
                    prepareGifData(mNumberGif);
                    mGifCategory = 8;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.yesno :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#ea1e63"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=51;
                    prepareGifData(mNumberGif);
                    mGifCategory = 9;

                    mGifListFilled =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.ace_ventura :
                    mLaugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#ea1e63"));



                    gifList.clear();
                    mNumberGif=27;
                    prepareGifData(mNumberGif);
                    mGifCategory = 10;

                    mGifListFilled =1 ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;



            }

        }

        /**
         * The category buttons get this holder as their listener on every bind; its onClick
         * switches the category.
         */
        public void bindData(final String gifName) {

            mLaugh.setOnClickListener(this);
            mAngry.setOnClickListener(this);
            mLove.setOnClickListener(this);
            mHappy.setOnClickListener(this);
            mTried.setOnClickListener(this);
            mWtf.setOnClickListener(this);
            mActions.setOnClickListener(this);
            mRomantic.setOnClickListener(this);
            mYesNo.setOnClickListener(this);
            mAceVentura.setOnClickListener(this);

            // fit resizes the image to the cell size.
            if (mGifCategory == 1) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/laugh/laugh_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 2) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/angry/angry_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 3) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/love/love_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 4) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/happy/happy_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 5) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/bored_tired/bored_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 6) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/wtf/wtf_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 7) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/actions/action_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 8) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/romantic/romantic_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 9) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/yes_no_maybe/yesno_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mGifCategory == 10) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/aceventura/ace_" + gifName + ".gif").fit().into(mGifView);
            }

            // Tapping a GIF sends its URL. It is stored with status -1 and the contact preview
            // shows "GIF".
            mGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gifSend = null;

                    if (mGifCategory == 1) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/laugh/laugh_" + gifName + ".gif";
                    }

                    if (mGifCategory == 2) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/angry/angry_" + gifName + ".gif";
                    }

                    if (mGifCategory == 3) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/love/love_" + gifName + ".gif";
                    }

                    if (mGifCategory == 4) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/happy/happy_" + gifName + ".gif";
                    }

                    if (mGifCategory == 5) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/bored_tired/bored_" + gifName + ".gif";
                    }

                    if (mGifCategory == 6) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/wtf/wtf_" + gifName + ".gif";
                    }

                    if (mGifCategory == 7) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/actions/action_" + gifName + ".gif";
                    }

                    if (mGifCategory == 8) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/romantic/romantic_" + gifName + ".gif";
                    }

                    if (mGifCategory == 9) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/yes_no_maybe/yesno_" + gifName + ".gif";
                    }

                    if (mGifCategory == 10) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/aceventura/ace_" + gifName + ".gif";
                    }

                    // Base64 of the URL, decoded again by AttemptForSendMessage.
                    byte[] b = gifSend.getBytes();
                    messages = Base64.encodeToString(b, Base64.DEFAULT);

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    formattedTime = df.format(c.getTime());

                    SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");
                    formattedDate = ddf.format(c.getTime());

                    MessageChat messageChat = new MessageChat();
                    messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                    messageChat.setmMsgContent(gifSend);
                    messageChat.setmMsgSendBy(SENDER);
                    messageChat.setmMsgTime(formattedTime);
                    messageChat.setmMsgDate(formattedDate);
                    messageChat.setMsgStatus("-1");
                    mMessageChatList.addMessageChat(messageChat);

                    ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
                    contactChat.setReadUnreadStatus("1");
                    contactChat.setNewMsg("GIF");
                    contactChat.setMsgTime(formattedTime);

                    if (!contactChat.getUsername().contains("Team Page")) {
                        PriorityContact priorityContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
                        priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                        PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                        contactChat.setPriority(priorityContact.getPriorityValue());
                    }

                    ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                    mMessageChatList = MessageChatList.getInstance(getApplicationContext());

                    mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                    mMessageListRecycleView.setAdapter(mMessageAdapter);

                    mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);

                    AttemptForSendMessage(formattedTime);
                }
            });

            // A long press shows the preview. Returning true consumes the press, so the tap
            // handler does not also send the GIF.
            mGifView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    fireSingleGifDialog(gifName);

                    // The touch listener is installed on the first long press and kept afterwards.
                    // It hides the preview when the finger lifts or the pointer leaves. Returning
                    // false lets the view handle the touch as usual.
                    mGifView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (dialogSingleGif != null) {
                                    dialogSingleGif.hide();
                                }
                            }

                            if (event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
                                if (dialogSingleGif != null) {
                                    dialogSingleGif.hide();
                                }
                            }

                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                if (dialogSingleGif != null) {
                                    dialogSingleGif.hide();
                                }
                            }

                            if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                                if (dialogSingleGif != null) {
                                    dialogSingleGif.hide();
                                }
                            }

                            return false;
                        }
                    });
                    return true;
                }
            });
        }
    }

    /**
     * Announces the own number as online. onPreExecute, on the main thread, stores the Base64 of
     * the online marker. doInBackground then posts it with user_one and the Base64 payload marker
     * + ",qc," + SENDER; no user_two is sent.
     */
    private class AttemptForOnline extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MESSAGE_Online_Offline = "Online" + "_" + "1234567890" + "_" + "Online";

            byte[] b1 = MESSAGE_Online_Offline.getBytes();
            MESSAGE_Online_Offline = Base64.encodeToString(b1, Base64.DEFAULT);

        }
        @Override
        protected String doInBackground(String... params) {
            try {
String senderPayload = "Online"+ "_" + "1234567890" + "_" + "Online"+","+"qc"+","+SENDER;
                byte[] b1 = senderPayload.getBytes();
                 ENCRYPTED_SENDER = Base64.encodeToString(b1, Base64.DEFAULT);

                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("user_one", SENDER));
                params1.add(new BasicNameValuePair("msg", MESSAGE_Online_Offline));
                params1.add(new BasicNameValuePair("encrypt_sender", ENCRYPTED_SENDER));


                Log.d("request!", "starting");

                jsonParser.makeHttpRequest("https://chat-server.example/app/read_online_offline.php/",
                        "POST", params1);



            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Timer task started two seconds after a video download finishes. On the main thread it mutes
     * the music stream, removes the camera preview and plays the video once.
     */
    private class video_simple extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                    myCameraPreview.removeView(myCameraSurfaceView);
                    play_video_simple_one();


                }
            });
        }
    }
    /**
     * Downloads the partner's video on a background thread and schedules video_simple two seconds
     * after the file is saved.
     */
    private class VideoDownloadAndSave extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... arg0) {
            downloadVideoToSdCard("", "");
            return null;
        }

        private void downloadVideoToSdCard(String downloadUrl,String imageName)
        {
            // Creates the received-video folder when it is missing.
            File directory_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageVideos");
            directory_video.mkdirs();
            clickable_button = false;

            // The partner uploads under its own number, then "s", then this device's number. For
            // own number 111 and partner 222, the file requested here is "222s111.mp4".
            String fileName = RECEIVER + "s" + SENDER + ".mp4";

            img_URL = "http://chat.example/app/uploads/"+fileName;


            try{
                Log.d("Download","video");
                URL url = new URL(img_URL);


                // imageName is empty, so the file below resolves to this same path. If nothing is
                // there, mkdir makes a directory and the exists check removes it again; if
                // something is there, it is deleted here. Either way the path is free before
                // writing.
                File myDir = new File(directory_video,RECEIVER + ".mp4");

                if(!myDir.exists())
                {
                    myDir.mkdir();
                    Log.e("", "inside mkdir");
                }
                else
                {
                    myDir.delete();
                }


                File file = new File(myDir, imageName);
                if (file.exists())
                    file.delete();

                URLConnection ucon = url.openConnection();
                InputStream inputStream = null;
                HttpURLConnection httpConn = (HttpURLConnection) ucon;
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                // Only a 200 response opens the input stream.
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpConn.getInputStream();
                }

                FileOutputStream fos = new FileOutputStream(file);
                // The content length is used only in the progress log.
                int totalSize = httpConn.getContentLength();
                int downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0 ) {
                    fos.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    Log.i("Progress:", "downloadedSize:"+downloadedSize+"totalSize:"+ totalSize) ;
                }
                fos.close();
                Log.d("test", "Image Saved in sdcard..");

                // video_simple runs two seconds after the file has been written.
                Timer t = new Timer();
                video_simple sched = new video_simple();
                t.schedule(sched, 2000);

            } catch(IOException io)
            {
                io.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Timer task that shows the downloaded picture on the main thread.
     */
    private class image_simple extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    Image_play_simple();

                }
            });
        }
    }
    /**
     * Downloads the partner's picture, saved as <receiver>.jpg, and schedules image_simple two
     * seconds later. The remote name follows the same order as for the video, for example
     * "222s111.jpg".
     */
    private class ImageDownloadAndSave extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... arg0) {
            downloadImagesToSdCard("", "");
            return null;
        }

        private void downloadImagesToSdCard(String downloadUrl,String imageName)
        {
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageImages");
            directory.mkdirs();
            clickable_button = false;

            String fileName = RECEIVER + "s" + SENDER + ".jpg";

            img_URL = "http://chat.example/app/uploads/"+fileName;


            try{
                Log.d("Download",fileName);
                URL url = new URL(img_URL);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDate_date_page = sdf.format(new Date());

                Random random = new Random();
                int j = 9999 +  random.nextInt(1111);
                String send_random_string = String.valueOf(j);

                // Same clearing steps as in the video download: imageName is empty, so the file is
                // this path, and an absent path gets a directory that the exists check then
                // deletes.
                File myDir = new File(directory,RECEIVER + ".jpg");
                imposeImageFile = new File(directory,RECEIVER + ".jpg");

                if(!myDir.exists())
                {
                    myDir.mkdir();
                    Log.e("", "inside mkdir");
                }

                File file = new File(myDir, imageName);
                if (file.exists())
                    file.delete();

                URLConnection ucon = url.openConnection();
                InputStream inputStream = null;
                HttpURLConnection httpConn = (HttpURLConnection) ucon;
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpConn.getInputStream();
                }

                FileOutputStream fos = new FileOutputStream(file);
                int totalSize = httpConn.getContentLength();
                int downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0 ) {
                    fos.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    Log.i("Progress:", "downloadedSize:"+downloadedSize+"totalSize:"+ totalSize) ;
                }
                fos.close();
                Log.d("test", "Image Saved in sdcard..");

                Timer t = new Timer();
                image_simple sched = new image_simple();
                t.schedule(sched, 2000);


            } catch(IOException io)
            {
                io.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs 15 seconds after a picture is shown. It restores the screen and buttons, deletes the
     * picture, and then starts any pending image or video download.
     */
    private class ImagePost extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    play_image_count = 0;
                    clickable_button = true;
                    white_bg.setVisibility(View.GONE);
                    findViewById(R.id.image_impose).setVisibility(View.GONE);
                    blink_impose.setAnimation(null);
                    blink_impose.setVisibility(View.GONE);

                    if(cameraOverlayOn == 0) {
                        bg_page_image.setVisibility(View.VISIBLE);
                    }

                    // addView throws when the preview view still has a parent or is null, and that
                    // exception is ignored here.
                    try {
                        myCameraPreview.addView(myCameraSurfaceView);
                    } catch (Exception e) {
                    }

                    attachmentButton.setEnabled(true);
                    attachmentButton.setClickable(true);

                    File direct_image = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageImages/" + RECEIVER + ".jpg");
                    direct_image.mkdirs();
                    direct_image.delete();


                    //get single db singleton ConversationChatList object
                    ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());

                    ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER + "_" + RECEIVER);
                    if (conversationChat != null) {

                        // The image flag is checked before the video flag, and either download
                        // starts only when nothing is playing.
                        if (conversationChat.getImageImposeValue().equals("1")) {
                            if (play_video_count == 0 && play_image_count == 0) {
                                //reset the image flag and store it via the singleton conversationchatlist object
                                conversationChat.setImageImposeValue("0");
                                conversationChatList.updateConversationChat(conversationChat);
                                new ImageDownloadAndSave().execute();
                            }
                        } else if (conversationChat.getPlayVideoValue().equals("1")) {

                            if (play_video_count == 0 && play_image_count == 0) {
                                //reset the video flag and store it via the singleton conversationchatlist object
                                conversationChat.setPlayVideoValue("0");
                                conversationChatList.updateConversationChat(conversationChat);
                                Log.d("Download","ImagePost");
                                new VideoDownloadAndSave().execute();
                            }
                        }
                    }
                }
            });
        }
    }
    // upload_count 1 sends the file itself, upload_count 2 then posts the message details
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        /**
         * Base64 of msg_upload, computed in onPreExecute of each task and posted as msg_encrypt by
         * stage 2.
         */
        String msg_upload_encrypt;
        /**
         * True only when a stage-1 upload got HTTP 200. A stage-2 task never sets it, so the chain
         * stops after the second task.
         */
        boolean uploaded;
        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            // The camera control and the attachment button are disabled during each stage and
            // re-enabled in onPostExecute.
            cameraControllerGifView.setEnabled(false);
            cameraControllerGifView.setClickable(false);
            attachmentButton.setEnabled(false);
            attachmentButton.setClickable(false);

            msg_upload_encrypt = msg_upload;

            byte[] b = msg_upload_encrypt.getBytes();
            msg_upload_encrypt = Base64.encodeToString(b, Base64.DEFAULT);

            String senderPayload = ",qc,"+SENDER;
            byte[] bb = senderPayload.getBytes();
            ENCRYPTED_SENDER = Base64.encodeToString(bb, Base64.DEFAULT);

            // A progress bar is shown only for stage 1.
            if(upload_count == 1) {
                if(isImage) {
                    image_delivered_bar.setVisibility(View.VISIBLE);
                }
                else {
                    video_delivered_bar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            // Stage 2 posts both numbers, the Base64 sender payload, the file name and its Base64
            // through jsonParser. responseString stays null for this stage.
            if(upload_count == 2) {
                try{

                    String senderPayload = ",qc,"+SENDER;
                    byte[] b = senderPayload.getBytes();
                    ENCRYPTED_SENDER = Base64.encodeToString(b, Base64.DEFAULT);

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("user_one", SENDER));
                    params.add(new BasicNameValuePair("encrypt_sender", ENCRYPTED_SENDER));
                    params.add(new BasicNameValuePair("user_two", RECEIVER));
                    params.add(new BasicNameValuePair("msg", msg_upload));
                    params.add(new BasicNameValuePair("msg_encrypt", msg_upload_encrypt));



                    Log.d("request!", "starting");

                    jsonParser.makeHttpRequest(
                            "http://chat.example/app/fileUpload.php", "POST", params);


                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stage 1 sends the file as the multipart part image, with both numbers and the
            // URI-encoded file name in the query string.
            if(upload_count == 1) {
                final HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("http://chat.example/app/fileUpload.php?user_one="+SENDER+"&&user_two="+RECEIVER+"&&msg="+Uri.encode(msg_upload));

                try {
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    // Percent of totalSize sent so far, for example 25 after
                                    // 500,000 of 2,000,000 bytes.
                                    publishProgress((int) ((num / (float) totalSize) * 100));
                                }
                            });

                    File sourceFile = new File(filePath_upload);

                    // Adding file data to http body
                    entity.addPart("image", new FileBody(sourceFile));

                    // Extra parameters if you want to pass to server
                    entity.addPart("website",
                            new StringBody("www.site.example"));
                    entity.addPart("email", new StringBody("user@mail.example"));

                    // Set before execute, so the progress callbacks divide by this upload's size.
                    totalSize = entity.getContentLength();
                    httppost.setEntity(entity);

                    // Making server call
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();

                    int statusCode = response.getStatusLine().getStatusCode();
                    // Only HTTP 200 reads the body and marks the upload done. Other status codes
                    // and exceptions become the returned text instead.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // Server response
                        responseString = EntityUtils.toString(r_entity);
                        uploaded = true;
                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + statusCode;
                    }

                } catch (ClientProtocolException e) {
                    responseString = e.toString();
                } catch (IOException e) {
                    responseString = e.toString();
                }
            }


            return responseString;

        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            attachmentButton.setEnabled(true);
            attachmentButton.setClickable(true);

            // A failed upload keeps the file and sends no message.
            if(upload_count == 1 && uploaded) {
                Log.e("ChatListActivity", "Response from server: " + result);

                // The next task posts the message fields.
                upload_count = 2;

                //image file
                if(isImage)
                {
                    // Deletes the upload copy named SENDER + "s" + RECEIVER with the matching
                    // extension from the upload folder.
                    File directory_del = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.Upload/" + SENDER + "s" + RECEIVER + ".jpg");
                    directory_del.delete();
                }
                //video file
                else {

                    File directory_del = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.Upload/" + SENDER + "s" + RECEIVER + ".mp4");
                    directory_del.delete();
                }

                // A new task is needed because an AsyncTask instance can run only once.
                new UploadFileToServer().execute();
            }
        }
    }

    /**
     * Chooses one of eight row layouts for each message, based on the sender, the content type and
     * pageMode.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        private final int SENDER_SIDE = 0;
        private final int RECEIVER_SIDE = 1;
        private final int RECEIVER_GIF_SIDE = 2;
        private final int SENDER_GIF_SIDE = 3;
        private final int RECEIVER_EMO_SIDE = 4;
        private final int SENDER_EMO_SIDE = 5;
        private final int RECEIVER_CAM_SIDE = 6;
        private final int SENDER_CAM_SIDE = 7;

        private List<MessageChat> mMessageChats;
        public MessageAdapter(List<MessageChat> messageChats) {
            mMessageChats = messageChats;
        }
        @Override
        public int getItemViewType(int position) {


            // Rows sent by RECEIVER get receiver layouts and rows sent by SENDER get sender
            // layouts. Content containing ".gif" takes the GIF layout, then ".png" the sticker
            // layout; other text takes the camera-view layout when pageMode is 0 and the plain
            // layout otherwise. A GIF URL from RECEIVER gives 2.
            if(mMessageChats.get(position).getmConversationID().equals(SENDER +"_"+RECEIVER) &&
                    mMessageChats.get(position).getmMsgSendBy().equals(RECEIVER)) {

                if(mMessageChats.get(position).getmMsgContent().contains(".gif"))
                    return RECEIVER_GIF_SIDE;
                else if(mMessageChats.get(position).getmMsgContent().contains(".png"))
                    return RECEIVER_EMO_SIDE;
                else {


                    if(pageMode == 0) {

                        return RECEIVER_CAM_SIDE;
                    }
                    else {
                        return RECEIVER_SIDE;
                    }

                }
            }
            else if(mMessageChats.get(position).getmConversationID().equals(SENDER +"_"+RECEIVER) &&
                    mMessageChats.get(position).getmMsgSendBy().equals(SENDER)) {


                if(mMessageChats.get(position).getmMsgContent().contains(".gif"))
                    return SENDER_GIF_SIDE;
                else if(mMessageChats.get(position).getmMsgContent().contains(".png"))
                    return SENDER_EMO_SIDE;

                else {

                    if(pageMode == 0) {

                        return SENDER_CAM_SIDE;
                    }
                    else {
                        return SENDER_SIDE;
                    }
                }
            }
            // message from another conversation: placeholder layout
            return -1;


        }
        /**
         * Inflates the layout for the view type. -1 and any other unknown type get the placeholder
         * layout.
         */
        @Override
        public MessageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            View view = null;

            LayoutInflater layoutInflater = LayoutInflater.from(ChatListActivityNew.this);
            if(viewType == RECEIVER_SIDE) {
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver, parent, false);
                return new MessageViewHolder(view);
            } else if (viewType == SENDER_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender, parent, false);
                return new MessageViewHolder(view);
            }
            else if (viewType == RECEIVER_GIF_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver_gif, parent, false);
                return new MessageViewHolder(view);
            }
            else if (viewType == SENDER_GIF_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender_gif, parent, false);
                return new MessageViewHolder(view);
            }
            else if (viewType == RECEIVER_EMO_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver_emo, parent, false);
                return new MessageViewHolder(view);
            }

            else if (viewType == SENDER_EMO_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender_emo, parent, false);
                return new MessageViewHolder(view);
            }

            else if (viewType == RECEIVER_CAM_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver_cameraview, parent, false);
                return new MessageViewHolder(view);
            }

            else if (viewType == SENDER_CAM_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender_cameraview, parent, false);
                return new MessageViewHolder(view);
            }
            else {
                view = layoutInflater.inflate(R.layout.chat_list_temp_layout, parent, false);
                return new MessageViewHolder(view);
            }


        }
        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            MessageChat messageChat = mMessageChats.get(position);

            holder.bindData(messageChat);
        }
        @Override
        public int getItemCount() {
        return mMessageChats.size();
        }
    }

    // Message Class for the Custom List view
    private class MessageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Message currently bound to this row. The click and long-click handlers act on it.
         */
        private MessageChat mMessageChat;
        private TextView senderTextView;
        private TextView messageTextView;
        private TextView timeTextView;
        private ImageView messageStatusImageView;
        private TextView messageStatusTextView;
        private ImageView barImageView;

        private ImageView emojiImageView;
        private GifImageView gifImageView;
        private ImageButton swipeDeleteImageButton;
        private TextView deleteTextView;
        private ImageButton deleteButtonImageButton;



        /**
         * Looks up all row views once and sets the fonts. Clicks and long clicks on the whole row
         * go to this holder.
         */
        public MessageViewHolder(final View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            senderTextView = (TextView) view.findViewById(R.id.list_item_chat_sender_textView);
            messageTextView = (TextView) view.findViewById(R.id.msgr);

            timeTextView = (TextView) view.findViewById(R.id.time_chat_list);
            messageStatusImageView = (ImageView) view.findViewById(R.id.message_status_imageView);
            messageStatusTextView = (TextView) view.findViewById(R.id.message_status_imageView_temp);

            barImageView = (ImageView) view.findViewById(R.id.list_item_chat_receiver_imageView);
            emojiImageView = (ImageView) view.findViewById(R.id.emoji_image);
            gifImageView = (GifImageView) view.findViewById(R.id.gif_image);

            swipeDeleteImageButton = (ImageButton) view.findViewById(R.id.swipe_del);
            deleteButtonImageButton = (ImageButton) view.findViewById(R.id.swipe_del_dustbin);
            deleteTextView = (TextView) view.findViewById(R.id.list_item_chat_slide_delete_textView);

            senderTextView.setTypeface(typeface_Roboto_Reg);
            // pageMode is read only when the holder is created, so changing it later affects
            // new holders but not recycled ones.
            if (pageMode==1) {
                messageTextView.setTypeface(typefacehelvaticamedium);
                messageTextView.setTextSize(15.0f);
            }
            else{
                messageTextView.setTypeface(typeface_Helvatica_ltcom);
                messageTextView.setTextSize(18.0f);
            }




        }

        @Override
        public void onClick(View v) {

            // is this a delete message
            if (mMessageChat.getMsgStatus().equals("-1")) { // delete one message on double click

                // With the previous tap at 1000 ms and this one at 1200 ms, the 200 ms gap is
                // within 250 ms, so the message is resent.
                long pressTime = System.currentTimeMillis();
                if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) // double Press
                {
                    // Resend: the stored copy with this content is deleted, and a copy with a new
                    // time and status -1 is stored and posted again. The contact preview and
                    // priority are updated as for a new message.
                    delete_msg = mMessageChat.getmMsgContent();
                    mMessageChatList.deleteMessage(mMessageChat.getmMsgContent(), mMessageChat.getmConversationID());

                    byte[] b = delete_msg.getBytes();
                    messages = Base64.encodeToString(b, Base64.DEFAULT);
                    Log.d("Message_send", messages);

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                    formattedTime = df.format(c.getTime());

                    SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");

                    formattedDate = ddf.format(c.getTime());
                    MessageChat messageChat = new MessageChat();

                    messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                    messageChat.setmMsgContent(delete_msg);

                    messageChat.setmMsgSendBy(SENDER);
                    messageChat.setmMsgTime(formattedTime);
                    messageChat.getmMsgTime();

                    messageChat.setmMsgDate(formattedDate);
                    messageChat.setMsgStatus("-1");

                    mMessageChatList.addMessageChat(messageChat);


                    ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
                    contactChat.setReadUnreadStatus("1");
                    contactChat.setNewMsg(delete_msg);
                    contactChat.setMsgTime(formattedTime);


                    if (!contactChat.getUsername().contains("Team Page")) {
                        PriorityContact priorityContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
                        priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                        PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                        contactChat.setPriority(priorityContact.getPriorityValue());

                    }
                    // update the chat time
                    ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                    // update the recycler view
                    mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                    mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));

                    // Only the second list view gets the new adapter; when dialogListActive is not
                    // 1 the main list view keeps its old adapter.
                    if (dialogListActive == 1) {
                        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                        mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);
                    }

                    AttemptForSendMessage(formattedTime);

                    mHasDoubleClicked = true;
                } else { // Not a double Click

                    mHasDoubleClicked = false;
                    // Single tap: a message handled 250 ms later shows the time and status for two
                    // seconds, unless a second tap has set mHasDoubleClicked in the meantime.
                    Handler myHandler = new Handler() {
                        @Override
                        public void handleMessage(Message m) {
                            if (mHasDoubleClicked == false) {
                                deleteButtonImageButton.setVisibility(View.GONE);
                                swipeDeleteImageButton.setVisibility(View.GONE);
                                deleteTextView.setVisibility(View.VISIBLE);
                                timeTextView.setVisibility(View.VISIBLE);
                                messageStatusImageView.setVisibility(View.VISIBLE);
                                messageStatusTextView.setVisibility(View.VISIBLE);
                                if (for_camera_preview == 1) {
                                    timeTextView.setTextColor(Color.parseColor("#AAffffff"));
                                    deleteTextView.setTextColor(Color.parseColor("#AAffffff"));
                                    messageStatusTextView.setTextColor(Color.parseColor("#AAffffff"));
                                } else {
                                    timeTextView.setTextColor(Color.parseColor("#000000"));
                                    deleteTextView.setTextColor(Color.parseColor("#000000"));
                                    messageStatusTextView.setTextColor(Color.parseColor("#000000"));
                                }
                                Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                                deleteTextView.startAnimation(shake);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteTextView.setVisibility(View.GONE);
                                        timeTextView.setVisibility(View.GONE);
                                        messageStatusImageView.setVisibility(View.GONE);
                                        messageStatusTextView.setVisibility(View.GONE);
                                    }
                                }, 2000);

                                // it will check for the last message, if yes scroll down

                                String lastMessage = mMessageChatList.SelectLastMessages(mMessageChat.getmConversationID());
                                // When the tapped row is the conversation's last message, the list
                                // scrolls to the position just past the last row so the details
                                // that appear are visible.
                                if (mMessageChat.getmMsgContent().equals(lastMessage)) {
                                    if (dialogListActive == 1) {
                                        mMessageListRecycleView_test.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                                    } else {
                                        mMessageListRecycleView.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                                    }
                                }

                            }
                        }
                    };
                    Message m = new Message();
                    myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);

                }
                // Updated after both branches, so a third quick tap is compared with the second
                // one.
                lastPressTime = pressTime;

            } else {

                // not a delete message

                deleteButtonImageButton.setVisibility(View.GONE);
                // Other messages show their time and status for two seconds on a single tap, with
                // no double-tap check.
                swipeDeleteImageButton.setVisibility(View.GONE);
                deleteTextView.setVisibility(View.VISIBLE);
                timeTextView.setVisibility(View.VISIBLE);
                messageStatusImageView.setVisibility(View.VISIBLE);
                messageStatusTextView.setVisibility(View.VISIBLE);
                if (for_camera_preview == 1) {
                    timeTextView.setTextColor(Color.parseColor("#AAffffff"));
                    deleteTextView.setTextColor(Color.parseColor("#AAffffff"));
                    messageStatusTextView.setTextColor(Color.parseColor("#AAffffff"));
                } else {
                    timeTextView.setTextColor(Color.parseColor("#000000"));
                    deleteTextView.setTextColor(Color.parseColor("#000000"));
                    messageStatusTextView.setTextColor(Color.parseColor("#000000"));
                }
                Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                deleteTextView.startAnimation(shake);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteTextView.setVisibility(View.GONE);
                        timeTextView.setVisibility(View.GONE);
                        messageStatusImageView.setVisibility(View.GONE);
                        messageStatusTextView.setVisibility(View.GONE);
                    }
                }, 2000);
                // it will check for the last message, if yes scroll down

                String lastMessage = mMessageChatList.SelectLastMessages(mMessageChat.getmConversationID());
                if (mMessageChat.getmMsgContent().equals(lastMessage)) {
                    if (dialogListActive == 1) {
                        mMessageListRecycleView_test.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                    } else {
                        mMessageListRecycleView.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                    }
                }

            }
        }


        @Override
        public boolean onLongClick(View v) {

            // A long press slides in the delete buttons, from the left for the partner's messages
            // and from the right for own messages, and consumes the press.
            if (mMessageChat.getmMsgSendBy().equals(RECEIVER)) {
                Animation anim = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.slide_in_left);
                deleteButtonImageButton.setAnimation(anim);
                swipeDeleteImageButton.startAnimation(anim);

            } else {
                Animation anim = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.slide_in_right);
                deleteButtonImageButton.setAnimation(anim);
                swipeDeleteImageButton.startAnimation(anim);
            }
            deleteButtonImageButton.setVisibility(View.VISIBLE);
            swipeDeleteImageButton.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * Binds one row: it refreshes the online marker, colours the text by status and camera
         * state, sets the age label, loads GIF or sticker images, and wires up the two delete
         * buttons.
         */
        public void bindData(final MessageChat messageChat) {
            mMessageChat = messageChat;

            ContactChatList mContactChatList = ContactChatList.getInstance(getApplicationContext());
            ContactChat mReceiverContact = mContactChatList.getContactChat(RECEIVER);
            if (mReceiverContact != null) {
                if (mReceiverContact.getOnline().equals("1")) {
                    mOnlineImageView.setVisibility(View.VISIBLE);

                } else if (mReceiverContact.getOnline().equals("0")) {
                    mOnlineImageView.setVisibility(View.GONE);

                }
            }

            // Pending messages (-1) use the accent colour. Other messages are white when
            // for_camera_preview is 1 and black otherwise.
            if(messageChat.getMsgStatus().equals("-1")){
                messageTextView.setTextColor(Color.parseColor("#ea1e63"));
            }
            else if(for_camera_preview==1){
                messageTextView.setTextColor(Color.parseColor("#ffffff"));
            }
            else
            {
                messageTextView.setTextColor(Color.parseColor("#000000"));

            }


            // Overwrites the shared formattedTime and formattedDate with the current time.
            Calendar cc = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            SimpleDateFormat d = new SimpleDateFormat("dd-MM-yyyy");
            formattedTime = df.format(cc.getTime());
            formattedDate = d.format(cc.getTime());


            String dateStart = messageChat.getmMsgTime();
            String dateStop = formattedTime;
            String s2 = formattedDate;

            String db_date = messageChat.getmMsgDate();

            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Date d1 = null;
            Date d2 = null;

                try {
                    d1 = format.parse(dateStart);
                    d2 = format.parse(dateStop);

                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();

                    // Age is counted in elapsed time, not in calendar days. 30 hours (108,000,000
                    // ms) gives diffDays 1, while a message sent at 23:00 and viewed at 01:00 is
                    // two hours old and keeps diffDays 0.
                    long diffSeconds = diff / 1000 % 60;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    long diffDays = diff / (24 * 60 * 60 * 1000);

                    System.out.print(diffDays + " days, ");
                    System.out.print(diffHours + " hours, ");
                    System.out.print(diffMinutes + " minutes, ");
                    System.out.print(diffSeconds + " seconds.");

                    String days = "" + diffDays;
                    String hours = "" + diffHours;
                    String mints = "" + diffMinutes;
                    String seconds = "" + diffSeconds;
                    String elapsed = days + ":" + hours + ":" + mints + ":" + seconds;

                    // Under one day, the send time is shown as a 12-hour clock; at one day,
                    // "Yesterday"; beyond that, "N Days ago". Both the row and the header
                    // title_time get the label, so the header shows the label of the row bound
                    // last.
                    if (diffDays == 0) {

                        // Time Disply
                        StringTokenizer tk = new StringTokenizer(messageChat.getmMsgTime());
                        // The stored time splits at the space into the date token and the HH:mm:ss
                        // token.
                        String date = tk.nextToken();  //get date
                        String time = tk.nextToken();  //get time
                        // time - > 12 hours format
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
                        SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
                        Date dt = null;
                        try {
                            dt = sdf.parse(time);
                            title_time.setText(sdfs.format(dt));
                            timeTextView.setText(sdfs.format(dt));
                            System.out.println("Time Display: " + sdfs.format(dt));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (diffDays == 1) {
                        title_time.setText("Yesterday");
                        timeTextView.setText("Yesterday");
                    } else if (diffDays > 1) {
                        title_time.setText(diffDays + " Days ago");
                        timeTextView.setText(diffDays + " Days ago");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            // GIF- To get from string to Gif
            if (mMessageChat.getmMsgContent().contains(".gif")) {
                Ion.with(getApplicationContext())
                        .load(mMessageChat.getmMsgContent())
                        .intoImageView(gifImageView);

            }
            else if(mMessageChat.getmMsgContent().contains(".png")){
                Ion.with(getApplicationContext())
                        .load(mMessageChat.getmMsgContent())
                        .intoImageView(emojiImageView);
            }


            // Every row shows the partner's name as the sender.
            senderTextView.setText(RECEIVER_NAME);
            messageTextView.setText(mMessageChat.getmMsgContent());



            // Deleting: the row explodes, the stored message with this content is removed, and the
            // server is told. The contact preview becomes the new last message ("GIF" or "Sticker"
            // for URLs). The visible list is rebuilt and scrolled two rows above this holder's
            // position, for example to 8 from 10.
            deleteButtonImageButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Database Call
                    delete_msg = messageChat.getmMsgContent();
                    Log.v("Delete_Message", delete_msg);
                    deleteButtonImageButton.setImageResource(R.drawable.explode);
                    mExplosionField.explode(view);
                    mMessageChatList.deleteMessage(messageChat.getmMsgContent(), messageChat.getmConversationID());
                    AttemptForDeleteMessages();

                    String lastMessage=mMessageChatList.SelectLastMessages(messageChat.getmConversationID());


                    ContactChatList mContactChatList = ContactChatList.getInstance(getApplicationContext());
                    ContactChat receiverContact = mContactChatList.getContactChat(RECEIVER);
                    // The preview text uses the same GIF and Sticker substitution as sending.
                    if(lastMessage.contains(".gif")){
                        receiverContact.setNewMsg("GIF");
                    }
                    else if(lastMessage.contains(".png"))
                    {
                        receiverContact.setNewMsg("Sticker");
                    }
                    else
                    {
                        receiverContact.setNewMsg(lastMessage);
                    }
                    mContactChatList.updateContact(receiverContact);


                    if(dialogListActive==1) {
                        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                        mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                        mMessageListRecycleView_test.scrollToPosition(getPosition()-2);
                    }
                    else
                    {
                        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                        mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                        mMessageListRecycleView.setAdapter(mMessageAdapter);
                        Log.d("hojana", mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() + "");
                        Log.d("hojana1", getPosition()+"");
                        mMessageListRecycleView.scrollToPosition(getPosition()-2);
                    }


                }
            });

            // Same delete steps for the swipe-revealed button.
            swipeDeleteImageButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View view) {
                    delete_msg = messageChat.getmMsgContent();
                    swipeDeleteImageButton.setImageResource(R.drawable.explode);
                    mExplosionField.explode(view);
                    mMessageChatList.deleteMessage(messageChat.getmMsgContent(), messageChat.getmConversationID());
                    Log.v("Delete_Message", delete_msg);
                    AttemptForDeleteMessages();

                    String lastMessage=mMessageChatList.SelectLastMessages(messageChat.getmConversationID());


                    ContactChatList mContactChatList = ContactChatList.getInstance(getApplicationContext());
                    ContactChat receiverContact = mContactChatList.getContactChat(RECEIVER);
                    if(lastMessage.contains(".gif")){
                        receiverContact.setNewMsg("GIF");
                    }
                    else if(lastMessage.contains(".png"))
                    {
                        receiverContact.setNewMsg("Sticker");
                    }
                    else
                    {
                        receiverContact.setNewMsg(lastMessage);
                    }
                    mContactChatList.updateContact(receiverContact);

                    if(dialogListActive==1) {
                        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                        mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                        mMessageListRecycleView_test.scrollToPosition(getPosition()-2);
                    }
                    else
                    {
                        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                        mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                        mMessageListRecycleView.setAdapter(mMessageAdapter);
                        Log.d("hojana", mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() + "");
                        Log.d("hojana1", getPosition()+"");
                        mMessageListRecycleView.scrollToPosition(getPosition()-2);
                    }

                }
            });



           // Status label: "1" shows the seen icon, "0" shows Delivered, and "-1" shows Not Sent
           // with the resend hint. Any other value keeps whatever text the recycled row last had.
           if (messageChat.getMsgStatus().equals("1")) {

               messageStatusImageView.setImageResource(R.drawable.seen);
               messageStatusTextView.setText("");
               deleteTextView.setText("Hold to Delete");


            } else if (messageChat.getMsgStatus().equals("0")) {
                messageStatusImageView.setImageResource(android.R.color.transparent);
                messageStatusTextView.setText("Delivered");
               deleteTextView.setText("Hold to Delete");
            }
            else if(messageChat.getMsgStatus().equals("-1")) {
                messageStatusImageView.setImageResource(android.R.color.transparent);
                messageStatusTextView.setText("Not Sent");
               deleteTextView.setText("Double tap to Resend");
            }


        }

    }

    /**
     * Sticker grid adapter. It wraps emojiList by reference, so refills made elsewhere show after
     * a notify.
     */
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
            // Each entry is a number string that bindData inserts into the sticker URL.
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

    /**
     * GIF grid adapter. It wraps gifList by reference, so category refills show after a notify.
     */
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
