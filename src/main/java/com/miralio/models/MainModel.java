/*
 * Holds an app's main settings behind read-only getters. Until they are set, the flags are false,
 * both images null, actionBarColor "#0096D1" (also SharedPrefHelper's default) and logoURL an
 * empty string.
 */
package com.miralio.models;

import java.io.Serializable;

/** The main settings of an app. */
public class MainModel implements Serializable {

    private boolean trialExpired;
    private ImageModel tabBarBackgroundImage;
    private ImageModel splashImage;
    private boolean bannerAdEnabled;
    private boolean tabMenu;
    private String actionBarColor = "#0096D1";
    private String logoURL = "";
    private boolean loginRegistrationActive;

    public boolean isTrialExpired() { return trialExpired; }

    /**
     * Returns the ImageModel itself, not only its name.
     */
    public ImageModel getTabBarBackgroundImageName() { return tabBarBackgroundImage; }

    public ImageModel getSplashImage() { return splashImage; }

    public boolean isBannerAdEnabled() { return bannerAdEnabled; }

    public boolean isTabMenu() { return tabMenu; }

    public String getActionBarColor() { return actionBarColor; }

    public String getLogoURL() { return logoURL; }

    public boolean isLoginRegistrationActive() { return loginRegistrationActive; }
}
