package com.drarador.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main (UI) thread.
 */
public class ThreadUtils {

    public static void runOnUiThread(Runnable runnable) {
        // This always posts, even from the main thread, so the runnable runs later and never
        // inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
