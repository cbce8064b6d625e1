package com.drarador;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChatListActivityNew extends Activity{

    String RECEIVER, SENDER, gifName, messages;

    private RecyclerView mMessageListRecycleView;

    private MessageChatList mMessageChatList;
    private MessageAdapter mMessageAdapter;

    // GIF Variables
    private Button mLanugh,mAngry,mLove,mHappy,mTried,mWtf,mActions,mRomantic,mYesNo,mAceVentura;
    /**
     * Category of GIFs shown in the grid, from 1 to 10, in the order laugh, angry, love, happy,
     * bored/tired, wtf, actions, romantic, yes/no/maybe and aceventura. Both the image load and
     * the tap handler read it. If it changes without a rebind, a tap sends the new category's GIF
     * while the old one is still on screen.
     */
    private int mfirst = 1;
    Dialog dialogSingleGif;

    private String formattedTime, formattedDate;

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
        public void onClick(View v) {
        }

        /**
         * The category buttons get this holder as their listener on every bind. The holder's own
         * onClick does nothing, so the buttons must be wired elsewhere to change the category.
         */
        public void bindData(final String gifName) {

            mLanugh.setOnClickListener(this);
            mAngry.setOnClickListener(this);
            mLove.setOnClickListener(this);
            mHappy.setOnClickListener(this);
            mTried.setOnClickListener(this);
            mWtf.setOnClickListener(this);
            mActions.setOnClickListener(this);
            mRomantic.setOnClickListener(this);
            mYesNo.setOnClickListener(this);
            mAceVentura.setOnClickListener(this);

            // The file name is built as category folder plus prefix plus gifName plus ".gif". The
            // folder and prefix must match the same pair in the tap handler below, or the GIF sent
            // will differ from the one shown.
            if (mfirst == 1) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/laugh/laugh_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 2) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/angry/angry_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 3) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/love/love_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 4) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/happy/happy_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 5) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/bored_tired/bored_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 6) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/wtf/wtf_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 7) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/actions/action_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 8) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/romantic/romantic_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 9) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/yes_no_maybe/yesno_" + gifName + ".gif").fit().into(mGifView);
            }

            if (mfirst == 10) {
                Picasso.with(getApplicationContext()).load("http://chatserver.example/ChatServer/Gifs/aceventura/ace_" + gifName + ".gif").fit().into(mGifView);
            }

            mGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This rebuilds the same address as the load above, using the category current
                    // at tap time.
                    String gifSend = null;

                    if (mfirst == 1) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/laugh/laugh_" + gifName + ".gif";
                    }

                    if (mfirst == 2) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/angry/angry_" + gifName + ".gif";
                    }

                    if (mfirst == 3) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/love/love_" + gifName + ".gif";
                    }

                    if (mfirst == 4) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/happy/happy_" + gifName + ".gif";
                    }

                    if (mfirst == 5) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/bored_tired/bored_" + gifName + ".gif";
                    }

                    if (mfirst == 6) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/wtf/wtf_" + gifName + ".gif";
                    }

                    if (mfirst == 7) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/actions/action_" + gifName + ".gif";
                    }

                    if (mfirst == 8) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/romantic/romantic_" + gifName + ".gif";
                    }

                    if (mfirst == 9) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/yes_no_maybe/yesno_" + gifName + ".gif";
                    }

                    if (mfirst == 10) {
                        gifSend = "http://chatserver.example/ChatServer/Gifs/aceventura/ace_" + gifName + ".gif";
                    }

                    byte[] b = gifSend.getBytes();
                    messages = Base64.encodeToString(b, Base64.DEFAULT);

                    // One Calendar reading feeds both strings so time and date always agree. The
                    // time is formatted as MM/dd/yyyy HH:mm:ss and the date as dd-MM-yyyy.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    formattedTime = df.format(c.getTime());

                    SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");
                    formattedDate = ddf.format(c.getTime());

                    MessageChat messageChat = new MessageChat();
                    // The conversation ID is SENDER, an underscore, then RECEIVER. The same key is
                    // used below to fetch this chat's messages, so all three places must build it
                    // the same way.
                    messageChat.setmConversationID(SENDER + "_" + RECEIVER);
                    messageChat.setmMsgContent(gifSend);
                    messageChat.setmMsgSendBy(SENDER);
                    messageChat.setmMsgTime(formattedTime);
                    messageChat.setmMsgDate(formattedDate);
                    // Status "-1" marks the message as stored locally before AttemptForSendMessage
                    // runs.
                    messageChat.setMsgStatus("-1");
                    mMessageChatList.addMessageChat(messageChat);

                    // The contact list shows "GIF" as the preview text instead of the address.
                    ContactChat contactChat = ContactChatList.getInstance(getApplicationContext()).getContactChat(RECEIVER);
                    contactChat.setReadUnreadStatus("1");
                    contactChat.setNewMsg("GIF");
                    contactChat.setMsgTime(formattedTime);

                    // Contacts whose username contains "Team Page" keep their priority. Every
                    // other contact takes the shared counter after it is incremented and saved, so
                    // the contact messaged most recently has the highest value.
                    if (!contactChat.getUsername().contains("Team Page")) {
                        PriorityContact priorityContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
                        priorityContact.setPriorityValue(priorityContact.getPriorityValue() + 1);
                        PriorityContactList.getInstance(getApplicationContext()).updateContact(priorityContact);
                        contactChat.setPriority(priorityContact.getPriorityValue());
                    }

                    ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);

                    // The adapter is rebuilt from the singleton store, so the list shows what was
                    // saved, including the message just added.
                    mMessageChatList = MessageChatList.getInstance(getApplicationContext());

                    mMessageAdapter = new MessageAdapter(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER));
                    mMessageListRecycleView.setAdapter(mMessageAdapter);

                    // This scrolls to the last index so the newest message is visible.
                    mMessageListRecycleView.scrollToPosition(mMessageChatList.getMessageChats(SENDER + "_" + RECEIVER).size() - 1);

                    AttemptForSendMessage(formattedTime);
                }
            });

            mGifView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The dialog opens on a long press. The touch listener installed next closes
                    // it when the finger lifts or leaves. Each long press replaces the listener
                    // from the previous one.
                    fireSingleGifDialog(gifName);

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

                            // Returning false leaves the touch event to the view's normal
                            // handling.
                            return false;
                        }
                    });
                    // Returning true consumes the long press, so the tap handler does not also
                    // send the GIF.
                    return true;
                }
            });
        }
    }

    private class GifsAdapter extends RecyclerView.Adapter<GifViewHolder> {
        private List<String> mGifs;

        public GifsAdapter(List<String> imageNames) {
            mGifs = imageNames;
        }

        @Override
        public int getItemCount() {
            mGifs.size();
            return mGifs.size();
        }

        @Override
        public void onBindViewHolder(GifViewHolder holder, int position) {
            final String gifName = mGifs.get(position);
            holder.bindData(gifName);
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_gif, parent, false);
            return new GifViewHolder(view);
        }
    }
}
