/*
 * Shows a login screen made of bundled HTML pages in a WebView, then sends the user on to the next
 * activity once sign-in succeeds or the guest link is chosen. onCreate registers the device for
 * push messages and with the server when online. It then picks the next activity class from the
 * launch intent's extras and installs a WebViewClient that treats custom link prefixes (register,
 * resetpassword, login, guest, back, the success page) as commands, plus a WebChromeClient that
 * drives progress display and image uploads. The launch intent, held as newIntent, is shared
 * state: onCreate sets its target class and the link handlers later start it with extras copied by
 * putExtras. Upload state lives in mUploadMessage and mCapturedImageURI from the moment a file
 * chooser opens until onActivityResult answers the page.
 */
package com.miralio.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jetmuzik.R;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.NavigationModel;
import com.miralio.models.ScreenModel;
import com.miralio.util.ServerUtilities;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Gets its helpers through injection and its views through ButterKnife, so both must be filled
 * before the WebView code in onCreate runs.
 */
public class UserLogin extends AveActivity {

    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    SharedPrefHelper sharedPrefHelper;
    @Inject
    LocalizationHelper localizationHelper;
    @Inject
    MiraLioApplication app;

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.web_layout)
    RelativeLayout webLayout;
    @BindView(R.id.progressBar)
    ProgressBar loadingProgressBar;
    WebViewClient wvClient;
    public JSONArray jsonArray;
    /**
     * Set only when the launch intent has both screenModel and classicMenu. In that case this
     * activity stays open after starting the next screen, and the target class is resolved again
     * on a successful login.
     */
    private Boolean isClassicMenu = false;
    public static String Latitude;
    public static String Longitude;
    public static String Locale;
    /**
     * Static, so the value is shared across instances: onCreate reads it from preferences and
     * registerBackground overwrites it with a fresh id.
     */
    public static String RegId;
    public static String AccountName;
    public static String AndroidVersion;
    public static String UDID;
    GoogleCloudMessaging GCM;
    public static String DeviceModel;
    public static String MiraLioVersion;
    private NavigationModel navObj;
    /**
     * The very intent this activity was launched with, retargeted to the next screen, so its
     * original extras travel along when it is started.
     */
    private Intent newIntent;

    /**
     * Request code that onActivityResult matches to tell chooser results apart from any other
     * result.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Pending answer for the page's file input; null when no chooser is open, and cleared after
     * each answer so a result never reaches a page twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Camera output file for the current chooser, used when the result intent carries no data, as
     * happens after a camera capture.
     */
    private Uri mCapturedImageURI = null;


    @Override
    @SuppressLint({"ResourceAsColor", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        ButterKnife.bind(this);
        // The WebView fills the screen, so the layout's top toolbar is removed from layout rather
        // than just made invisible.
        hideToolbar((Toolbar) findViewById(R.id.toolbar_top));
        // Forces the status bar to stay visible even if a theme or an earlier window asked for
        // full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shown at once; it is dismissed by onPageFinished, by progress reaching 100, or by the
        // offline branch below.
        progressViewHelper.show();
        // Read before registration because both values are sent to ServerUtilities.register, here
        // and again in registerBackground.
        AndroidVersion = sharedPrefHelper.getVersionCode();

        DeviceModel = sharedPrefHelper.getDeviceModel();

        GCM = GoogleCloudMessaging.getInstance(this);
        sharedPrefHelper.setDeviceId();

        // Push and server registration run only when online and when Constants.MiraLio_Stage is
        // false.
        if (networkHelper.isConnected() && !Constants.MiraLio_Stage) {
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);
            // Registration with the project id is skipped while the project_id resource equals
            // "xxxxxx"; the same test guards registerBackground below.
            if (!getString(R.string.project_id).equals("xxxxxx"))
                GCMRegistrar.register(this, getString(R.string.project_id));
            // An empty stored id starts registerBackground on a worker thread. Meanwhile the
            // server registration below runs at once with whatever RegId holds, and
            // registerBackground repeats it with the new id once that arrives.
            RegId = sharedPrefHelper.getRegistrationId(this); // Return current
            // registerID for
            // GCM
            if (RegId.length() == 0
                    && !getString(R.string.project_id).equals("xxxxxx"))
                registerBackground();
            // Register APP in MiraLio server
            ServerUtilities.register(this,
                    getResources().getString(R.string.miralio_username),
                    sharedPrefHelper.getDeviceId(), AndroidVersion,
                    sharedPrefHelper.getAppVersionName(this),
                    sharedPrefHelper.getDeviceLang(),
                    app.getLatitude(),
                    app.getLongitude(),
                    DeviceModel, RegId,
                    Constants.SERVER_SESSION_START_URL);
        }

        // Works out where the user goes after login. For a localObj, type 0 leads to MainActivity,
        // 1 to aveNavigationActivity, 2 to SlidingMenu and any other value, for example 3, to
        // ListMenu. For a screenModel, the class comes from screenType, so "ListMenu" becomes
        // com.miralio.activities.ListMenu. If the name does not resolve, the exception is printed
        // and newIntent keeps its original component, this activity.
        newIntent = getIntent();
        try {
            if (newIntent.hasExtra("localObj")) {
                navObj = (NavigationModel) newIntent
                        .getSerializableExtra("localObj");
                if (navObj.getType() == 0) {
                    newIntent.setClass(this, MainActivity.class);
                } else if (navObj.getType() == 2) {
                    newIntent.setClass(this, SlidingMenu.class);
                } else if (navObj.getType() == 1) {
                    newIntent.setClass(this, aveNavigationActivity.class);
                } else {
                    newIntent.setClass(this, ListMenu.class);
                }
            }else if (newIntent.hasExtra("screenModel")) {
                Class cls = Class
                        .forName("com.miralio.activities."
                                + newIntent
                                .getStringExtra("screenType"));
                newIntent.setClass(this, cls);
                if (newIntent.hasExtra("classicMenu"))
                    isClassicMenu = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        wvClient = new WebViewClient() {

            // The dialog is made cancelable so the user can dismiss it while a slow page loads.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressViewHelper.getProgressDialog().setCancelable(true);
                progressViewHelper.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressViewHelper.dismiss();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);

            }

            // Returning false lets the WebView load http and https pages itself. Every other URL
            // is handled here and returns true, so the WebView never navigates to it. Prefixes are
            // tested in the order written.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                else if (url.startsWith("register")) {

                    // Builds the sign-up page query with the stored preferences path, profile
                    // items and register endpoints, device id, the reg_key resource, the account
                    // email and the device language in upper case. Offline, it shows a toast and
                    // closes this activity.
                    if (networkHelper.isConnected()) {
                        mWebView.loadUrl("file:///android_asset/html/login/sign-up.html"
                                + "?filePath=../.."
                                + Constants.Miralio_Preferences_FilePath
                                + "/" + "&profileItemsURL="
                                + Constants.MiraLio_UserLogin_HybridUserProfileItemsURL
                                + "&udid=" + sharedPrefHelper.getDeviceId()
                                + "&key="
                                + getResources().getString(R.string.reg_key)
                                + "&registerURL="
                                + Constants.MiraLio_UserLogin_HybridRegisterUser + "&accountEmail=" + sharedPrefHelper.getUsername() + "&lang=" + sharedPrefHelper.getDeviceLang().toUpperCase());

                    } else {

                        progressViewHelper.dismiss();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.please_check_your_internet_connection),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }

                    return true;
                } else if (url.startsWith("resetpassword")) {
                    // Same pattern for the reset-password page: only the forgot-password endpoint,
                    // the account email and the language are passed.
                    if (networkHelper.isConnected()) {
                        mWebView.loadUrl("file:///android_asset/html/login/reset-password.html"
                                + "?filePath=../.."
                                + Constants.Miralio_Preferences_FilePath
                                + "/" + "&forgotPassURL="
                                + Constants.MiraLio_UserLogin_HybridForgotPassURL + "&accountEmail=" + sharedPrefHelper.getUsername() +
                                "&lang=" + sharedPrefHelper.getDeviceLang().toUpperCase());

                    } else {
                        progressViewHelper.dismiss();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.please_check_your_internet_connection),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }

                    return true;
                } else if (url.startsWith("login")) {
                    // Rebuilds exactly the URL of the first load at the end of onCreate, so a
                    // change to one must be copied to the other.
                    if (networkHelper.isConnected()) {
                        mWebView.loadUrl("file:///android_asset/html/login/sign-in.html"
                                + "?filePath=../.."
                                + Constants.Miralio_Preferences_FilePath
                                + "/" + "&loginURL="
                                + Constants.MiraLio_UserLogin_HybridLoginUserProfileURL + "&logoURL=" + sharedPrefHelper.getLogoURL() + "&udid=" + sharedPrefHelper.getDeviceId() + "&email=" + Uri.encode(sharedPrefHelper.getUserLoginMail())
                                + "&password=" + Uri.encode(sharedPrefHelper.getUserLoginPass()) + "&registration=" + sharedPrefHelper.getUserLoginRegistrationActive() + "&accountEmail=" + sharedPrefHelper.getUsername() + "&lang=" + sharedPrefHelper.getDeviceLang().toUpperCase());
                    } else {
                        progressViewHelper.dismiss();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.please_check_your_internet_connection),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                    return true;
                } else if (url.startsWith("guest")) {
                    // Guest entry clears the stored role. If newIntent was retargeted to one of
                    // the four menu activities it is started. Otherwise nothing was resolved, so
                    // the user goes back instead.
                    sharedPrefHelper.setUserRole("");
                    if (newIntent
                            .getComponent()
                            .getClassName()
                            .equals(Constants.Miralio_Preferences_PackageName_Activities
                                    + ".aveNavigationActivity")
                            || newIntent
                            .getComponent()
                            .getClassName()
                            .equals(Constants.Miralio_Preferences_PackageName_Activities
                                    + ".MainActivity")
                            || newIntent
                            .getComponent()
                            .getClassName()
                            .equals(Constants.Miralio_Preferences_PackageName_Activities
                                    + ".SlidingMenu")
                            || newIntent
                            .getComponent()
                            .getClassName()
                            .equals(Constants.Miralio_Preferences_PackageName_Activities
                                    + ".ListMenu")
                            ) {
                        startActivity(putExtras(newIntent));
                        // With the classic menu this activity stays in the back stack under the
                        // next screen.
                        if (!isClassicMenu)
                            finish();

                    } else {
                        onBackPressed();
                        finish();
                    }
                    return true;
                } else if (url.startsWith("back")) {
                    // Steps back in the page history; on the first page nothing happens.
                    mWebView.stopLoading();
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                    return true;
                } else if (url.startsWith("file:///android_asset/html/login/success")) {
                    Uri emailAndPass = Uri.parse(url);
                    String name = emailAndPass.getQueryParameter("email");
                    String pass = emailAndPass.getQueryParameter("pass");
                    String rememberme = emailAndPass.getQueryParameter("rememberme");
                    String role = emailAndPass.getQueryParameter("roleID");
                    sharedPrefHelper.setUserLoginMail(name);
                    sharedPrefHelper.setUserRole(role);
                    if (Boolean.parseBoolean(rememberme))
                        sharedPrefHelper.setUserLoginPass(pass);
                    else
                        sharedPrefHelper.setUserLoginPass("");
                    // Login status is stored before the next activity starts, so that activity
                    // already sees the user as logged in.
                    sharedPrefHelper.setUserLoginStatus(UserLogin.this, true);
                    if (isClassicMenu) {
                        try {
                            // Resolved again from screenType for the classic menu. On failure the
                            // intent keeps the target chosen in onCreate.
                            Class cls = Class
                                    .forName("com.miralio.activities."
                                            + newIntent.getStringExtra("screenType"));
                            newIntent.setClass(UserLogin.this, cls);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    startActivity(putExtras(newIntent));
                    if (!isClassicMenu)
                        finish();
                    return true;
                } else {
                    // Any other prefix, such as mailto: or tel:, is handed to whichever app can
                    // view it.
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app takes this link: the page stays as it is
                    }
                    return true;
                }
            }
        };

        // Before Jelly Bean the background is set to black with alpha 1 of 255, almost fully
        // transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.setWebViewClient(wvClient);

        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Called many times per load. Each call shows the dialog and clears the cache, and the
            // dialog is only dismissed when progress reaches 100.
            public void onProgressChanged(WebView view, int progress) {

                progressViewHelper.getProgressDialog().setCancelable(true);
                progressViewHelper.show();

                mWebView.clearCache(true);
                // The action bar title follows the page title, except when the title is empty,
                // starts with "&" or contains ".html", so URL-like titles are not shown.
                if (view.getTitle() != null && view.getTitle() != ""
                        && !view.getTitle().isEmpty()
                        && !view.getTitle().startsWith("&") && !view
                        .getTitle().contains(".html")) {
                    if (getActionBar() != null) {
                        getActionBar().setDisplayShowHomeEnabled(false);
                        getActionBar().setTitle(view.getTitle());
                        getActionBar().setBackgroundDrawable(
                                new ColorDrawable(sharedPrefHelper.getActionBarColor()));
                        toolbarHelper.centerActionBarTitle(UserLogin.this);
                    }
                }
                super.onProgressChanged(view, progress);
                loadingProgressBar.setProgress(progress);
                if (progress == 100) {
                    progressViewHelper.dismiss();
                    loadingProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }

            }

            // File input: offers the camera as well as picking an image
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                // The acceptType argument is not used; only images are offered.
                mUploadMessage = uploadMsg;
                try {
                    // Creates the app_name folder under the public Pictures directory if needed.
                    // The camera writes to IMG_ followed by the current milliseconds and .jpg, for
                    // example IMG_1700000000000.jpg.
                    File imageStorageDir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            getResources().getString(R.string.app_name));
                    if (!imageStorageDir.exists()) {
                        imageStorageDir.mkdirs();
                    }
                    File file = new File(
                            imageStorageDir + File.separator + "IMG_"
                                    + String.valueOf(System.currentTimeMillis())
                                    + ".jpg");
                    mCapturedImageURI = Uri.fromFile(file);

                    final Intent captureIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(
                            android.provider.MediaStore.EXTRA_OUTPUT,
                            mCapturedImageURI);

                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(i,
                            getResources().getString(R.string.choose_image));
                    // EXTRA_INITIAL_INTENTS adds the camera as an extra entry in the same chooser
                    // as the gallery picker.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            new Parcelable[]{captureIntent});

                    startActivityForResult(chooserIntent,
                            FILE_CHOOSER_RESULT_CODE);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Exception:" + e,
                            Toast.LENGTH_LONG).show();
                    // The page's file input gets its answer: nothing picked
                    uploadMsg.onReceiveValue(null);
                    // Cleared so onActivityResult ignores any later result for this failed
                    // request.
                    mUploadMessage = null;
                }

            }

            // File input: picking an image only
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // No camera option here, so a result without data falls back to whatever
                // mCapturedImageURI last held.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, getResources().getString(R.string.choose_image)),
                        FILE_CHOOSER_RESULT_CODE);
            }

            // The capture argument is dropped and the two-argument form runs instead.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // File input on Android 5 and later: the same chooser, its one picked image handed on
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Adapts the single Uri answer to the Uri[] callback. A null answer stays null, so
                // a cancelled pick still reaches the page. Returning true tells the WebView the
                // callback will be answered; fileChooserParams is not read.
                openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                    }
                }, "image/*");
                return true;
            }

        });

        try {
            if (networkHelper.isConnected()) {
                // The stored email and password go through Uri.encode so characters such as & or +
                // cannot split the query; a password "a&b" becomes "a%26b". Offline, the activity
                // closes after a toast.
                mWebView.loadUrl("file:///android_asset/html/login/sign-in.html"
                        + "?filePath=../.."
                        + Constants.Miralio_Preferences_FilePath
                        + "/" + "&loginURL="
                        + Constants.MiraLio_UserLogin_HybridLoginUserProfileURL + "&logoURL=" + sharedPrefHelper.getLogoURL() + "&udid=" + sharedPrefHelper.getDeviceId() + "&email=" + Uri.encode(sharedPrefHelper.getUserLoginMail())
                        + "&password=" + Uri.encode(sharedPrefHelper.getUserLoginPass()) + "&registration=" + sharedPrefHelper.getUserLoginRegistrationActive() + "&accountEmail=" + sharedPrefHelper.getUsername() + "&lang=" + sharedPrefHelper.getDeviceLang().toUpperCase());
            } else {
                progressViewHelper.dismiss();
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                R.string.please_check_your_internet_connection),
                        Toast.LENGTH_LONG).show();
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

