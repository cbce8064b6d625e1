package com.google.firebase.iid;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Stand-in for Firebase Instance ID (an identity service of Google's servers): hands out one
 * random token for the install, the same on every call while the app is installed (here: while
 * the process lives).
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        // This is never null, unlike the library before registration.
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            token = hex.toString();
        }
        return token;
    }
}
