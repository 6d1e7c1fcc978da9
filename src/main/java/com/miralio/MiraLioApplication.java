/*
 * Process-wide setup: on start it records the app's private files directory in
 * Constants.Miralio_Preferences_FilePath, where the screens later build image paths, and creates
 * the analytics Tracker that fragments fetch through getTracker. It also reports the device's last
 * network-provider position as latitude and longitude strings.
 */
package com.miralio;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.google.analytics.tracking.android.Tracker;
import com.miralio.constants.Constants;

public class MiraLioApplication extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, before any activity is created, so paths built as filesDir + "/" + name +
        // ".png" see the real directory instead of the field's initial value.
        Constants.Miralio_Preferences_FilePath = getFilesDir().getAbsolutePath();
        tracker = new Tracker();
    }

    public Tracker getTracker() {
        return tracker;
    }

    public String getLatitude() {
        Location location = getLastLocation();
        // An unknown position gives an empty string rather than null, so callers can concatenate
        // the result directly.
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public String getLongitude() {
        Location location = getLastLocation();
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    private Location getLastLocation() {
        try {
            return ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // No location permission granted: the position stays unknown.
            return null;
        }
    }
}
