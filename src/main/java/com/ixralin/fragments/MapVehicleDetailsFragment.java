/*
 * Shows a vehicle details panel inside a parent MapFragment. afterViews takes the parent and sets
 * the panel height to 80% of the parent's map view height. It then asks the parent to center its
 * marker against the panel and wires the close button to the parent's hideVehicleDetails.
 * rlVehicleDetails and btnClose must be bound before afterViews runs.
 */
package com.ixralin.fragments;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class MapVehicleDetailsFragment
    extends BaseFragment
{

    private final static String TAG = "MapVhDtFragment";

    // views
    RelativeLayout rlVehicleDetails;
    ImageButton btnClose;

    // others
    MapFragment mapFragment;
    private View.OnClickListener btnCloseClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Log.d(TAG, "close click");
            mapFragment.hideVehicleDetails();
        }
    };

    public void afterViews()
    {
        Log.d(TAG, "inside afterViews");
        // The parent is cast without a check, and it must be set here first because
        // setFragmentHeight and the close listener both dereference it.
        mapFragment = (MapFragment) getParentFragment();
        setFragmentHeight();
        btnClose.setOnClickListener(btnCloseClickListener);
    }

    private void setFragmentHeight()
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlVehicleDetails.getLayoutParams();
        // The cast truncates the fraction. For example, a mapViewHeight of 1001 gives 800.8, which
        // becomes 800.
        params.height = (int) (mapFragment.mapViewHeight * 0.8);
        rlVehicleDetails.setLayoutParams(params);
        mapFragment.centerMarkerOnMap(rlVehicleDetails);
    }
}
