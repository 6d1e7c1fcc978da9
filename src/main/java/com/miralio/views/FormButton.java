/*
 * A "Send" button row for a form that submits the form and reports the outcome in a dialog. A tap
 * shows the progress view and calls Forms.sendForm() on a pool thread. It maps the returned code,
 * or any exception, to a message shown in one reused AlertDialog.Builder. Dialog updates are
 * posted through runOnUiThread, so the given Context must be an Activity.
 */
package com.miralio.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jetmuzik.R;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.ProgressViewHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.layouts.Forms;
import com.miralio.widget.FormWidget;

@SuppressLint("NewApi")
public class FormButton extends FormWidget {

	protected int _priority;
	protected Button _button;
    public ProgressViewHelper progressViewHelper;

	/**
	 * Passes a row height of 0 and the type tag "button" to FormWidget, then adds the button to
	 * the inherited row layout.
	 */
	public FormButton(final Context context, String property, Drawable cellBackground, Typeface font, int fontColor, int fontSize, int rowHeight, final AveActivity aveActivity, ProgressViewHelper progressViewHelper, ScreenHelper screenHelper) {
		super(context, property, cellBackground, 0, aveActivity, "button", screenHelper);
        this.progressViewHelper = progressViewHelper;
		_button = new Button(context);
		_button.setText(context.getString(R.string.Send));	
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);		
		_button.setLayoutParams(params);
        // One builder serves every result; its message is replaced before each show().
        dialog = new AlertDialog.Builder(context);
        // The handler is empty because pressing an AlertDialog button already dismisses the
        // dialog.
        dialog.setNeutralButton(context.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {


            }
        });

		_layout.setGravity(Gravity.CENTER_VERTICAL);
		_layout.addView(_button);
		
		
		_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Sending runs on the thread pool executor, so it can run alongside other
                // AsyncTasks instead of queueing behind them.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        // The progressViewHelper given to the constructor must be non-null, since
                        // it is shown here and dismissed after sending.
                        progressViewHelper.show();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {

                        try {

                            // Result codes: 1 shows the sent message, 2 asks to fill the fields, 0
                            // asks to check the connection, and any other value shows the common
                            // error.
                            int answer = Forms.sendForm();
                            if (answer == 1) {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    // doInBackground runs off the main thread, so every dialog
                                    // update is posted to the Activity's UI thread.
                                    public void run() {

                                        FormButton.this.dialog.setMessage(context.getResources().getString(R.string.entered_information_is_sent_successfully));
                                        FormButton.this.dialog.show();

                                    }
                                });

                            } else if (answer == 2) {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {

                                        FormButton.this.dialog.setMessage(context.getResources().getString(R.string.please_fill_the_fields));
                                        FormButton.this.dialog.show();
                                    }
                                });

                            } else if (answer == 0) {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {

                                        FormButton.this.dialog.setMessage(context.getResources().getString(R.string.please_check_your_internet_connection));
                                        FormButton.this.dialog.show();
                                    }
                                });

                            } else {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {

                                        FormButton.this.dialog.setMessage(context.getResources().getString(R.string.common_error));
                                        FormButton.this.dialog.show();
                                    }
                                });

                            }


                        } catch (final Exception e) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                // Any exception from sending also ends in the common error dialog;
                                // the trace is then printed.
                                public void run() {

                                    FormButton.this.dialog.setMessage(context.getResources().getString(R.string.common_error));
                                    FormButton.this.dialog.show();
                                }
                            });
                            e.printStackTrace();

                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Called after doInBackground returns, whatever the result code or
                        // exception was.
                        progressViewHelper.dismiss();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
		
		
	}
	
	
	/**
	 * Created in the constructor and shared by all result dialogs of this button.
	 */
	private AlertDialog.Builder dialog;

}
