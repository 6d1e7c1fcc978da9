/*
 * Menu screen built from the NavigationModel passed in the "localObj" extra: each menu item's
 * localized title becomes a row of a plain ListView over the navigation background. A tap shows
 * the progress dialog and, on a pool thread, resolves the item's screen type to an activity class
 * and fetches its ScreenModel from the server. Back on the main thread it starts that activity or
 * shows an error. In stage mode a refresh button is added to the layout.
 */
package com.miralio.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jetmuzik.R;
import com.miralio.constants.Constants;
import com.miralio.helpers.ApiRequestManager;
import com.miralio.helpers.LayoutHelper;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.MenuItemModel;
import com.miralio.models.NavigationModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The app's menu (navigation type 0): one row a menu entry on the navigation background; a row
 * opens its screen. aveNavigationActivity, SlidingMenu and ListMenu show the same menu.
 */
public class MainActivity extends AveActivity {

    @Inject
    LayoutHelper layoutHelper;
    @Inject
    ApiRequestManager apiRequestManager;
    @Inject
    LocalizationHelper localizationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        final NavigationModel navObj = (NavigationModel) getIntent().getSerializableExtra("localObj");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.list_layout);
        layoutHelper.setNavRelativeBackground(layout, navObj);

        List<String> titles = new ArrayList<String>();
        // Titles are added in menu order, so a row position indexes navObj.getMenuItems() directly
        // in the click listener.
        for (MenuItemModel item : navObj.getMenuItems()) {
            titles.add(localizationHelper.getLocalizedTitle(this, item.getTitle()));
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openScreen(navObj.getMenuItems().get(position));
            }
        });

        if (Constants.MiraLio_Stage) {
            layoutHelper.setRelativeLayoutRefreshButton(layout, getIntent(), this);
        }
    }

    private void openScreen(final MenuItemModel item) {
        progressViewHelper.show();
        // The screen fetch blocks (ApiRequestManager calls execute), so it has to run off the main
        // thread.
        new AsyncTask<Void, Void, Intent>() {
            @Override
            protected Intent doInBackground(Void... voids) {
                try {
                    // The class name is the activities package plus the screen type as stored. For
                    // example, type aveMP3View opens com.miralio.activities.aveMP3View. An unknown
                    // type throws ClassNotFoundException, which ends in the error toast.
                    Intent intent = new Intent(MainActivity.this, Class.forName(Constants.Miralio_Preferences_PackageName_Activities + "." + item.getScreenType()));
                    // The ScreenModel has to be Serializable to go into the extra; the opened
                    // activities read it back with getSerializableExtra("screenModel").
                    intent.putExtra("screenModel", apiRequestManager.getScreenJSON(String.valueOf(item.getScreenId()), MainActivity.this));
                    intent.putExtra("screenId", item.getScreenId());
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Intent intent) {
                // Dismissed in both outcomes so the non-cancelable dialog does not stay up.
                progressViewHelper.dismiss();
                if (intent != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.common_error), Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }
}
