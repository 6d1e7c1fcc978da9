/*
 * MP3 screen: it inflates the player layout and binds its views with ButterKnife: cover, track
 * list, now-playing and time texts, seek bar, transport buttons and ad area. It then titles the
 * toolbar from the ScreenModel handed in as "screenModel". The injected helpers are ready by then
 * because the base onCreate runs first.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jetmuzik.R;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.ToolbarHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.ScreenModel;
import com.miralio.views.ScrollingTextView;

import javax.inject.Inject;

public class aveMP3View extends AveActivity {

    @Inject
    ToolbarHelper toolbarHelper;
    @Inject
    LocalizationHelper localizationHelper;
    @BindView(R.id.mp3_img)
    ImageView imgView;
    @BindView(R.id.mp3_text)
    TextView textView;
    @BindView(R.id.mp3_cover_layout)
    PercentRelativeLayout mp3CoverLayout;
    @BindView(R.id.mp3_list)
    RecyclerView list;
    @BindView(R.id.mp3_list_layout)
    LinearLayout mp3ListLayout;
    @BindView(R.id.mp3_play_text)
    ScrollingTextView nowPlaying;
    @BindView(R.id.mp3_timer_text)
    TextView timePosition;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.mp3_total_time_text)
    TextView timeTotal;
    @BindView(R.id.mp3_seek_layout)
    LinearLayout mp3SeekLayout;
    @BindView(R.id.button_previous)
    ImageButton backwardButton;
    @BindView(R.id.button_play)
    ImageButton playButton;
    @BindView(R.id.button_forward)
    ImageButton forwardButton;
    @BindView(R.id.mp3_player_layout)
    LinearLayout mp3PlayerLayout;
    @BindView(R.id.mp3_ad_layout)
    PercentRelativeLayout mp3AdLayout;
    @BindView(R.id.mp3_layout)
    RelativeLayout mp3Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3);
        // bind has to follow setContentView; every @BindView id above must exist in R.layout.mp3,
        // or binding throws.
        ButterKnife.bind(this);
        // Kept in the base class's public screenModel field.
        screenModel = (ScreenModel) getIntent().getSerializableExtra("screenModel");
        // Without the extra the toolbar keeps its default title.
        if (screenModel != null) {
            toolbarHelper.setToolbarTitle(this, localizationHelper.getLocalizedTitle(this, screenModel.getTitle()));
        }
    }

    /**
     * Fills toolbarHelper and localizationHelper; it runs inside super.onCreate, before the
     * toolbar call in onCreate uses them.
     */
    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }
}
