package com.miralio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.miralio.constants.Constants;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.MainModel;
import com.miralio.util.ImageManager;

import javax.inject.Inject;

/**
 * Shows the app's downloaded splash image, stores its main settings and goes on to UserLogin with
 * the app's navigation.
 */
public class StageSplashActivity extends AveActivity {

    private static final int SPLASH_TIME = 2000;

    @Inject
    SharedPrefHelper sharedPrefHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainModel liveObj = (MainModel) getIntent().getSerializableExtra("liveObj");

        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageDrawable(ImageManager.ImageFromPath(Constants.Miralio_Preferences_FilePath + "/" + liveObj.getSplashImage().getName() + ".png"));
        setContentView(splash);

        sharedPrefHelper.setIsBannerAdEnabled(liveObj.isBannerAdEnabled());
        sharedPrefHelper.setIsTabMenu(liveObj.isTabMenu());
        sharedPrefHelper.setActionBarColor(liveObj.getActionBarColor());
        sharedPrefHelper.setLogoURL(liveObj.getLogoURL());
        sharedPrefHelper.setUserLoginRegistrationActive(liveObj.isLoginRegistrationActive());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StageSplashActivity.this, UserLogin.class);
                intent.putExtra("localObj", getIntent().getSerializableExtra("navObj"));
                startActivity(intent);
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
