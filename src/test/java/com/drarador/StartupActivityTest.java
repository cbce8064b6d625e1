package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import com.drarador.model.PriorityContactList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private Intent started(StartupActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherIntentStartsTheEntryScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.skipButton).isShown());
    }

    @Test
    public void startStoresThePriorityCounterAndSkipOpensPermissions() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();

        assertEquals(0, PriorityContactList.getInstance(activity).getPriorityContact().getPriorityValue());
        activity.findViewById(R.id.skipButton).performClick();
        assertEquals(PermissionsActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.getSharedPreferences("videoSkipPrefsEditor", 0).getBoolean("skipStartupActivity", false));
    }
}
