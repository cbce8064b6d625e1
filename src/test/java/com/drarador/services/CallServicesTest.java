package com.drarador.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.drarador.AudioCall.AudioActivity;
import com.drarador.FCM.MyFirebaseMessagingService;
import com.drarador.Globals;
import com.drarador.R;
import com.drarador.TestStores;
import com.drarador.VideoCall.VideoCallActivity;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;

import org.apache.commons.codec.binary.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallServicesTest {
    private static final String ME = "5550001";
    private static final String CHAT_SCREEN = "users/" + ME + "/chatScreenNumber";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // FirebaseDatabase keeps a static instance. Clearing it gives each test a database bound
        // to the new application, with no data from the test before.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        TestStores.reset();
        // The priority counter the entry screen stores at start.
        PriorityContactList.getInstance(app).addPriorityContact(new PriorityContact());
        prefs = app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("userNumber", ME).commit();
        // the record the caller's phone leaves after a call
        call("", "none", "", "");
    }

    /** Writes my call record as the caller's phone does; a null field is left out. */
    private void call(String number, String status, String session, String token) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("callerNumber", number);
        record.put("callStatus", status);
        record.put("callSession", session);
        record.put("callToken", token);
        // This replaces the whole node, so chatScreenNumber and status written earlier under it
        // are dropped too.
        FirebaseDatabase.getInstance().getReference("users").child(ME).setValue(record);
        // Runs the listeners and the services' reactions before the caller asserts.
        idle();
    }

    private void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    private Object read(String path) {
        // The one-element array lets the anonymous listener hand back a value. If it has not fired
        // within one idle, null comes back, the same as for an absent node.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** A picture from a new contact, pushed as the backend does ("content,qc,number" in Base64). */
    private void chatPush(String number) {
        // The payload is "photo.jpg,qc,5550004" for the first push below, encoded as Base64.
        String message = new String(Base64.encodeBase64(("photo.jpg,qc," + number).getBytes()));
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("message", message)));
    }

    private Notification notification() {
        // The notification with id 0. Null means none was posted under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private List<Intent> finishBroadcasts() {
        final List<Intent> received = new ArrayList<>();
        // Registered before the reset and never unregistered, so it counts every ACTION_FINISH
        // sent after this point.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(SensorService.ACTION_FINISH));
        return received;
    }

    @Test
    public void sensorServiceSavesAVideoCallWhoseScreenHoldsBackNotificationsUntilTheResetFinishesIt() {
        // A chat screen number that the service must clear when it starts.
        write(CHAT_SCREEN, "5550002");
        ServiceController<SensorService> service =
                Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        idle();
        // Cleared to "", not removed.
        assertEquals("", read(CHAT_SCREEN));
        List<Intent> finished = finishBroadcasts();

        // "pending" is a video call. Session, token and caller are stored, receiverNumber is set
        // to the caller, and VideoCallActivity opens.
        call("5550003", "pending", "session1", "token1");
        assertEquals("session1", prefs.getString("sessionId", null));
        assertEquals("token1", prefs.getString("token", null));
        assertEquals("5550003", prefs.getString("caller_number", null));
        assertEquals("5550003", prefs.getString("receiverNumber", null));
        assertTrue(prefs.getBoolean("videocalling", false));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the started intent, so the screen gets the same extras.
        ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(VideoCallActivity.class, opened).setup();
        chatPush("5550004");
        // While the video screen is open, a chat push posts no notification.
        assertNull(notification());

        // A new token for the same session only updates the stored token. No second screen opens
        // and nothing finishes.
        call("5550003", "pending", "session1", "token2");
        assertEquals("token2", prefs.getString("token", null));
        assertNull(nextScreen());
        assertTrue(finished.isEmpty());

        // Going back to "none" sends exactly one ACTION_FINISH, and the open screen finishes.
        call("", "none", "", "");
        assertEquals(1, finished.size());
        assertTrue(screen.get().isFinishing());
        // Once the screen is destroyed, pushes notify again.
        screen.destroy();
        chatPush("5550005");
        assertNotNull(notification());
        service.destroy();
    }

    @Test
    public void sensorServiceOpensTheAudioScreenThatTheResetFinishesAcceptedResetsTheSharedValueCallingOnlySetsTheRingtoneFlag() {
        // A nonzero value, so the test can see "accepted" reset it to "0".
        Globals.getInstance().setValue("2");
        ServiceController<SensorService> service =
                Robolectric.buildService(SensorService.class).create().startCommand(0, 1);

        // "audiopending" sets audiocalling and opens AudioActivity.
        call("5550003", "audiopending", "session1", "token1");
        assertTrue(prefs.getBoolean("audiocalling", false));
        ActivityController<AudioActivity> screen =
                Robolectric.buildActivity(AudioActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        call("5550003", "accepted", "session1", "token1");
        assertEquals("0", Globals.getInstance().getValue());
        // Accepting resets the shared value but leaves the audio screen open.
        assertFalse(screen.get().isFinishing());

        call("", "none", "", "");
        assertTrue(screen.get().isFinishing());
        // "calling" stores the session and sets the ringtone flag, but opens no screen.
        call("5550004", "calling", "session2", "token2");
        assertTrue(prefs.getBoolean("ringtone", false));
        assertEquals("session2", prefs.getString("sessionId", null));
        assertNull(nextScreen());
        service.destroy();
    }

    @Test
    public void sensorServiceIgnoresACallRecordWithAMissingField() {
        ServiceController<SensorService> service =
                Robolectric.buildService(SensorService.class).create().startCommand(0, 1);

        // A null token leaves callToken out of the record, and the service then stores nothing and
        // opens nothing.
        call("5550003", "pending", "session1", null);
        assertFalse(prefs.contains("sessionId"));
        assertFalse(prefs.contains("videocalling"));
        assertNull(nextScreen());
        service.destroy();
    }

    @Test
    public void applicationStartsBothServicesAndADestroyedSensorServiceStartsAgain() {
        // Starting the application starts SensorService, then backservice, and nothing else.
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(backservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // Started twice, then destroyed. The destroy sends the restart broadcast, and its receiver
        // starts SensorService again.
        Robolectric.buildService(SensorService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        idle();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("uk.ac.shef.oak.ActivityRecognition.RestartSensor", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // the destroyed service hears no more calls
        call("5550003", "pending", "session1", "token1");
        assertFalse(prefs.contains("sessionId"));
        assertNull(nextScreen());
    }

    @Test
    public void backserviceInTheBackgroundClearsTheChatScreenAndLoopsTheOutgoingToneUntilAnsweredOrReset() {
        setForeground(false);
        // The player needs media info for the outgoing tone's URI: 1000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.outgoing),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a user never called yet: the node holds no call record
        write("users/" + ME, Collections.singletonMap("chatScreenNumber", "5550002"));
        // The node has no call fields, yet starting must still clear the chat screen number.
        ServiceController<backservice> controller = Robolectric.buildService(backservice.class).create().startCommand(0, 1);
        backservice service = controller.get();
        idle();
        assertEquals("", read(CHAT_SCREEN));

        // "ringtone" starts the outgoing tone, looping.
        call("5550003", "ringtone", "session1", "token1");
        MediaPlayer tone = service.mOutgoing;
        assertTrue(tone.isPlaying());
        assertTrue(tone.isLooping());
        // A change elsewhere under my node makes the service replace the player: the old one stops
        // and a new one is held.
        write("users/" + ME + "/status", "online");
        assertNotSame(tone, service.mOutgoing);
        assertFalse(tone.isPlaying());
        tone = service.mOutgoing;
        // "accepted" stops the current tone.
        call("5550003", "accepted", "session1", "token1");
        assertFalse(tone.isPlaying());

        // A new "ringtone" record plays on a fresh player.
        call("5550003", "ringtone", "session1", "token1");
        assertNotSame(tone, service.mOutgoing);
        assertTrue(service.mOutgoing.isPlaying());
        call("", "none", "", "");
        assertFalse(service.mOutgoing.isPlaying());

        // In the background, backservice also opens the video screen for "pending".
        call("5550003", "pending", "session2", "token2");
        assertTrue(prefs.getBoolean("videocalling", false));
        assertEquals(VideoCallActivity.class.getName(), nextScreen());
        // a second start replaces the listener; once destroyed, the service hears no more calls
        controller.startCommand(0, 2).destroy();
        call("5550004", "audiopending", "session3", "token3");
        assertFalse(prefs.getBoolean("audiocalling", false));
    }

    @Test
    public void onlineOfflineServiceMarksMeOfflineTwoSecondsAfterAStartInTheBackground() {
        setForeground(false);
        write("users/" + ME + "/status", "online");
        write(CHAT_SCREEN, "5550002");
        prefs.edit().putBoolean("deviceIsOnline", true).commit();

        Robolectric.buildService(OnlineOfflineService.class).create().startCommand(0, 1);
        // The offline write runs at exactly 2000 ms: nothing has changed at 1999, and it is done
        // one millisecond later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("online", read("users/" + ME + "/status"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("offline", read("users/" + ME + "/status"));
        // Going offline also clears the chat screen number and the deviceIsOnline flag.
        assertEquals("", read(CHAT_SCREEN));
        assertFalse(prefs.getBoolean("deviceIsOnline", true));
    }

    @Test
    public void inTheForegroundBackserviceAndOnlineOfflineServiceChangeNothing() {
        setForeground(true);
        write("users/" + ME + "/status", "online");
        write(CHAT_SCREEN, "5550002");
        prefs.edit().putBoolean("deviceIsOnline", true).commit();

        Robolectric.buildService(backservice.class).create().startCommand(0, 1);
        Robolectric.buildService(OnlineOfflineService.class).create().startCommand(0, 1);
        // Two seconds covers OnlineOfflineService's delay, so if nothing changed, the foreground
        // check held it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("online", read("users/" + ME + "/status"));
        assertEquals("5550002", read(CHAT_SCREEN));
        assertTrue(prefs.getBoolean("deviceIsOnline", false));

        // In the foreground, a call record makes neither service store or open anything.
        call("5550003", "pending", "session1", "token1");
        assertFalse(prefs.contains("sessionId"));
        assertNull(nextScreen());
    }
}
