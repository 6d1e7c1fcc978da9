/*
 * Binds the WebView and its RelativeLayout container of an aveCustomScreenView to the fields that
 * the activity's onCreate then configures, and clears both on unbind.
 */
package com.miralio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jetmuzik.R;

public class aveCustomScreenView_ViewBinding implements Unbinder {
  private aveCustomScreenView target;

  @UiThread
  public aveCustomScreenView_ViewBinding(aveCustomScreenView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public aveCustomScreenView_ViewBinding(aveCustomScreenView target, View source) {
    this.target = target;

    // These lookups throw if the custom_screen layout lacks either id or a view's type differs.
    target.customScreenView = Utils.findRequiredViewAsType(source, R.id.custom_screen_view, "field 'customScreenView'", WebView.class);
    target.customScreenLayout = Utils.findRequiredViewAsType(source, R.id.custom_screen_layout, "field 'customScreenLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    aveCustomScreenView target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customScreenView = null;
    target.customScreenLayout = null;
  }
}
