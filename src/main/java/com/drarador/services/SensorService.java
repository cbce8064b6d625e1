/*
 * Keeps a Firebase listener on the signed-in user's node under "users" and turns call-state
 * changes into saved call details and call screens. Each start drops the previous start's
 * listener, rereads the user's number and name, clears chatScreenNumber, attaches a fresh listener
 * and restarts a one-second logging timer. Each update copies caller number, status, session and
 * token into fields. A complete set is saved to preferences and, while no call is latched, opens
 * the video or audio screen. An all-empty reset with status "none" clears the latch and broadcasts
 * ACTION_FINISH locally. Destroying the service broadcasts a restart action, cancels the timer and
 * detaches the listener.
 */
package com.drarador.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drarador.AudioCall.AudioActivity;
import com.drarador.Globals;
import com.drarador.RealTime.User;
import com.drarador.VideoCall.VideoCallActivity;
import com.drarador.jsonparser.JSONParser;

import java.util.Timer;
import java.util.TimerTask;

public class SensorService extends Service
{
    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this app's
     * process see it.
     */
    public static final String ACTION_FINISH = "com.pagemessenger.ACTION_FINISH";
    /**
     * Both are replaced on each startTimer; stoptimertask cancels and clears the Timer, and the
     * next start builds a new task.
     */
    private Timer timer;
    private TimerTask timerTask;
    public static String TAG = SensorService.class.getSimpleName();

    /**
     * Preference keys under which a complete update saves the caller number, session id and token.
     */
    private static final String TAG_CALLER = "caller_number";
    private static final String TAG_SESSION_ID = "sessionId";
    private static final String TAG_TOKEN = "token";

    Uri ringtoneUri;
    private AudioManager audio;
    /**
     * Caller fields hold the latest update's values and are overwritten by each onDataChange.
     */
    String CallerNumber, CallerStatus, CallerSession, CallerToken, SENDER, SENDER_NAME;
    SharedPreferences mPageSharedPrefs;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    private android.content.SharedPreferences.Editor mPageSharedPrefsEditor;
    private MediaPlayer mediaPlayer,mOutgoing;
    private ValueEventListener userChangeListener;
    private Ringtone mCurrentRingtone;
    JSONParser jsonParser = new JSONParser();
    Globals sharedData = Globals.getInstance(); // singleton class
    int maxVolume = 50;
    /**
     * Starts false for each new service instance, so a recreated service can open a screen again
     * for the same call.
     */
    Boolean callstatus = false;
    /**
     * The system creates services through the no-argument constructor below; this one only logs.
     */
    public SensorService(Context applicationContext) {
        super();
        Log.i("HERE", "here I am!");
    }
    public SensorService() {
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The previous start's listener goes, under the number it was added for.
        if (userChangeListener != null) {
            mFirebaseDatabase.child(SENDER).removeEventListener(userChangeListener);
        }

        // Read fresh on each start, so a changed userNumber moves the new listener to the matching
        // node.
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        SENDER = mPageSharedPrefs.getString("userNumber", "");
        SENDER_NAME = mPageSharedPrefs.getString("username", "");
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("users");
        // Clears chatScreenNumber on users/<SENDER> every time the service starts.
        mFirebaseDatabase.child(SENDER).child("chatScreenNumber").setValue("");
        // Each start replaces the previous listener, so a change is delivered once.
        ServiceUserChangeListener();
        // startTimer cancels any earlier Timer first, so repeated starts keep a single timer
        // thread.
        startTimer();
        audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // The intent is never read, so a sticky restart, which passes a null intent, follows the
        // same path.
        return START_STICKY;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Incremented and logged by the timer thread once a second; it is not reset when the timer
     * restarts.
     */
    public int counter=0;
    long oldTime=0;


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        // The restart action goes out as a global broadcast before the timer and listener are
        // released.
        Intent broadcastIntent = new Intent("uk.ac.shef.oak.ActivityRecognition.RestartSensor");
        sendBroadcast(broadcastIntent);
        stoptimertask();
        // If onStartCommand never ran, no listener exists and mFirebaseDatabase is still null, so
        // the guard avoids touching it.
        if (userChangeListener != null) {
            mFirebaseDatabase.child(SENDER).removeEventListener(userChangeListener);
        }
    }

