/*
 * Reads the report type, date range and dependency JSON from the Intent built by startActivity,
 * turns them into a ReportRequest held by ReportViewModel, and has the view model open the report
 * socket. After that the activity only observes LiveData. Loading drives the progress bar, and a
 * message opens an error dialog. The summary sets the title, date range and summary list and turns
 * on the filter, and the reports feed ReportAdapter. Because the view model survives rotation, its
 * reportRequest field guards against a second request, and an old message is not shown again.
 */
package com.ixralin.ui.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.rs.ReportRequest;
import com.ixralin.pojos.rs.ReportResult;
import com.ixralin.ui.report.detail.ReportDetailActivity;
import com.ixralin.ui.report.detail.ReportDetailAdapter;
import com.ixralin.utils.Prefs;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows one report in the app: asks ReportViewModel for it over the report socket, then lists the
 * summary fields and the result rows, which a text filters; a row opens its full output list.
 */
public class ReportActivity extends AppCompatActivity {

    /**
     * Extra keys shared only between startActivity and requestReport.
     */
    private static final String KEY_REPORT_TYPE = "report_type";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_DEPENDENCIES = "dependencies";

    /**
     * Keeps the request, the connection settings and the results across configuration changes; the
     * activity reads them through LiveData.
     */
    private ReportViewModel viewModel;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewSummary;
    private TextView tvMessage;
    private TextView tvReportDateRange;
    private EditText etFilter;

    /**
     * Created along with the activity, so after a rotation it starts empty and is refilled when
     * the reports LiveData hands its last value to the new observer.
     */
    private final ReportAdapter adapter = new ReportAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvReportDateRange = (TextView) findViewById(R.id.tvReportDateRange);
        etFilter = (EditText) findViewById(R.id.etFilter);

