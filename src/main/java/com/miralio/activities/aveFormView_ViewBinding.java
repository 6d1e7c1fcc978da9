/*
 * Binds the six views of the form layout to an aveFormView's fields, searching from the activity's
 * decor view, and nulls all six on unbind. Binding must happen after setContentView, since every
 * lookup is required. Unbind can run once per binding.
 */
package com.miralio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jetmuzik.R;

public class aveFormView_ViewBinding implements Unbinder {
  private aveFormView target;

  @UiThread
  public aveFormView_ViewBinding(aveFormView target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public aveFormView_ViewBinding(aveFormView target, View source) {
    this.target = target;

    // Each call throws, naming the field in its message, if the id is missing or the view is not
    // of the expected class.
    target.formImg = Utils.findRequiredViewAsType(source, R.id.form_img, "field 'formImg'", ImageView.class);
    target.formText = Utils.findRequiredViewAsType(source, R.id.form_text, "field 'formText'", TextView.class);
    target.formWidget = Utils.findRequiredViewAsType(source, R.id.form_widget, "field 'formWidget'", LinearLayout.class);
    target.formScrollText = Utils.findRequiredViewAsType(source, R.id.form_scroll_text, "field 'formScrollText'", ScrollView.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.form_layout, "field 'formLayout'", RelativeLayout.class);
    target.formLayoutOverlay = Utils.findRequiredViewAsType(source, R.id.form_layout_overlay, "field 'formLayoutOverlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    aveFormView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated unbind fails the null check above.
    this.target = null;

    target.formImg = null;
    target.formText = null;
    target.formWidget = null;
    target.formScrollText = null;
    target.formLayout = null;
    target.formLayoutOverlay = null;
  }
}
