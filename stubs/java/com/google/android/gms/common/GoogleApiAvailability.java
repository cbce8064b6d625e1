package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services availability (a device service): answers the status that
 * the device is set to, SUCCESS unless a test sets another.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    /**
     * Every test shares this status, so reset it after changing it.
     */
    static int status = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