// Focus is requested so the page's input fields can take keyboard input.
mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is taken back on each press and release if it was lost. Returning false
                // lets the WebView still handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    /**
     * Returns the screenModel field inherited from AveActivity.
     */
    public ScreenModel load() {
        return screenModel;
    }

    /**
     * Steps back through the page history first. Only on the first page is the WebView destroyed
     * and the default back handling, which closes the activity, run. After that the WebView must
     * not be used again.
     */
    @Override
    public void onBackPressed() {
        mWebView.stopLoading();
        if (mWebView.canGoBack())
            mWebView.goBack();
        else {
            mWebView.removeAllViews();
            mWebView.destroy();
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Results for other request codes are ignored, and so are results that arrive when no file
        // input is waiting.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            try {
                // A cancel gives null. An OK result without data means the camera wrote to
                // mCapturedImageURI. An OK result with data gives the picked content URI.
                if (resultCode != RESULT_OK) {

                    result = null;

                } else {
                    if (intent == null || intent.getData() == null)
                        result = mCapturedImageURI;
                    else
                        result = intent.getData();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "activity :" + e,
                        Toast.LENGTH_LONG).show();
            }
            // The page is always answered, even with null, and the callback is then cleared so the
            // next chooser starts fresh.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Gets a registration id on a thread-pool worker so the network call stays off the main
     * thread.
     */
    private void registerBackground() {
        new AsyncTask() {
            @Override
            protected String doInBackground(Object... params) {
                String msg = "";
                // Stops after a success, an error message or five attempts
                if (networkHelper.isConnected()) {
                    int counter = 0;
                    // Only failures whose message is null or empty repeat the loop, up to five
                    // times; counter is set to 5 on success to end it.
                    while (counter < 5 && TextUtils.isEmpty(msg)) {
                        try {
                            if (GCM == null) {
                                GCM = GoogleCloudMessaging.getInstance(UserLogin.this);
                            }
                            GCMRegistrar.register(UserLogin.this,
                                    getString(R.string.project_id));
                            RegId = GCM.register(getString(R.string.project_id));
                            counter = 5;
                            msg = "Device registered, registration id=" + RegId;

                            // Saved so the next onCreate finds a non-empty id and skips this task.
                            sharedPrefHelper.setRegistrationId(UserLogin.this, RegId);

                            ServerUtilities.register(UserLogin.this,
                                    getResources().getString(R.string.miralio_username),
                                    sharedPrefHelper.getDeviceId(), AndroidVersion,
                                    sharedPrefHelper.getAppVersionName(UserLogin.this),
                                    sharedPrefHelper.getDeviceLang(),
                                    app.getLatitude(),
                                    app.getLongitude(),
                                    DeviceModel, RegId,
                                    Constants.SERVER_SESSION_START_URL);
                        } catch (IOException ex) {
                            // A failure with a non-empty message fills msg and ends the loop after
                            // that attempt.
                            counter++;
                            msg = ex.getMessage();
                        }
                    }
                }

                return msg;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    public void hideToolbar(Toolbar toolbar) {
        // GONE takes the toolbar out of layout, so the WebView gets its space.
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Copies seven known extras from the launch intent onto the given intent and returns it for
     * use in startActivity. Each key is copied only when present, so missing keys stay missing
     * instead of being set to defaults such as false.
     */
    public Intent putExtras(Intent newIntent2) {
        if (getIntent().hasExtra("localObj"))
            newIntent2.putExtra("localObj",
                    getIntent().getSerializableExtra("localObj"));
        if (getIntent().hasExtra("introMsg"))
            newIntent2.putExtra("introMsg",
                    getIntent().getBooleanExtra("introMsg", false));
        if (getIntent().hasExtra("isLocal"))
            newIntent2.putExtra("isLocal",
                    getIntent().getBooleanExtra("isLocal", false));
        if (getIntent().hasExtra("pushScreenID"))
            newIntent2.putExtra("pushScreenID",
                    getIntent().getStringExtra(
                            "pushScreenID"));
        if (getIntent()
                .hasExtra("pushScreenType"))
            newIntent2.putExtra(
                    "pushScreenType",
                    getIntent().getStringExtra(
                            "pushScreenType"));
        if (getIntent().hasExtra("pushMessage"))
            newIntent2.putExtra("pushMessage",
                    getIntent().getStringExtra(
                            "pushMessage"));
        if (getIntent().hasExtra("pushNotified"))
            newIntent2.putExtra("pushNotified",
                    getIntent().getBooleanExtra("pushNotified",
                            false));
        return newIntent2;
    }
}
