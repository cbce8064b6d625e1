/*
 * Listens to the signed-in user's node under "users" for call-state changes, but attaches the
 * listener only when the app is not in the foreground at start time. Each start removes the
 * previous start's listener and rereads the user's number. If no process of this package is in the
 * foreground, it clears chatScreenNumber and attaches a new listener. Updates loop an outgoing
 * tone for status "ringtone" and stop it on "accepted" or "none". Complete caller details are
 * saved to preferences and open a call screen behind a latch, and an all-empty "none" reset clears
 * the latch with a local ACTION_FINISH broadcast. The listener is detached on destroy.
 */
package com.drarador.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drarador.AudioCall.AudioActivity;
import com.drarador.Globals;
import com.drarador.R;
import com.drarador.RealTime.User;
import com.drarador.VideoCall.VideoCallActivity;
import com.drarador.jsonparser.JSONParser;

import java.util.List;

public class backservice extends Service
{
    /**
     * Same action string as in SensorService, so a receiver for it gets finish broadcasts from
     * either service.
     */
    public static final String ACTION_FINISH = "com.pagemessenger.ACTION_FINISH";
    private static final String TAG_CALLER = "caller_number";
    private static final String TAG_SESSION_ID = "sessionId";
    private static final String TAG_TOKEN = "token";
    String CallerNumber, CallerStatus, CallerSession, CallerToken, SENDER, SENDER_NAME;
    SharedPreferences mPageSharedPrefs;
    /**
     * Player for the looping outgoing tone, replaced on each "ringtone" update and stopped on
     * "accepted" or "none".
     */
    MediaPlayer mOutgoing;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    private android.content.SharedPreferences.Editor mPageSharedPrefsEditor;
    JSONParser jsonParser = new JSONParser();
    Globals sharedData = Globals.getInstance(); // singleton class
    /**
     * Latch that stops repeated screens for one call: set on the first complete update and cleared
     * only by a reset update.
     */
    Boolean callstatus = false;
    private ValueEventListener userChangeListener;

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The previous start's listener goes, under the number it was added for.
        if (userChangeListener != null) {
            // mFirebaseDatabase is set whenever a listener exists, because the listener is
            // attached only after it is assigned.
            mFirebaseDatabase.child(SENDER).removeEventListener(userChangeListener);
        }
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        SENDER = mPageSharedPrefs.getString("userNumber", "");
        SENDER_NAME = mPageSharedPrefs.getString("username", "");

        // This is checked once per start. If the app is in the foreground, no listener is
        // attached, and since the old one was removed above, none runs until a later start finds
        // the app in the background.
        if (!isForeground(getApplicationContext())) {

            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("users");
            mFirebaseDatabase.child(SENDER).child("chatScreenNumber").setValue("");
            ServiceUserChangeListener();

        }

