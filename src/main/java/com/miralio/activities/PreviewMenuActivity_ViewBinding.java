/*
 * Connects PreviewMenuActivity's annotated view fields to the views of a layout and disconnects
 * them again. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each id under source and stores the view in the matching
 * field. unbind reverses this once by setting every field back to null, and a second call fails.
 */
package com.miralio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jetmuzik.R;

public class PreviewMenuActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the bindings as cleared.
   */
  private PreviewMenuActivity target;

  @UiThread
  public PreviewMenuActivity_ViewBinding(PreviewMenuActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found under it; setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewMenuActivity_ViewBinding(PreviewMenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field description goes into the exception raised when the view is missing or has another
    // type. Every field here is required, so a layout lacking any of these ids makes binding fail.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.facebookIcon = Utils.findRequiredViewAsType(source, R.id.menu_facebook_icon, "field 'facebookIcon'", ImageView.class);
    target.blank1 = Utils.findRequiredViewAsType(source, R.id.blank_1, "field 'blank1'", RelativeLayout.class);
    target.twitterIcon = Utils.findRequiredViewAsType(source, R.id.menu_twitter_icon, "field 'twitterIcon'", ImageView.class);
    target.blank2 = Utils.findRequiredViewAsType(source, R.id.blank_2, "field 'blank2'", RelativeLayout.class);
    target.googleIcon = Utils.findRequiredViewAsType(source, R.id.menu_google_icon, "field 'googleIcon'", ImageView.class);
    target.blank3 = Utils.findRequiredViewAsType(source, R.id.blank_3, "field 'blank3'", RelativeLayout.class);
    target.linkedinIcon = Utils.findRequiredViewAsType(source, R.id.menu_linkedin_icon, "field 'linkedinIcon'", ImageView.class);
    target.blank4 = Utils.findRequiredViewAsType(source, R.id.blank_4, "field 'blank4'", RelativeLayout.class);
    target.instagramIcon = Utils.findRequiredViewAsType(source, R.id.menu_instagram_icon, "field 'instagramIcon'", ImageView.class);
    target.previewMenuSocialButtons = Utils.findRequiredViewAsType(source, R.id.preview_menu_social_buttons, "field 'previewMenuSocialButtons'", PercentRelativeLayout.class);
    target.previewVersion = Utils.findRequiredViewAsType(source, R.id.preview_version, "field 'previewVersion'", TextView.class);
    target.previewMenuFooter = Utils.findRequiredViewAsType(source, R.id.preview_menu_footer, "field 'previewMenuFooter'", LinearLayout.class);
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawer_left, "field 'mDrawerList'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewMenuActivity target = this.target;
    // Guards against unbinding twice: the first call nulls target, so a repeat call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views; any later access to these fields sees null.
    target.toolbar = null;
    target.contentFrame = null;
    target.facebookIcon = null;
    target.blank1 = null;
    target.twitterIcon = null;
    target.blank2 = null;
    target.googleIcon = null;
    target.blank3 = null;
    target.linkedinIcon = null;
    target.blank4 = null;
    target.instagramIcon = null;
    target.previewMenuSocialButtons = null;
    target.previewVersion = null;
    target.previewMenuFooter = null;
    target.mDrawerList = null;
    target.mDrawerLayout = null;
  }
}
