/*
 * Base for the server-backed Robolectric tests. It runs them with ServerTestRunner, which owns the
 * single stub server, and gives them helpers for the app context, its "miralio" preferences, the
 * network state and the server. Since tests switch the static Constants.MiraLio_Stage off, the
 * @After hook puts stage mode back after each one.
 */
package com.miralio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.miralio.constants.Constants;
import com.miralio.models.ScreenModel;
import com.miralio.stubserver.StubServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Every test runs against the stub server. */
@RunWith(ServerTestRunner.class)
public abstract class ServerTest {

    protected static final StubServer server = ServerTestRunner.server;

    @After
    public void stageMode() {
        Constants.MiraLio_Stage = true;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("miralio", Context.MODE_PRIVATE);
    }

    /**
     * With no active network info, the app's connectivity check reports no connection, while the
     * tests' own GET calls still reach the server.
     */
    protected static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (background work and server answers come in between). */
    protected static void waitFor(BooleanSupplier condition) {
        // Each round idles the main looper, then sleeps 20 ms for server and background threads;
        // after 500 rounds, about ten seconds, it fails with "waited in vain".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("waited in vain", i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so the one-element
        // array keeps the intent the lambda polled.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static boolean recorded(String text) {
        // Server threads append to records, so the list is read while holding its monitor.
        synchronized (server.records) {
            return server.records.stream().anyMatch(record -> record.contains(text));
        }
    }

    protected static String get(String path) throws IOException {
        // server.url() ends in a slash, since paths are appended to it directly; the body is
        // decoded as UTF-8.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static ScreenModel screen(int id) throws IOException {
        return new Gson().fromJson(get("screen/" + id), ScreenModel.class);
    }

    protected static String text(int id) {
        return context().getString(id);
    }
}
