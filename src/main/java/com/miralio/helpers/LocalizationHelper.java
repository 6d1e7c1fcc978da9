package com.miralio.helpers;

import android.content.Context;

import javax.inject.Inject;

public class LocalizationHelper {

    @Inject
    public LocalizationHelper() {
    }

    /**
     * A title may hold one text a language, as "en:Home|tr:Ana Sayfa": the device language's text
     * is picked, else the first one. Any other title is shown as it is.
     */
    public String getLocalizedTitle(Context context, String title) {
        if (title == null || !title.contains("|")) {
            return title;
        }
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        String[] texts = title.split("\\|");
        for (String text : texts) {
            // The ":" is part of the prefix, so "en" does not match a text like "eng:...".
            if (text.startsWith(lang + ":")) {
                return text.substring(lang.length() + 1);
            }
        }
        // With no match, the first text is used. A first text without ":" gives indexOf -1 and is
        // kept whole, so "Home|tr:Ana Sayfa" on German gives "Home".
        return texts[0].substring(texts[0].indexOf(':') + 1);
    }
}
