/*
 * Shows a map screen: it reads an optional screen model and id from the launching intent, sets the
 * toolbar title from the model's localized title, and hands both values to a new map fragment
 * through its arguments bundle.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jetmuzik.R;
import com.miralio.fragments.aveMapViewFragment;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.ScreenModel;

import javax.inject.Inject;

public class aveMapView extends AveActivity {

    @Inject
    LocalizationHelper localizationHelper;
    @Inject
    ToolbarHelper toolbarHelper;
    int screenId;

    ScreenModel screenModel;

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_with_toolbar);

        // Without this extra, screenModel stays null and screenId stays 0, yet both are still put
        // into the fragment's bundle.
        if(getIntent().hasExtra("screenModel")){
            screenModel = (ScreenModel) getIntent().getSerializableExtra("screenModel");
            screenId = getIntent().getIntExtra("screenId",0);
            toolbarHelper.setToolbarTitle(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
        } else {
            toolbarHelper.setToolbarTitle(this, "");
        }

        // Passing screenModel to fragment
        Bundle bundle = new Bundle();
        bundle.putSerializable("screenModel", screenModel);
        // The id goes in as a String, so 5 becomes "5"; the fragment must read this key as a
        // String, not an int.
        bundle.putSerializable("screenId", String.valueOf(screenId));

        aveMapViewFragment mapViewFragment = new aveMapViewFragment();
        mapViewFragment.setArguments(bundle);
        setFragment(mapViewFragment,"mapFragment");
    }
}