        recyclerViewSummary = (RecyclerView) findViewById(R.id.recyclerViewSummary);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // A row hands its whole output list to the detail screen, which shows every column.
        adapter.setClickListener((view, position) -> {
            // While a row is being removed or rebound, the adapter can report NO_POSITION, and
            // get(-1) would then throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The row's output list is passed as JSON text, because a JSONArray cannot be put into
            // an Intent extra as it is.
            ReportDetailActivity.startActivity(this, adapter.getReports().get(position).getOutputList().toString());
            overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
        });
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);

        // LiveData replays its last value on observe, so after a rotation the bar matches the
        // current state.
        viewModel.getLoading().observe(this, loading -> progressBar.setVisibility(loading ? View.VISIBLE : View.GONE));

        // A one-element array so the lambda can change it. A new observer gets the last value at
        // once, so a message set before this activity existed, for example before a rotation, is
        // skipped rather than opening the same dialog a second time.
        final boolean[] skipOldMessage = {viewModel.getMessage().getValue() != null};
        viewModel.getMessage().observe(this, message -> {
            if (skipOldMessage[0]) {
                skipOldMessage[0] = false;
                return;
            }
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setOnCancelListener(DialogInterface::dismiss)
                    .setMessage(getString(R.string.report_error_msg, message))
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        });

        viewModel.getSummary().observe(this, this::showSummary);

        viewModel.getReports().observe(this, reports -> {
            adapter.setReports(reports);
            // The count is read from the adapter after setReports, so an empty or fully filtered
            // list shows the no-result text.
            tvMessage.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        });

        // The empty-result text shows only once a (possibly filtered) list has arrived.
        tvMessage.setText(R.string.report_query_no_result);
        tvMessage.setVisibility(View.GONE);

        // The filter only works on a fetched result, so it stays off until the summary arrives.
        etFilter.setEnabled(viewModel.getReportResult() != null);
        etFilter.setHint(R.string.report_filter_hint);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ReportViewModel.filter needs a fetched result; an empty text restores every row.
                if (viewModel.getReportResult() == null) {
                    return;
                }
                viewModel.filter(s.length() == 0 ? null : s.toString());
            }
        });

        // The view model outlives a configuration change; the request is only sent the first time.
        if (viewModel.reportRequest == null) {
            requestReport();
        }
    }

    /**
     * Sends the request described by the extras. The API address is read before the socket is
     * opened, because SocketOperations.getSocketConnection resets the shared NetworkManager's base
     * endpoint to the WebSocket address service.
     */
    private void requestReport() {
        Intent intent = getIntent();
        // Missing or unreadable dependencies leave the request without ids.
        JSONArray dependencies = new JSONArray();
        String stringifiedDependencies = intent.getStringExtra(KEY_DEPENDENCIES);
        if (stringifiedDependencies != null) {
            try {
                dependencies = new JSONArray(stringifiedDependencies);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Missing extras make the type and both dates 0 rather than failing here.
        viewModel.reportRequest = new ReportRequest(
                intent.getIntExtra(KEY_REPORT_TYPE, 0),
                intent.getLongExtra(KEY_START_DATE, 0),
                intent.getLongExtra(KEY_END_DATE, 0),
                dependencies,
                false);

        viewModel.setEndPoint(NetworkManager.get().getDynamicEndpoint().getUrl());
        // The session values are read from Prefs now, and the view model keeps them for the
        // socket.
        viewModel.setToken(Prefs.getToken(this));
        viewModel.setUserId(Prefs.getUserId(this));
        viewModel.setCompanyId(Prefs.getCompanyId(this));
        viewModel.setServer(Prefs.getUserServerName(this));

        // Called last, after every value the socket needs has been set.
        viewModel.enableSocket();
    }

    private void showSummary(ReportResult reportResult) {
        // Runs for every summary value, including the one replayed after a rotation, so enabling
        // the filter here also covers the recreated screen.
        etFilter.setEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(reportResult.getReportName());
        } else {
            setTitle(reportResult.getReportName());
        }

        // Example: date D with time T gives "D T", date "-" with time T gives "T", and "-" for
        // both gives an empty string.
        String start = joinDateTime(reportResult.getStartDate(), reportResult.getStartTime());
        String end = joinDateTime(reportResult.getEndDate(), reportResult.getEndTime());
        // The line is hidden only when both sides are empty; if one side is empty, the range still
        // shows with that part blank.
        if (start.isEmpty() && end.isEmpty()) {
            tvReportDateRange.setVisibility(View.GONE);
        } else {
            tvReportDateRange.setText(getString(R.string.report_date_range, start, end));
            tvReportDateRange.setVisibility(View.VISIBLE);
        }

        // Summary fields carry "label" and "value" like the output columns, so the detail rows
        // show them.
        JSONArray summary = reportResult.getSummary();
        // A null summary becomes an empty array so the adapter never gets null, and the list is
        // hidden in that case.
        recyclerViewSummary.setAdapter(new ReportDetailAdapter(summary == null ? new JSONArray() : summary));
        recyclerViewSummary.setVisibility(summary != null && summary.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private static String joinDateTime(String date, String time) {
        // An empty value and "-" both mean that no value is present.
        String text = TextUtils.isEmpty(date) || date.equals("-") ? "" : date;
        if (!TextUtils.isEmpty(time) && !time.equals("-")) {
            text = text.isEmpty() ? time : text + " " + time;
        }
        return text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Replaces the default exit animation with a slide to the right.
            overridePendingTransition(0, R.anim.out_to_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dependencies are the JSON array of key/value pairs the report body is built from (see
     * ReportRequest); start and end are epoch milliseconds.
     */
    public static void startActivity(Context context, int reportType, long startDate, long endDate, String dependencies) {
        // Everything travels as primitive or string extras, which requestReport reads back with
        // the same keys.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_REPORT_TYPE, reportType);
        intent.putExtra(KEY_START_DATE, startDate);
        intent.putExtra(KEY_END_DATE, endDate);
        intent.putExtra(KEY_DEPENDENCIES, dependencies);
        context.startActivity(intent);
    }
}
