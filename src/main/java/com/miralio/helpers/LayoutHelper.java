/*
 * Sets layout backgrounds from PNG files kept under the preferences file path and adds a draggable
 * refresh button to a screen. Each background method builds the image path from the model's image
 * name. In stage mode it downloads the image through ImageManager when that file is absent, then
 * loads the drawable from the path. The refresh button starts at the position saved in
 * SharedPrefHelper and writes back every drag. A tap reloads data through ApiRequestManager on a
 * background thread, then restarts either the current screen activity or a splash activity.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jetmuzik.R;
import com.miralio.constants.Constants;
import com.miralio.models.NavigationModel;
import com.miralio.models.ScreenModel;
import com.miralio.util.ImageManager;

import java.io.File;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * The injected activity is the context for downloads and for the refresh button; the Activity
 * passed to the refresh method is the one that gets restarted.
 */
public class LayoutHelper {

    private SharedPrefHelper sharedPrefHelper;
    private ProgressViewHelper progressViewHelper;
    private Activity activity;
    private ApiRequestManager apiRequestManager;

    @Inject
    public LayoutHelper(SharedPrefHelper sharedPrefHelper, ProgressViewHelper progressViewHelper, Activity activity, ApiRequestManager apiRequestManager) {
        this.sharedPrefHelper = sharedPrefHelper;
        this.progressViewHelper = progressViewHelper;
        this.activity = activity;
        this.apiRequestManager = apiRequestManager;
        Log.d("LayoutHelper", "created");
    }

    /**
     * Resolves the screen's background and table-cell images to PNG paths, fetches whichever file
     * is absent in stage mode, and sets the screen background on the layout.
     */
    public void setLinearListBackground(LinearLayout layout, ScreenModel screenModel) {
        String listBackground = screenModel.getBackgroundImageName().getName();
        String listItemBackground = screenModel.getTableCellBackground().getName();
        // Example: an image named "bg" maps to Miralio_Preferences_FilePath + "/bg.png"; every
        // method here builds paths this way.
        String listBackgroundPath = Constants.Miralio_Preferences_FilePath + "/" + listBackground + ".png";
        String listItemBackgroundPath = Constants.Miralio_Preferences_FilePath + "/" + listItemBackground + ".png";

        // Outside stage mode nothing is downloaded, so the image is read from whatever already
        // sits at that path.
        if (Constants.MiraLio_Stage) {
            File f = new File(listBackgroundPath);
            File fItem = new File(listItemBackgroundPath);

            // Downloads only when the file is absent, so images already on disk are reused on
            // later calls.
            if (!f.exists()) {
                ImageManager.downloadImage(screenModel.getBackgroundImageName(), activity);
            }
            if (!fItem.exists()) {
                ImageManager.downloadImage(screenModel.getTableCellBackground(), activity);
            }
        }

        Drawable listBackgroundDrawable = ImageManager.ImageFromPath(listBackgroundPath);
        Drawable listItemBackgroundDrawable = ImageManager.ImageFromPath(listItemBackgroundPath);

        layout.setBackgroundDrawable(listBackgroundDrawable);
    }

