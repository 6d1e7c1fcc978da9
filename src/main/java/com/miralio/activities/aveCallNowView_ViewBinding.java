/*
 * Binds the single call-now image of an aveCallNowView to its field from the activity's view tree
 * and nulls it again on unbind. A second unbind throws because the target reference is already
 * cleared.
 */
package com.miralio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jetmuzik.R;

public class aveCallNowView_ViewBinding implements Unbinder {
  private aveCallNowView target;

  @UiThread
  public aveCallNowView_ViewBinding(aveCallNowView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public aveCallNowView_ViewBinding(aveCallNowView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not an ImageView.
    target.callNowImage = Utils.findRequiredViewAsType(source, R.id.call_now_image, "field 'callNowImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    aveCallNowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callNowImage = null;
  }
}
