/*
 * Reads and writes the app's settings in one private preferences file named "miralio", opened
 * through the activity handed in. Every setter goes through put, which picks the typed write by
 * the value's class and uses apply: the new value is readable at once, while the disk write
 * finishes in the background. Getters return a fixed default when a key is absent. Language,
 * model, Android release, app version name and status bar height come from the device and package,
 * not from the file.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The app's stored values. The main settings (banner ads, tab menu, action bar colour, logo and
 * login registration) are stored from the MainModel by StageSplashActivity.
 */
public class SharedPrefHelper {

    /**
     * Kept only for the resource lookup in getStatusBarHeight.
     */
    private final Context context;
    private final SharedPreferences prefs;

    @Inject
    public SharedPrefHelper(Activity activity) {
        context = activity;
        prefs = activity.getSharedPreferences("miralio", Context.MODE_PRIVATE);
    }

    /**
     * Callers pass only Boolean, Integer or String, because any other type falls to the String
     * cast. A null value also takes the String branch, and putString with null removes the key.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        editor.apply();
    }

    public String getAppCode() { return prefs.getString("appCode", " "); }

    public void setAppCode(String appCode) { put("appCode", appCode); }

    public String getUsername() { return prefs.getString("username", ""); }

    public void setUsername(String username) { put("username", username); }

    /** The device id, made when it is first read. */
    public String getDeviceId() {
        // setDeviceId runs first so this read always finds a value; on the very first call a new
        // random UUID is stored and then returned.
        setDeviceId();
        return prefs.getString("deviceId", "");
    }

    /** Makes the device id once; later calls keep it. */
    public void setDeviceId() {
        // The check is contains, not an empty test, so a stored id is kept on every later call
        // until the preference file is cleared.
        if (!prefs.contains("deviceId")) put("deviceId", UUID.randomUUID().toString());
    }

    public String getDeviceLang() { return Locale.getDefault().getLanguage(); }

    public String getDeviceModel() { return Build.MODEL; }

    /** The Android version of the device. */
    public String getVersionCode() { return Build.VERSION.RELEASE; }

    /**
     * Uses the package manager of ctx, not the stored activity; if the package cannot be found, an
     * empty string is returned instead.
     */
    public String getAppVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getRegistrationId(Context ctx) { return prefs.getString("registrationId", ""); }

    public void setRegistrationId(Context ctx, String regId) { put("registrationId", regId); }

    public boolean getIsBannerAdEnabled() { return prefs.getBoolean("bannerAd", false); }

    public void setIsBannerAdEnabled(boolean enabled) { put("bannerAd", enabled); }

    public boolean getIsTabMenu() { return prefs.getBoolean("tabMenu", false); }

    public void setIsTabMenu(boolean tabMenu) { put("tabMenu", tabMenu); }

    public int getTabHeight() { return prefs.getInt("tabHeight", 0); }

    /**
     * The stored text, or "#0096D1" when there is none, goes through Color.parseColor, which
     * throws IllegalArgumentException on text it cannot read.
     */
    public int getActionBarColor() { return Color.parseColor(prefs.getString("actionBarColor", "#0096D1")); }

    public void setActionBarColor(String color) { put("actionBarColor", color); }

    public String getLogoURL() { return prefs.getString("logoURL", ""); }

    public void setLogoURL(String logoURL) { put("logoURL", logoURL); }

    public boolean getUserLoginRegistrationActive() { return prefs.getBoolean("registrationActive", false); }

    public void setUserLoginRegistrationActive(boolean active) { put("registrationActive", active); }

    public int getMotionWidth() { return prefs.getInt("motionWidth", 0); }

    public void setMotionWidth(Context ctx, int width) { put("motionWidth", width); }

    public int getMotionHeight() { return prefs.getInt("motionHeight", 0); }

    public void setMotionHeight(Context ctx, int height) { put("motionHeight", height); }

    public int getStatusBarHeight() {
        // Looks up the platform's own status_bar_height dimension by name; getIdentifier gives 0
        // when it is absent, and the method then returns 0 pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public String getUserLoginMail() { return prefs.getString("userLoginMail", ""); }

    public void setUserLoginMail(String mail) { put("userLoginMail", mail); }

    public String getUserLoginPass() { return prefs.getString("userLoginPass", ""); }

    public void setUserLoginPass(String pass) { put("userLoginPass", pass); }

    public void setUserLoginStatus(Context ctx, boolean status) { put("userLoginStatus", status); }

    public void setUserRole(String role) { put("userRole", role); }

    public String getUserEmail() { return prefs.getString("userEmail", ""); }

    public void setUserEmail(String email) { put("userEmail", email); }

    public void setUserPassword(String password) { put("userPassword", password); }
}
