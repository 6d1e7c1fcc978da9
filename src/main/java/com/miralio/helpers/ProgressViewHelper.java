/*
 * Wraps one non-cancelable ProgressDialog with a please-wait message for an activity, guarding
 * show and dismiss against repeated calls.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jetmuzik.R;

import javax.inject.Inject;

/**
 * One progress dialog of an activity. The style is 0 for a spinner (the default) and 1 for a
 * horizontal bar.
 */
public class ProgressViewHelper {

    private final Activity activity;
    private final ProgressDialog progressDialog;

    @Inject
    public ProgressViewHelper(Activity activity) {
        this(activity, ProgressDialog.STYLE_SPINNER);
    }

    /**
     * style goes straight to setProgressStyle, for example ProgressDialog.STYLE_HORIZONTAL for a
     * bar.
     */
    public ProgressViewHelper(Activity activity, int style) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(style);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void show() {
        // Skipped while the activity finishes, since showing a dialog on a finishing window can
        // throw; a second show while the dialog is visible is ignored.
        if (!activity.isFinishing() && !progressDialog.isShowing()) progressDialog.show();
    }

    public void dismiss() {
        // Does nothing when the dialog is hidden, so callbacks can dismiss unconditionally.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }
}
