/*
 * Shows a read-only list of accessory names taken from the launching intent, one row per string
 * with dividers between them, plus an empty-state message when the list is empty. Up is the only
 * navigation and simply finishes the screen.
 */
package com.ixralin.ui.service_request_tracking.detail_accessories;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;

import java.util.ArrayList;

/**
 * Lists the accessories selected on a vehicle, as passed by the detail screen under
 * KEY_ACCESSORIES.
 */
public class ServiceRequestTrackingDetailAccessoriesActivity extends AppCompatActivity {

    public static final String KEY_ACCESSORIES = "accessories";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_tracking_detail_accessories);

        // The null check is needed because the action bar may be absent, depending on the theme.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.accessories);
        }

        // A missing extra shows as an empty list, with the empty-state text.
        ArrayList<String> accessories = getIntent().getStringArrayListExtra(KEY_ACCESSORIES);
        if (accessories == null) {
            accessories = new ArrayList<>();
        }

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter receives the list once; nothing here updates it afterwards.
        recyclerView.setAdapter(new ServiceRequestTrackingDetailAccessoriesAdapter(accessories));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        final TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setText(R.string.no_accessory);
        // The list and the message are separate views, and only the message's visibility depends
        // on the count.
        tvMessage.setVisibility(accessories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen with a slide-out animation instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Enter animation 0 means the screen uncovered underneath appears without animation
            // while this one slides out to the right.
            overridePendingTransition(0, R.anim.out_to_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
