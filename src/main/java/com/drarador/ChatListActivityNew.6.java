package com.drarador;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.drarador.camera.CameraPreview;
import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatListActivityNew extends Activity {

    private MessageChatList mMessageChatList;
    private RecyclerView mMessageListRecycleView;
    private MessageAdapter mMessageAdapter;

    TextView titleTextView;
    JSONParser jsonParser = new JSONParser();
    Button send_main;
    private String formattedDate;
    private String formattedTime;
    private String ENCRYPTED_SENDER_IMPOSE;
    private String MESSAGE_IMPOSE;

    String messages;
    String SENDER;
    String RECEIVER;
    int open_camera = 1;
    private TextView typingtext;
    static int play_cam_1;


    /* Camera */

    private FrameLayout myCameraPreview;
    private CameraPreview myCameraSurfaceView;
    private ImageButton mEmo1, mEmo3, mEmo4, mEmo5, mEmo6, mEmo7, mEmo8, mEmo11, mEmo12, mEmo13, mEmo14, mEmo15, mEmo16, mEmo17, mEmo18, mEmo19, mEmo20, mEmo21, mEmo22;
    static int chat_cam_view;
    private int mfirsts;

    ImageView emojoImageView, bg_image, bg_page_image;
    Button attachmentButton, replayButton;
    TextView chatEditText_R;
    public void pause_function()
    {
        play_cam_1 = 0;
        bg_page_image.setVisibility(View.VISIBLE);
        myCameraPreview.removeView(myCameraSurfaceView);
        bg_image.setVisibility(View.VISIBLE);
        replayButton.setBackgroundResource(R.drawable.replay);
        attachmentButton.setBackgroundResource(R.drawable.attachment);
        emojoImageView.setImageResource(R.drawable.emoticon);
        send_main.setBackgroundResource(R.drawable.send);
        chatEditText_R.setTextColor(0xff000000);
        titleTextView.setTextColor(0xff000000);
        typingtext.setTextColor(0xff000000);
        chat_cam_view=0;
        open_camera=1;
    }



    private class AttemptForSendImposeNotification extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String test = MESSAGE_IMPOSE+",qc,"+SENDER;
                byte[] b = test.getBytes();
                ENCRYPTED_SENDER_IMPOSE = Base64.encodeToString(b, Base64.DEFAULT);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("user_one", SENDER));
                params.add(new BasicNameValuePair("user_two", RECEIVER));
                params.add(new BasicNameValuePair("msg", MESSAGE_IMPOSE));
                params.add(new BasicNameValuePair("encrypt_sender", ENCRYPTED_SENDER_IMPOSE));
                Log.d("request!", "starting");
                Log.v(MESSAGE_IMPOSE, MESSAGE_IMPOSE);
                jsonParser.makeHttpRequest("http://chat-backend.example/app/read_notify.php/", "POST", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }

    }


    private class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mEmojiView;

        public EmojiViewHolder(View view) {

            super(view);
            mEmojiView = (ImageView) view.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v) {
        }


        public void bindData(String EmojiName) {

            if(mfirsts==1){

                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Barbie/Barbie_"+EmojiName+".png")
                        .into(mEmojiView);

            }
            if(mfirsts==3){

                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Friends/Friends_"+EmojiName+".png")
                        .into(mEmojiView);

            }
            if(mfirsts==4){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Gagnam/Gagnam_"+EmojiName+".png")
                        .into(mEmojiView);

            }
            if(mfirsts==5){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Food/Food_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==6){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/TomJerry/TomJerry_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==7){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Kitty/Kitty_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==8){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/LittleGirl/Little_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==11){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Twity/Twitty_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==12){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/WCat/WCat_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==13){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Pooh/pooh_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==14){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/BrownCat/Bcat_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==15){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/BlueSmiley/Sblue_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==16){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Holloween/holloween_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==17){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/YellowSmiley/YSmiley"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==18){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Icons/icons_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==19){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Mokeup/mokeup_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==20){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Clipface/clip_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==21){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/Colorface/colorface_"+EmojiName+".png")
                        .into(mEmojiView);
            }

            if(mfirsts==22){
                Picasso.with(getApplicationContext())
                        .load("http://chat-backend.example/app/Stickers/BlackSmiley/Sblack_"+EmojiName+".png")
                        .into(mEmojiView);
            }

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

            mEmojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String StickerSend=null;
                    if(mfirsts==1){

                        StickerSend = "http://chat-backend.example/app/Stickers/Barbie/Barbie_"+EmojiName+".png";

                    }
                    if(mfirsts==3){

                        StickerSend = "http://chat-backend.example/app/Stickers/Friends/Friends_"+EmojiName+".png";

                    }
                    if(mfirsts==4){

                        StickerSend = "http://chat-backend.example/app/Stickers/Gagnam/Gagnam_"+EmojiName+".png";
                    }
                    if(mfirsts==5){

                        StickerSend = "http://chat-backend.example/app/Stickers/Food/Food_"+EmojiName+".png";
                    }

                    if(mfirsts==6){

                        StickerSend = "http://chat-backend.example/app/Stickers/TomJerry/TomJerry_"+EmojiName+".png";
                    }

                    if(mfirsts==7){
                        StickerSend = "http://chat-backend.example/app/Stickers/Kitty/Kitty_"+EmojiName+".png";

                    }

                    if(mfirsts==8){
                        StickerSend = "http://chat-backend.example/app/Stickers/LittleGirl/Little_"+EmojiName+".png";

                    }

                    if(mfirsts==11){
                        StickerSend = "http://chat-backend.example/app/Stickers/Twity/Twitty_"+EmojiName+".png";

                    }

                    if(mfirsts==12){
                        StickerSend = "http://chat-backend.example/app/Stickers/WCat/WCat_"+EmojiName+".png";

                    }

                    if(mfirsts==13){
                        StickerSend = "http://chat-backend.example/app/Stickers/Pooh/pooh_"+EmojiName+".png";

                    }

                    if(mfirsts==14){
                        StickerSend = "http://chat-backend.example/app/Stickers/BrownCat/Bcat_"+EmojiName+".png";
                    }

                    if(mfirsts==15){
                        StickerSend = "http://chat-backend.example/app/Stickers/BlueSmiley/Sblue_"+EmojiName+".png";

                    }

                    if(mfirsts==16){
                        StickerSend = "http://chat-backend.example/app/Stickers/Holloween/holloween_"+EmojiName+".png";

                    }

                    if(mfirsts==17){
                        StickerSend = "http://chat-backend.example/app/Stickers/YellowSmiley/YSmiley"+EmojiName+".png";

                    }

                    if(mfirsts==18){
                        StickerSend = "http://chat-backend.example/app/Stickers/Icons/icons_"+EmojiName+".png";

                    }

                    if(mfirsts==19){
                        StickerSend = "http://chat-backend.example/app/Stickers/Mokeup/mokeup_"+EmojiName+".png";

                    }

                    if(mfirsts==20){
                        StickerSend = "http://chat-backend.example/app/Stickers/Clipface/clip_"+EmojiName+".png";
                    }

                    if(mfirsts==21){
                        StickerSend = "http://chat-backend.example/app/Stickers/Colorface/colorface_"+EmojiName+".png";

                    }

                    if(mfirsts==22){
                        StickerSend = "http://chat-backend.example/app/Stickers/BlackSmiley/Sblack_"+EmojiName+".png";
                    }





                    // The sticker URL is sent as the Base64-encoded message body
                    byte[] b = StickerSend.getBytes();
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
                    contactChat.setNewMsg("Sticker");
                    contactChat.setMsgTime(formattedTime);
                    if (!contactChat.getUsername().contains("Team Page")) {
                        PriorityContact ChatPage = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
                        ChatPage.setPriorityValue(ChatPage.getPriorityValue() + 1);
                        PriorityContactList.getInstance(getApplicationContext()).updateContact(ChatPage);
                        contactChat.setPriority(ChatPage.getPriorityValue());
                    }
                    ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                    mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                    mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                    mMessageListRecycleView.setAdapter(mMessageAdapter);
                    mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);

                    AttemptForSendMessage(formattedTime);
                }
            });
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {
        private List<String> mEmoji;

        public EmojiAdapter(List<String> chats) {
            mEmoji = chats;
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
            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            View view = layoutInflater.inflate(R.layout.item_emoji, parent, false);
            EmojiViewHolder viewHolder = new EmojiViewHolder(view);

            return viewHolder;
        }
    }




}
