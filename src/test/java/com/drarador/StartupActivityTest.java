package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarador.model.PriorityContactList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * Each test gets a new application. The store singletons from the previous test must be
     * dropped before the entry screen stores its priority counter.
     */
    @Before
    public void resetStores() {
        TestStores.reset();
    }

    private static String startedScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherIntentStartsTheEntryScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // This resolves the launcher intent from the manifest, so it checks which activity the
        // launcher opens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.skipButton).isShown());
    }

    @Test
    public void startStoresThePriorityCounterAndSkipOpensPermissions() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();

        // Starting the screen alone stores the priority counter at 0 and opens nothing. Only the
        // skip button leaves the screen, and it also stores the skip flag.
        assertEquals(0, PriorityContactList.getInstance(activity).getPriorityContact().getPriorityValue());
        assertNull(startedScreen(activity));
        activity.findViewById(R.id.skipButton).performClick();
        assertEquals(PermissionsActivity.class.getName(), startedScreen(activity));
        assertTrue(activity.getSharedPreferences("videoSkipPrefsEditor", Context.MODE_PRIVATE).getBoolean("skipStartupActivity", false));
    }

    @Test
    public void storedSkipFlagRoutesToHomeUntilSignedIn() {
        Context context = RuntimeEnvironment.getApplication();
        // With loginCheck and the skip flag both stored, the entry screen goes straight on to
        // HomeActivity.
        context.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("loginCheck", true).commit();
        context.getSharedPreferences("videoSkipPrefsEditor", Context.MODE_PRIVATE).edit().putBoolean("skipStartupActivity", true).commit();
        assertEquals(HomeActivity.class.getName(),
                startedScreen(Robolectric.buildActivity(StartupActivity.class).setup().get()));
    }
}
