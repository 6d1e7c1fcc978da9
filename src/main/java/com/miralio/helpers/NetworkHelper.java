/*
 * Reports whether the activity has an active, connected network according to ConnectivityManager.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

public class NetworkHelper {

    private final Activity activity;

    @Inject
    public NetworkHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as offline.
        return info != null && info.isConnected();
    }
}
