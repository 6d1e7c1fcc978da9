/*
 * Base row of generated forms: it makes a vertical LinearLayout with the shared cell background
 * and a minimum height converted from dp to pixels, and exposes it for Forms to add. Here getValue
 * returns an empty string and setValue does nothing.
 */
package com.miralio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.miralio.activities.AveActivity;
import com.miralio.helpers.ScreenHelper;

/** One row of a generated form; subclasses add their views to _layout. */
public class FormWidget {

    protected LinearLayout _layout;

    public FormWidget(Context context, String property, Drawable cellBackground, int rowHeight, AveActivity aveActivity, String type, ScreenHelper screenHelper) {
        _layout = new LinearLayout(context);
        _layout.setOrientation(LinearLayout.VERTICAL);
        // A null drawable, which Forms passes when the screen has no cell background, leaves the
        // row without one.
        _layout.setBackgroundDrawable(cellBackground);
        _layout.setMinimumHeight(screenHelper.getHeightForDevice(rowHeight, aveActivity));
    }

    public LinearLayout getLayout() {
        return _layout;
    }

    public String getValue() {
        return "";
    }

    public void setValue(String value) {
    }
}
