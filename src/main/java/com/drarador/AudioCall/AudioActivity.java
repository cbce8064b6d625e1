package com.drarador.AudioCall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.drarador.services.SensorService;

/**
 * Call screen that the call services open. The call media itself (the call service that the
 * saved sessionId and token are for) is not part of this program; the screen closes when the
 * services report the reset call record with ACTION_FINISH.
 */
public class AudioActivity extends Activity {
    /**
     * The intent's contents are not checked, so any ACTION_FINISH on the local manager closes this
     * screen.
     */
    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stays registered for the screen's whole life, not only while visible, so a finish
        // sent while it is in the background still closes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, new IntentFilter(SensorService.ACTION_FINISH));
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy, so the manager does not keep it after
        // the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver);
        super.onDestroy();
    }
}
