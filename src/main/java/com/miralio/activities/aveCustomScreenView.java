/*
 * Shows a screen whose body is HTML carried in the intent's serialized ScreenModel, rendered in a
 * WebView scaled to the display width. onCreate must set the layout and bind views before touching
 * them. It then reads the model and configures and loads the WebView. Only when a network
 * connection exists does it either add a refresh button in stage builds or record display stats
 * and reserve room for a banner ad. onResume adds that banner to the same layout each time the
 * activity resumes.
 */
package com.miralio.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jetmuzik.R;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.helpers.BannerHelper;
import com.miralio.helpers.LayoutHelper;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.helpers.StatsHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.ScreenModel;

import javax.inject.Inject;

public class aveCustomScreenView extends AveActivity {

    @Inject
    MiraLioApplication app;
    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    LocalizationHelper localizationHelper;
    @Inject
    LayoutHelper layoutHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    StatsHelper statsHelper;
    @Inject
    ScreenHelper screenHelper;
    @Inject
    BannerHelper bannerHelper;
    @Inject
    SharedPrefHelper sharedPrefHelper;
    @BindView(R.id.custom_screen_view)
    WebView customScreenView;
    @BindView(R.id.custom_screen_layout)
    RelativeLayout customScreenLayout;
    String htmlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_screen);
        ButterKnife.bind(this);

        // An alpha of 1 out of 255 gives an almost fully transparent black, so the layout
        // background set below shows through the page.
        customScreenView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        // The intent must carry a "screenModel" extra, because its title and HTML drive everything
        // below.
        screenModel = (ScreenModel) getIntent().getSerializableExtra("screenModel");
        toolbarHelper.setToolbarTitle(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
        htmlContent = screenModel.getContentHtml();
        layoutHelper.setRelativeBackground(customScreenLayout, screenModel);

        customScreenView.setPadding(0, 0, 0, 0);
        // getScale returns a percentage, so a page laid out for 400 pixels fills the screen width.
        customScreenView.setInitialScale(getScale());

        customScreenView.clearHistory();
        customScreenView.clearFormData();
        customScreenView.clearCache(true);
        customScreenView.getSettings().setSupportZoom(false);

        customScreenView.getSettings().setDefaultTextEncodingName("utf-8");

        customScreenView.getSettings().setJavaScriptEnabled(true);
        customScreenView.getSettings().setPluginState(WebSettings.PluginState.ON);
        customScreenView.getSettings().setAllowFileAccess(true);
        customScreenView.getSettings().setDomStorageEnabled(true);
        customScreenView.setWebChromeClient(new WebChromeClient());
        customScreenView.setWebViewClient(new WebViewClient());
        customScreenView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // The page comes from the model's string rather than a network fetch; the first argument
        // only serves as its base URL.
        customScreenView.loadDataWithBaseURL("blarg://ignored", htmlContent, "text/html", "UTF-8", "");

        if (networkHelper.isConnected()) {
            // Stage builds get a refresh button and skip stats, tracking and the banner margin.
            if (Constants.MiraLio_Stage) {
                layoutHelper.setRelativeLayoutRefreshButton(customScreenLayout, getIntent(), this);
            } else {
                statsHelper.ScreenDisplayStats(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()), getClass().getSimpleName(), getIntent().getIntExtra("screenId", 0));
                if (app.getTracker() != null) {
                    app.getTracker().sendView(getClass().getSimpleName() + " - " + localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
                }
                if (sharedPrefHelper.getIsBannerAdEnabled()) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) customScreenView.getLayoutParams();
                    // A bottom margin of 50 device-scaled units keeps the banner added in onResume
                    // from covering the end of the page.
                    relativeParams.setMargins(0, 0, 0, screenHelper.getHeightForDevice(50, this)); // left, top, right, bottom
                    customScreenView.setLayoutParams(relativeParams);
                }

            }
        }
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    /**
     * Divides the display width by 400, multiplies by 100 and truncates. A 1080-pixel-wide display
     * gives 2.7 × 100 = 270, and a 400-pixel one gives 100.
     */
    private int getScale() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width) / new Double(400);
        val = val * 100d;
        return val.intValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the banner if the layout is not bound; otherwise it adds the banner ad on each
        // resume.
        if (customScreenLayout != null) {
            bannerHelper.addBannerAd(customScreenLayout);
        }
    }
}
