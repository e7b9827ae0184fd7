/*
 * Shows a checkable list of CAN bus sensors loaded through a presenter, lets the user pick up to
 * five, and passes the picked ids on to the next report screen. The presenter is asked for data
 * once the activity exists. Its callback fills the name list and the name-to-id map, then
 * re-checks the rows whose ids are already selected. Row taps keep mSelectedSensors in step with
 * the list's check marks. The next button forwards that list with the report type and, on one
 * path, the vehicle ids taken from the fragment arguments.
 */
package com.ixralin.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonArray;
import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.presenters.CanbusSensorListContract;
import com.ixralin.presenters.impls.CanbusSensorListPresenterImpl;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@EFragment(R.layout.fragment_vehicle_cruise_computer_select_sensor)
public class CanbusSensorListFragment extends BaseFragment implements CanbusSensorListContract.View {
    private static final String TAG = "CnbSnsrLstFrag";

    private CanbusSensorListContract.Presenter mPresenter;

    {
        // Built in an instance initializer so the presenter exists before any lifecycle callback,
        // including onActivityCreated, which uses it.
        mPresenter = new CanbusSensorListPresenterImpl(this);
    }

    @ViewById
    ListView lvCanbusSensorList;
    @ViewById
    LinearLayout rlCanbusSensorList;
    @ViewById
    FloatingActionButton fabNext;

    /**
     * Backed by canbusSensorNames, so rows change by clearing or filling that list and then
     * calling notifyDataSetChanged.
     */
    ArrayAdapter<String> canbusSensorAdapter;
    ArrayList<String> canbusSensorNames = new ArrayList<String>();

    /**
     * Maps a sensor's display name to its numeric id; two sensors with the same name collapse to
     * one entry, and the later id wins.
     */
    Map<String, Integer> mapList = new HashMap<String, Integer>();

    /**
     * Ids of the chosen sensors in tap order; this list, not the ListView's check state, is what
     * clickNext sends on.
     */
    ArrayList<Integer> mSelectedSensors = new ArrayList<>();

    /**
     * Filled from the fragment's arguments bundle before onCreate runs; keys that were not set
     * leave the Java defaults (0, null, false).
     */
    @FragmentArg
    int reportType;
    @FragmentArg
    long[] vehicleIds;
    @FragmentArg
    boolean isFromVehicleDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field so getActivity() is available; it is attached to
        // the list only in onCanbusSensorListLoaded.
        canbusSensorAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_checked,canbusSensorNames);
    }

    /**
     * Installs the row tap handler; it is called from afterViews, so the list view must already be
     * bound.
     */
    public void clicked() {

        lvCanbusSensorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Finds the tapped row's id through its name: mapList.get gives an Integer, which
                // String.valueOf and parseInt turn back into an int.
                int sid = Integer.parseInt(String.valueOf(mapList.get(canbusSensorNames.get(position))));

                // at most five sensors can be selected at once
                if (mSelectedSensors.contains(sid)) {
                    // Integer.valueOf makes remove(Object) run instead of remove(int index); with
                    // id 3 and list [7, 3], remove(3) by index would fall outside the list.
                    mSelectedSensors.remove(Integer.valueOf(sid));
                } else if(mSelectedSensors.size() < 5) {
                    mSelectedSensors.add(sid);
                    lvCanbusSensorList.setItemChecked(position, true);
                } else {
                    // In multiple choice mode the tap has already checked the row, so it is
                    // unchecked here to keep a sixth pick from showing as selected.
                    lvCanbusSensorList.setItemChecked(position, false);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(R.string.toast_an_error_occurred)
                            .setMessage(R.string.selected_sensor_out_of_range)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alertDialog.create().show();
                }
            }
        });
    }

    @AfterViews
    protected void afterViews() {

        clicked();

        // Multiple choice mode lets the ListView toggle a row's check mark on each tap, which the
        // tap handler relies on.
        lvCanbusSensorList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is requested on every activity creation; results arrive in
        // onCanbusSensorListLoaded or onFailureData.
        getCanbusSensorList();
    }

    @Click(R.id.fabNext)
    protected void clickNext() {

        // Coming from vehicle detail, the vehicles are already known, so the flow goes straight to
        // report options with vehicleIds; otherwise vehicle selection comes next and vehicleIds
        // are not passed.
        if (isFromVehicleDetail) {
            mActivity.changeFragment(ReportTypeOptionFragment_.builder()
                    .reportType(reportType)
                    .sensorIds(mSelectedSensors)
                    .vehicleIds(vehicleIds)
                    .build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
        } else {
            mActivity.changeFragment(ReportSelectVehicleFragment_.builder()
                    .reportType(reportType)
                    .sensorIds(mSelectedSensors)
                    .build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
        }

    }

    @Override
    public void onCanbusSensorListLoaded(JsonArray payload) {

        // The adapter is attached on the first load, not in afterViews.
        lvCanbusSensorList.setAdapter(canbusSensorAdapter);

        // Each element must be an object with "name" and "id"; id is read as a string and parsed,
        // so a non-numeric id throws. Earlier entries are cleared, so a second load replaces them.
        canbusSensorNames.clear();
        mapList.clear();
        for(int i=0;i<payload.size();i++){
            canbusSensorNames.add(payload.get(i).getAsJsonObject().get("name").getAsString());
            mapList.put(payload.get(i).getAsJsonObject().get("name").getAsString(), Integer.parseInt(payload.get(i).getAsJsonObject().get("id").getAsString()));
        }

        // Rows are refreshed from the new names before check states are set, so the positions line
        // up.
        canbusSensorAdapter.notifyDataSetChanged();

        // Keeps earlier picks visible after a reload: with ids 4 and 9 chosen, rows whose mapped
        // id is 4 or 9 are checked and every other row is cleared.
        for (int i = 0; i < canbusSensorNames.size(); i++) {
            lvCanbusSensorList.setItemChecked(i, mSelectedSensors.contains(mapList.get(canbusSensorNames.get(i))));
        }
    }

    @Override
    public void onFailureData(String error) {
        showToast(error);
        // Hides any progress indicator shown for the request.
        ProgressUtils.hideProgressIfNeeded();
    }

    private void getCanbusSensorList() {
        mPresenter.getCanbusSensorList();
    }

    @Override
    public String getToken() {
        // Part of the view contract; returns the token saved in preferences for the hosting
        // activity.
        return Prefs.getToken(mActivity);
    }
}
