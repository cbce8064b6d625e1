package com.drarador.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts SensorService again on the restart action it broadcasts when destroyed.
 */
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored. If the service is still running, this only delivers
        // another start to it.
        context.startService(new Intent(context, SensorService.class));
    }
}
