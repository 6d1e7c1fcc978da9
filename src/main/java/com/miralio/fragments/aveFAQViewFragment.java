package com.miralio.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jetmuzik.R;
import com.miralio.models.ScreenModel;
import com.miralio.models.TableItemsModel;

import java.util.ArrayList;

/** The screen's table items as questions (title) and answers (value). */
public class aveFAQViewFragment extends Fragment {

    protected ArrayList<TableItemsModel> items = new ArrayList<TableItemsModel>();
    protected ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        ScreenModel screenModel = (ScreenModel) getArguments().getSerializable("screenModel");
        if (screenModel != null) {
            items = screenModel.getTableItems();
        }
        list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<TableItemsModel>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getValue());
                return row;
            }
        });
        return view;
    }
}
