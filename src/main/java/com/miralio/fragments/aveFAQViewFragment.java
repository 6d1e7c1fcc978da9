/*
 * Base of aveMapViewFragment. It injects itself through its host's component, reads the
 * ScreenModel from its arguments and shows each table item as a two-line row. The items and list
 * fields are protected, so a subclass can add click handling after calling super.onCreateView.
 * When a network is present, the stage flag picks between a refresh button and stats plus a
 * tracker view.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jetmuzik.R;
import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.constants.Constants;
import com.miralio.helpers.LayoutHelper;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.StatsHelper;
import com.miralio.models.ScreenModel;
import com.miralio.models.TableItemsModel;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The screen's table items as questions (title) and answers (value), on the screen's background;
 * with a network, the refresh button in stage mode, else the screen's stats and tracker view.
 */
public class aveFAQViewFragment extends Fragment {

    @Inject
    MiraLioApplication app;
    @Inject
    protected LocalizationHelper localizationHelper;
    @Inject
    LayoutHelper layoutHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    StatsHelper statsHelper;
    /**
     * Starts empty so the adapter still has a list when no ScreenModel is passed.
     */
    protected ArrayList<TableItemsModel> items = new ArrayList<TableItemsModel>();
    protected ListView list;

    /**
     * The host has to be an AveActivity whose onCreate already ran, because injection goes through
     * its activityComponent; any other host fails the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AveActivity) getActivity()).activityComponent.inject(this);
        View view = inflater.inflate(R.layout.list_screen, container, false);
        ScreenModel screenModel = (ScreenModel) getArguments().getSerializable("screenModel");
        if (screenModel != null) {
            // The adapter below wraps this same list, so the subclass's items.get(position)
            // matches the tapped row.
            items = screenModel.getTableItems();
            layoutHelper.setLinearListBackground((LinearLayout) view.findViewById(R.id.list_background), screenModel);
            if (networkHelper.isConnected()) {
                String title = localizationHelper.getLocalizedTitle(getActivity(), screenModel.getTitle());
                // The host's simple class name labels stats and the tracker view: for example,
                // host HostActivity with title Help sends the view "HostActivity - Help".
                String className = getActivity().getClass().getSimpleName();
                if (Constants.MiraLio_Stage) {
                    layoutHelper.setRelativeLayoutRefreshButton((RelativeLayout) view, getActivity().getIntent(), getActivity());
                } else {
                    statsHelper.ScreenDisplayStats(getActivity(), title, className, getScreenId());
                    if (app.getTracker() != null) {
                        app.getTracker().sendView(className + " - " + title);
                    }
                }
            }
        }
        list = (ListView) view.findViewById(R.id.list);
        // With text1 as the field id, ArrayAdapter writes each item's toString() into text1;
        // getView then overwrites it with the localized title and fills text2 with the raw value.
        list.setAdapter(new ArrayAdapter<TableItemsModel>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(localizationHelper.getLocalizedTitle(getActivity(), getItem(position).getTitle()));
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getValue());
                return row;
            }
        });
        return view;
    }

    /** aveFAQView hands the screen id on as an Integer. */
    protected int getScreenId() {
        // Unboxes the Integer; a missing "screenId" argument throws NullPointerException.
        return (Integer) getArguments().getSerializable("screenId");
    }
}
