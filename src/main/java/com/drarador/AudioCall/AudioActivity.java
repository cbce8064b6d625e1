package com.drarador.AudioCall;

import android.app.Activity;

/**
 * Registered screen that the app opens; its content is not part of this program.
 */
public class AudioActivity extends Activity {
}
