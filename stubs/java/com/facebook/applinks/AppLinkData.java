package com.facebook.applinks;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's AppLinkData (deferred app links kept on Facebook's servers):
 * no server holds a deferred link for this install, so the handler hears that there is none.
 */
public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        // This answers synchronously, unlike the SDK's background fetch.
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}
