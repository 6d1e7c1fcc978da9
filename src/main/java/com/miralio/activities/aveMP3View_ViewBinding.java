/*
 * Binds the views of an aveMP3View's layout into that object's fields and later clears them. The
 * constructors look up each view by id inside a source view and assign it to the matching field on
 * the target. unbind() then nulls those same fields and forgets the target, so the binding can be
 * undone only once. Binding has to happen before the target reads any of these fields.
 */
package com.miralio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jetmuzik.R;
import com.miralio.views.ScrollingTextView;

public class aveMP3View_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind() runs, and serves as the flag that shows whether binding
   * is still live.
   */
  private aveMP3View target;

  @UiThread
  public aveMP3View_ViewBinding(aveMP3View target) {
    // Uses the target's window decor view as the root, so the lookups search the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public aveMP3View_ViewBinding(aveMP3View target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a layout lacking one of these ids stops construction
    // instead of leaving a field null; the quoted field name labels that failure.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.mp3_img, "field 'imgView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.mp3_text, "field 'textView'", TextView.class);
    target.mp3CoverLayout = Utils.findRequiredViewAsType(source, R.id.mp3_cover_layout, "field 'mp3CoverLayout'", PercentRelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.mp3_list, "field 'list'", RecyclerView.class);
    target.mp3ListLayout = Utils.findRequiredViewAsType(source, R.id.mp3_list_layout, "field 'mp3ListLayout'", LinearLayout.class);
    target.nowPlaying = Utils.findRequiredViewAsType(source, R.id.mp3_play_text, "field 'nowPlaying'", ScrollingTextView.class);
    target.timePosition = Utils.findRequiredViewAsType(source, R.id.mp3_timer_text, "field 'timePosition'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.timeTotal = Utils.findRequiredViewAsType(source, R.id.mp3_total_time_text, "field 'timeTotal'", TextView.class);
    target.mp3SeekLayout = Utils.findRequiredViewAsType(source, R.id.mp3_seek_layout, "field 'mp3SeekLayout'", LinearLayout.class);
    target.backwardButton = Utils.findRequiredViewAsType(source, R.id.button_previous, "field 'backwardButton'", ImageButton.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'playButton'", ImageButton.class);
    target.forwardButton = Utils.findRequiredViewAsType(source, R.id.button_forward, "field 'forwardButton'", ImageButton.class);
    target.mp3PlayerLayout = Utils.findRequiredViewAsType(source, R.id.mp3_player_layout, "field 'mp3PlayerLayout'", LinearLayout.class);
    target.mp3AdLayout = Utils.findRequiredViewAsType(source, R.id.mp3_ad_layout, "field 'mp3AdLayout'", PercentRelativeLayout.class);
    target.mp3Layout = Utils.findRequiredViewAsType(source, R.id.mp3_layout, "field 'mp3Layout'", RelativeLayout.class);
  }

  /**
   * Releases the view references so the target no longer holds the view tree through these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    aveMP3View target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding already counts as released while the
    // nulling below runs.
    this.target = null;

    // The fields are nulled in the same order they were bound, so this list must gain and lose
    // entries together with the constructor's lookups.
    target.imgView = null;
    target.textView = null;
    target.mp3CoverLayout = null;
    target.list = null;
    target.mp3ListLayout = null;
    target.nowPlaying = null;
    target.timePosition = null;
    target.seekBar = null;
    target.timeTotal = null;
    target.mp3SeekLayout = null;
    target.backwardButton = null;
    target.playButton = null;
    target.forwardButton = null;
    target.mp3PlayerLayout = null;
    target.mp3AdLayout = null;
    target.mp3Layout = null;
  }
}
