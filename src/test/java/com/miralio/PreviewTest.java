/*
 * Drives the sign-in and preview screens under Robolectric, with ServerTest's helpers waitFor,
 * nextStarted, prefs, text and offline. signIn fills the login form and clicks submit. For any
 * password except "secret" it waits for the error toast, checks that no screen started and returns
 * null; for "secret" it returns the intent the login screen started. preview builds a
 * PreviewMenuActivity from that intent, and the tests then check the drawer, the app list, picking
 * an app, logout, going back to My apps and the social icons.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jetmuzik.R;
import com.miralio.activities.LoginActivity;
import com.miralio.activities.PreviewMenuActivity;
import com.miralio.activities.StageSplashActivity;
import com.miralio.activities.aveStageView;
import com.miralio.fragments.AppListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PreviewTest extends ServerTest {

    private static Intent signIn(String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_email)).setText("demo@jetmuzik.example");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        if (!password.equals("secret")) {
            // waitFor is needed because the error toast appears only after the login answer
            // arrives, later than the click.
            waitFor(() -> text(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(login).getNextStartedActivity());
            return null;
        }
        return nextStarted(login);
    }

    private static PreviewMenuActivity preview() {
        return Robolectric.buildActivity(PreviewMenuActivity.class, signIn("secret")).setup().get();
    }

    private static ListView appList(PreviewMenuActivity preview) {
        AppListFragment fragment = (AppListFragment) preview.getFragmentManager().findFragmentById(R.id.content_frame);
        return (ListView) fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void signInOpensThePreviewWithTheAccountsApps() {
        // A refused attempt comes first, so the later success is shown to follow a failure and to
        // store the right password.
        signIn("wrong");
        PreviewMenuActivity preview = preview();
        // The key is the one SharedPrefHelper.setUserPassword writes.
        assertEquals("secret", prefs().getString("userPassword", null));
        NavigationView drawer = (NavigationView) preview.findViewById(R.id.drawer_left);
        assertEquals("demo@jetmuzik.example", ((TextView) drawer.getHeaderView(0).findViewById(R.id.header_text)).getText().toString());
        assertTrue(drawer.getMenu().findItem(R.id.my_apps).isChecked());
        // The stub account has two apps; each row's item gives the app's name through toString.
        assertEquals(2, appList(preview).getAdapter().getCount());
        assertEquals("Demo app", appList(preview).getAdapter().getItem(0).toString());
    }

    @Test
    public void noNetworkKeepsTheLoginScreen() {
        // offline makes the connection check fail, so the toast is expected straight after the
        // click, without a wait.
        offline();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_submit).performClick();
        assertEquals(text(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anAppOfTheListOpensThroughTheStageLogin() {
        PreviewMenuActivity preview = preview();
        // Clicking the first app stores its code and opens aveStageView, which in turn must start
        // StageSplashActivity.
        appList(preview).performItemClick(null, 0, 0);
        Intent stage = shadowOf(preview).getNextStartedActivity();
        assertEquals(aveStageView.class.getName(), stage.getComponent().getClassName());
        assertEquals("DEMO", prefs().getString("appCode", null));
        aveStageView activity = Robolectric.buildActivity(aveStageView.class, stage).setup().get();
        assertEquals(StageSplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void drawerLogsOutAndShowsMyApps() {
        PreviewMenuActivity preview = preview();
        NavigationView drawer = (NavigationView) preview.findViewById(R.id.drawer_left);
        // Logout must restart LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and remove the stored
        // password.
        drawer.getMenu().performIdentifierAction(R.id.logout, 0);
        Intent login = shadowOf(preview).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs().contains("userPassword"));

        // The title is changed first so the check below proves that My apps sets it again; idle
        // runs the queued main-thread work before the list is read.
        preview.setTitle("other");
        drawer.getMenu().performIdentifierAction(R.id.my_apps, 0);
        shadowOf(preview.getMainLooper()).idle();
        assertEquals(text(R.string.my_apps), preview.getSupportActionBar().getTitle().toString());
        assertEquals(2, appList(preview).getAdapter().getCount());
    }

    @Test
    public void socialIconsOpenTheirPages() {
        PreviewMenuActivity preview = preview();
        // icons and pages are parallel arrays: clicking each icon must start a VIEW intent for the
        // page at the same index.
        int[] icons = {R.id.menu_facebook_icon, R.id.menu_twitter_icon, R.id.menu_google_icon, R.id.menu_linkedin_icon, R.id.menu_instagram_icon};
        String[] pages = {"https://www.facebook.com/jetmuzik", "https://twitter.com/jetmuzik", "https://plus.google.com/jetmuzik",
                "https://www.linkedin.com/company/jetmuzik", "https://www.instagram.com/jetmuzik"};
        for (int i = 0; i < icons.length; i++) {
            preview.findViewById(icons[i]).performClick();
            Intent page = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }
}
