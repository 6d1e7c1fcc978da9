// Stand-in for the Google Analytics tracker (an analytics service, not served here): it records
// the views it is sent and sends them nowhere.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    public final List<String> views = new ArrayList<String>();

    /**
     * Only listed here; the real tracker sends the view.
     */
    public void sendView(String view) {
        views.add(view);
    }
}
