/*
 * Lists the apps from the LoginModel passed as the "loginModel" argument, each row showing an
 * AppModel's toString(). A tap stores that app's code in shared preferences and opens aveStageView
 * with the same code under "localObj".
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jetmuzik.R;
import com.miralio.activities.aveStageView;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.models.LoginModel;

import java.util.ArrayList;

/** The apps of the signed-in account; a tap opens the app through aveStageView's login. */
public class AppListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        LoginModel loginModel = (LoginModel) getArguments().getSerializable("loginModel");
        // A missing model gives an empty list instead of a failure.
        final ArrayList<LoginModel.AppModel> apps = loginModel == null ? new ArrayList<LoginModel.AppModel>() : loginModel.getApps();
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<LoginModel.AppModel>(getActivity(), android.R.layout.simple_list_item_1, apps));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The SharedPrefHelper is built from the host activity here rather than injected;
                // the app code is saved before the next activity starts.
                new SharedPrefHelper(getActivity()).setAppCode(apps.get(position).getAppCode());
                Intent intent = new Intent(getActivity(), aveStageView.class);
                intent.putExtra("localObj", apps.get(position).getAppCode());
                startActivity(intent);
            }
        });
        return view;
    }
}
