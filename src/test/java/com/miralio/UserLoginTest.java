/*
 * Tests the hybrid user login screen, a WebView showing bundled HTML pages whose links use schemes
 * such as guest:, register:, back: and a success URL that carries the credentials. Links are fed
 * to the screen's WebViewClient through open, and the page the screen then loads is read back
 * through loaded, so no page is rendered. The menu activity to open comes from the NavigationModel
 * type, built by nav. start always targets UserLogin, whatever class the given intent named.
 */
package com.miralio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.jetmuzik.R;
import com.miralio.activities.MainActivity;
import com.miralio.activities.UserLogin;
import com.miralio.activities.aveCustomScreenView;
import com.miralio.constants.Constants;
import com.miralio.models.NavigationModel;
import com.miralio.models.ScreenModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class UserLoginTest extends ServerTest {

    /**
     * The link the sign-in page follows on success; tests append true or false for rememberme and
     * then a roleID.
     */
    private static final String SUCCESS = "file:///android_asset/html/login/success?email=user@jetmuzik.example&pass=secret&rememberme=";

    /**
     * Gson fills only the type, and every other field of the model keeps its default.
     */
    private static NavigationModel nav(int type) {
        return new Gson().fromJson("{\"type\": " + type + "}", NavigationModel.class);
    }

    private static UserLogin start(Intent intent) {
        // setClass replaces any component, so callers pass intents that carry only extras.
        return Robolectric.buildActivity(UserLogin.class, intent.setClass(context(), UserLogin.class)).setup().get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    /**
     * True means the screen handled the URL itself; false leaves it to the WebView to load.
     */
    private static boolean open(Activity activity, String url) {
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView(activity), url);
    }

    private static String loaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * The sign-in URL points at the bundled page, with filePath leading back to the preferences
     * directory. Its query holds the server's login URL, an empty logoURL, the device id, the
     * stored mail and password, the registration flag, username as accountEmail and the language.
     */
    @Test
    public void startLoadsTheSignInPageWithTheStoredValues() {
        prefs().edit().putString("username", "demo").putString("userLoginMail", "a@b.example").putString("userLoginPass", "p&w%")
                .putBoolean("registrationActive", true).commit();
        UserLogin activity = start(new Intent().putExtra("localObj", nav(0)));
        String url = loaded(activity);
        assertTrue(url, url.startsWith("file:///android_asset/html/login/sign-in.html?filePath=../.." + Constants.Miralio_Preferences_FilePath + "/"));
        // @ becomes %40, & becomes %26 and % becomes %25, so the password p&w% cannot split or
        // corrupt the query string.
        assertTrue(url, url.contains("&loginURL=" + server.url() + "hybrid/login&logoURL=&udid=" + prefs().getString("deviceId", "-")
                + "&email=a%40b.example&password=p%26w%25&registration=true&accountEmail=demo&lang=EN"));
    }

    /**
     * Types 0 to 4 map to the menu activities in order, with 3 and 4 both giving ListMenu. Each
     * time guest: clears the role to "", passes on the navigation and introMsg, and finishes the
     * login.
     */
    @Test
    public void guestClearsTheRoleAndOpensTheMenuOfTheNavigationType() {
        String[] menus = {"MainActivity", "aveNavigationActivity", "SlidingMenu", "ListMenu", "ListMenu"};
        for (int type = 0; type < menus.length; type++) {
            prefs().edit().putString("userRole", "2").commit();
            UserLogin activity = start(new Intent().putExtra("localObj", nav(type)).putExtra("introMsg", true));
            assertTrue(open(activity, "guest:"));
            Intent menu = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.miralio.activities." + menus[type], menu.getComponent().getClassName());
            assertEquals(type, ((NavigationModel) menu.getSerializableExtra("localObj")).getType());
            assertTrue(menu.getBooleanExtra("introMsg", false));
            assertEquals("", prefs().getString("userRole", null));
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * With rememberme=true the mail, role, password and login status are saved and MainActivity
     * starts. With false the password is stored as "".
     */
    @Test
    public void successSavesTheUserAndThePasswordOnlyWhenRemembered() {
        UserLogin activity = start(new Intent().putExtra("localObj", nav(0)));
        assertTrue(open(activity, SUCCESS + "true&roleID=2"));
        assertEquals("user@jetmuzik.example", prefs().getString("userLoginMail", null));
        assertEquals("2", prefs().getString("userRole", null));
        assertEquals("secret", prefs().getString("userLoginPass", null));
        assertTrue(prefs().getBoolean("userLoginStatus", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh activity with rememberme=false overwrites the saved password instead of keeping
        // the one from the first login.
        open(start(new Intent().putExtra("localObj", nav(0))), SUCCESS + "false&roleID=2");
        assertEquals("", prefs().getString("userLoginPass", null));

        // The page encodes its values, and a guest-like empty role is kept
        open(start(new Intent().putExtra("localObj", nav(0))),
                "file:///android_asset/html/login/success?email=a%2Bb%40c.example&pass=x%26pass%3Dy%25&rememberme=true&roleID=");
        // %2B, %40, %26, %3D and %25 decode to +, @, &, = and %, so x&pass=y% is read as one value
        // even though it contains pass= itself.
        assertEquals("a+b@c.example", prefs().getString("userLoginMail", null));
        assertEquals("x&pass=y%", prefs().getString("userLoginPass", null));
        assertEquals("", prefs().getString("userRole", null));
    }

    /**
     * Each link loads its page with the matching server endpoints in the query. Offline, every
     * link is still reported as handled, but it toasts the connection message and finishes the
     * screen.
     */
    @Test
    public void pageLinksLoadTheirPagesAndNeedANetwork() {
        prefs().edit().putString("username", "demo").commit();
        UserLogin activity = start(new Intent().putExtra("localObj", nav(0)));
        assertTrue(open(activity, "register:"));
        assertTrue(loaded(activity).startsWith("file:///android_asset/html/login/sign-up.html?"));
        assertTrue(loaded(activity).contains("&profileItemsURL=" + server.url() + "hybrid/profileitems&"));
        assertTrue(loaded(activity).contains("&registerURL=" + server.url() + "hybrid/register&accountEmail=demo&lang=EN"));
        open(activity, "resetpassword:");
        assertTrue(loaded(activity).contains("reset-password.html?") && loaded(activity).contains("&forgotPassURL=" + server.url() + "hybrid/forgot&"));
        open(activity, "login:");
        assertTrue(loaded(activity).contains("sign-in.html?"));

        offline();
        for (String link : new String[] {"register:", "resetpassword:", "login:"}) {
            UserLogin offline = start(new Intent().putExtra("localObj", nav(0)));
            // Clears earlier toasts so the assert sees only this link's toast.
            ShadowToast.reset();
            assertTrue(open(offline, link));
            assertEquals(text(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
            assertTrue(offline.isFinishing());
        }
    }

    /**
     * With two history entries, back: calls goBack once. An https link is left to the WebView, and
     * a mailto link starts ACTION_VIEW.
     */
    @Test
    public void backGoesBackAndOtherLinksOpenOutside() {
        UserLogin activity = start(new Intent().putExtra("localObj", nav(0)));
        shadowOf(webView(activity)).pushEntryToHistory("file:///android_asset/html/login/sign-in.html");
        shadowOf(webView(activity)).pushEntryToHistory("file:///android_asset/html/login/sign-up.html");
        assertTrue(open(activity, "back:"));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(open(activity, "https://www.jetmuzik.example/"));
        assertTrue(open(activity, "mailto:info@jetmuzik.example"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("mailto:info@jetmuzik.example", outside.getDataString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent. A
        // scheme nothing handles must therefore be caught by the screen, which still reports it as
        // handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(open(activity, "nothing-takes-this:link"));
    }

    /**
     * Started for a screen instead of a menu, success opens the class named by screenType, and the
     * login activity stays open.
     */
    @Test
    public void screenStartOpensTheScreenAfterSuccessAndStays() throws Exception {
        UserLogin activity = start(new Intent().putExtra("screenModel", screen(1))
                .putExtra("screenType", "aveCustomScreenView").putExtra("classicMenu", true));
        open(activity, SUCCESS + "true&roleID=1");
        assertEquals(aveCustomScreenView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    /**
     * onShowFileChooser starts a chooser for a result and returns true. An OK result whose intent
     * has data reaches the page callback as a one-element array.
     */
    @Test
    public void fileChooserHandsThePickedImageToThePage() {
        UserLogin activity = start(new Intent().putExtra("localObj", nav(0)));
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> page = uris -> picked[0] = uris;
        Uri image = Uri.parse("content://media/external/images/media/7");
        assertTrue(chrome.onShowFileChooser(webView(activity), page, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, picked[0]);

        // The camera's picture comes with no answer intent; a cancel gives null.
        chrome.onShowFileChooser(webView(activity), page, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // With no result intent the page still gets one Uri, with the file scheme.
        assertEquals("file", picked[0][0].getScheme());
        chrome.onShowFileChooser(webView(activity), page, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    /**
     * Outside stage mode, starting the screen registers the project_id sender with GCMRegistrar.
     * The resulting registration id, encoded with Uri.encode, is then sent to the server.
     */
    @Test
    public void outsideStageTheStartRegistersTheDevice() {
        Constants.MiraLio_Stage = false;
        start(new Intent().putExtra("localObj", nav(0)));
        assertTrue(GCMRegistrar.registeredSenders.contains(text(R.string.project_id)));
        waitFor(() -> !prefs().getString("registrationId", "").isEmpty());
        String regId = prefs().getString("registrationId", "");
        waitFor(() -> recorded("regId=" + Uri.encode(regId)));
    }

    /**
     * MainActivity saves the menu image, lists six titled rows, and a tap on row 1 fetches screen
     * 2 from the server. It then opens aveFormView with that model and the id 2.
     */
    @Test
    public void menuRowOpensItsScreenFromTheServer() throws Exception {
        NavigationModel navObj = new Gson().fromJson(get("navigation/demo"), NavigationModel.class);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("localObj", navObj)).setup().get();
        assertTrue(new File(Constants.Miralio_Preferences_FilePath, "demo_menu.png").exists());
        ListView list = (ListView) menu.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("About us", list.getAdapter().getItem(0));
        // Clicks position 1 with id 1 and no view, the second row, which is the Booking form.
        list.performItemClick(null, 1, 1);
        Intent screen = nextStarted(menu);
        assertEquals("com.miralio.activities.aveFormView", screen.getComponent().getClassName());
        assertEquals("Booking", ((ScreenModel) screen.getSerializableExtra("screenModel")).getTitle());
        assertEquals(2, screen.getIntExtra("screenId", 0));
    }
}
