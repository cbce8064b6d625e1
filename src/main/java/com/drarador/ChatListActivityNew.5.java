package com.drarador;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;
import com.koushikdutta.ion.Ion;
import com.drarador.camera.CameraPreview;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;

import github.nisrulz.optimushttp.HttpReq;
import github.nisrulz.optimushttp.OptimusHTTP;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChatListActivityNew extends Activity {

    boolean clickable_button = true;
    private HttpReq req;

    Button attachmentButton;
    private FrameLayout myCameraPreview;
    private CameraPreview myCameraSurfaceView;

    private Button mHappy;
    private Button mLanugh;
    private Button mAceVentura;
    private Button mLove;
    private Button mTried;
    private Button mRomantic;
    private Button mAngry;
    private Button mWtf;
    private Button mActions;
    private Button mYesNo;

    private ImageButton mEmo1;
    private ImageButton mEmo3;
    private ImageButton mEmo4;
    private ImageButton mEmo5;
    private ImageButton mEmo6;
    private ImageButton mEmo7;
    private ImageButton mEmo8;
    private ImageButton mEmo11;
    private ImageButton mEmo12;
    private ImageButton mEmo13;
    private ImageButton mEmo14;
    private ImageButton mEmo15;
    private ImageButton mEmo16;
    private ImageButton mEmo17;
    private ImageButton mEmo18;
    private ImageButton mEmo19;
    private ImageButton mEmo20;
    private ImageButton mEmo21;
    private ImageButton mEmo22;

    private List<String> gifList = new ArrayList<>();
    private int mNumberGif = 75;
    private int mfirst = 1;
    private int mfirsts;
    private int mNumberEmoji;
    private GifsAdapter mAdapter;
    private int Gifcheck = 0;
    private RecyclerView mGifRecyclerView;
    RelativeLayout relative;
    RelativeLayout relative_emoji;
    private RecyclerView mEmojiRecyclerView;
    private List<String> emojiList = new ArrayList<>();
    String EmojiName;
    private EmojiAdapter mEAdapter;
    private int checkfirst;
    String gifName;
    Dialog dialogSingleGif;

    static int play_cam_1=0;
    VideoView videoView;
    ImageView bg_page_image;
    MediaPlayer mediaPlayer;

    int play_video_count=0;
    int play_image_count=0;
    int play_loop=0;

    CountDownTimer timerr;

    String delete_msg;

    String SENDER;
    String RECEIVER;
    String ENCRYPTED_SENDER;

    private ArrayList<HttpReq> refHttpReqList;
    private OptimusHTTP client;

    public void play_video_simple_one() {

        String s1 = RECEIVER+".mp4";
        File directory_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageVideos/"+ RECEIVER+".mp4" );
        String LINK = directory_video.toString();


        if(directory_video.exists()){
            if(play_cam_1==0){bg_page_image.setVisibility(View.GONE);}
            clickable_button = false;
            attachmentButton.setEnabled(false);
            attachmentButton.setClickable(false);
            videoView = (VideoView)findViewById(R.id.video_viewId);
            videoView.setVisibility(View.VISIBLE);
                // Creating MediaController
            MediaController mediaController = new MediaController(this);
            Uri video = Uri.parse(LINK);
            videoView.setVideoURI(video);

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

                        if(play_cam_1==1){
                            myCameraPreview.addView(myCameraSurfaceView);}
                        if(play_cam_1==0){bg_page_image.setVisibility(View.VISIBLE);}

                        // after 21 seconds, delete the played video and start any pending image or video download
                        timerr = new CountDownTimer(21000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                play_video_count=0;
                                play_loop=1;
                                clickable_button = true;

                                if(play_cam_1==0){
                                    bg_page_image.setVisibility(View.VISIBLE);}

                                File direct_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageVideos/"+ RECEIVER+".mp4" );
                                direct_video.mkdirs();
                                direct_video.delete();
                                ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
                                ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER+"_"+RECEIVER);
                                if (conversationChat != null) {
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

    public void AttemptForDeleteMessages() {
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        ContactChatList contactChatList = ContactChatList.getInstance(getApplicationContext());
        ContactChat contactChat = contactChatList.getContactChat(RECEIVER);
        if (contactChat.getNewMsg().equals(delete_msg)) {
        }
        Log.d("DELETE_MESSAGE_URL",delete_msg);


        final char[] temp = delete_msg.toCharArray();

        Log.v("werty",delete_msg+"of length "+temp.length);




        delete_msg = "delete_message" + "-" + delete_msg;
        String newtry = delete_msg+",qc,"+SENDER;
        byte[] b_try = newtry.getBytes();
        String CIPHER_TRY = Base64.encodeToString(b_try, Base64.DEFAULT);

        byte [] b = delete_msg.getBytes();
        delete_msg = Base64.encodeToString(b, Base64.DEFAULT);
        String test = ",qc,"+SENDER;
        byte [] bb = test.getBytes();
        ENCRYPTED_SENDER= Base64.encodeToString(bb, Base64.DEFAULT);



        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", SENDER);
        params.put("user_two",  RECEIVER);
        params.put("msg", delete_msg);
        params.put("encrypt_sender", ENCRYPTED_SENDER);
        params.put("newtry",CIPHER_TRY);
        client.setMethod(1);
        client.setMode(2);
        try {
            req = client.makeRequest("http://chat-server.example/chat/message_delete.php/", params, new OptimusHTTP.ResponseListener() {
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

        mLanugh = (Button)dialog.findViewById(R.id.laugh);
        mAngry = (Button)dialog.findViewById(R.id.angry);
        mLove = (Button)dialog.findViewById(R.id.love);
        mHappy = (Button)dialog.findViewById(R.id.happy);
        mTried = (Button)dialog.findViewById(R.id.tried);
        mWtf = (Button)dialog.findViewById(R.id.wtf);
        mActions = (Button)dialog.findViewById(R.id.actions);
        mRomantic = (Button)dialog.findViewById(R.id.romantic);
        mYesNo = (Button)dialog.findViewById(R.id.yesno);
        mAceVentura = (Button)dialog.findViewById(R.id.ace_ventura);

        mLanugh.setTextColor(Color.parseColor("#ea1e63"));

        dialog.show();
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });


        if(Gifcheck ==1){
            gifList.clear();
        }
        prepareGifData(mNumberGif);
        mfirst=1;

    }
    public void prepareGifData(int No_Gif){
        for(int i=1; i<=No_Gif; i++ ){
            gifName = new String(""+i);
            gifList.add(gifName);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void fireSingleGifDialog(String gifName) {

        dialogSingleGif = new Dialog(this);
        dialogSingleGif.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSingleGif.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSingleGif.setContentView(R.layout.single_gif_dialog);
        GifImageView mImageView = (GifImageView) dialogSingleGif.findViewById(R.id.sample);
        // mfirst selects the GIF category
        if(mfirst == 1){
        Ion.with(getApplicationContext())
                .load("http://chat-server.example/chat/gifs/laugh/laugh_" + gifName + ".gif")
                .intoImageView(mImageView);}
        if(mfirst==2){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/angry/angry_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 3){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/love/love_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 4){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/happy/happy_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 5){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/bored_tired/bored_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 6){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/wtf/wtf_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 7){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/actions/action_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 8){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/romantic/romantic_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 9){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/yes_no_maybe/yesno_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        if(mfirst== 10){
            Ion.with(getApplicationContext())
                    .load("http://chat-server.example/chat/gifs/aceventura/ace_" + gifName + ".gif")
                    .intoImageView(mImageView);}
        dialogSingleGif.show();
    }
    private class GifsAdapter extends RecyclerView.Adapter<GifViewHolder>{

        private List<String> mGifs;

        public GifsAdapter(List<String> gifs) {
            mGifs = gifs;
        }
        @Override
        public int getItemCount() {
           mGifs.size();
            return mGifs.size();
        }

        @Override
        public void onBindViewHolder(GifViewHolder holder, int position) {
            String gifName = mGifs.get(position);
            holder.bindData(gifName);
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_gif,parent,false);
            return new GifViewHolder(view) ;
        }
    }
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

          mNumberEmoji = 13;
            if(checkfirst ==1){
                emojiList.clear();
            }
            prepareEmojiData(mNumberEmoji);

        mfirsts=17;


    }
    private void prepareEmojiData(int NumberEmoji){
        for(int i=1; i<NumberEmoji; i++ ){
            EmojiName = new String(""+i);
            emojiList.add(EmojiName);
        }
        mEAdapter.notifyDataSetChanged();
    }
    private class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {
        private List<String> mEmoji;

        public EmojiAdapter(List<String> emoji) {
            mEmoji = emoji;
        }

        @Override
        public int getItemCount() {
            mEmoji.size();
             return mEmoji.size();
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            String emojiName = mEmoji.get(position);
            holder.bindData(emojiName);
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_emoji,parent,false);
            return new EmojiViewHolder(view) ;
        }
    }

}
