/*
 * Helpers shared by the Robolectric tests: start and empty the local Backend, call its routes over
 * HTTP on loopback, record a logged-in user in SharedUtil, and pump the main looper until an
 * asynchronous answer lands. freshBackend must run before call or login, since both need the
 * server listening on Backend.DEFAULT_PORT.
 */
package com.caldenex.com.caldenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldenex.backend.Backend;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Test helpers: the backend stand-in on loopback, its test-only calls, and waiting for answers. */
public final class TestSupport {
    /**
     * Only static helpers; not meant to be instantiated.
     */
    private TestSupport() {
    }

    /** Starts the backend stand-in (once per JVM) and empties its state. */
    public static void freshBackend() throws Exception {
        Backend.ensureRunning();
        // The server outlives each test within the JVM, so its state must be reset for every test
        // that relies on a known backend.
        call("test/reset");
    }

    /** Calls the backend stand-in directly with "k", "v" pairs; returns the raw answer. */
    public static String call(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        // Reads the varargs as key/value pairs; a trailing key without a value is dropped, so
        // ("a", "1", "b") gives "a=1".
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Values are URL-encoded as UTF-8 so text such as a Chinese title survives the query;
            // keys are sent as given.
            q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // "?" is always appended, even with no pairs; the server cuts the path at "?", so
        // "test/reset?" still reaches test/reset.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.DEFAULT_PORT + "/" + path + "?" + q).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes the whole answer one token; an empty body gives "". An HTTP
            // error status, such as the 404 for an unknown route, makes getInputStream throw, so a
            // mistyped path fails the test.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /**
     * Makes a user on the backend stand-in and stores it as logged in, as LoginActivity does:
     * "username" = its id and XBConstants.ROLE_KEY = role. Returns the id.
     */
    public static String login(String tel, String role) throws Exception {
        // Every user made here gets the same password; only the id from data.id is used
        // afterwards.
        String id = new com.google.gson.JsonParser().parse(call("test/addUser", "tel", tel, "password", "abc123", "role", role))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.caldenex.com.caldenex.util.SharedUtil.putString(app, "username", id);
        com.caldenex.com.caldenex.util.SharedUtil.putString(app, com.caldenex.com.caldenex.Base.XBConstants.ROLE_KEY, role);
        return id;
    }

    /** Runs the main looper until the condition holds (answers arrive on it), at most 30 s (the first request of a test JVM loads the network classes). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline 30 s from now, checked only between polls.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Answers reach the UI as tasks posted to the main looper, which Robolectric runs only
            // when told to.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                // What a worker thread posted to the main thread together with the awaited state runs too.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            // The deadline is tested after the condition, so the condition gets one last look even
            // when the time has run out.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Gives the network threads time to deliver before the next poll.
            Thread.sleep(20);
        }
    }
}
