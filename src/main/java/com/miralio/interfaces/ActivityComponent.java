package com.miralio.interfaces;

import android.app.Activity;

import com.miralio.MiraLioApplication;
import com.miralio.activities.LoginActivity;
import com.miralio.activities.MainActivity;
import com.miralio.activities.PreviewMenuActivity;
import com.miralio.activities.StageSplashActivity;
import com.miralio.activities.UserLogin;
import com.miralio.activities.aveCallNowView;
import com.miralio.activities.aveCustomScreenView;
import com.miralio.activities.aveFAQView;
import com.miralio.activities.aveFormView;
import com.miralio.activities.aveMP3View;
import com.miralio.activities.aveMapView;
import com.miralio.activities.aveStageView;
import com.miralio.fragments.aveFAQViewFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Injects the helpers of each activity and of the FAQ and map fragments; the activity and the
 * application are handed in when the component is built, every helper comes from its @Inject
 * constructor.
 */
@Component
public interface ActivityComponent {

    void inject(aveStageView activity);

    void inject(StageSplashActivity activity);

    void inject(UserLogin activity);

    void inject(MainActivity activity);

    void inject(aveCustomScreenView activity);

    void inject(aveFormView activity);

    void inject(aveFAQView activity);

    void inject(aveMapView activity);

    void inject(aveCallNowView activity);

    void inject(aveMP3View activity);

    void inject(LoginActivity activity);

    void inject(PreviewMenuActivity activity);

    void inject(aveFAQViewFragment fragment);

    @Component.Factory
    interface Factory {
        /**
         * Both instances are bound for the life of one component. The helpers shown carry no
         * scope, so each injection makes new helper instances.
         */
        ActivityComponent create(@BindsInstance Activity activity, @BindsInstance MiraLioApplication app);
    }
}
