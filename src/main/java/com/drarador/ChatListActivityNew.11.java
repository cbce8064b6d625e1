package com.drarador;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.koushikdutta.ion.Ion;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import pl.droidsonroids.gif.GifImageView;

import tyrantgit.explosionfield.ExplosionField;

public class ChatListActivityNew extends Activity{

    String RECEIVER_NAME;

    TextView title_time;

    // UI references.
    private ImageView mOnlineImageView;

    private MessageAdapter mMessageAdapter;

    private RecyclerView mMessageListRecycleView;
    private RecyclerView mMessageListRecycleView_test;
    private ExplosionField mExplosionField;

    String SENDER;
    String RECEIVER;
    private String formattedTime;
    private String formattedDate;
    private MessageChatList mMessageChatList;

    public static Typeface typeface_Helvatica_ltcom;
    public static Typeface typeface_Roboto_Reg;
    public static Typeface typefacehelvaticamedium;

    // keybord key
    int testing_keyboard = 0;
    int open_camera  = 1;
    String delete_msg;
    static int for_camera_preview=0;


    // Message Class for the Custom List view
    private class MessageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private MessageChat mMessageChat;
        private TextView senderTextView;
        private TextView messageTextView;
        private TextView timeTextView;
        private ImageView messageStatusImageView;
        private TextView messageStatusImageView_temp;
        private ImageView barImageView;

        private ImageView emojiImageView;
        private GifImageView gifImageView;
        private ImageButton swipeDeleteImageButton;
        private TextView deleteTextView;
        private ImageButton deleteButtonImageButton;



        public MessageViewHolder(final View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            senderTextView = (TextView) view.findViewById(R.id.list_item_chat_sender_textView);
            messageTextView = (TextView) view.findViewById(R.id.msgr);

            timeTextView = (TextView) view.findViewById(R.id.time_chat_list);
            messageStatusImageView = (ImageView) view.findViewById(R.id.message_status_imageView);
            messageStatusImageView_temp = (TextView) view.findViewById(R.id.message_status_imageView_temp);

            barImageView = (ImageView) view.findViewById(R.id.list_item_chat_receiver_imageView);
            emojiImageView = (ImageView) view.findViewById(R.id.emoji_image);
            gifImageView = (GifImageView) view.findViewById(R.id.gif_image);

            swipeDeleteImageButton = (ImageButton) view.findViewById(R.id.swipe_del);
            deleteButtonImageButton = (ImageButton) view.findViewById(R.id.swipe_del_dustbin);
            deleteTextView = (TextView) view.findViewById(R.id.list_item_chat_slide_delete_textView);

            senderTextView.setTypeface(typeface_Roboto_Reg);
            // open_camera is read only when the holder is created, so changing it later affects
            // new holders but not recycled ones.
            if (open_camera==1) {
                messageTextView.setTypeface(typefacehelvaticamedium);
                messageTextView.setTextSize(15.0f);
            }
            else{
                messageTextView.setTypeface(typeface_Helvatica_ltcom);
                messageTextView.setTextSize(18.0f);
            }




        }

