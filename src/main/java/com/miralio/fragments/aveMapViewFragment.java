package com.miralio.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.miralio.models.TableItemsModel;

/**
 * The screen's table items as places: a title and its "latitude,longitude". A tap shows the place
 * in the device's map app.
 */
public class aveMapViewFragment extends aveFAQViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass sets list and items first, so the listener can only be attached after it
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                TableItemsModel place = items.get(position);
                // The value is used as is and only the title is encoded. For example, value
                // "41.0,29.0" and title "Home" give geo:41.0,29.0?q=41.0,29.0(Home).
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + place.getValue() + "?q=" + place.getValue() + "(" + Uri.encode(localizationHelper.getLocalizedTitle(getActivity(), place.getTitle())) + ")")));
            }
        });
        return view;
    }

    /** aveMapView hands the screen id on as a String. */
    @Override
    protected int getScreenId() {
        // This throws if the string is missing or not a number.
        return Integer.parseInt((String) getArguments().getSerializable("screenId"));
    }
}
