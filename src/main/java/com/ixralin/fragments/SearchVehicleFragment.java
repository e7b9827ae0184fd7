/*
 * Lists the vehicles whose names contain the text typed into the host SearchVehicleActivity's
 * search field, and opens vehicle details when one is tapped. Each text change calls
 * searchVehicle, which runs off the UI thread and filters a copy of
 * LeftMenuContentsContainer.vehiclesToSearch without regard to case. The matches go to updateList,
 * which replaces the contents of the adapter's backing list on the UI thread. The adapter wraps
 * the vehicles list itself, so that list is changed in place and never swapped.
 */
package com.ixralin.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.activities.SearchVehicleActivity;
import com.ixralin.activities.VehicleDetailsActivity_;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.common.util.VehicleName;
import com.raizlabs.android.dbflow.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_search_vehicle)
public class SearchVehicleFragment extends BaseFragment {

    @ViewById
    ImageView round;

    @ViewById
    RelativeLayout vehiclesearchrelative;

    @ViewById
    ListView recentsearchitemlist;

    private int mVehicleId;
    private String mVehicleName;
    private ArrayAdapter<VehicleName> mAdapter;
    /**
     * Backing list held by the adapter; only updateList changes its contents, and it does so on
     * the UI thread.
     */
    private ArrayList<VehicleName> vehicles=new ArrayList<>();

    @AfterViews
    protected void afterViews() {
        VehiclesAdapter vehiclesAdapter=new VehiclesAdapter(getActivity(),vehicles);
        mAdapter=vehiclesAdapter;
        recentsearchitemlist.setAdapter(mAdapter);

        // The host activity must be a SearchVehicleActivity, or this cast throws
        // ClassCastException.
        final EditText vehicleSearchInput = ((SearchVehicleActivity)mActivity).vehicleSearchInput;

        vehicleSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, starts a new search with the field's full
                // current text.
                String enteredText=vehicleSearchInput.getText().toString();
                searchVehicle(enteredText);
            }
        });
    }

    @ItemClick(R.id.recentsearchitemlist)
    protected void clickVehiclePlate(VehicleName vehicleName) {
        // The chosen id and name are stored and passed to the details screen, which opens with the
        // slide animations given on the next line.
        mVehicleId=vehicleName.getId();
        mVehicleName=vehicleName.getName();
        VehicleDetailsActivity_.intent(mActivity).mVehicleId(mVehicleId).mVehiclePlate(mVehicleName).start();
        mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    @Background
    protected void searchVehicle(String enteredText) {
        // Null or empty text returns without calling updateList, so clearing the field leaves the
        // previous matches on screen.
        if(enteredText != null && StringUtils.isNotNullOrEmpty(enteredText)) {
            List<VehicleName> vehiclesFiltered = new ArrayList<>();
            // Iterating over a copy keeps the loop from hitting ConcurrentModificationException if
            // the shared list changes during the search.
            for (VehicleName vehicleName : new ArrayList<>(LeftMenuContentsContainer.vehiclesToSearch)) {
                // Both sides are lowercased, so entering ab matches a vehicle named XAB-12.
                if (vehicleName.getName().toLowerCase().contains(enteredText.toLowerCase())) {
                    vehiclesFiltered.add(vehicleName);
                }
            }
            updateList(vehiclesFiltered);
        }
    }

    @UiThread
    protected void updateList(List<VehicleName> vehiclesFiltered) {
        // Clears and refills the same list object the adapter holds, then notifies the adapter so
        // the rows redraw.
        vehicles.clear();
        vehicles.addAll(vehiclesFiltered);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows each vehicle's name in a searchvehiclerow row.
     */
    private class VehiclesAdapter extends ArrayAdapter<VehicleName> {

        public VehiclesAdapter(Context context, ArrayList<VehicleName> vehicles) {
            super(context, R.layout.searchvehiclerow, vehicles);
        }

        private class ViewHolder {
            TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final VehicleName vehicleName = getItem(position);
            // A new row is inflated and its name TextView cached in a ViewHolder tag; a recycled
            // row reuses that cached view and skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.searchvehiclerow, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.vehicleno);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(vehicleName.getName());
            return convertView;
        }
    }
}
