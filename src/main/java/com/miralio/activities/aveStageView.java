/*
 * Logs a user in with an app code, downloads the images the account's main data points to, and
 * opens the splash activity with the fetched data. A click on the login button starts a chain of
 * work: a Retrofit call turns the code into a username, a background task fetches the main JSON, a
 * second task downloads the tab bar background and splash images with one combined progress bar,
 * then fetches intro and navigation JSON, and the result decides whether the next screen starts.
 * The login button stays disabled while this chain runs. Two dialogs are shared across the chain:
 * progressDialog covers the login call and pDialog shows download progress. At creation the screen
 * also registers the device for cloud messaging in the background, and three buttons open web
 * pages.
 */
package com.miralio.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jetmuzik.R;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.helpers.ApiRequestManager;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ProgressViewHelper;
import com.miralio.helpers.RequestHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.MainModel;
import com.miralio.serviceinterfaces.MiralioServiceInterface;
import com.miralio.util.ServerUtilities;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class aveStageView extends AveActivity {

    private RelativeLayout login;
    private Button login_button;
    private boolean trialExpired = false;
    private EditText app_code;    
    private EditText password;
    /**
     * Created anew on each login click and dismissed when the login call fails, when the code is
     * rejected, or when the main JSON task finishes.
     */
    public ProgressDialog progressDialog;
    /**
     * Created lazily on the registration worker thread at the first attempt and reused by any
     * later attempt.
     */
    private GoogleCloudMessaging GCM;
    /**
     * Built once in onCreate, before the login button can be clicked, and filled in by
     * onCreateDialog when progress_bar_type is shown. Both download tasks push their percentages
     * into it.
     */
    private ProgressViewHelper pDialog;
    /**
     * Id passed to showDialog and dismissDialog. onCreateDialog builds a dialog only for this
     * value and returns null for any other.
     */
    public static final int progress_bar_type = 0;
    private ImageButton facebookButton;
    private ImageButton twitterButton;
    private ImageButton webButton;
    @Inject
    SharedPrefHelper sharedPrefHelper;
    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    MiraLioApplication app;
    @Inject
    ApiRequestManager apiRequestManager;
    @Inject
    LocalizationHelper localizationHelper;


    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // All operations are allowed on the main thread, for this screen and the ones it starts.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Window features must be requested before setContentView adds content, or Android throws,
        // so these two calls have to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stage);

        facebookButton = (ImageButton) findViewById(R.id.login_facebook);
        twitterButton = (ImageButton) findViewById(R.id.login_twitter);
        webButton = (ImageButton) findViewById(R.id.login_webpage);

        // The listeners go on the three fields assigned just above, so this call must come after
        // the findViewById lookups.
        initializeButtons();

        // Starts cloud messaging registration on a pool thread, so screen setup continues without
        // waiting for it.
        registerBackground();

        login = (RelativeLayout) findViewById(R.id.stage_login_layout);

        app_code = (EditText) findViewById(R.id.app_code);

        pDialog = new ProgressViewHelper(this, ProgressDialog.STYLE_HORIZONTAL);

        // A single space is what the preference holds while no app code is saved.
        if (!sharedPrefHelper.getAppCode().equals(" ")) {
            app_code.setText(sharedPrefHelper.getAppCode());
        }

        login_button = (Button) findViewById(R.id.login_button);
        // Touches that no view inside the dialog handles reach onTouchEvent. Any such tap closes
        // the help dialog, and true marks the event as handled.
        final Dialog appCodeDialog = new Dialog(this, R.style.RefreshIntroDialog) {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };

        app_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch landed on the right compound drawable (help icon)
                    if (event.getRawX() >= (app_code.getRight() - app_code.getCompoundDrawables()[DRAWABLE_RIGHT]
                            .getBounds().width())) {
                        // The help layout is inflated again each time the icon is tapped, so every
                        // showing gets fresh views.
                        appCodeDialog.setContentView(getLayoutInflater().inflate(R.layout.app_code_intro, null));
                        appCodeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        appCodeDialog.show();
                        appCodeDialog.setCancelable(true);
                        appCodeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();

                            }
                        });
                        appCodeDialog.setCanceledOnTouchOutside(true);

                        // Consuming the event stops the EditText from also acting on the tap on
                        // the icon.
                        return true;
                    }
                }
                // Touches anywhere else are left to the EditText, so cursor placement and the
                // keyboard still work.
                return false;

            }
        });
        
        login_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabling the button at once blocks a second login while one is running. Each
                // way the chain can end turns the button back on.
                login_button.setEnabled(false);
                if (networkHelper.isConnected()) {
                    // The trimmed code is kept as typed so it can be saved to preferences later.
                    // Only the request gets the upper-case form.
                    final String appCode = app_code.getText().toString().trim();


                    progressDialog = ProgressDialog
                            .show(aveStageView.this,
                                    getResources().getString(R.string.connecting),
                                    getResources().getString(R.string.please_wait), true);

                    final RequestHelper requestHelper = new RequestHelper(aveStageView.this, sharedPrefHelper);
                    MiralioServiceInterface miralioServiceInterface = requestHelper.getAPIService();
                    // Upper-casing with Locale.ENGLISH gives the same letters on every device
                    // locale. For example, "ab1x" is sent as "AB1X".
                    Call<String> loginCall = miralioServiceInterface.loginByAppCode(appCode.toUpperCase(Locale.ENGLISH).trim());

                    // Retrofit on Android delivers both callbacks on the main thread, so they may
                    // touch views directly.
                    loginCall.enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The response body is the username. A null or empty body, or "0",
                            // counts as a rejected code.
                            final String username = response.body();
                            // Receives exactly two entries, background at index 0 and splash at
                            // index 1, before the download task reads get(0) and get(1).
                            final List<String> fileURLs = new ArrayList<String>();
                            if (username != null && !username.isEmpty() && !username.equals("0")) {
                                // The main JSON is fetched on a background thread, and its answer, or
                                // the error it ended in, is handled back on the main thread.
                                new AsyncTask<Object, Object, MainModel>() {
                                    // Written by doInBackground and read by onPostExecute.
                                    // AsyncTask makes the write visible to the main thread.
                                    Exception error;

                                    @Override
                                    protected MainModel doInBackground(Object... params) {
                                        try {
                                            return apiRequestManager.getMainJSON(username, aveStageView.this);
                                        } catch (Exception e) {
                                            error = e;
                                            return null;
                                        }
                                    }

                                    @Override
                                    protected void onPostExecute(final MainModel localObj) {
                                        // Dismissed before any branch, so the alerts and toasts
                                        // below appear without the connecting dialog behind them.
                                        progressDialog.dismiss();
                                        try {
                                            // The activity class is resolved by name at run time.
                                            // A ClassNotFoundException goes to the catch at the
                                            // end like any other failure.
                                            Class main = Class.forName(Constants.Miralio_Preferences_PackageName_Activities + ".StageSplashActivity");                                    
                                            final Intent newIntent = new Intent(aveStageView.this, main);

                                            if (error != null) {
                                                // Rethrowing sends a fetch failure to the same final
                                                // catch, which shows the common error and re-enables
                                                // the button.
                                                throw error;
                                            }
                                            // An expired trial only shows an alert whose OK button
                                            // just closes it. Nothing is downloaded and no screen
                                            // is started.
                                            if (localObj.isTrialExpired()) {
                                                new AlertDialog.Builder(aveStageView.this)
                                                        .setTitle(R.string.sorry)
                                                        .setMessage(
                                                                getResources().getString(
                                                                        R.string.trial_expired))
                                                        .setCancelable(false).setNeutralButton(getResources().getString(R.string.OK),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int id) {

                                                            }
                                                        }).show();
                                                login_button.setEnabled(true);
                                            } else {

                                                // With no background image, an empty string holds
                                                // index 0 so the splash URL stays at index 1. The
                                                // download loops skip empty entries.
                                                if (localObj.getTabBarBackgroundImageName() != null && !localObj.getTabBarBackgroundImageName().equals("null")) {
                                                    fileURLs.add(localObj.getTabBarBackgroundImageName().getImageURL());
                                                } else {
                                                    fileURLs.add("");
                                                }

                                                // A splash image is required. Without it the user
                                                // sees the empty-splash warning and the login goes
                                                // no further.
                                                if (localObj.getSplashImage() != null && !localObj.getSplashImage().equals("null")) {
                                                    fileURLs.add(localObj.getSplashImage().getImageURL());

                                                    new AsyncTask<String, String, String>() {

                                                        @Override
                                                        protected void onPreExecute() {
                                                            super.onPreExecute();
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    // Android calls onCreateDialog only the first time
                                                                    // an id is shown and then reuses the dialog, so the
                                                                    // bar is reset here to drop the previous run's
                                                                    // percentage.
                                                                    pDialog.getProgressDialog().setProgress(0);
                                                                    showDialog(progress_bar_type);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        protected String doInBackground(String... f_url) {
                                                            // total runs across both files, so the bar shows one
                                                            // combined percentage rather than restarting at the
                                                            // second file.
                                                            int count;
                                                            long total = 0;
                                                            try {
                                                                int lenghtOfFile = 0;
                                                                // Sum the sizes of all files for a combined progress bar
                                                                for (int i = 0; i < f_url.length; i++) {
                                                                    if (!f_url[i].isEmpty() && !f_url[i].equals("null")) {
                                                                        String[] bits = f_url[i].split("/");
                                                                        // Each URL's last path segment is URL-encoded before
                                                                        // the connection opens. A size the server leaves
                                                                        // unknown (-1) adds nothing.
                                                                        URLConnection conection = new URL(f_url[i].substring(0, f_url[i].lastIndexOf('/') + 1) + URLEncoder.encode(bits[bits.length - 1], "UTF-8")).openConnection();
                                                                        conection.connect();
                                                                        lenghtOfFile += Math.max(conection.getContentLength(), 0);
                                                                    }

                                                                }
                                                                // The second pass downloads each non-empty entry in
                                                                // order, background first and then splash.
                                                                for (int i = 0; i < f_url.length; i++) {
                                                                    if (!f_url[i].isEmpty() && !f_url[i].equals("null")) {
                                                                        String[] bits = f_url[i].split("/");
                                                                        String lastOne = URLEncoder.encode(bits[bits.length - 1], "UTF-8");
                                                                        URL url = new URL(f_url[i].substring(0, f_url[i].lastIndexOf('/') + 1) + lastOne);

                                                                        // input stream to read file - with 8k buffer, and output stream to
                                                                        // write file: both closed however the copy ends
                                                                        try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                                                                             OutputStream output = new FileOutputStream(Constants.Miralio_Preferences_FilePath + "/" + bits[bits.length - 1])) {

                                                                            byte data[] = new byte[1024];

                                                                            while ((count = input.read(data)) != -1) {
                                                                                total += count;
                                                                                // publishing the progress, where the sizes are known
                                                                                if (lenghtOfFile > 0)
                                                                                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                                                                output.write(data, 0, count);
                                                                            }

                                                                            output.flush();
                                                                        }
                                                                    }

                                                                }
                                                                // These extras are set only after both files are
                                                                // written. The intro and navigation JSON are fetched
                                                                // here on the worker thread, and navObj is added
                                                                // last.
                                                                newIntent.putExtra("liveObj", localObj);
                                                                newIntent.putExtra("introObj", apiRequestManager.getIntroJSON(username, aveStageView.this));
                                                                newIntent.putExtra("navObj", apiRequestManager.getNavigationJSON(username, aveStageView.this));

                                                            } catch (Exception e) {
                                                                // doInBackground runs off the main thread, so the
                                                                // toast and the button change are posted to the UI
                                                                // thread.
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        Toast.makeText(aveStageView.this, getString(R.string.common_error), Toast.LENGTH_LONG).show();
                                                                        login_button.setEnabled(true);
                                                                    }
                                                                });
                                                            }

                                                            return null;
                                                        }

                                                        // Runs on the main thread with the string published
                                                        // above, parsed back to a 0–100 value for the bar.
                                                        protected void onProgressUpdate(String... progress) {
                                                            // setting progress percentage
                                                            pDialog.getProgressDialog().setProgress(Integer.parseInt(progress[0]));
                                                        }

                                                        @Override
                                                        protected void onPostExecute(String file_url) {
                                                            // After a failed download or JSON fetch the catch block
                                                            // has shown its message and the intent has no navObj:
                                                            // the stage screen stays and nothing is started.
                                                            if (newIntent.hasExtra("navObj")) {
                                                                // The username and the code as typed are saved only
                                                                // after a full success. A failed attempt leaves the
                                                                // stored values unchanged.
                                                                sharedPrefHelper.setUsername(username);
                                                                sharedPrefHelper.setAppCode(appCode);
                                                                startActivity(newIntent);
                                                            }
                                                            // Whatever the outcome, the progress dialog closes
                                                            // and its bar is reset to 0 for the next run.
                                                            pDialog.dismiss();
                                                            pDialog.getProgressDialog().setProgress(0);
                                                            login_button.setEnabled(true);
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileURLs.get(0), fileURLs.get(1));

                                                } else {
                                                    // Shown when the main data has no splash image. The
                                                    // OK button only closes the alert.
                                                    new AlertDialog.Builder(aveStageView.this)
                                                            .setTitle(R.string.app_name)
                                                            .setMessage(
                                                                    getResources().getString(
                                                                            R.string.empty_splash_warning))
                                                            .setCancelable(false)
                                                            .setNeutralButton(
                                                                    getResources().getString(R.string.OK),
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(
                                                                                DialogInterface dialog,
                                                                                int id) {

                                                                        }
                                                                    }).setIcon(R.drawable.icon).show();
                                                    login_button.setEnabled(true);
                                                }

                                            }

                                        } catch (Exception e) {
                                            // Catches the rethrown fetch error, a failed class
                                            // lookup, and any failure while reading localObj, such
                                            // as a null localObj.
                                            e.printStackTrace();
                                            Toast.makeText(
                                                    aveStageView.this,
                                                    getResources().getString(
                                                            R.string.common_error), Toast.LENGTH_LONG).show();
                                            login_button.setEnabled(true);
                                        }
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                // A rejected code ends the chain here with a toast, and both
                                // dialogs are dismissed.
                                pDialog.dismiss();
                                Toast.makeText(
                                        aveStageView.this,
                                        getResources().getString(
                                                R.string.please_check_your_app_code),
                                        Toast.LENGTH_LONG).show();
                                login_button.setEnabled(true);
                                progressDialog.dismiss();
                            }
                            // The connecting dialog is dismissed after every response, valid or
                            // not: for a valid one once the main JSON is in, while a started
                            // download keeps its own progress dialog open.
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Reached when the call cannot complete or its response cannot be
                            // converted. The user gets the common error and can try again.
                            Toast.makeText(
                                    aveStageView.this,
                                    getResources().getString(
                                            R.string.common_error), Toast.LENGTH_LONG).show();

                            login_button.setEnabled(true);
                            progressDialog.dismiss();
                        }
                    });


                } else {
                    // With no connection, no request is made and the button comes straight back.
                    Toast.makeText(
                            aveStageView.this,
                            getResources().getString(
                                    R.string.please_check_your_internet_connection),
                            Toast.LENGTH_LONG).show();
                    login_button.setEnabled(true);
                }

            }

        });

        // When the screen is started with a "localObj" extra, login runs at once using the field's
        // text, which holds the saved code if one exists.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null && extras.containsKey("localObj")){
        	login_button.performClick();
        }
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    /**
     * Each of the three buttons opens its own fixed page through a browsable ACTION_VIEW intent,
     * so the system picks the app that shows it.
     */
    private void initializeButtons() {

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://m.facebook.com/ExampleVendor"));
                startActivity(intent);

            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://mobile.twitter.com/examplevendor"));
                startActivity(intent);
            }
        });

        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });

    }


    /**
     * Showing Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by showDialog the first time an id is used. It sets pDialog's bar to determinate,
        // 0 to 100, horizontal and not cancelable.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog.getProgressDialog().setMessage(getResources().getString(R.string.app_download));
                pDialog.getProgressDialog().setIndeterminate(false);
                pDialog.getProgressDialog().setMax(100);
                pDialog.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.getProgressDialog().setCancelable(false);
                pDialog.show();
                return pDialog.getProgressDialog();
            // Any id other than progress_bar_type gets no dialog.
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Background Async Task to download file
     */

    public void DownloadFileFromURL(final String fileURL) {
        // Started with execute, so it runs on AsyncTask's default serial executor.
        new AsyncTask<String, String, String>() {

            /**
             * Before starting background thread Show Progress Bar Dialog
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                runOnUiThread(new Runnable() {
                    public void run() {
                        showDialog(progress_bar_type);
                    }
                });

            }

            /**
             * Downloading file in background thread
             */
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer, and output stream to write file:
                    // both closed however the copy ends
                    try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                         OutputStream output = new FileOutputStream(Constants.Miralio_Preferences_FilePath + "splash.mp3")) {

                        byte data[] = new byte[1024];

                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // publishing the progress, where the size is known
                            if (lenghtOfFile > 0)
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                    }

                } catch (Exception e) {
                    // Failures are only logged. onPostExecute still runs and closes the progress
                    // dialog.
                    Log.e("Error: ", "" + e.getMessage());
                }

                return null;
            }

            /**
             * Updating progress bar
             */
            protected void onProgressUpdate(String... progress) {
                // setting progress percentage
                pDialog.getProgressDialog().setProgress(Integer.parseInt(progress[0]));
            }


            /**
             * After completing background task
             **/
            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(final String file_url) {
                // dismiss the dialog after the file was downloaded
                dismissDialog(progress_bar_type);

            }

        }.execute(fileURL);
    }

    /**
     * Tries cloud messaging registration up to five times on a pool thread, but only while msg is
     * empty. Success ends the loop. An IOException whose message is non-empty also ends it, but
     * one whose message is null leaves msg empty and allows another pass.
     */
    public void registerBackground() {
        new AsyncTask<Object, Object, String>() {

            // msg acts as both the loop's stop flag and the task's result.
            String msg = "";


            @Override
            protected String doInBackground(Object... params) {
                // Without a connection no attempt is made and the task returns the empty message.
                if (networkHelper.isConnected()) {
                    for (int i = 0; i < 5; i++) {
                        if (TextUtils.isEmpty(msg)) {
                            try {
                                if (GCM == null) {
                                    GCM = GoogleCloudMessaging.getInstance(aveStageView.this);
                                }
                                // Both registration calls use the same project id. Only the id
                                // returned by GoogleCloudMessaging is stored and sent to the
                                // server.
                                GCMRegistrar.register(aveStageView.this, getString(R.string.project_id));
                                String RegId = GCM
                                        .register(getString(R.string.project_id));
                                // Setting i to 5 ends the loop after this pass. The non-empty msg
                                // would also skip any later pass.
                                i = 5;
                                msg = "Device registered, registration id=" + RegId;
                                // The id is stored before the server call, so it is kept even if
                                // that call fails afterwards.
                                sharedPrefHelper.setRegistrationId(aveStageView.this, RegId);
                                // Sends the app's username resource, device details, the
                                // application's latitude and longitude, and the registration id to
                                // the session start URL.
                                ServerUtilities.register(aveStageView.this,
                                        getString(R.string.miralio_username),
                                        sharedPrefHelper.getDeviceId()
                                        , sharedPrefHelper.getVersionCode()
                                        , sharedPrefHelper.getAppVersionName(aveStageView.this)
                                        , sharedPrefHelper.getDeviceLang()
                                        , app.getLatitude(),
                                        app.getLongitude(),
                                        sharedPrefHelper.getDeviceModel(),
                                        RegId,
                                        Constants.SERVER_SESSION_START_URL);
                            } catch (IOException ex) {
                                // A non-empty message stops further attempts
                                msg = ex.getMessage();
                            }
                        }
                    }

                }

                return msg;
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);

    }


}
