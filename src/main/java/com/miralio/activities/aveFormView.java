/*
 * Builds a form screen from the serialized ScreenModel in the intent: an optional main image,
 * optional intro text, and a form widget generated from the model's table items. After the views
 * are bound, it dismisses the progress view. On a live connection it either adds a refresh button
 * in stage builds or sends display stats and tracking, and then makes room for a banner ad. Errors
 * in that network-dependent part are logged and swallowed, so the form still shows. onResume adds
 * the banner to the root layout each time.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jetmuzik.R;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.helpers.BannerHelper;
import com.miralio.helpers.ComponentHelper;
import com.miralio.helpers.LayoutHelper;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.helpers.StatsHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.layouts.Forms;
import com.miralio.models.ScreenModel;
import com.miralio.models.TableItemsModel;
import com.miralio.util.ImageManager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

public class aveFormView extends AveActivity {

    @Inject
    MiraLioApplication app;
    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    LocalizationHelper localizationHelper;
    @Inject
    LayoutHelper layoutHelper;
    @Inject
    ImageManager imageManager;
    @Inject
    ScreenHelper screenHelper;
    @Inject
    SharedPrefHelper sharedPrefHelper;
    @Inject
    BannerHelper bannerHelper;
    @Inject
    ComponentHelper componentHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    StatsHelper statsHelper;
    @BindView(R.id.form_img)
    ImageView formImg;
    @BindView(R.id.form_text)
    TextView formText;
    @BindView(R.id.form_widget)
    LinearLayout formWidget;
    @BindView(R.id.form_scroll_text)
    ScrollView formScrollText;
    @BindView(R.id.form_layout)
    RelativeLayout formLayout;
    @BindView(R.id.form_layout_overlay)
    RelativeLayout formLayoutOverlay;
    public JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        ButterKnife.bind(this);

        // Any progress indicator left showing is dismissed as soon as the layout is bound.
        progressViewHelper.dismiss();
        // Replaces the injected application with the activity's own application object, cast to
        // MiraLioApplication.
        app = (MiraLioApplication) getApplication();

        screenModel = (ScreenModel) getIntent().getSerializableExtra("screenModel");
        toolbarHelper.setToolbarTitle(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
        layoutHelper.setRelativeBackground(formLayout, screenModel);

        // The image is shown only when the model names one; otherwise formImg keeps the visibility
        // the layout gives it.
        if (screenModel.getMainImageName() != null) {

            // Copies the current layout params and sets device-scaled margins of 10 left and right
            // and 5 top. These are applied after the image is set.
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(formImg.getLayoutParams());
            relative.setMargins(screenHelper.getHeightForDevice(10, this), screenHelper.getHeightForDevice(5, this), screenHelper.getHeightForDevice(10, this), 0);
            componentHelper.setMainImage(this, formImg, screenModel);
            formImg.setLayoutParams(relative);
            formImg.setScaleType(ImageView.ScaleType.FIT_XY);
            formImg.setVisibility(View.VISIBLE);
        }

        // getContentText must not be null here. Empty text hides formText but keeps its space,
        // since an INVISIBLE view still takes part in layout.
        if (!screenModel.getContentText().isEmpty()) {

            componentHelper.setMainTextView(this, formText, screenModel);
            formText.setVisibility(View.VISIBLE);
        } else {
            formText.setVisibility(View.INVISIBLE);
        }

        // An empty list adds nothing to formWidget; otherwise Forms builds one view from all
        // items, and that view is appended.
        ArrayList<TableItemsModel> tableItems = screenModel.getTableItems();
        if (tableItems.size() > 0) {
            Forms form = new Forms(this, this, progressViewHelper, screenHelper, localizationHelper, networkHelper, imageManager, sharedPrefHelper);
            View generatedForm = form.generateForm(tableItems, screenModel);
            formWidget.addView(generatedForm);
        }
        if (networkHelper.isConnected()) {
            try {
                // Stage builds get a refresh button instead of stats and tracking, but the banner
                // margin below applies in both cases.
                if (Constants.MiraLio_Stage) {
                    layoutHelper.setRelativeLayoutRefreshButton(formLayout, getIntent(), this);
                } else {
                    statsHelper.ScreenDisplayStats(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()), getClass().getSimpleName(), getIntent().getIntExtra("screenId", 0));
                    if (app.getTracker() != null) {
                        app.getTracker().sendView(getClass().getSimpleName() + " - " + localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
                    }
                }
                if (sharedPrefHelper.getIsBannerAdEnabled()) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) formScrollText.getLayoutParams();
                    // A bottom margin of 50 device-scaled units on the scroll view leaves space
                    // for the banner that onResume adds.
                    relativeParams.setMargins(0, 0, 0, screenHelper.getHeightForDevice(50, this)); // left, top, right, bottom
                    formScrollText.setLayoutParams(relativeParams);
                }
            } catch (Exception e) {
                // If any step above throws, the later steps in the try are skipped, for example
                // the banner margin after a failing stats call.
                Log.d("aveFormView", "" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (formLayout != null) {
            bannerHelper.addBannerAd(formLayout);
        }
    }
}
