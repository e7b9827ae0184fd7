/*
 * Shows a titled list of key and value pairs passed in through the launching intent, with a
 * divider between rows. The keys and values extras are read once in onCreate and handed to the
 * adapter as parallel lists. When the intent also carries a vehicle list, a menu entry appears
 * that forwards that list to the detail screen; without it no menu is shown.
 */
package com.ixralin.ui.service_request_tracking.full_information;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.VehicleTreeVehicle;
import com.ixralin.ui.service_request_tracking.detail.ServiceRequestTrackingDetailActivity;

import java.util.ArrayList;

public class ServiceRequestTrackingFullInformationActivity extends AppCompatActivity {

    public static final String KEY_TITLE  = "title";
    public static final String KEY_KEYS   = "keys";
    public static final String KEY_VALUES = "values";

    /**
     * Set from the intent in onCreate, which runs before the menu is built, so onCreateOptionsMenu
     * can decide from it whether to offer the detail entry.
     */
    private ArrayList<VehicleTreeVehicle> vehicleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_tracking_full_information);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(KEY_TITLE));
        }

        vehicleList = getIntent().getParcelableArrayListExtra("vehicle_list");

        // Both extras are required: the adapter counts rows from keys and reads values at the same
        // positions, so values needs at least as many entries as keys.
        final ArrayList<String> keys = getIntent().getStringArrayListExtra(KEY_KEYS);
        final ArrayList<String> values = getIntent().getStringArrayListExtra(KEY_VALUES);

        final ServiceRequestTrackingFullInformationAdapter infoAdapter =
                new ServiceRequestTrackingFullInformationAdapter(keys, values);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(infoAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (vehicleList != null) {
            // The click listener returns true, so it consumes the tap and onOptionsItemSelected is
            // not reached for this entry.
            menu.add(R.string.detail).setOnMenuItemClickListener(item -> {
                openDetail();
                return true;
            });
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The exit animation is set right after finish so it replaces the default transition
            // for this closing screen.
            finish();
            overridePendingTransition(0, R.anim.out_to_right);
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDetail() {
        Intent i = new Intent(this, ServiceRequestTrackingDetailActivity.class);
        i.putParcelableArrayListExtra("vehicle_list", vehicleList);
        startActivity(i);
        overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }
}