        // The intent is never read, so a sticky restart with a null intent follows the same path.
        return START_STICKY;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a service whose starts all found the app in the foreground, which
        // leaves mFirebaseDatabase null.
        if (userChangeListener != null) {
            mFirebaseDatabase.child(SENDER).removeEventListener(userChangeListener);
        }
    }

    /**
     * Counts only a running process whose name equals the package name at IMPORTANCE_FOREGROUND
     * importance.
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
    /**
     * Needs mFirebaseDatabase and SENDER to be set; onStartCommand assigns both just before
     * calling this.
     */
    private void ServiceUserChangeListener() {
        userChangeListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node with no data gives null, which is logged and ignored.
                User user = dataSnapshot.getValue(User.class);

                // Check for null
                if (user == null) {
                    Log.e("realtime", "User data is null!");
                }else{
                    try {

                    CallerNumber = user.callerNumber;
                    CallerStatus = user.callStatus;
                    CallerSession = user.callSession;
                    CallerToken = user.callToken;

                    // Each ringtone update stops the previous player before creating the next.
                    if (CallerStatus.equals("ringtone")) {
                        Log.d("ion ringing", "Ringing");

                        // MediaPlayer.create returns null when it cannot build the player, so
                        // start() then throws NullPointerException, which is caught and logged.
                        try {
                            if (mOutgoing != null) {
                                mOutgoing.stop();
                            }

                            mOutgoing = MediaPlayer.create(getApplicationContext(),
                                    R.raw.outgoing);
                            mOutgoing.start();
                            mOutgoing.setLooping(true);
                        } catch (IllegalStateException e1) {
                            Log.d("ringing", e1.toString());
                        } catch (NullPointerException e1) {
                            Log.d("ringing", e1.toString());
                        }
                    } else if (CallerStatus.equals("accepted")) {

                        Log.d("callaccepted", "accept");

                        try {

                            // If no "ringtone" update came first, mOutgoing is null and stop()
                            // throws NullPointerException, but only after the Globals value has
                            // been set.
                            sharedData.setValue("0");
                            Log.d("missedcall", sharedData.getValue() + "");
                            mOutgoing.stop();
                        } catch (IllegalStateException e1) {

                            Log.d("ring", e1.toString());
                        } catch (NullPointerException e1) {
                            Log.d("ring", e1.toString());
                        }


                    } else if (CallerStatus.equals("none")) {

                        Log.d("ion ringing", "accept");
                        try {

                            // Like the "accepted" case, with no tone created yet this throws
                            // NullPointerException, which is only logged.
                            mOutgoing.stop();
                        } catch (IllegalStateException e1) {

                            Log.d("ring", e1.toString());
                        } catch (NullPointerException e1) {
                            Log.d("ring", e1.toString());
                        }
                    }

                    // As in SensorService, a null field ends this update in the catch below.
                    if (!CallerNumber.equals("") && !CallerStatus.equals("") && !CallerSession.equals("") && !CallerToken.equals("")) {

                        Log.d("tisme", CallerNumber);
                        mPageSharedPrefsEditor = mPageSharedPrefs.edit();
                        mPageSharedPrefsEditor.putString(TAG_SESSION_ID, CallerSession);
                        mPageSharedPrefsEditor.putString(TAG_TOKEN, CallerToken);
                        mPageSharedPrefsEditor.putString(TAG_CALLER, CallerNumber);
                        mPageSharedPrefsEditor.putString("receiverNumber", CallerNumber);

                        // Only these three statuses set a flag, and only to true; "ringtone" or
                        // "accepted" saves the details without one.
                        if (CallerStatus.equals("pending")) {
                            mPageSharedPrefsEditor.putBoolean("videocalling", true);

                        }
                        else if(CallerStatus.equals("audiopending"))
                        {
                            mPageSharedPrefsEditor.putBoolean("audiocalling",true);
                        }
                        else if (CallerStatus.equals("calling")) {
                            mPageSharedPrefsEditor.putBoolean("ringtone", true);
                        }

                        // commit is synchronous, so the details are stored before a call screen is
                        // started below.
                        mPageSharedPrefsEditor.commit();
                        // Example: a complete "pending" update opens VideoCallActivity and sets
                        // the latch; a following "accepted" update with the same fields saves
                        // again but opens nothing.
                        if (callstatus == false) {
                            callstatus = true;

                            if (CallerStatus.equals("pending")) {
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                                // service context.
                                Intent openIntent = new Intent(backservice.this, VideoCallActivity.class);
                                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                backservice.this.startActivity(openIntent);
                            }
                            else if(CallerStatus.equals("audiopending"))
                            {
                                Intent openIntent = new Intent(backservice.this, AudioActivity.class);
                                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                backservice.this.startActivity(openIntent);
                            }

                        }

                    } else if (CallerNumber.equals("") && CallerStatus.equals("none") && CallerSession.equals("") && CallerToken.equals("")) {

                        // A "none" reset has already passed through the tone-stop branch above
                        // before reaching here.
                        Log.d("tismee", CallerNumber);

                        if (callstatus == true) {
                            // Sent once per latched call, and the latch is then cleared so the
                            // next complete update can open a screen.
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_FINISH));
                            callstatus = false;
                        }

                    }
                    } catch (NullPointerException ex) {
                        // Any branch that ran before the exception keeps its effects; only the
                        // rest of this update is skipped.
                        Log.d("realtime", ex.toString());
                    }
                }
            }

            // Only logs the failed read; the service keeps running.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("realtime", "Failed to read user", error.toException());
            }
        };


        // Add value event listener to the user
        mFirebaseDatabase.child(SENDER).addValueEventListener(userChangeListener);

    }
}
