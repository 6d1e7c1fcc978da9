/*
 * Builds the Retrofit client for the server's calls, with answers read as plain strings by the
 * scalars converter. A new client is made on each getAPIService call, and nothing is kept between
 * calls.
 */
package com.miralio.helpers;

import android.app.Activity;

import com.miralio.constants.Constants;
import com.miralio.serviceinterfaces.MiralioServiceInterface;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RequestHelper {

    private final Activity activity;

    public RequestHelper(Activity activity, SharedPrefHelper sharedPrefHelper) {
        this.activity = activity;
    }

    /** The server's calls; their callbacks run on the activity's main thread. */
    public MiralioServiceInterface getAPIService() {
        return new Retrofit.Builder()
                .baseUrl(Constants.SERVER_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Retrofit hands each callback to this executor, and runOnUiThread queues
                        // it on the activity's main thread so callbacks may change views.
                        activity.runOnUiThread(command);
                    }
                })
                .build()
                .create(MiralioServiceInterface.class);
    }
}
