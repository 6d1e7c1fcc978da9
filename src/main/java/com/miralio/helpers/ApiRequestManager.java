/*
 * Fetches the app's JSON documents through the Retrofit service that RequestHelper builds for each
 * call, blocking on execute. Bodies are parsed with a fresh Gson into the model classes, except
 * the intro, which is returned as raw text. A null body or an I/O error becomes a
 * RuntimeException, which MainActivity's background task catches.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;
import com.miralio.models.ScreenModel;
import com.miralio.serviceinterfaces.MiralioServiceInterface;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;

/** Synchronous server calls for the app's JSON: run them off the main thread. */
public class ApiRequestManager {

    private final SharedPrefHelper sharedPrefHelper;

    @Inject
    public ApiRequestManager(SharedPrefHelper sharedPrefHelper) {
        this.sharedPrefHelper = sharedPrefHelper;
    }

    private MiralioServiceInterface service(Context ctx) {
        // The context has to be an Activity, since RequestHelper takes one; a plain Context fails
        // the cast.
        return new RequestHelper((Activity) ctx, sharedPrefHelper).getAPIService();
    }

    /**
     * execute blocks the calling thread. Retrofit leaves body() null on a non-2xx reply, and that
     * case is reported with the request URL.
     */
    private static String text(Call<String> call) {
        try {
            String body = call.execute().body();
            if (body == null) {
                throw new IOException("no answer from " + call.request().url());
            }
            return body;
        } catch (IOException e) {
            // Unchecked so the getters need no throws clause; callers catch Exception, as
            // MainActivity does.
            throw new RuntimeException(e);
        }
    }

    public MainModel getMainJSON(String username, Context ctx) {
        return new Gson().fromJson(text(service(ctx).getMain(username)), MainModel.class);
    }

    /** The intro message JSON, handed on as it is. */
    public String getIntroJSON(String username, Context ctx) {
        return text(service(ctx).getIntro(username));
    }

    public NavigationModel getNavigationJSON(String username, Context ctx) {
        return new Gson().fromJson(text(service(ctx).getNavigation(username)), NavigationModel.class);
    }

    public ScreenModel getScreenJSON(String screenId, Context ctx) {
        return new Gson().fromJson(text(service(ctx).getScreen(screenId)), ScreenModel.class);
    }
}
