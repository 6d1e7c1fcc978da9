package com.miralio.helpers;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import com.jetmuzik.R;

import javax.inject.Inject;

public class ToolbarHelper {

    @Inject
    public ToolbarHelper() {
    }

    /** Sets the title of the layout's toolbar. */
    public void setToolbarTitle(Activity activity, String title) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle(title);
    }

    /** Centres the title text of the activity's action bar. */
    public void centerActionBarTitle(Activity activity) {
        // This looks up the platform action bar's own title view by name.
        int titleId = activity.getResources().getIdentifier("action_bar_title", "id", "android");
        TextView title = (TextView) activity.findViewById(titleId);
        // Where no such view exists, as with a custom toolbar, the title is left as it is.
        if (title != null) {
            title.setGravity(Gravity.CENTER);
        }
    }
}
