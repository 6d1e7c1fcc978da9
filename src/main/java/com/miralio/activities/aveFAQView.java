/*
 * Hosts an aveFAQViewFragment inside a toolbar layout, passing the screen model and screen id from
 * the launching intent to it through an arguments bundle. Without a "screenModel" extra, the
 * toolbar title is blank and the fragment receives a null model and screen id 0.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jetmuzik.R;
import com.miralio.fragments.aveFAQViewFragment;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.ScreenModel;

import javax.inject.Inject;

public class aveFAQView extends AveActivity {

    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    LocalizationHelper localizationHelper;
    int screenId;
    ScreenModel screenModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_with_toolbar);
        if (getIntent().hasExtra("screenModel")) {
            screenModel = (ScreenModel) getIntent().getSerializableExtra("screenModel");
            // Defaults to 0 when the intent has no "screenId" extra.
            screenId = getIntent().getIntExtra("screenId", 0);
            toolbarHelper.setToolbarTitle(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
        } else {
            toolbarHelper.setToolbarTitle(this, "");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("screenModel", screenModel);
        bundle.putSerializable("screenId", screenId);
        // The arguments are attached before the fragment is handed to setFragment, so they are
        // present when it is created.
        aveFAQViewFragment faqViewFragment = new aveFAQViewFragment();
        faqViewFragment.setArguments(bundle);
        setFragment(faqViewFragment, "faqFragment");
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

}
