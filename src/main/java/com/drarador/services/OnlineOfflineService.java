/*
 * Marks the signed-in user offline in the Firebase "users" tree once the app has left the
 * foreground. Each start reads the user's number from the mPageSharedPrefs preferences and
 * schedules a one-shot check two seconds later. If no process of this package is in the foreground
 * at that moment, it writes status "offline", clears chatScreenNumber, records deviceIsOnline as
 * false locally and stops itself. If the app is still in the foreground, nothing is written and
 * the service keeps running.
 */
package com.drarador.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.drarador.Globals;
import com.drarador.jsonparser.JSONParser;

import java.util.List;

public class OnlineOfflineService extends Service {
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    public static final String ACTION_FINISH = "com.pagemessenger.ACTION_FINISH";
    String SENDER, SENDER_NAME;
    SharedPreferences mPageSharedPrefs;
    private android.content.SharedPreferences.Editor mPageSharedPrefsEditor;
    JSONParser jsonParser = new JSONParser();
    Globals sharedData = Globals.getInstance(); // singleton class
    private static final String SEND_NOTIFICATION_ONLINE_OFFLINE = "http://messaging.example/app/read_online_offline.php/";
    Boolean callstatus = false;

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The user's number and name are reread on every start, so the check uses the latest
        // values saved by the app.
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        SENDER = mPageSharedPrefs.getString("userNumber", "");
        SENDER_NAME = mPageSharedPrefs.getString("username", "");
        // The Handler binds to the thread running onStartCommand, the main thread for a started
        // service, so the Runnable runs there after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs after the delay, not at start, so an app that comes back to the
                // foreground within two seconds is left online.
                if (!isForeground(getApplicationContext())) {
                    mFirebaseInstance = FirebaseDatabase.getInstance();
                    mFirebaseDatabase = mFirebaseInstance.getReference("users");
                    // SENDER is read when the Runnable runs, so if another start happened in
                    // between, its value is the one used.
                    mFirebaseDatabase.child(SENDER).child("status").setValue("offline");
                    mFirebaseDatabase.child(SENDER).child("chatScreenNumber").setValue("");
                    mPageSharedPrefsEditor = mPageSharedPrefs.edit();
                    mPageSharedPrefsEditor.putBoolean("deviceIsOnline", false);
                    // commit writes synchronously, so the offline flag is stored before the
                    // service stops.
                    mPageSharedPrefsEditor.commit();

                    // stopSelf() with no start id stops the service regardless of how many starts
                    // it has received.
                    stopSelf();
                }
            }
        }, 2000);

       // START_STICKY is used for services that are explicitly started and stopped as needed
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND; a process under any other name does not count.
     */
    private static boolean isForeground(Context myContext)
    {
        ActivityManager activityManager = (ActivityManager) myContext.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();

        Log.d("isforegroundservice", "fore min");
        String packageName = myContext.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(appProcess.processName)) {

                return true;
            }
        }

        return false;
    }
}