    /**
     * Same path, download and load steps for a single background image taken from a ScreenModel.
     */
    public void setRelativeBackground(RelativeLayout layout, ScreenModel screenModel) {
        String background = screenModel.getBackgroundImageName().getName();
        String backgroundPath = Constants.Miralio_Preferences_FilePath + "/" + background + ".png";

        if (Constants.MiraLio_Stage) {
            File f = new File(backgroundPath);

            if (!f.exists()) {
                ImageManager.downloadImage(screenModel.getBackgroundImageName(), activity);
            }
        }

        Drawable backgroundDrawable = ImageManager.ImageFromPath(backgroundPath);

        layout.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Overload taking the background from a NavigationModel instead of a ScreenModel.
     */
    public void setRelativeBackground(RelativeLayout layout, NavigationModel navigationModel) {
        String background = navigationModel.getBackgroundImage().getName();
        String backgroundPath = Constants.Miralio_Preferences_FilePath + "/" + background + ".png";

        if (Constants.MiraLio_Stage) {
            File f = new File(backgroundPath);

            if (!f.exists()) {
                ImageManager.downloadImage(navigationModel.getBackgroundImage(), activity);
            }
        }

        Drawable backgroundDrawable = ImageManager.ImageFromPath(backgroundPath);

        layout.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * LinearLayout counterpart of the ScreenModel version of setRelativeBackground.
     */
    public void setLinearBackground(LinearLayout layout, ScreenModel screenModel) {
        String background = screenModel.getBackgroundImageName().getName();
        String backgroundPath = Constants.Miralio_Preferences_FilePath + "/" + background + ".png";

        if (Constants.MiraLio_Stage) {
            File f = new File(backgroundPath);

            if (!f.exists()) {
                ImageManager.downloadImage(screenModel.getBackgroundImageName(), activity);
            }
        }

        Drawable backgroundDrawable = ImageManager.ImageFromPath(backgroundPath);
        layout.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Same steps as the NavigationModel overload of setRelativeBackground.
     */
    public void setNavRelativeBackground(RelativeLayout layout, NavigationModel navigationModel) {
        String background = navigationModel.getBackgroundImage().getName();
        String backgroundPath = Constants.Miralio_Preferences_FilePath + "/" + background + ".png";

        if (Constants.MiraLio_Stage) {
            File f = new File(backgroundPath);

            if (!f.exists()) {
                ImageManager.downloadImage(navigationModel.getBackgroundImage(), activity);
            }

        }

        Drawable backgroundDrawable = ImageManager.ImageFromPath(backgroundPath);
        layout.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * actIntent is the intent that launched act; its extras decide whether a tap reloads that
     * screen or the whole app through the splash activity.
     */
    public void setRelativeLayoutRefreshButton(RelativeLayout layout, final Intent actIntent, final Activity act) {
        Button btn = new Button(activity);
        btn.setBackgroundResource(R.drawable.refreshbutton);

        RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Restores the last dragged position, which the ACTION_MOVE handler below saves.
        rel_btn.leftMargin = sharedPrefHelper.getMotionWidth();
        rel_btn.topMargin = sharedPrefHelper.getMotionHeight();

        btn.setLayoutParams(rel_btn);

        // The action bar height stays 0 unless an action bar exists, is showing and the theme
        // resolves actionBarSize.
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();

        if (activity.getActionBar() != null)
            if (activity.getActionBar().isShowing())
                if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());

        // Drag bounds are computed once, when the button is created; the usable height leaves out
        // the status bar and the action bar.
        final int windowwidth = act.getWindowManager().getDefaultDisplay().getWidth();
        final int windowheight = act.getWindowManager().getDefaultDisplay().getHeight() - (sharedPrefHelper.getStatusBarHeight() + actionBarHeight);

        btn.setOnTouchListener(new View.OnTouchListener() {
            // _xDelta and _yDelta hold the gap between the finger and the button's left and top
            // edges at touch-down, so the button does not jump under the finger while it is
            // dragged.
            private int _xDelta, _yDelta;
            private long startClickTime;
            // A press released in under 100 ms counts as a tap; a longer press is treated only as
            // a drag.
            private static final int MAX_CLICK_DURATION = 100;

            @Override
            public boolean onTouch(View v, MotionEvent me) {
                final int X = (int) me.getRawX();
                final int Y = (int) me.getRawY();
                // ACTION_MASK strips the pointer-index bits, so the cases also match when more
                // than one finger is down.
                switch (me.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION)
                            v.performClick();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        // Clamps the left margin to 0..windowwidth-width. Example: window 1080,
                        // button 120, X-_xDelta 1000 gives min(max(1000,0),960) = 960.
                        layoutParams.leftMargin = Math.min(Math.max(X - _xDelta, 0), windowwidth - v.getWidth());
                        // With a tab menu the lower bound also reserves the tab bar's height, so
                        // the button cannot be dragged under the tabs.
                        if (!sharedPrefHelper.getIsTabMenu()) {
                            layoutParams.topMargin = Math.min(Math.max(Y - _yDelta, 0), windowheight - v.getHeight());
                        } else {
                            layoutParams.topMargin = Math.min(Math.max(Y - _yDelta, 0), windowheight - (v.getHeight() + sharedPrefHelper.getTabHeight()));
                        }
                        // Saved on every move, so the next refresh button created starts where
                        // this one was left.
                        sharedPrefHelper.setMotionHeight(activity, layoutParams.topMargin);
                        sharedPrefHelper.setMotionWidth(activity, layoutParams.leftMargin);
                        v.setLayoutParams(layoutParams);
                        break;
                }
                // Consuming every event stops the normal click detection, which is why a tap is
                // turned into performClick by hand above.
                return true;
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // A new ProgressViewHelper bound to act replaces the field, and
                        // onPostExecute dismisses that same instance.
                        progressViewHelper = new ProgressViewHelper(act);
                        progressViewHelper.show();
                    }


                    @Override
                    protected Void doInBackground(Void... voids) {
                        // A screen opened with a screenModel extra outside tab-menu mode is
                        // reloaded in place. Every other case falls through to the splash restart.
                        if (actIntent.hasExtra("screenModel")) {
                            if (!sharedPrefHelper.getIsTabMenu()) {
                                // Falls back to screen id 0 when the extra is absent; the id is
                                // passed as text to fetch fresh screen JSON.
                                int screenID = actIntent.getIntExtra("screenId", 0);
                                Intent newIntent = new Intent(activity, act.getClass());
                                newIntent.putExtra("screenModel", apiRequestManager.getScreenJSON(String.valueOf(screenID), activity));
                                newIntent.putExtra("screenId", screenID);
                                act.startActivity(newIntent);
                                // Finishing act leaves the relaunched copy as the only instance of
                                // that screen.
                                act.finish();
                                return null;
                            }
                        }
                        Intent newIntent = null;
                        try {
                            // The splash activity class is looked up by name under the package
                            // prefix held in Constants.
                            newIntent = new Intent(act, Class.forName(Constants.Miralio_Preferences_PackageName_Activities + ".StageSplashActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Main, intro and navigation data are all fetched again for the saved
                        // username before the splash screen starts.
                        newIntent.putExtra("liveObj", apiRequestManager.getMainJSON(sharedPrefHelper.getUsername(), activity));
                        newIntent.putExtra("introObj", apiRequestManager.getIntroJSON(sharedPrefHelper.getUsername(), activity));
                        newIntent.putExtra("navObj", apiRequestManager.getNavigationJSON(sharedPrefHelper.getUsername(), activity));
                        act.startActivity(newIntent);
                        act.finish();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Runs on the UI thread after doInBackground returns, closing the progress
                        // view opened in onPreExecute.
                        progressViewHelper.dismiss();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });

        layout.addView(btn);
    }
}
