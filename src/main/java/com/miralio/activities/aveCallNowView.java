/*
 * Call-now screen. The base class first injects the toolbar and localization helpers. Then this
 * activity inflates its layout, binds the call-now image and, when a ScreenModel came in the
 * "screenModel" extra, shows the model's localized title in the toolbar.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jetmuzik.R;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.ScreenModel;

import javax.inject.Inject;

public class aveCallNowView extends AveActivity {

    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    LocalizationHelper localizationHelper;
    @BindView(R.id.call_now_image)
    ImageView callNowImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_now);
        ButterKnife.bind(this);
        // Kept in the base class's public screenModel field.
        screenModel = (ScreenModel) getIntent().getSerializableExtra("screenModel");
        // A missing extra leaves the toolbar title unchanged instead of failing.
        if (screenModel != null) {
            toolbarHelper.setToolbarTitle(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
        }
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }
}
