/*
 * Adds a Google Mobile Ads AdView across the bottom of a given RelativeLayout when the banner-ad
 * preference, which StageSplashActivity stores, is on.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

public class BannerHelper {

    private final Activity activity;
    private final SharedPrefHelper sharedPrefHelper;
    private final ScreenHelper screenHelper;

    @Inject
    public BannerHelper(Activity activity, SharedPrefHelper sharedPrefHelper, ScreenHelper screenHelper) {
        this.activity = activity;
        this.sharedPrefHelper = sharedPrefHelper;
        this.screenHelper = screenHelper;
    }

    /** Adds a 50-unit banner at the bottom of the layout when the app has banner ads on. */
    public void addBannerAd(RelativeLayout layout) {
        if (sharedPrefHelper.getIsBannerAdEnabled()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, screenHelper.getHeightForDevice(50, activity));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(new AdView(activity), params);
        }
    }
}
