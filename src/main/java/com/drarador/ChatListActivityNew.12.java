package com.drarador;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChatListActivityNew extends Activity {

    String SENDER, RECEIVER;
    private MessageChatList mMessageChatList;
    private RecyclerView mMessageListRecycleView, mMessageListRecycleView_test;
    private String formattedTime, formattedDate;
    private MessageAdapter mMessageAdapter;
    private boolean mHasDoubleClicked = false;
    private long lastPressTime;
    String delete_msg, messages;
    int testing_keyboard = 0;

    static int for_camera_preview;

    /**
     * Row holder for one chat message; a tap shows the time and status views for 2000 ms, a long
     * press slides in the delete buttons. It reads and writes fields of the enclosing activity, so
     * it must only be used while that activity is alive.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView timeTextView;
        private TextView deleteTextView;
        private ImageView messageStatusImageView;
        private TextView messageStatusImageView_temp;
        private MessageChat mMessageChat;
        private ImageButton swipeDeleteImageButton, deleteButtonImageButton;

        MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {

            // is this a delete message
            if (mMessageChat.getMsgStatus().equals("-1")) { // delete one message on double click

                // Double-press detection uses the activity-wide lastPressTime, so two taps on
                // different rows within 250 ms also count as a double press.
                long pressTime = System.currentTimeMillis();
                // A second tap within 250 ms of the previous one counts as a double press; e.g.
                // taps at 1000 ms and 1200 ms differ by 200 ms and qualify, 1000 ms and 1300 ms do
                // not.
                if (pressTime - lastPressTime <= 250) // double Press
                {
                    delete_msg = mMessageChat.getmMsgContent();
                    // The stored message is removed by its content and conversation ID, then
                    // re-added below as a fresh "-1" message with the current time.
                    mMessageChatList.deleteMessage(mMessageChat.getmMsgContent(), mMessageChat.getmConversationID());

                    // getBytes() uses the platform default charset; the Base64 text is only logged
                    // here.
                    byte[] b = delete_msg.getBytes();
                    messages = Base64.encodeToString(b, Base64.DEFAULT);
                    Log.d("Message_send", messages);

                    Calendar c = Calendar.getInstance();
                    // formattedTime has this pattern, e.g. "03/07/2024 14:05:09"; the same string
                    // is stored as the message time, set on the contact and passed to
                    // AttemptForSendMessage.
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                    formattedTime = df.format(c.getTime());

                    SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");

                    formattedDate = ddf.format(c.getTime());
                    MessageChat messageChat = new MessageChat();

                    // The conversation key is always SENDER + "_" + RECEIVER, so the re-added
                    // message is filed under this chat even if the tapped one had another ID.
                    messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                    messageChat.setmMsgContent(delete_msg);

                    messageChat.setmMsgSendBy(SENDER);
                    messageChat.setmMsgTime(formattedTime);
                    messageChat.getmMsgTime();

                    messageChat.setmMsgDate(formattedDate);
                    messageChat.setMsgStatus("-1");

                    mMessageChatList.addMessageChat(messageChat);


                    // getContactChat(RECEIVER) is dereferenced without a check, so a contact for
                    // RECEIVER must already exist.
                    ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
                    contactChat.setReadUnreadStatus("1");
                    contactChat.setNewMsg(delete_msg);
                    contactChat.setMsgTime(formattedTime);


                    // Contacts whose username contains "Team Page" keep their priority; all others
                    // get the shared counter plus one, so the most recently active chat holds the
                    // highest value.
                    if (!contactChat.getUsername().contains("Team Page")) {
                        PriorityContact priorityContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
                        priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                        // The counter is saved back before being copied to the contact, so the
                        // next update starts from the new value.
                        PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                        contactChat.setPriority(priorityContact.getPriorityValue());

                    }
                    // update the chat time
                    ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                    // update the recycler view
                    mMessageChatList = MessageChatList.getInstance(getApplicationContext());
                    mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));

                    // Only the second list view gets the new adapter; when testing_keyboard is not
                    // 1 the main list view keeps its old adapter.
                    if (testing_keyboard == 1) {
                        mMessageListRecycleView_test.setAdapter(mMessageAdapter);
                        // size() - 1 is the last index; an empty list gives -1 here.
                        mMessageListRecycleView_test.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);
                    }

                    AttemptForSendMessage(formattedTime);

                    // Set after the double press so a single-tap handler still pending from the
                    // first tap sees true and does nothing.
                    mHasDoubleClicked = true;
                } else { // Not a double Click

                    // Cleared so a pending single-tap action runs unless a second tap within 250
                    // ms sets it back to true.
                    mHasDoubleClicked = false;
                    // Handler bound to the current thread's looper; delaying by the same 250 ms
                    // window lets a following tap cancel the single-tap effect via
                    // mHasDoubleClicked.
                    Handler myHandler = new Handler() {
                        @Override
                        public void handleMessage(Message m) {
                            if (mHasDoubleClicked == false) {
                                deleteButtonImageButton.setVisibility(View.GONE);
                                swipeDeleteImageButton.setVisibility(View.GONE);
                                deleteTextView.setVisibility(View.VISIBLE);
                                timeTextView.setVisibility(View.VISIBLE);
                                messageStatusImageView.setVisibility(View.VISIBLE);
                                messageStatusImageView_temp.setVisibility(View.VISIBLE);
                                // for_camera_preview == 1 selects translucent white text (alpha
                                // AA) for use over the camera preview; otherwise opaque black.
                                if (for_camera_preview == 1) {
                                    timeTextView.setTextColor(Color.parseColor("#AAffffff"));
                                    deleteTextView.setTextColor(Color.parseColor("#AAffffff"));
                                    messageStatusImageView_temp.setTextColor(Color.parseColor("#AAffffff"));
                                } else {
                                    timeTextView.setTextColor(Color.parseColor("#000000"));
                                    deleteTextView.setTextColor(Color.parseColor("#000000"));
                                    messageStatusImageView_temp.setTextColor(Color.parseColor("#000000"));
                                }
                                Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                                deleteTextView.startAnimation(shake);
                                // The views made visible above are hidden again after 2000 ms;
                                // there is no cancellation, so rapid taps queue several hide
                                // actions.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteTextView.setVisibility(View.GONE);
                                        timeTextView.setVisibility(View.GONE);
                                        messageStatusImageView.setVisibility(View.GONE);
                                        messageStatusImageView_temp.setVisibility(View.GONE);
                                    }
                                }, 2000);

                                // it will check for the last message, if yes scroll down

                                String a = mMessageChatList.SelectLastMessages(mMessageChat.getmConversationID());
                                // Comparison is by content, so any message with the same text as
                                // the last one also triggers the scroll.
                                if (mMessageChat.getmMsgContent().equals(a)) {
                                    if (testing_keyboard == 1) {
                                        // Scrolls to size(), one past the last index, to reach the
                                        // bottom of the list.
                                        mMessageListRecycleView_test.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                                    } else {
                                        mMessageListRecycleView.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                                    }
                                }

                            }
                        }
                    };
                    Message m = new Message();
                    myHandler.sendMessageDelayed(m, 250);

                }
                // Updated on every press of a "-1" message, after the double-press check has used
                // the old value.
                lastPressTime = pressTime;

            } else {

                // not a delete message

                deleteButtonImageButton.setVisibility(View.GONE);
                swipeDeleteImageButton.setVisibility(View.GONE);
                deleteTextView.setVisibility(View.VISIBLE);
                timeTextView.setVisibility(View.VISIBLE);
                messageStatusImageView.setVisibility(View.VISIBLE);
                messageStatusImageView_temp.setVisibility(View.VISIBLE);
                // Same reveal, colour choice and 2000 ms auto-hide as the single-tap path above,
                // but run at once since no double press is expected here.
                if (for_camera_preview == 1) {
                    timeTextView.setTextColor(Color.parseColor("#AAffffff"));
                    deleteTextView.setTextColor(Color.parseColor("#AAffffff"));
                    messageStatusImageView_temp.setTextColor(Color.parseColor("#AAffffff"));
                } else {
                    timeTextView.setTextColor(Color.parseColor("#000000"));
                    deleteTextView.setTextColor(Color.parseColor("#000000"));
                    messageStatusImageView_temp.setTextColor(Color.parseColor("#000000"));
                }
                Animation shake = AnimationUtils.loadAnimation(ChatListActivityNew.this, R.anim.shake);
                deleteTextView.startAnimation(shake);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteTextView.setVisibility(View.GONE);
                        timeTextView.setVisibility(View.GONE);
                        messageStatusImageView.setVisibility(View.GONE);
                        messageStatusImageView_temp.setVisibility(View.GONE);
                    }
                }, 2000);
                // it will check for the last message, if yes scroll down

                String a = mMessageChatList.SelectLastMessages(mMessageChat.getmConversationID());
                if (mMessageChat.getmMsgContent().equals(a)) {
                    if (testing_keyboard == 1) {
                        mMessageListRecycleView_test.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                    } else {
                        mMessageListRecycleView.smoothScrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size());
                    }
                }

            }
        }


        @Override
        public boolean onLongClick(View v) {

            // Messages from RECEIVER slide the buttons in from the left, others from the right,
            // matching which side the bubble sits on.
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
            // Returning true consumes the long press so onClick does not also fire.
            return true;
        }
    }

}
