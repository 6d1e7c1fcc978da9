/*
 * Fills the content frame with an AppListFragment built from the LoginModel passed in the
 * launching intent, and wraps it in a navigation drawer. onCreate binds the views, sets up the
 * social icons and drawer menu, styles the bars, then calls selectItem(0) to put the list in
 * place. The ActionBarDrawerToggle created there is kept in a field and synced again in
 * onPostCreate and onConfigurationChanged. A drawer item either reloads the list or stores a null
 * password and returns to LoginActivity. A social icon shows the inherited progress view and opens
 * an external page, and onResume hides that view when the user comes back.
 */
package com.miralio.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jetmuzik.R;
import com.miralio.constants.Constants;
import com.miralio.fragments.AppListFragment;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.LoginModel;
import com.miralio.util.ShareUtil;

import javax.inject.Inject;

/**
 * Preview menu with a navigation drawer that shows the user's app list,
 * offers logout and links to the social media pages.
 */
public class PreviewMenuActivity extends AveActivity {

    /**
     * Codes passed from setIconHandlers to moveToSocialLink to choose which page opens; they only
     * need to be distinct and match the case labels there.
     */
    private static final int type_facebook = 1;
    private static final int type_twitter = 2;
    private static final int type_google = 3;
    private static final int type_linkedin = 4;
    private static final int type_instagram = 5;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.menu_facebook_icon)
    ImageView facebookIcon;
    @BindView(R.id.blank_1)
    RelativeLayout blank1;
    @BindView(R.id.menu_twitter_icon)
    ImageView twitterIcon;
    @BindView(R.id.blank_2)
    RelativeLayout blank2;
    @BindView(R.id.menu_google_icon)
    ImageView googleIcon;
    @BindView(R.id.blank_3)
    RelativeLayout blank3;
    @BindView(R.id.menu_linkedin_icon)
    ImageView linkedinIcon;
    @BindView(R.id.blank_4)
    RelativeLayout blank4;
    @BindView(R.id.menu_instagram_icon)
    ImageView instagramIcon;
    @BindView(R.id.preview_menu_social_buttons)
    PercentRelativeLayout previewMenuSocialButtons;
    @BindView(R.id.preview_version)
    TextView previewVersion;
    @BindView(R.id.preview_menu_footer)
    LinearLayout previewMenuFooter;
    @BindView(R.id.drawer_left)
    NavigationView mDrawerList;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    /**
     * Filled by activityComponent.inject in injectActivity; onCreate reads it for the header
     * email, so injection must have happened by then.
     */
    @Inject
    SharedPrefHelper sharedPrefHelper;
    /**
     * Starts as the activity title and is then replaced with the my_apps string when selectItem
     * calls setTitle.
     */
    private CharSequence mTitle = "";
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Taken from the launching intent's "loginModel" extra and passed unchanged into each
     * AppListFragment's arguments; it stays null if the extra is absent.
     */
    private LoginModel loginModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_menu);
        // Fills every @BindView field from the inflated layout, so it must follow setContentView
        // and come before any use of the toolbar, icons or drawer views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setIconHandlers();
        // Must be read before selectItem(0) at the end of onCreate, which copies it into the
        // fragment arguments.
        loginModel = (LoginModel) getIntent().getSerializableExtra("loginModel");
        mTitle = getTitle();
        previewVersion.setText(" V.3.4.3.3");

        mDrawerList.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Toggles the checked mark on the tapped item; for my_apps, selectItem below sets
                // it checked again either way.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();
                //Closing drawer on item click
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.my_apps:
                        selectItem(0);
                        break;
                    case R.id.logout:
                        // Stores a null password before sending the user back to LoginActivity;
                        // the email shown in the header is not touched here.
                        sharedPrefHelper.setUserPassword(null);
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity already exists in the
                        // task, the activities above it are finished and it is brought forward
                        // instead of a new one being stacked on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;

                    // Any other item id only shows a short toast; the drawer has already been
                    // closed above.
                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning true marks the selection as handled, so the NavigationView shows the
                // item as selected.
                return true;
            }
        });

        // The toggle links the drawer to the toolbar's hamburger button; the two string ids
        // describe the open and close actions for accessibility.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the action bar drawer toggle to the drawer layout
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
        // Index 0 is the first header view of the NavigationView; its header_text shows whatever
        // getUserEmail returns.
        TextView headerEmail = (TextView) this.mDrawerList.getHeaderView(0).findViewById(R.id.header_text);
        headerEmail.setText(sharedPrefHelper.getUserEmail());
        // getSupportActionBar is non-null here because setSupportActionBar ran earlier in
        // onCreate.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0096D1")));
        // setStatusBarColor exists only from API 21, and the color shows only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the fullscreen and translucent status flags
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#006892"));
        }
        actionBarDrawerToggle.syncState();
        // Runs on every onCreate, so the content frame gets a fresh AppListFragment even when a
        // saved state exists.
        selectItem(0);
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        // Injects sharedPrefHelper into this instance and returns the activity itself to the
        // caller.
        activityComponent.inject(this);
        return this;
    }

    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle reload its indicator resources after a configuration change.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Ignores position: every call builds a new AppListFragment with the current loginModel,
     * replaces whatever is in content_frame, titles the screen my_apps, checks that item and
     * closes the drawer. Both selectItem(0) in onCreate and a my_apps tap therefore end in the
     * same state.
     */
    private void selectItem(int position) {

        Fragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putSerializable("loginModel", loginModel);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getFragmentManager();
        // commit() is asynchronous, so the fragment is attached on a later main-thread pass, not
        // before this method returns.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

        setTitle(getString(R.string.my_apps));

        mDrawerList.setCheckedItem(R.id.my_apps);

        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Sends titles to the support action bar set from the toolbar; it relies on
     * setSupportActionBar having run, which onCreate does before selectItem.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each of the five icons passes its own type code, and every click ends in moveToSocialLink.
     */
    private void setIconHandlers() {
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToSocialLink(type_facebook);
            }
        });
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToSocialLink(type_twitter);
            }
        });
        googleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToSocialLink(type_google);
            }
        });
        linkedinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToSocialLink(type_linkedin);
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToSocialLink(type_instagram);
            }
        });
    }

    /**
     * Shows the progress view before leaving the app; onResume dismisses it on return. Facebook,
     * Twitter, Google+ and Instagram get intents from ShareUtil with the handles in Constants,
     * while LinkedIn uses a plain URL view.
     */
    private void moveToSocialLink(int type) {
        progressViewHelper.show();

        // Plain ACTION_VIEW intent. The LinkedIn branch fills it with a URI, the other
        // branches replace it with an intent built by ShareUtil; each is started after the switch.
        Intent socialMediaIntent = new Intent(Intent.ACTION_VIEW);
        switch (type) {
            case type_facebook:
                socialMediaIntent = ShareUtil.getOpenFacebookIntent(this, Constants.MiraLio_FacebookName);
                break;
            case type_twitter:
                socialMediaIntent = ShareUtil.getOpenTwitterIntent(this, Constants.MiraLio_TwitterName);
                break;
            case type_google:
                socialMediaIntent = ShareUtil.getOpenGooglePlusIntent(this, Constants.MiraLio_GooglePlusID);
                break;
            case type_linkedin:
                socialMediaIntent.setData(Uri.parse(Constants.MiraLio_LinkedinURL));
                break;
            case type_instagram:
                socialMediaIntent = ShareUtil.getOpenInstagramIntent(this, Constants.MiraLio_InstagramName);
                break;
        }
        startActivity(socialMediaIntent);
        // Replaces the default transition with the push-up animations; it has to run right after
        // startActivity to take effect.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // just to be sure dismiss progress dialog if it's coming back from a link
        if (progressViewHelper != null && progressViewHelper.isShowing())
            progressViewHelper.dismiss();
    }
}
