/*
 * Binds the progress bar, web view and web container of a UserLogin screen to its fields, and
 * clears them again in unbind, which can run only once.
 */
package com.miralio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jetmuzik.R;

public class UserLogin_ViewBinding implements Unbinder {
  private UserLogin target;

  @UiThread
  public UserLogin_ViewBinding(UserLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLogin_ViewBinding(UserLogin target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so the layout
    // must contain all three views.
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call fails at the check
    // above.
    this.target = null;

    target.loadingProgressBar = null;
    target.mWebView = null;
    target.webLayout = null;
  }
}