        public void bindData(final MessageChat messageChat) {
            mMessageChat = messageChat;

            // The online indicator is refreshed on each bind from the receiver's contact; an
            // online value other than "1" or "0" leaves its visibility as it was.
            ContactChatList mContactChatList = ContactChatList.getInstance(getApplicationContext());
            ContactChat mReceiverContact = mContactChatList.getContactChat(RECEIVER);
            if (mReceiverContact != null) {
                if (mReceiverContact.getOnline().equals("1")) {
                    mOnlineImageView.setVisibility(View.VISIBLE);

                } else if (mReceiverContact.getOnline().equals("0")) {
                    mOnlineImageView.setVisibility(View.GONE);

                }
            }

            // Status "-1" takes priority over the camera-preview colour, so unsent text is always
            // shown in the alert colour.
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
                    // Both stamps must match "MM/dd/yyyy HH:mm:ss"; if the stored time has another
                    // shape, parse throws and the outer catch leaves the time views showing
                    // whatever an earlier binding put there.
                    d1 = format.parse(dateStart);
                    d2 = format.parse(dateStop);

                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();

                    // diff is split into wall-clock parts; e.g. 90061000 ms gives 1 day, 1 hour, 1
                    // minute, 1 second. diffDays counts whole 24-hour spans, not calendar days, so
                    // a message sent at 23:50 yesterday reads as day 0 ten minutes later.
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
                    String String = days + ":" + hours + ":" + mints + ":" + seconds;

                    // Negative diffDays (a message time later than the device clock) matches no
                    // branch below, so the time views keep their previous text.
                    if (diffDays == 0) {

                        // Time Disply
                        StringTokenizer tk = new StringTokenizer(messageChat.getmMsgTime());
                        // The stored time is split on whitespace: the first token is the date and
                        // the second is the time. A value with no space throws
                        // NoSuchElementException, which the outer catch absorbs.
                        String date = tk.nextToken();  //get date
                        String time = tk.nextToken();  //get time
                        // time - > 12 hours format
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
                        SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
                        Date dt = null;
                        try {
                            dt = sdf.parse(time);
                            // title_time belongs to the activity, so every bound row overwrites it
                            // and the last row bound sets the title.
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


            // Every row shows the receiver's name as the sender.
            senderTextView.setText(RECEIVER_NAME);
            messageTextView.setText(mMessageChat.getmMsgContent());



            // Delete handlers capture this binding's messageChat, so re-binding the holder
            // replaces them with the new message's handlers.
            deleteButtonImageButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Database Call
                    delete_msg = messageChat.getmMsgContent();
                    Log.v("Delete_Message", delete_msg);
                    deleteButtonImageButton.setImageResource(R.drawable.explode);
                    mExplosionField.explode((View) view);
                    // Messages are deleted by content and conversation id, so other messages in
                    // the same conversation with identical text can also match.
                    mMessageChatList.deleteMessage(messageChat.getmMsgContent(), messageChat.getmConversationID());
                    AttemptForDeleteMessages();

                    // The contact's preview text is recomputed from the conversation's latest
                    // remaining message after the delete. Media paths are replaced by "GIF" or
                    // "Sticker" labels so the list shows no raw URL.
                    String a=mMessageChatList.SelectLastMessages(messageChat.getmConversationID());


                    ContactChatList mContactChatList = ContactChatList.getInstance(getApplicationContext());
                    // This assumes the receiver's contact exists; a null here throws inside the
                    // click handler.
                    ContactChat mSendercontact = mContactChatList.getContactChat(RECEIVER);
                    if(a.contains(".gif")){
                        mSendercontact.setNewMsg("GIF");
                    }
                    else if(a.contains(".png"))
                    {
                        mSendercontact.setNewMsg("Sticker");
                    }
                    else
                    {
                        mSendercontact.setNewMsg(a);
                    }
                    mContactChatList.updateContact(mSendercontact);


                    // The list is rebuilt with a fresh adapter rather than notifying the old one,
                    // on whichever RecyclerView is active for the keyboard state. The conversation
                    // key is SENDER + "_" + RECEIVER.
                    if(testing_keyboard==1) {
                        mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                        mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                        // Scrolls to two rows above the deleted row's old position. For the first
                        // two rows this gives a negative index.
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

            // Identical to the dustbin handler, except the log runs after the delete; any change
            // to one should be mirrored in the other.
            swipeDeleteImageButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View view) {
                    delete_msg = messageChat.getmMsgContent();
                    swipeDeleteImageButton.setImageResource(R.drawable.explode);
                    mExplosionField.explode((View) view);
                    mMessageChatList.deleteMessage(messageChat.getmMsgContent(), messageChat.getmConversationID());
                    Log.v("Delete_Message", delete_msg);
                    AttemptForDeleteMessages();

                    String a=mMessageChatList.SelectLastMessages(messageChat.getmConversationID());


                    ContactChatList mContactChatList = ContactChatList.getInstance(getApplicationContext());
                    ContactChat mSendercontact = mContactChatList.getContactChat(RECEIVER);
                    if(a.contains(".gif")){
                        mSendercontact.setNewMsg("GIF");
                    }
                    else if(a.contains(".png"))
                    {
                        mSendercontact.setNewMsg("Sticker");
                    }
                    else
                    {
                        mSendercontact.setNewMsg(a);
                    }
                    mContactChatList.updateContact(mSendercontact);

                    if(testing_keyboard==1) {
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



           // Status "1" shows the seen icon, "0" shows "Delivered", and "-1" shows "Not Sent" with
           // a resend hint. Any other status leaves the previous row's indicator and hint text in
           // place.
           if (messageChat.getMsgStatus().equals("1")) {

               messageStatusImageView.setImageResource(R.drawable.seen);
               messageStatusImageView_temp.setText("");
               deleteTextView.setText("Hold to Delete");


            } else if (messageChat.getMsgStatus().equals("0")) {
                messageStatusImageView.setImageResource(android.R.color.transparent);
                messageStatusImageView_temp.setText("Delivered");
               deleteTextView.setText("Hold to Delete");
            }
            else if(messageChat.getMsgStatus().equals("-1")) {
                messageStatusImageView.setImageResource(android.R.color.transparent);
                messageStatusImageView_temp.setText("Not Sent");
               deleteTextView.setText("Double tap to Resend");
            }


        }

    }


}
