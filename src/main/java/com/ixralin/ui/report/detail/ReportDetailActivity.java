/*
 * Shows one report's fields as label/value rows and offers a map button when those fields hold
 * usable coordinates. onCreate parses the JSON array passed by startActivity and hands it to
 * ReportDetailAdapter. It then runs checkLocations, which scans the same array on a worker thread
 * to fill the location fields. A complete start/end coordinate pair takes precedence over a single
 * point, and the button's visibility and click target are set back on the UI thread.
 */
package com.ixralin.ui.report.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.ui.map.SingleLocationMapActivity;
import com.ixralin.ui.map.StartEndLocationsMapActivity;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key shared by startActivity and onCreate; its value is the report's output list
     * serialized as a JSON array string.
     */
    private static final String KEY_STRINGIFIED_OUTPUT_LIST = "stringified_output_list";

    private ImageButton showInMapButton;

    /**
     * The location fields below are written by the worker thread in checkLocations and read later
     * by the button's click listener.
     */
    private JSONArray outputList;
    private String startLatitude;
    private String endLatitude;
    private String startLongitude;
    private String endLongitude;
    private String startAddress;
    private String endAddress;
    private String latitude;
    private String longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        showInMapButton = findViewById(R.id.imgBtnShowInMap);

        // If the extra does not parse as a JSON array, the method returns before checkLocations,
        // so the map button is never set up.
        try {
            String stringifiedList = getIntent().getStringExtra(KEY_STRINGIFIED_OUTPUT_LIST);
            outputList = new JSONArray(stringifiedList);
            ReportDetailAdapter adapter = new ReportDetailAdapter(outputList);
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        checkLocations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen with no enter animation and the out_to_right exit
        // animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.out_to_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Entry point for callers; the string must be a JSON array of objects carrying the field,
     * label and value keys read by checkLocations and ReportDetailViewHolder.
     */
    public static void startActivity(Context context, String stringifiedOutputList) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(KEY_STRINGIFIED_OUTPUT_LIST, stringifiedOutputList);
        context.startActivity(intent);
    }

    /**
     * Each field name is matched case-insensitively and its value kept, so a repeated field keeps
     * the last one; an entry lacking field or value is skipped. A value of "-" counts as absent.
     * With all four start/end coordinates present the two-point map opens; otherwise latitude and
     * longitude open a single-point map; with neither, the button is left untouched.
     */
    private void checkLocations() {
        Executors.newSingleThreadExecutor().execute(() -> {
            for (int i = 0; i < outputList.length(); i++) {
                try {
                    JSONObject jsonObject = outputList.getJSONObject(i);
                    String field = jsonObject.getString("field");
                    if (field.equalsIgnoreCase("startLatitude")) {
                        startLatitude = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("startLongitude")) {
                        startLongitude = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("endLatitude")) {
                        endLatitude = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("endLongitude")) {
                        endLongitude = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("latitude")) {
                        latitude = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("longitude")) {
                        longitude = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("startAddress")) {
                        startAddress = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("endAddress")) {
                        endAddress = jsonObject.getString("value");
                    } else if (field.equalsIgnoreCase("address")) {
                        address = jsonObject.getString("value");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (startLatitude != null && startLongitude != null && endLatitude != null && endLongitude != null &&
                    !startLatitude.equals("-") && !startLongitude.equals("-") && !endLatitude.equals("-") && !endLongitude.equals("-")) {
                runOnUiThread(() -> {
                    showInMapButton.setVisibility(View.VISIBLE);
                    showInMapButton.setOnClickListener(view -> {
                        // Missing addresses fall back to generic string resources so each marker
                        // still has a label.
                        StartEndLocationsMapActivity.startActivity(this, startLatitude, startLongitude, endLatitude, endLongitude,
                                startAddress == null ? getString(R.string.start_address) : startAddress,
                                endAddress == null ? getString(R.string.end_address) : endAddress);
                    });
                });
            } else if (latitude != null && longitude != null && !latitude.equals("-") && !longitude.equals("-")) {
                runOnUiThread(() -> {
                    showInMapButton.setVisibility(View.VISIBLE);
                    showInMapButton.setOnClickListener(view -> {
                        SingleLocationMapActivity.startActivity(this, latitude, longitude,
                                address == null ? getString(R.string.address) : address);
                    });
                });
            }
        });
    }

}
