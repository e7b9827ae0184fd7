/*
 * Lists the vehicles of one service request and, when a row is tapped, asks the detail view model
 * for that vehicle's accessories. The vehicles come from the launching intent. The view model's
 * loading flag cross-fades the progress bar and the list, its messages appear as a dialog or a
 * toast, and each newly posted accessory list opens the accessories screen.
 */
package com.ixralin.ui.service_request_tracking.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.VehicleTreeVehicle;
import com.ixralin.ui.service_request_tracking.detail_accessories.ServiceRequestTrackingDetailAccessoriesActivity;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;

public class ServiceRequestTrackingDetailActivity extends AppCompatActivity {
    /**
     * Callers must put a parcelable ArrayList of vehicles under this key; the adapter uses that
     * list directly.
     */
    public static final String KEY_VEHICLE_LIST = "vehicle_list";
    private ServiceRequestTrackingDetailViewModel viewModel;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private ServiceRequestTrackingDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_tracking_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.vehicles);
        }

        ArrayList<VehicleTreeVehicle> vehicleList = getIntent().getParcelableArrayListExtra(KEY_VEHICLE_LIST);
        this.adapter = new ServiceRequestTrackingDetailAdapter(vehicleList);
        this.adapter.setClickListener((view, position) -> {
            // A tap on a row that is not laid out or is being removed reports NO_POSITION, and
            // such taps are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // viewModel is assigned later in onCreate, but the lambda reads it only when a row is
            // tapped, after onCreate has finished.
            viewModel.fetchAccessories(this.adapter.getVehicleList().get(position).getId());
        });
        this.progressBar = findViewById(R.id.progressBar);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setAdapter(adapter);
        this.viewModel = new ViewModelProvider(this).get(ServiceRequestTrackingDetailViewModel.class);

        this.viewModel.getLoading().observe(this, aBoolean -> {
            if (aBoolean) {
                // While loading, the list fades out and shrinks to 60% as the progress bar grows
                // in, over 200 ms; when loading ends, the same animation runs in reverse.
                progressBar.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                recyclerView.animate().alpha(0.0f).scaleX(0.6f).scaleY(0.6f).setDuration(200).start();
            } else {
                progressBar.animate().alpha(0.0f).scaleX(0.6f).scaleY(0.6f).setDuration(200).start();
                recyclerView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            }
        });

        // A value the LiveData already holds, for example after a rotation when the view model
        // survives, is delivered again on observe. This one-element array lets the lambda clear
        // the flag, so only that first, stale delivery is skipped.
        final boolean[] skipOldMessage = {viewModel.getMessage().getValue() != null};
        viewModel.getMessage().observe(this, s -> {
            if (skipOldMessage[0]) {
                skipOldMessage[0] = false;
                return;
            }
            // "no_accessory" is a marker from the view model, shown as a toast instead of a dialog
            if (s.equals("no_accessory")) {
                Toast.makeText(this, R.string.no_accessory, Toast.LENGTH_LONG).show();
                return;
            }

            // Any other text is shown in a dialog that closes on OK or when cancelled.
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setOnCancelListener(DialogInterface::dismiss)
                    .setMessage(s)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        });

        // Each newly posted accessory list opens the accessories screen; the cast holds because the view
        // model posts an ArrayList.
        final boolean[] skipOldList = {viewModel.getAccessoryList().getValue() != null};
        viewModel.getAccessoryList().observe(this, list -> {
            if (skipOldList[0]) {
                skipOldList[0] = false;
                return;
            }
            Intent i = new Intent(this, ServiceRequestTrackingDetailAccessoriesActivity.class);
            i.putStringArrayListExtra("accessories", (ArrayList<String>) list);
            startActivity(i);
            // The new screen slides in while this one holds still.
            overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
        });

        // The token is set after the observers, and no fetch starts until a row is tapped.
        viewModel.setToken(Prefs.getToken(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            // Closing slides this screen out to the right.
            overridePendingTransition(0, R.anim.out_to_right);
        }
        return super.onOptionsItemSelected(item);
    }
}
