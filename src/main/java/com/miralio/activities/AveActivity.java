/*
 * Shared base for the app's activities. onCreate creates a spinner progress dialog and an
 * activity-scoped Dagger component, then calls the subclass's injectActivity. Because of this
 * order, @Inject fields are filled once a subclass's super.onCreate returns. Fragments reach the
 * same component through the public activityComponent field, and setFragment swaps them into
 * R.id.fragment_container.
 */
package com.miralio.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jetmuzik.R;
import com.miralio.MiraLioApplication;
import com.miralio.helpers.ProgressViewHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.interfaces.DaggerActivityComponent;
import com.miralio.models.ScreenModel;

/**
 * Base of every activity: builds the injection component before the subclass' onCreate goes on.
 */
public abstract class AveActivity extends AppCompatActivity {

    public ProgressViewHelper progressViewHelper;
    public ScreenModel screenModel;
    /** Also injects the fragments this activity shows. */
    public ActivityComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressViewHelper = new ProgressViewHelper(this);
        activityComponent = DaggerActivityComponent.factory().create(this, (MiraLioApplication) getApplication());
        injectActivity(activityComponent);
    }

    public abstract AppCompatActivity injectActivity(ActivityComponent activityComponent);

    public void setFragment(Fragment fragment, String tag) {
        // replace drops whatever fragment sits in the container; commit only schedules the change,
        // so the new fragment is not yet attached when this returns.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }
}
