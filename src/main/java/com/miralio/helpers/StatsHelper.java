/*
 * Reports screen views to the server's stats endpoint without blocking the caller. The parameters,
 * including the stored username and device id, are read on the calling thread, and only the post
 * runs on AsyncTask's shared thread pool.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.miralio.constants.Constants;
import com.miralio.util.ServerUtilities;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class StatsHelper {

    private final SharedPrefHelper sharedPrefHelper;

    @Inject
    public StatsHelper(SharedPrefHelper sharedPrefHelper) {
        this.sharedPrefHelper = sharedPrefHelper;
    }

    /** Tells the server, in the background, that this screen was shown. */
    public void ScreenDisplayStats(Activity activity, String title, String className, int screenId) {
        // Built before the task is queued, so the pool thread only reads this fixed-size list.
        final List<NameValuePair> params = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("username", sharedPrefHelper.getUsername()),
                new BasicNameValuePair("udid", sharedPrefHelper.getDeviceId()),
                new BasicNameValuePair("title", title),
                new BasicNameValuePair("className", className),
                new BasicNameValuePair("screenId", String.valueOf(screenId)));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any IOException, including the one post throws for a non-200 status, is only
                    // logged; the screen is not told, and the report is not retried.
                    ServerUtilities.post(Constants.SERVER_URL + "stats", params);
                } catch (IOException e) {
                    Log.e("StatsHelper", "stats not sent", e);
                }
            }
        });
    }
}
