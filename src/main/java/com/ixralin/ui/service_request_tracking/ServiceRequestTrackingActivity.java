/*
 * Lists service requests held by a ViewModel and opens a detail screen for the one tapped.
 * onCreate wires up the views and observes three LiveData streams: loading state, messages and the
 * record list. It then stores the saved token in the ViewModel and starts the first fetch.
 * Pull-to-refresh and the overflow filter items send further actions back to the same ViewModel,
 * whose results reach the screen only through those observers.
 */
package com.ixralin.ui.service_request_tracking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralin.R;
import com.ixralin.enums.ServiceRequestTrackingType;
import com.ixralin.pojos.VehicleTreeVehicle;
import com.ixralin.pojos.sm.SRVRecord;
import com.ixralin.ui.service_request_tracking.full_information.ServiceRequestTrackingFullInformationActivity;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;

public class ServiceRequestTrackingActivity extends AppCompatActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private final ServiceRequestTrackingAdapter adapter = new ServiceRequestTrackingAdapter();
    private TextView tvMessage;
    private ProgressBar progressBar;

    private ServiceRequestTrackingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_tracking);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.service_request_tracking);
        }

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The lambda reads viewModel only when a refresh happens, which is after onCreate has
        // assigned it below.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.fetchServiceRequestTrackingList());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        tvMessage = findViewById(R.id.tvMessage);
        progressBar = findViewById(R.id.progressBar);

        adapter.setClickListener((view, adapterPosition) -> {
            // A tap can arrive while its row is being removed or moved, and then the holder has no
            // position.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final SRVRecord srvRecord = adapter.getCurrentList().get(adapterPosition);

            // The cast needs the record's vehicle list to be an ArrayList or null, because
            // putParcelableArrayListExtra takes an ArrayList.
            final ArrayList<VehicleTreeVehicle> vehicleTreeVehicles = (ArrayList<VehicleTreeVehicle>) srvRecord.getVehicleList();

            final Intent intent = new Intent(ServiceRequestTrackingActivity.this, ServiceRequestTrackingFullInformationActivity.class);
            // The detail screen receives the record as parallel key and value string lists plus
            // the vehicles, not as the record itself.
            intent.putExtra("title", srvRecord.getSrvNo());
            intent.putStringArrayListExtra("keys", srvRecord.getFullInformationKeys(getResources()));
            intent.putStringArrayListExtra("values", srvRecord.getFullInformationValues(getResources()));
            intent.putParcelableArrayListExtra("vehicle_list", vehicleTreeVehicles);
            startActivity(intent);
            overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
        });

        viewModel = new ViewModelProvider(this).get(ServiceRequestTrackingViewModel.class);
        viewModel.getLoading().observe(this, loading -> {
            // Any change in loading state ends the swipe gesture's own spinner, so only the
            // central progress bar shows loading.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Both views animate for 200 ms in opposite directions. While loading, the progress
            // bar fades in to full size as the list fades to 0 and shrinks to 60 percent, and the
            // reverse runs when loading ends.
            if (loading) {
                progressBar.animate()
                        .alpha(1.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200)
                        .start();
                recyclerView.animate()
                        .alpha(0.0f)
                        .scaleX(0.6f)
                        .scaleY(0.6f)
                        .setDuration(200)
                        .start();
            } else {
                progressBar.animate()
                        .alpha(0.0f)
                        .scaleX(0.6f)
                        .scaleY(0.6f)
                        .setDuration(200)
                        .start();
                recyclerView.animate()
                        .alpha(1.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200)
                        .start();
            }
        });
        // Shows every new message the ViewModel emits as a dismissible dialog.
        final boolean[] skipOldMessage = {viewModel.getMessage().getValue() != null};
        // LiveData hands a new observer its current value, so a message left over, for example
        // after a rotation, would pop up again. The flag drops that first delivery when a value
        // already existed. It is a one-element array because the lambda can only capture
        // effectively final locals.
        viewModel.getMessage().observe(this, message -> {
            if (skipOldMessage[0]) {
                skipOldMessage[0] = false;
                return;
            }
            new AlertDialog.Builder(ServiceRequestTrackingActivity.this)
                    .setCancelable(true)
                    .setOnCancelListener(DialogInterface::dismiss)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                    .create()
                    .show();
        });
        viewModel.getSRVRecordList().observe(this, srvRecords -> {
            adapter.submitList(srvRecords);
            // The empty-state text is visible only when the submitted list has no records.
            tvMessage.setVisibility(srvRecords.size() > 0 ? View.GONE : View.VISIBLE);
        });

        // Set before the first fetch below, so the ViewModel already holds the token when the list
        // is requested.
        viewModel.setToken(Prefs.getToken(this));

        viewModel.fetchServiceRequestTrackingList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow_service_request_tracking, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Up uses its own exit animation and consumes the event, unlike the filter items
            // below, which fall through to super.
            overridePendingTransition(0, R.anim.out_to_right);
            return true;
        }

        // Each filter item only hands a status type to the ViewModel; whatever reloads the list
        // happens there.
        if (item.getItemId() == R.id.menuItemActive) {
            viewModel.setServiceRequestTrackingType(ServiceRequestTrackingType.ACTIVE);
        }
        if (item.getItemId() == R.id.menuItemResolved) {
            viewModel.setServiceRequestTrackingType(ServiceRequestTrackingType.RESOLVED);
        }
        if (item.getItemId() == R.id.menuItemCanceled) {
            viewModel.setServiceRequestTrackingType(ServiceRequestTrackingType.CANCELED);
        }
        if (item.getItemId() == R.id.menuItemAll) {
            viewModel.setServiceRequestTrackingType(ServiceRequestTrackingType.ALL);
        }

        return super.onOptionsItemSelected(item);
    }
}
