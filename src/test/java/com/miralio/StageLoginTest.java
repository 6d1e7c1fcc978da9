/*
 * Tests the stage login screen, where an app code is typed and the app's data is downloaded from
 * the server before the splash starts. login covers the common path of typing a code and tapping
 * login, and the results are awaited through toasts, dialogs or the next started activity. The
 * codes NOPE, EXPIRED, MISSING and NOSPLASH each lead to a different refusal or warning, and a
 * good code ends in UserLogin via the splash. One test holds the background fetch back through the
 * AsyncTask executor to see the progress dialog in between.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jetmuzik.R;
import com.miralio.activities.StageSplashActivity;
import com.miralio.activities.UserLogin;
import com.miralio.activities.aveStageView;
import com.miralio.constants.Constants;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StageLoginTest extends ServerTest {

    /**
     * Uses setupActivity, so the screen starts without extras and waits for the typed code.
     */
    private static aveStageView login(String appCode) {
        aveStageView activity = Robolectric.setupActivity(aveStageView.class);
        ((EditText) activity.findViewById(R.id.app_code)).setText(appCode);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The wait continues while the latest AlertDialog has another message, such as the progress
     * dialog.
     */
    private static void waitForDialog(int message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text(message).equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void goodAppCodeDownloadsTheAppAndGoesThroughTheSplashToUserLogin() {
        // The trailing space is dropped: both the saved username and the appCode come out as demo.
        aveStageView activity = login("demo ");
        Intent splash = nextStarted(activity);
        assertEquals(StageSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("demo", prefs().getString("username", null));
        assertEquals("demo", prefs().getString("appCode", null));
        assertTrue(new File(Constants.Miralio_Preferences_FilePath, "demo_splash.png").exists());
        assertTrue(new File(Constants.Miralio_Preferences_FilePath, "demo_tabbar.png").exists());
        assertTrue(splash.getStringExtra("introObj").contains("Welcome"));
        // The button is enabled again once the splash has been started.
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());

        // Running the splash stores the app's settings in the preferences: the banner flag, the
        // action bar colour, a logo URL under images and the registration flag.
        StageSplashActivity splashActivity = Robolectric.buildActivity(StageSplashActivity.class, splash).setup().get();
        assertTrue(prefs().getBoolean("bannerAd", false));
        assertEquals("#8E24AA", prefs().getString("actionBarColor", null));
        assertTrue(prefs().getString("logoURL", "").endsWith("images/demo_logo.png"));
        assertTrue(prefs().getBoolean("registrationActive", false));
        // Two seconds of looper time let the splash move on to UserLogin, which receives the
        // navigation with six menu items as localObj.
        shadowOf(splashActivity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent userLogin = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), userLogin.getComponent().getClassName());
        NavigationModel navObj = (NavigationModel) userLogin.getSerializableExtra("localObj");
        assertEquals(6, navObj.getMenuItems().size());
        assertEquals(((MainModel) splash.getSerializableExtra("liveObj")).getSplashImage().getName(), "demo_splash");
    }

    @Test
    public void unknownAppCodeIsRefused() {
        aveStageView activity = login("NOPE");
        waitForToast(text(R.string.please_check_your_app_code));
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredTrialStopsTheLogin() {
        // The main JSON is fetched in the background, not on the main thread that gets the login answer.
        aveStageView activity = Robolectric.setupActivity(aveStageView.class);
        List<Runnable> background = new ArrayList<>();
        // Paused AsyncTasks are handed to this list instead of running, so the test chooses when
        // the fetch of the main JSON happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ((EditText) activity.findViewById(R.id.app_code)).setText("EXPIRED");
        activity.findViewById(R.id.login_button).performClick();
        // Stops once the task is queued, or once something other than the progress dialog shows;
        // the next assert then demands that the progress dialog is still up.
        waitFor(() -> !background.isEmpty() || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // Runs the held fetch on the test thread; waitFor then pumps the looper until its
        // trial_expired answer is shown.
        background.remove(0).run();
        waitForDialog(R.string.trial_expired);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
    }

    /**
     * For MISSING the splash image download fails. The screen toasts common_error, closes its
     * dialog, leaves username unset and starts nothing.
     */
    @Test
    public void failedSplashDownloadShowsAnErrorAndStartsNothing() {
        aveStageView activity = login("MISSING");
        waitFor(() -> text(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getString("username", ""));
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void appWithoutSplashImageIsWarnedAbout() {
        // Without a splash image the screen warns with empty_splash_warning and stays.
        aveStageView activity = login("NOSPLASH");
        waitForDialog(R.string.empty_splash_warning);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksToCheckTheConnection() {
        // Going offline before the screen is created means the connection check fails on the very
        // first login.
        offline();
        aveStageView activity = login("DEMO");
        waitForToast(text(R.string.please_check_your_internet_connection));
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
    }

    /**
     * With a localObj extra the screen logs in by itself using the saved appCode, without any tap.
     */
    @Test
    public void localObjStartLogsInWithTheSavedAppCode() {
        prefs().edit().putString("appCode", "DEMO").commit();
        Intent intent = new Intent(context(), aveStageView.class).putExtra("localObj", "DEMO");
        aveStageView activity = Robolectric.buildActivity(aveStageView.class, intent).setup().get();
        assertEquals(StageSplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * A touch-up at the right end of the app code field hits its help icon, which opens a dialog
     * showing app_code_intro. Each of the three social buttons starts an ACTION_VIEW intent for
     * its page, in the order of the two arrays.
     */
    @Test
    public void helpIconOpensTheIntroAndSocialButtonsOpenTheirPages() {
        aveStageView activity = Robolectric.setupActivity(aveStageView.class);
        EditText appCode = (EditText) activity.findViewById(R.id.app_code);
        long now = SystemClock.uptimeMillis();
        appCode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, appCode.getRight() - 1, 10, 0));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(text(R.string.app_code_intro), ((TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        String[] pages = {"https://m.facebook.com/ExampleVendor", "https://mobile.twitter.com/examplevendor", "http://www.vendor.example"};
        int[] buttons = {R.id.login_facebook, R.id.login_twitter, R.id.login_webpage};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    /**
     * Opening the stage screen registers for push and a session. The registration id is the
     * project_id string, a colon and a suffix, and it is sent with the colon encoded as %3A. The
     * device id is sent as well.
     */
    @Test
    public void startRegistersTheDeviceForPushAndTheSession() {
        Robolectric.setupActivity(aveStageView.class);
        waitFor(() -> recorded("/session") && !prefs().getString("registrationId", "").isEmpty());
        String regId = prefs().getString("registrationId", "");
        assertTrue(regId.startsWith(text(R.string.project_id) + ":"));
        assertTrue(recorded("regId=" + regId.replace(":", "%3A")));
        String udid = prefs().getString("deviceId", "");
        assertFalse(udid.isEmpty());
        // The trailing & shows the whole udid was sent as one field value, not merely something
        // starting with it.
        assertTrue(recorded("udid=" + udid + "&"));
    }
}
