/*
 * Drives the app's screen activities under Robolectric against the stub server and checks what
 * they show, store and send. Each screen is opened through open, which fetches the screen's JSON
 * from the server and passes it in the intent, so expected titles and texts come from the server's
 * data. Several tests switch Constants.MiraLio_Stage off to reach the statistics, tracker and
 * banner code; the @After hook inherited from ServerTest switches it back on. Requests the app
 * makes are checked through recorded, which searches the server's request log, and waitFor pumps
 * the main looper until background answers arrive.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.jetmuzik.R;
import com.miralio.activities.MainActivity;
import com.miralio.activities.StageSplashActivity;
import com.miralio.activities.UserCreateAccount;
import com.miralio.activities.aveCallNowView;
import com.miralio.activities.aveCustomScreenView;
import com.miralio.activities.aveFAQView;
import com.miralio.activities.aveFormView;
import com.miralio.activities.aveMP3View;
import com.miralio.activities.aveMapView;
import com.miralio.constants.Constants;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;
import com.miralio.models.ScreenModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ScreensTest extends ServerTest {

    /**
     * Builds the intent a menu would send, with the screen's model under "screenModel" and its id
     * under "screenId". It then runs the activity through setup(), so it is created, started and
     * resumed before the test looks at it. The model comes from a blocking GET on the server, so
     * every call makes one request before the activity starts.
     */
    private static <T extends Activity> T open(Class<T> screen, int id) throws Exception {
        Intent intent = new Intent(context(), screen).putExtra("screenModel", screen(id)).putExtra("screenId", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the toolbar's title as a string; a screen without a toolbar, or with a null title,
     * fails here with a NullPointerException.
     */
    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Takes the last child of the given layout as the refresh button. This relies on the screen
     * adding the button after its other children, and it holds only while no banner follows:
     * outside stage mode with bannerAd on, the last child is the AdView, as the banner test
     * checks.
     */
    private static Button refreshButton(Activity activity, int layout) {
        ViewGroup group = (ViewGroup) activity.findViewById(layout);
        return (Button) group.getChildAt(group.getChildCount() - 1);
    }

    /**
     * Sends one synthetic event with equal down and event times and metaState 0; x and y are
     * relative to the view it is dispatched to.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Goes to the first child of form_widget and then to that child's first child, which is the
     * row holding the date field; child 1 of the row is the EditText the picker fills.
     */
    private static ViewGroup dateRow(aveFormView form) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.form_widget)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Taps the first view in the second row of the form, the send button, and waits for the answer
     * dialog, then compares its message with the expected string resource.
     */
    private static void send(aveFormView form, int answer) {
        // Clears dialogs left from an earlier send, so a stale answer cannot satisfy the wait
        // below.
        ShadowAlertDialog.reset();
        ((ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.form_widget)).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // ProgressDialog is itself an AlertDialog, so the wait skips the progress shown while
        // sending and stops only at the answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(text(answer), shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * In stage mode, which ServerTest restores after each test, screen 1 loads its HTML into the
     * WebView and saves its background image as screen_bg.png under the preferences path. It also
     * sets that image on the layout and appends a refresh button.
     */
    @Test
    public void customScreenShowsItsHtmlOnItsBackgroundWithARefreshButtonInStage() throws Exception {
        aveCustomScreenView activity = open(aveCustomScreenView.class, 1);
        WebView web = (WebView) activity.findViewById(R.id.custom_screen_view);
        // The page is loaded with loadDataWithBaseURL, so the data string itself is compared with
        // the server's contentHtml.
        assertEquals(screen(1).getContentHtml(), shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("About us", title(activity));
        assertTrue(new File(Constants.Miralio_Preferences_FilePath, "screen_bg.png").exists());
        assertNotNull(activity.findViewById(R.id.custom_screen_layout).getBackground());
        assertNotNull(refreshButton(activity, R.id.custom_screen_layout));
    }

    /**
     * Outside stage mode, opening the screen posts a statistics request with the title, class name
     * and screen id, form-encoded so the space becomes +. It also logs a tracker view named "class
     * - title" and, with bannerAd on, appends an AdView as the last child of the layout.
     */
    @Test
    public void customScreenOutsideStageSendsStatsAndShowsTheBanner() throws Exception {
        Constants.MiraLio_Stage = false;
        // commit writes synchronously, so the flag is in place before the activity reads it during
        // setup.
        prefs().edit().putBoolean("bannerAd", true).commit();
        aveCustomScreenView activity = open(aveCustomScreenView.class, 1);
        // The statistics request goes out in the background, so the test waits for the server's
        // log instead of checking it at once.
        waitFor(() -> recorded("title=About+us&className=aveCustomScreenView&screenId=1"));
        assertTrue(((com.miralio.MiraLioApplication) activity.getApplication()).getTracker().views.contains("aveCustomScreenView - About us"));
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.custom_screen_layout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
    }

    /**
     * Form screen 2 shows its title, a visible image, its text and a date row with a background. A
     * picked date fills the field, and sending posts it as field id_1 and answers with the success
     * message.
     */
    @Test
    public void formTakesADateAndSendsIt() throws Exception {
        prefs().edit().putString("username", "demo").commit();
        aveFormView form = open(aveFormView.class, 2);
        assertEquals("Booking", title(form));
        assertEquals(View.VISIBLE, form.findViewById(R.id.form_img).getVisibility());
        assertNotNull(((android.widget.ImageView) form.findViewById(R.id.form_img)).getDrawable());
        assertEquals("Pick a date and send it to us.", ((TextView) form.findViewById(R.id.form_text)).getText().toString());
        assertNotNull(dateRow(form).getBackground());

        EditText date = (EditText) dateRow(form).getChildAt(1);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January; the field below shows this as
        // 5/1/2024, day/month/year without zero padding.
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks posted by the positive button, so the field is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/1/2024", date.getText().toString());
        send(form, R.string.entered_information_is_sent_successfully);
        // %2F is the URL-encoded slash, so the logged form body carried id_1=5/1/2024.
        assertTrue(recorded("id_1=5%2F1%2F2024"));
    }

    /**
     * Uses one form for three sends. With the mandatory date empty, the send shows
     * please_fill_the_fields. Once the picker's current date is accepted unchanged, with no
     * username preference set, the send ends in common_error. After going offline, the connection
     * message is shown.
     */
    @Test
    public void formTellsAboutAnEmptyMandatoryFieldNoConnectionAndErrors() throws Exception {
        aveFormView form = open(aveFormView.class, 2);
        send(form, R.string.please_fill_the_fields);
        DatePickerDialog picker;
        ((EditText) dateRow(form).getChildAt(1)).performClick();
        picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send(form, R.string.common_error);
        // The connection check runs on each send, so losing the network after the form was opened
        // still changes the answer.
        offline();
        send(form, R.string.please_check_your_internet_connection);
    }

    /**
     * FAQ screen 3 and map screen 4 list their items from the server's data, and a place opens a
     * geo: intent. Both screens also cope with no extras, and outside stage mode each sends its
     * own statistics request.
     */
    @Test
    public void faqAndMapShowTheItemsAndAPlaceOpensTheMapApp() throws Exception {
        aveFAQView faq = open(aveFAQView.class, 3);
        assertEquals("FAQ", title(faq));
        assertNotNull(faq.findViewById(R.id.list_background).getBackground());
        assertNotNull(refreshButton(faq, R.id.list_layout));
        ListView questions = (ListView) faq.findViewById(R.id.list);
        // Screen 3's data holds two questions; each row puts the question in text1 and the answer
        // in text2.
        assertEquals(2, questions.getAdapter().getCount());
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("When are you open?", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Every day from 9 to 18.", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        aveMapView map = open(aveMapView.class, 4);
        assertEquals("Our stores", title(map));
        ListView places = (ListView) map.findViewById(R.id.list);
        // With a null view at position 0, the list's click listener runs for the first place. The
        // geo: URI repeats the coordinates in q with the name in brackets, percent-encoded, so
        // "Main store" becomes Main%20store.
        places.performItemClick(null, 0, 0);
        assertEquals("geo:41.0082,28.9784?q=41.0082,28.9784(Main%20store)", shadowOf(map).getNextStartedActivity().getDataString());

        // Started with no extras, the map screen falls back to an empty title and an empty list
        // instead of failing.
        aveMapView empty = Robolectric.setupActivity(aveMapView.class);
        assertEquals("", title(empty));
        assertEquals(0, ((ListView) empty.findViewById(R.id.list)).getAdapter().getCount());

        // For the map only the class and id are matched in the request, as its title is not
        // checked.
        Constants.MiraLio_Stage = false;
        faq = open(aveFAQView.class, 3);
        open(aveMapView.class, 4);
        waitFor(() -> recorded("title=FAQ&className=aveFAQView&screenId=3") && recorded("className=aveMapView&screenId=4"));
        assertTrue(((com.miralio.MiraLioApplication) faq.getApplication()).getTracker().views.contains("aveFAQView - FAQ"));
    }

    /**
     * Dragging the refresh button far past the display clamps it. The left margin stops at the
     * display width minus the button width, the top margin stays strictly between 0 and the
     * display height minus the button height, and the next screen reuses the stored place.
     */
    @Test
    public void refreshButtonDragsWithinTheScreenAndKeepsItsPlace() throws Exception {
        aveCustomScreenView activity = open(aveCustomScreenView.class, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Button button = refreshButton(activity, R.id.custom_screen_layout);
        touch(button, MotionEvent.ACTION_DOWN, 0, 0);
        // 5000,5000 lies beyond the display, so both margins must come from the clamp, not from
        // the finger.
        touch(button, MotionEvent.ACTION_MOVE, 5000, 5000);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width - button.getWidth(), params.leftMargin);
        assertTrue(params.topMargin > 0 && params.topMargin < activity.getWindowManager().getDefaultDisplay().getHeight() - button.getHeight());

        // A form opened afterwards lays out its own refresh button at the same margins, so the
        // place is kept between activities.
        RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) refreshButton(open(aveFormView.class, 2), R.id.form_layout).getLayoutParams();
        assertEquals(params.leftMargin, next.leftMargin);
        assertEquals(params.topMargin, next.topMargin);
    }

    /**
     * A tap on a screen's refresh button reloads that screen, and on the menu it reloads the whole
     * app through the splash. For the expired account the splash shows trial_expired, stays put
     * after its delay and finishes from the dialog's button.
     */
    @Test
    public void refreshButtonTapReloadsTheScreenOrTheWholeAppWhileItsTrialLasts() throws Exception {
        aveCustomScreenView screen = open(aveCustomScreenView.class, 1);
        Button button = refreshButton(screen, R.id.custom_screen_layout);
        // A down and an up at the same point count as a tap, not a drag.
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        Intent reloaded = nextStarted(screen);
        assertEquals(aveCustomScreenView.class.getName(), reloaded.getComponent().getClassName());
        // The reloaded model still holds the raw title with every language part, although the
        // toolbar shows only "About us".
        assertEquals("en:About us|tr:Hakkımızda", ((ScreenModel) reloaded.getSerializableExtra("screenModel")).getTitle());
        assertEquals(1, reloaded.getIntExtra("screenId", 0));

        prefs().edit().putString("username", "demo").commit();
        // The menu is built from the server's navigation for demo; its refresh fetches the app
        // again for the username preference and starts the splash with the main model, intro text
        // and navigation.
        NavigationModel navObj = new Gson().fromJson(get("navigation/demo"), NavigationModel.class);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("localObj", navObj)).setup().get();
        button = refreshButton(menu, R.id.list_layout);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        Intent app = nextStarted(menu);
        assertEquals(StageSplashActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("demo_splash", ((MainModel) app.getSerializableExtra("liveObj")).getSplashImage().getName());
        assertTrue(app.getStringExtra("introObj").contains("Welcome"));
        assertEquals(6, ((NavigationModel) app.getSerializableExtra("navObj")).getMenuItems().size());

        prefs().edit().putString("username", "expired").commit();
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        // Builds the splash from the intent the second tap started, so it runs with the expired
        // account's data.
        StageSplashActivity splash = Robolectric.buildActivity(StageSplashActivity.class, nextStarted(menu)).setup().get();
        AlertDialog sorry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.trial_expired), shadowOf(sorry).getMessage().toString());
        // Advances the paused looper by two seconds, the time after which the splash starts
        // UserLogin in the stage login test; here nothing may start.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        sorry.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(splash.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    /**
     * For two server screens and the account screen, binding must fill every View field the class
     * declares, unbinding must null each of them, and a second unbind must throw
     * IllegalStateException.
     */
    @Test
    public void boundScreensBindEveryViewOnce() throws Exception {
        Activity[] screens = {open(aveCallNowView.class, 5), open(aveMP3View.class, 6), Robolectric.setupActivity(UserCreateAccount.class)};
        assertEquals("Call us", title(screens[0]));
        assertEquals("Music", title(screens[1]));
        for (Activity activity : screens) {
            Unbinder unbinder = ButterKnife.bind(activity);
            List<Field> views = new ArrayList<>();
            // getDeclaredFields covers only the concrete class, so View fields inherited from a
            // superclass are not checked.
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    assertNotNull(field.getName(), field.get(activity));
                    views.add(field);
                }
            }
            // Keeps a class with no View fields from passing the loop without checking anything.
            assertTrue(views.size() > 0);
            unbinder.unbind();
            for (Field field : views) {
                assertNull(field.get(activity));
            }
            assertThrows(IllegalStateException.class, unbinder::unbind);
        }
    }
}
