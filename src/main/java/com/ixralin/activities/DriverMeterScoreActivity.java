/*
 * Shows each driver's score of the chosen type in a list under a toolbar, with a message when
 * there is nothing to list. The score type and the list arrive as intent extras and are read
 * before the views are bound, so afterViews can title the toolbar, fill the adapter and decide on
 * the empty message in one pass.
 */
package com.ixralin.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.adapters.DriverMeterScoreListAdapter;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.pojos.DriverMeter;

import java.util.ArrayList;

/**
 * Lists each driver's eco or safe driving score, as chosen on the dashboard's driver meter panel.
 * The screen is a plain list, so it hosts no fragment.
 */
public class DriverMeterScoreActivity extends ActivityWithToolbar {

    Toolbar toolbar;
    ListView lvDriverMeterScore;
    TextView tvEmptyDriverMeterScore;

    /**
     * Set from the intent extras; the list is null when the dashboard had not loaded the scores.
     */
    ArrayList<DriverMeter> driverMeterList;
    /**
     * Null when the extra is missing; only SAFE picks the safe title, so null falls back to the
     * eco one.
     */
    DriverMeter.DriverScoreType driverScoreType;

    @Override
    protected BaseFragment getInitFragment() {
        // Nothing goes into a fragment container; BaseActivity skips a null fragment.
        return null;
    }

    /**
     * Runs after views are bound, so toolbar and list are set by then.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        toolbar.setTitle(getString(driverScoreType == DriverMeter.DriverScoreType.SAFE
                ? R.string.safe_driving_score : R.string.eco_driving_score));

        // Without a score type the adapter shows only the names.
        DriverMeterScoreListAdapter adapter = new DriverMeterScoreListAdapter(this, R.layout.item_driver_meter_score_list, driverScoreType);
        // A missing list becomes an empty one, so the adapter never gets null and the empty
        // message is shown.
        adapter.setmItems(driverMeterList == null ? new ArrayList<>() : driverMeterList);
        lvDriverMeterScore.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tvEmptyDriverMeterScore.setText(R.string.no_driver_meter_score);
        // Zero rows make the message VISIBLE; one row or more hides it with GONE.
        tvEmptyDriverMeterScore.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
