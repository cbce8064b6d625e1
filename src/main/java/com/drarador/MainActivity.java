package com.drarador;

import android.app.Activity;

/**
 * Registered screen that the app opens; its content is not part of this program.
 */
public class MainActivity extends Activity {
}
