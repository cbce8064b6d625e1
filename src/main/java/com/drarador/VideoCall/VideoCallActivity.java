package com.drarador.VideoCall;

import android.app.Activity;

/**
 * Registered screen that the app opens; its content is not part of this program.
 */
public class VideoCallActivity extends Activity {
}
