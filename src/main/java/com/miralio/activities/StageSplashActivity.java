/*
 * Entry screen of a staged app, fed a MainModel in "liveObj" and a navigation object in "navObj".
 * An expired trial shows a non-cancelable dialog whose only button finishes the activity.
 * Otherwise it shows the splash image read from the files directory and copies the main settings
 * into shared preferences for later screens. After a fixed delay it starts UserLogin with the
 * navigation object and finishes itself.
 */
package com.miralio.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.jetmuzik.R;
import com.miralio.constants.Constants;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.MainModel;
import com.miralio.util.ImageManager;

import javax.inject.Inject;

/**
 * Shows the app's downloaded splash image, stores its main settings and goes on to UserLogin with
 * the app's navigation; an app whose trial has expired goes no further.
 */
public class StageSplashActivity extends AveActivity {

    /**
     * Delay in milliseconds before leaving the splash.
     */
    private static final int SPLASH_TIME = 2000;

    @Inject
    SharedPrefHelper sharedPrefHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainModel liveObj = (MainModel) getIntent().getSerializableExtra("liveObj");
        // A reload through the refresh button comes here with fresh main JSON: the trial check holds
        // here as it does at the stage login.
        if (liveObj.isTrialExpired()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sorry)
                    .setMessage(getResources().getString(R.string.trial_expired))
                    .setCancelable(false).setNeutralButton(getResources().getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }).show();
            // Returning here stops the splash image, the settings writes and the delayed hand-off
            // from happening.
            return;
        }

        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        // The path is the image name plus ".png" in the files directory. For example, name splash
        // with files dir /data/x/files gives /data/x/files/splash.png.
        splash.setImageDrawable(ImageManager.ImageFromPath(Constants.Miralio_Preferences_FilePath + "/" + liveObj.getSplashImage().getName() + ".png"));
        setContentView(splash);

        // Stored so that later screens and helpers read these values; BannerHelper, for one,
        // checks getIsBannerAdEnabled.
        sharedPrefHelper.setIsBannerAdEnabled(liveObj.isBannerAdEnabled());
        sharedPrefHelper.setIsTabMenu(liveObj.isTabMenu());
        sharedPrefHelper.setActionBarColor(liveObj.getActionBarColor());
        sharedPrefHelper.setLogoURL(liveObj.getLogoURL());
        sharedPrefHelper.setUserLoginRegistrationActive(liveObj.isLoginRegistrationActive());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StageSplashActivity.this, UserLogin.class);
                // The key changes from "navObj" to "localObj", the same key MainActivity reads for
                // its NavigationModel.
                intent.putExtra("localObj", getIntent().getSerializableExtra("navObj"));
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }
}
