package com.drarador;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Reads the backend stand-in as the tests need it, and waits for work that the app does on
 * background threads while the main looper runs what they post back.
 */
public final class TestBackend {

    private TestBackend() {}

    /** The body of a GET, one char per byte. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // ISO-8859-1 maps each byte to exactly one char, so any body reads without a decoding
            // error. Multi-byte text comes back as separate chars.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** The fields of each post the backend stand-in recorded for the endpoint, oldest first. */
    public static JSONArray recorded(String endpoint) {
        // Any failure becomes an AssertionError, so the test fails at the read. This includes an
        // error status, which makes getInputStream throw, and a body that is not a JSON array.
        try {
            return new JSONArray(get("http://chat-server.example/recorded/" + endpoint));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls for up to 40 seconds and drains the main looper between checks, so callbacks posted
     * from background threads run. A final idle runs whatever the finished work posted last.
     */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
