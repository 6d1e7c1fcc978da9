// Stand-in for Google Play services' GoogleCloudMessaging (push registration, not served here):
// register makes a registration id on the device instead of asking Google for one.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        // New each call, unlike the real shared instance.
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        return senderIds[0] + ":" + UUID.randomUUID();
    }
}