    /**
     * Cancels any previous timer before setting the new one.
     */
    public void startTimer() {
        stoptimertask();
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();
        //schedule the timer, after the first 1000ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * A new TimerTask is built each time because a TimerTask can be scheduled only once;
     * rescheduling a used or cancelled one throws IllegalStateException.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                Log.i("in timer", "in timer ++++  " + (counter++));
            }
        };
    }

    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // Timer.cancel discards the queued runs and lets the timer thread end; a tick already
            // running is allowed to finish.
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Builds the listener and attaches it to users/<SENDER>; Firebase calls onDataChange once with
     * the current value and again after each change.
     */
    private void ServiceUserChangeListener() {
        if (SENDER != null) {


            userChangeListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A node with no data yields null, which is logged and ignored.
                    User user = dataSnapshot.getValue(User.class);

                    // Check for null
                    if (user == null) {
                        Log.e("realtime", "User data is null!");
                    } else {

                        // If any caller field is null, the first equals call on it throws
                        // NullPointerException, which the outer catch logs, ending this update.
                        try {

                            CallerNumber = user.callerNumber;
                            CallerStatus = user.callStatus;
                            CallerSession = user.callSession;
                            CallerToken = user.callToken;


                            // On "accepted" the shared Globals value is set to "0"; exceptions
                            // there are only logged, so the preference step below still runs.
                            if (CallerStatus.equals("accepted")) {

                                Log.d("callaccepted", "accept");

                                try {

                                    sharedData.setValue("0");
                                    Log.d("missedcall", sharedData.getValue() + "");
                                } catch (IllegalStateException e1) {

                                    Log.d("ring", e1.toString());
                                } catch (NullPointerException e1) {
                                    Log.d("ring", e1.toString());
                                }


                            } else if (CallerStatus.equals("none")) {

                                Log.d("ion ringing", "accept");
                            }

                            // A complete update has all four fields non-empty. Example: status
                            // "pending" with number, session and token set saves all three, saves
                            // receiverNumber and sets videocalling to true.
                            if (!CallerNumber.equals("") && !CallerStatus.equals("") && !CallerSession.equals("") && !CallerToken.equals("")) {

                                Log.d("tisme", CallerNumber);
                                mPageSharedPrefsEditor = mPageSharedPrefs.edit();
                                mPageSharedPrefsEditor.putString(TAG_SESSION_ID, CallerSession);
                                mPageSharedPrefsEditor.putString(TAG_TOKEN, CallerToken);
                                mPageSharedPrefsEditor.putString(TAG_CALLER, CallerNumber);
                                mPageSharedPrefsEditor.putString("receiverNumber", CallerNumber);

                                // Only these three statuses set a flag, and only ever to true; any
                                // other status, such as "accepted", saves the details without one.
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

                                // commit is synchronous, so the saved details are stored before
                                // any activity is started below.
                                mPageSharedPrefsEditor.commit();
                                // callstatus latches on the first complete update, whatever its
                                // status, and stays set until a reset update arrives, so later
                                // updates for the same call do not open another screen.
                                if (callstatus == false) {
                                    callstatus = true;

                                    // Starting an activity from a service context requires
                                    // FLAG_ACTIVITY_NEW_TASK; the video screen also opens without
                                    // a transition animation.
                                    if (CallerStatus.equals("pending")) {
                                        Intent openIntent = new Intent(SensorService.this, VideoCallActivity.class);
                                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        SensorService.this.startActivity(openIntent);
                                    }
                                    else if(CallerStatus.equals("audiopending"))
                                    {
                                        Intent openIntent = new Intent(SensorService.this, AudioActivity.class);
                                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        SensorService.this.startActivity(openIntent);
                                    }

                                }

                            } else if (CallerNumber.equals("") && CallerStatus.equals("none") && CallerSession.equals("") && CallerToken.equals("")) {

                                // A reset needs number, session and token all empty and status
                                // exactly "none"; any other mix with an empty field matches
                                // neither branch and changes nothing.
                                Log.d("tismee", CallerNumber);

                                if (callstatus == true) {

                                    // Goes out once per latched call, after which the latch is
                                    // cleared so the next complete update can open a screen.
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_FINISH));
                                    callstatus = false;
                                }

                            }
                        } catch (NullPointerException ex) {
                            Log.d(TAG, ex.toString());
                        }
                    }
                }

                // Only logs; the service keeps running with no further handling of the failure.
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
}
