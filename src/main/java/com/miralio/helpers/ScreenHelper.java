package com.miralio.helpers;

import android.app.Activity;
import android.util.TypedValue;

import javax.inject.Inject;

public class ScreenHelper {

    @Inject
    public ScreenHelper() {
    }

    /** Turns design units (dp) into pixels of this screen. */
    public int getHeightForDevice(int units, Activity activity) {
        // The cast truncates: at density 1.5, 15 dp is 22.5 px and comes back as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, units, activity.getResources().getDisplayMetrics());
    }
}
