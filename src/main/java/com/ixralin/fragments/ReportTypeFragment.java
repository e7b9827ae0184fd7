/*
 * Lists the report types returned by the presenter and routes a tapped type to its next screen.
 * The presenter is built with this fragment as its view. It is asked for the list in
 * onActivityCreated and answers through onAuthorizedReportsListLoaded or onFailureData. Each
 * loaded name goes both into the adapter's backing list and into a name-to-id map, which the click
 * listener reads to turn a tapped row back into a type id. mVehicleId and isFromVehicleDetail come
 * from the fragment arguments and decide which types appear and where a tap leads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.presenters.AuthorizedReportsListContract;
import com.ixralin.presenters.impls.AuthorizedReportsListPresenterImpl;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's view; besides the two callbacks, it supplies the token the presenter
 * asks for through getToken.
 */
@EFragment(R.layout.fragment_report_type)
public class ReportTypeFragment extends BaseFragment implements AuthorizedReportsListContract.View {

    //Report Types
    public static final int TYPE_ACTIVITY_DETAIL = 1010;
    public static final int TYPE_ACTIVITY_SUMMARY = 1012;
    public static final int TYPE_MOVEMENT_ACTIVITY = 1033;
    public static final int TYPE_VIOLATION_DETAIL = 2010;
    public static final int TYPE_VIOLATION_SUMMARY = 2020;
    public static final int TYPE_II_TEMPERATURE_SENSOR = 1080;
    public static final int TYPE_MODULER_SENSOR = 1081;
    public static final int TYPE_DYNAMIC_SENSOR = 1082;
    public static final int TYPE_VEHICLE_STATUS_DISTANCE = 4070;
    /**
     * The only type that opens CanbusSensorListFragment_, both with and without a vehicle id.
     */
    public static final int TYPE_CRUISE_COMPUTER = 8001;
    public static final int TYPE_CRUISE_COMPUTER_SUMMARY = 8002;
    public static final int TYPE_FUEL_LOAD_DETAIL = 9002;
    public static final int TYPE_FUEL_LOAD_SUMMARY = 9003;
    /**
     * Hidden when isFromVehicleDetail is true, and without a vehicle id it opens the driver picker
     * instead of the vehicle picker.
     */
    public static final int TYPE_DRIVER_BASED_ACTIVITY_SUMMARY = 3023;
    private static final String TAG = "ReportTypeFrag";

    @ViewById(R.id.lvAuthorizedReportsList)
    ListView lvAuthorizedReportsList;
    /**
     * When true, the driver-based activity summary is left out of the list.
     */
    @FragmentArg
    boolean isFromVehicleDetail;
    ArrayAdapter<String> listAdapter;
    /**
     * 0 is the default when the argument is absent and sends taps to a picker screen; any other
     * value is passed on as the single vehicle id.
     */
    @FragmentArg("extra_vehicle_id")
    int mVehicleId;
    private AuthorizedReportsListContract.Presenter mPresenter = new AuthorizedReportsListPresenterImpl(this);
    ArrayList<String> authorizedReportNames = new ArrayList<>();
    /**
     * Maps each shown name to its type id; if two entries share a name, the later id overwrites
     * the earlier one while the name is listed twice.
     */
    Map<String, Integer> mapList = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter wraps authorizedReportNames directly, so adding to that list and
        // calling notifyDataSetChanged is how rows appear.
        listAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, authorizedReportNames);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reply fills the adapter created in onCreate.
        getAuthorizedReportsList();
    }

    @AfterViews
    protected void afterViews() {
        clickItemReportList();
    }

    protected void clickItemReportList() {
        lvAuthorizedReportsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row text works as a key because every listed name was put into mapList when
                // it was added.
                nextReportStep(mapList.get((String) lvAuthorizedReportsList.getItemAtPosition(i)));
            }
        });
    }

    private void nextReportStep(int reportType) {
        Log.d(TAG, "inside nextReportStep");
        // Without a vehicle id the user picks a target first: 3023 goes to the driver picker, 8001
        // to the sensor list, and 1010 to the vehicle picker. With mVehicleId 57, 8001 opens the
        // sensor list for vehicle 57 and any other type opens the option tabs for it.
        if (mVehicleId == 0) {
            if (reportType == TYPE_CRUISE_COMPUTER)
                mActivity.changeFragment(CanbusSensorListFragment_.builder().reportType(reportType).build(),
                        true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
            else if (reportType == TYPE_DRIVER_BASED_ACTIVITY_SUMMARY)
                mActivity.changeFragment(ReportSelectDriverFragment_.builder().reportType(reportType).build(),
                        true,true, AnimationDirection.FROM_RIGHT_TO_LEFT);
            else
                mActivity.changeFragment(ReportSelectVehicleFragment_.builder().reportType(reportType).build(),
                        true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);

        } else
        {
            if(reportType == TYPE_CRUISE_COMPUTER)
                mActivity.changeFragment(CanbusSensorListFragment_.builder().reportType(reportType).vehicleIds(new long[]{mVehicleId}).isFromVehicleDetail(true).build(),
                        true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
            else
                mActivity.changeFragment(ReportTypeOptionFragment_.builder().reportType(reportType).vehicleIds(new long[]{mVehicleId}).isFromVehicleDetail(true).build(),
                        true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
        }
        // Clearing the adapter also empties authorizedReportNames, which it wraps, so a later load
        // does not append the rows twice; mapList keeps its entries, and a reload puts the same
        // ids again.
        listAdapter.clear();
    }

    private void getAuthorizedReportsList() {
        mPresenter.getAuthorizedReportsList();
    }

    @Override
    public void onAuthorizedReportsListLoaded(JsonArray array) {
        // The adapter is attached only when data arrives, so the list stays empty until then.
        lvAuthorizedReportsList.setAdapter(listAdapter);
        for (int i = 0; i < array.size(); i++) {
            //get report id and name for each item
            int reportTypeId = Integer.parseInt(array.get(i).getAsJsonObject().get("id").getAsString());
            String reportName = array.get(i).getAsJsonObject().get("name").getAsString();
            // Ids outside these cases are skipped, so only types this screen can route are shown.
            switch (reportTypeId) {
                case TYPE_ACTIVITY_DETAIL:
                case TYPE_ACTIVITY_SUMMARY:
                case TYPE_MOVEMENT_ACTIVITY:
                case TYPE_VIOLATION_DETAIL:
                case TYPE_VIOLATION_SUMMARY:
                case TYPE_II_TEMPERATURE_SENSOR:
                case TYPE_MODULER_SENSOR:
                case TYPE_DYNAMIC_SENSOR:
                case TYPE_VEHICLE_STATUS_DISTANCE:
                case TYPE_CRUISE_COMPUTER:
                case TYPE_CRUISE_COMPUTER_SUMMARY:
                case TYPE_FUEL_LOAD_DETAIL:
                case TYPE_FUEL_LOAD_SUMMARY:
                    authorizedReportNames.add(reportName);
                    mapList.put(reportName, reportTypeId);
                    break;
                case TYPE_DRIVER_BASED_ACTIVITY_SUMMARY:
                    // Breaking before the add keeps 3023 out of both the list and the map.
                    if (isFromVehicleDetail)
                        break;
                    authorizedReportNames.add(reportName);
                    mapList.put(reportName, reportTypeId);
                    break;
            }
        }
        // One refresh after the loop redraws every row added above.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureData(String meesage) {
        showToast(meesage);
        ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public String getToken() {
        // Token stored in Prefs for the host activity.
        return Prefs.getToken(mActivity);
    }
}
