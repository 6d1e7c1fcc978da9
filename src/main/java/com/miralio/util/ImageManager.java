/*
 * Saves remote images into the app's files folder and loads them back as drawables. downloadImage
 * streams a URL into the file named after the image and blocks the calling thread until the copy
 * ends; ImageFromPath decodes a saved file.
 */
package com.miralio.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.miralio.constants.Constants;
import com.miralio.models.ImageModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.inject.Inject;

public class ImageManager {

    @Inject
    public ImageManager() {
    }

    /** Saves the image as its name + ".png" in the app's files folder. */
    public static void downloadImage(ImageModel image, Activity activity) {
        // try-with-resources closes both streams even when a read or write fails; any bytes
        // written before a failure stay in the file.
        try (InputStream input = new URL(image.getImageURL()).openStream();
             OutputStream output = new FileOutputStream(Constants.Miralio_Preferences_FilePath + "/" + image.getName() + ".png")) {
            byte[] data = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            Log.e("ImageManager", "download of " + image.getImageURL() + " failed", e);
        }
    }

    /** The image file at path, or null where there is none. */
    public static Drawable ImageFromPath(String path) {
        // createFromPath returns null for a file that is absent or cannot be decoded, as
        // FoundationTest checks for a missing file.
        return Drawable.createFromPath(path);
    }
}
