/*
 * Turns a screen's table items into a vertical layout of form rows and posts the entered values.
 * The name/value and mandatory lists and the network and preference helpers are static and shared
 * by every Forms instance. Each generateForm call replaces both lists and hands them to the date
 * rows it builds, and the static sendForm later reads whatever the last generated form left there.
 * sendForm therefore needs a Forms to have been constructed first, or its helpers are null.
 */
package com.miralio.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.miralio.activities.AveActivity;
import com.miralio.constants.Constants;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ProgressViewHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.models.ImageModel;
import com.miralio.models.ScreenModel;
import com.miralio.models.TableItemsModel;
import com.miralio.util.ImageManager;
import com.miralio.util.ServerUtilities;
import com.miralio.views.FormButton;
import com.miralio.views.FormDate;
import com.miralio.widget.FormWidget;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a form from a screen's table items. The fields of the form on screen share one name/value
 * list and one list of mandatory values, which sendForm posts.
 */
public class Forms {

    /**
     * The text size handed to every row, and the row height in dp, which FormWidget converts to
     * pixels through ScreenHelper.
     */
    private static final int FONT_SIZE = 16;
    private static final int ROW_HEIGHT = 50;

    /**
     * These lists are replaced, not cleared, by generateForm, so rows of an earlier form keep
     * their old lists and no longer feed sendForm.
     */
    private static List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
    private static List<NameValuePair> mandatoryValue = new ArrayList<NameValuePair>();
    private static NetworkHelper networkHelper;
    private static SharedPrefHelper sharedPrefHelper;

    private final Activity activity;
    private final AveActivity aveActivity;
    private final ProgressViewHelper progressViewHelper;
    private final ScreenHelper screenHelper;
    private final LocalizationHelper localizationHelper;

    public Forms(Activity activity, AveActivity aveActivity, ProgressViewHelper progressViewHelper, ScreenHelper screenHelper,
                 LocalizationHelper localizationHelper, NetworkHelper networkHelper, ImageManager imageManager, SharedPrefHelper sharedPrefHelper) {
        this.activity = activity;
        this.aveActivity = aveActivity;
        this.progressViewHelper = progressViewHelper;
        this.screenHelper = screenHelper;
        this.localizationHelper = localizationHelper;
        Forms.networkHelper = networkHelper;
        Forms.sharedPrefHelper = sharedPrefHelper;
    }

    /** One row a "date" or "button" item; items of other types are left out. */
    public View generateForm(ArrayList<TableItemsModel> tableItems, ScreenModel screenModel) {
        nameValue = new ArrayList<NameValuePair>();
        mandatoryValue = new ArrayList<NameValuePair>();
        Drawable cellBackground = null;
        // One background drawable is shared by all rows; when the screen has no
        // tableCellBackground, the rows get null.
        ImageModel cell = screenModel.getTableCellBackground();
        if (cell != null) {
            String cellPath = Constants.Miralio_Preferences_FilePath + "/" + cell.getName() + ".png";
            // As for the other backgrounds, a missing image is downloaded in stage mode only.
            if (Constants.MiraLio_Stage && !new File(cellPath).exists()) {
                // downloadImage copies on this thread and returns when done, so the read below
                // finds the file if the download worked; otherwise ImageFromPath returns null.
                ImageManager.downloadImage(cell, activity);
            }
            cellBackground = ImageManager.ImageFromPath(cellPath);
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        for (TableItemsModel item : tableItems) {
            // A title such as "en:Home|de:Start" is narrowed to one language by
            // LocalizationHelper.
            String title = localizationHelper.getLocalizedTitle(activity, item.getTitle());
            FormWidget widget = null;
            try {
                // Only date rows get the shared lists and the mandatory flag. Comparing from the
                // literal keeps a null type from throwing; such an item is skipped.
                if ("date".equals(item.getType())) {
                    widget = new FormDate(activity, title, cellBackground, Typeface.DEFAULT, Color.BLACK, FONT_SIZE, ROW_HEIGHT,
                            item.getMandatory(), nameValue, item, mandatoryValue, aveActivity, screenHelper);
                } else if ("button".equals(item.getType())) {
                    widget = new FormButton(activity, title, cellBackground, Typeface.DEFAULT, Color.BLACK, FONT_SIZE, ROW_HEIGHT,
                            aveActivity, progressViewHelper, screenHelper);
                }
            } catch (JSONException e) {
                // A row that throws JSONException is logged by its id and left out, and the
                // remaining rows are still built.
                Log.e("Forms", "item " + item.getId() + " left out", e);
            }
            if (widget != null) {
                form.addView(widget.getLayout());
            }
        }
        return form;
    }

    /** 0 no connection, 2 a mandatory value is empty, 1 the server took the post, -1 it refused it. */
    public static int sendForm() throws IOException {
        // The connection is checked first, so with no network the result is 0 even when a
        // mandatory value is empty.
        if (!networkHelper.isConnected()) {
            return 0;
        }
        for (NameValuePair value : mandatoryValue) {
            if (value.getValue().isEmpty()) {
                return 2;
            }
        }
        // A copy, so adding username and udid leaves the shared list unchanged for a later send.
        List<NameValuePair> params = new ArrayList<NameValuePair>(nameValue);
        params.add(new BasicNameValuePair("username", sharedPrefHelper.getUsername()));
        params.add(new BasicNameValuePair("udid", sharedPrefHelper.getDeviceId()));
        // The answer is trimmed, so "1\n" counts as accepted; any other text, "0" included, gives
        // -1. A non-200 status or a network failure throws IOException from post instead.
        return ServerUtilities.post(Constants.SERVER_URL + "form", params).trim().equals("1") ? 1 : -1;
    }
}
