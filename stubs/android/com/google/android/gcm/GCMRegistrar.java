// Stand-in for Google's GCM client library (push registration, not served here): it checks
// nothing and registers nowhere; it only keeps the sender ids asked for.
package com.google.android.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GCMRegistrar {

    public static final List<String> registeredSenders = new ArrayList<String>();

    /**
     * Empty here; the real check throws on devices without GCM.
     */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        registeredSenders.addAll(Arrays.asList(senderIds));
    }
}
