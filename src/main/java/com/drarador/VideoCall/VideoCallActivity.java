package com.drarador.VideoCall;

import android.os.Bundle;

import com.drarador.AudioCall.AudioActivity;
import com.drarador.Globals;

/**
 * The video call screen: a call screen that closes on ACTION_FINISH, and holds back chat
 * notifications while it is open.
 */
public class VideoCallActivity extends AudioActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has registered the finish receiver. The flag stays true
        // until onDestroy.
        Globals.getInstance().setInVideoCall(true);
    }

    @Override
    protected void onDestroy() {
        // This is cleared before super.onDestroy, so it also clears when the screen closes through
        // ACTION_FINISH.
        Globals.getInstance().setInVideoCall(false);
        super.onDestroy();
    }
}
