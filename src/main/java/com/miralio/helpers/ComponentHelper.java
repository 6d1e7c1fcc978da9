/*
 * Fills a screen's views from its ScreenModel: the main image from the files directory and the
 * content text.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralio.constants.Constants;
import com.miralio.models.ScreenModel;
import com.miralio.util.ImageManager;

import java.io.File;

import javax.inject.Inject;

public class ComponentHelper {

    @Inject
    public ComponentHelper() {
    }

    /** Shows the screen's main image; in stage mode a missing file is downloaded first. */
    public void setMainImage(Activity activity, ImageView imageView, ScreenModel screenModel) {
        // For example, image name header with files dir /data/x/files gives
        // /data/x/files/header.png.
        String path = Constants.Miralio_Preferences_FilePath + "/" + screenModel.getMainImageName().getName() + ".png";
        // Outside stage mode a missing file is not fetched; the path is read either way.
        if (Constants.MiraLio_Stage && !new File(path).exists()) {
            ImageManager.downloadImage(screenModel.getMainImageName(), activity);
        }
        imageView.setImageDrawable(ImageManager.ImageFromPath(path));
    }

    public void setMainTextView(Activity activity, TextView textView, ScreenModel screenModel) {
        textView.setText(screenModel.getContentText());
    }
}
