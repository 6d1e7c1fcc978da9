/*
 * Builds ACTION_VIEW intents for a social network profile by appending the given name or id to
 * that site's web address. The caller starts the intent, and the system picks a browser or app
 * that handles the address. The name is appended unencoded, so it must already be a valid path
 * segment.
 */
package com.miralio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Intents that open a social network's page of the given name. */
public final class ShareUtil {

    public static Intent getOpenFacebookIntent(Context context, String name) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + name));
    }

    public static Intent getOpenTwitterIntent(Context context, String name) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + name));
    }

    public static Intent getOpenGooglePlusIntent(Context context, String id) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/" + id));
    }

    public static Intent getOpenInstagramIntent(Context context, String name) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + name));
    }
}
