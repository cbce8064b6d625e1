package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplachScreenTest {

    @Test
    public void storesVolumeOpensPermissionsAfterOneSecondAndFinishesWhenPaused() throws Exception {
        ActivityController<SplachScreen> controller = Robolectric.buildActivity(SplachScreen.class).setup();
        SplachScreen activity = controller.get();
        assertEquals(10, activity.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).getInt("volume", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The delay runs on a java.util.Timer thread, which posts back to the main thread.
        Intent next = null;
        // The delay is real wall-clock time, so the loop polls for up to five seconds. Advancing
        // the looper clock would not fire it. If nothing starts by the deadline, next stays null
        // and the line after the loop throws NullPointerException.
        long deadline = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());

        // The screen finishes only once it is paused, after it has already started the next
        // screen.
        controller.pause();
        assertTrue(activity.isFinishing());
    }
}
