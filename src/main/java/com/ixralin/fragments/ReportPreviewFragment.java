/*
 * Screen where the user picks a start and end date and time and then requests a report for the
 * vehicles, drivers or sensors passed in as arguments. afterViews sets the defaults and hides the
 * time rows for day-based summary types; each picker listener updates mStartDT or mEndDT and its
 * label. clickReport checks the range against per-type limits, builds a JSON list of key/value
 * entries and launches ReportActivity with the type, the range in milliseconds and that JSON. The
 * getters and callbacks implement the presenter's view: the getters expose the chosen values, and
 * the callbacks restore the button and progress state before showing a toast.
 */
package com.ixralin.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixralin.R;
import com.ixralin.presenters.ReportPreviewPresenter;
import com.ixralin.presenters.impls.ReportPreviewPresenterImpl;
import com.ixralin.ui.report.ReportActivity;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Hours;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ReportPreviewFragment extends BaseFragment  implements ReportPreviewPresenter.View {

    /**
     * onActivityResult resets the progress state only for this request code.
     */
    static final int REPORT_PREVIEW_ACTIVITY = 10425;
    private static final String TAG = "ReportPreviewFragment";
    /**
     * Played on each date or time layout whose flag is still false when the report is requested.
     */
    protected Animation mShakeAnim;

    @ViewById(R.id.tvStartDate)
    TextView tvStartDate;
    @ViewById(R.id.tvStartTime)
    TextView tvStartTime;

    @ViewById(R.id.tvEndDate)
    TextView tvEndDate;
    @ViewById(R.id.tvEndTime)
    TextView tvEndTime;
    @ViewById(R.id.mailpreview)
    View mailpreview;
    @ViewById(R.id.progressBar)
    View progressBar;

    @ViewById(R.id.loEndTime)
    View loEndTime;
    @ViewById(R.id.loEndDate)
    View loEndDate;
    @ViewById(R.id.loStartTime)
    View loStartTime;
    @ViewById(R.id.loStartDate)
    View loStartDate;

    @ViewById(R.id.loEndTimeContainer)
    View loEndTimeContainer;
    @ViewById(R.id.loStartTimeContainer)
    View loStartTimeContainer;

    @FragmentArg
    int reportType;
    @FragmentArg
    long[] vehicleIds;
    @FragmentArg
    long[] driverIds;
    @FragmentArg
    ArrayList<Integer> sensorIds;
    @FragmentArg
    boolean isFromVehicleDetail;

    /**
     * Placeholders only; afterViews replaces both with the day-aligned defaults.
     */
    private DateTime mStartDT = DateTime.now();
    private DateTime mEndDT = DateTime.now();
    
    // Abstract presenter layer
    private ReportPreviewPresenter mPresenter  = new ReportPreviewPresenterImpl(this);

    /**
     * clickReport requires all four flags; afterViews and the picker listeners are the only places
     * that set them to true.
     */
    private boolean mStartDateSet;
    private boolean mStartTimeSet;
    private boolean mEndDateSet;
    private boolean mEndTimeSet;

    protected void afterViews() {
        DateTime dt = DateTime.now();
        // Start is midnight today and end is the current minute with seconds zeroed, both in the
        // default zone; for example, at 14:37:22 start becomes 00:00:00 and end becomes 14:37:00.
        mStartDT = new DateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), 0, 0, 0, DateTimeZone.getDefault());
        mEndDT = new DateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), dt.getHourOfDay(), dt.getMinuteOfHour(), 0, DateTimeZone.getDefault());

        mStartDateSet = true;
        mStartTimeSet = true;
        mEndDateSet = true;
        mEndTimeSet = true;

        tvStartDate.setText(CommonUtils.getFormattedDate(mStartDT));
        tvEndDate.setText(CommonUtils.getFormattedDate(mEndDT));

        tvStartTime.setText(CommonUtils.getFormattedTime(mStartDT));
        tvEndTime.setText(CommonUtils.getFormattedTime(mEndDT));

        // These report types are day based, so the time pickers are hidden
        if (reportType == ReportTypeFragment.TYPE_ACTIVITY_SUMMARY
                || reportType == ReportTypeFragment.TYPE_VIOLATION_SUMMARY) {
            loEndTimeContainer.setVisibility(View.GONE);
            loStartTimeContainer.setVisibility(View.GONE);
            // The stored end moves to 23:59:59 after the labels were written, so the hidden
            // end-time label keeps the earlier minute while the range covers the whole day.
            mEndDT = new DateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), 23, 59, 59, DateTimeZone.getDefault());
        } else {
            loEndTimeContainer.setVisibility(View.VISIBLE);
            loStartTimeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Click({R.id.loStartDate, R.id.tvStartDate})
    protected void clickStartDate() {
        final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mStartDateSet = true;
                // DatePicker months are zero-based, hence +1 (March arrives as 2 and is stored as
                // 3). Setting the month before the day matters: from 28 Feb, picking 31 Mar goes
                // 28 Mar then 31 Mar, whereas setting the day first would ask for 31 Feb and
                // throw. The time of day is kept.
                mStartDT = mStartDT.withYear(year).withMonthOfYear((monthOfYear + 1)).withDayOfMonth(dayOfMonth);
                tvStartDate.setText(CommonUtils.getFormattedDate(mStartDT));
                Timber.i("start date " + tvStartDate.getText());
            }
        };

        // The month is converted back to zero-based so the dialog opens on the currently stored
        // date.
        DatePickerDialog dialog = new DatePickerDialog(mActivity, startDateListener, mStartDT.getYear(), mStartDT.getMonthOfYear() - 1, mStartDT.getDayOfMonth());
        dialog.show();
    }

    @Click({R.id.loEndDate, R.id.tvEndDate})
    protected void clickEndDate() {
        final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mEndDateSet = true;
                mEndDT = mEndDT.withYear(year).withMonthOfYear((monthOfYear + 1)).withDayOfMonth(dayOfMonth);
                tvEndDate.setText(CommonUtils.getFormattedDate(mEndDT));
                Timber.i("end date " + tvEndDate.getText());
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(mActivity, endDateListener, mEndDT.getYear(), mEndDT.getMonthOfYear() - 1, mEndDT.getDayOfMonth());
        dialog.show();
    }

    @Click({R.id.loStartTime, R.id.tvStartTime})
    protected void clickStartTime() {
        // Day-based summary types ignore time clicks, since their start and end times are fixed by
        // afterViews.
        if (reportType != ReportTypeFragment.TYPE_ACTIVITY_SUMMARY
                && reportType != ReportTypeFragment.TYPE_VIOLATION_SUMMARY) {
            final TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mStartTimeSet = true;
                    mStartDT = mStartDT.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                    tvStartTime.setText(CommonUtils.getFormattedTime(mStartDT));
                    Timber.i("start time " + tvStartTime.getText());
                }
            };
            // A 24-hour picker; only hour and minute change, and the seconds stay as stored.
            TimePickerDialog td = new TimePickerDialog(mActivity, startTimeListener, mStartDT.getHourOfDay(), mStartDT.getMinuteOfHour(), true);
            td.show();
        }
    }

    @Click({R.id.loEndTime, R.id.tvEndTime})
    protected void clickEndTime() {
        if (reportType != ReportTypeFragment.TYPE_ACTIVITY_SUMMARY
                && reportType != ReportTypeFragment.TYPE_VIOLATION_SUMMARY) {
            final TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mEndTimeSet = true;
                    mEndDT = mEndDT.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                    tvEndTime.setText(CommonUtils.getFormattedTime(mEndDT));
                    Timber.i("tvEndTime time " + tvEndTime.getText());
                }
            };
            TimePickerDialog td = new TimePickerDialog(mActivity, endTimeListener, mEndDT.getHourOfDay(), mEndDT.getMinuteOfHour(), true);
            td.show();
        }
    }

    @Click(R.id.mailpreview)
    protected void clickReport() {
        DateTime nowDate = DateTime.now();
        // hoursBetween counts whole hours and truncates, so for detail types 00:00 to 23:59 gives
        // 23 and passes, while 00:00 to the next 00:00 gives 24 and is rejected.
        final int HOUR_RANGE = Hours.hoursBetween(mStartDT, mEndDT).getHours();
        if (reportType == ReportTypeFragment.TYPE_ACTIVITY_DETAIL || reportType == ReportTypeFragment.TYPE_VIOLATION_DETAIL) {
            if (vehicleIds != null && vehicleIds.length > 1) {
                showToast(mActivity.getString(R.string.you_must_to_select_single_vehicle_for_detail_report));
                return;
            } else if (HOUR_RANGE > 23) {
                showToast(mActivity.getString(R.string.report_datediff_greater_than_24_hours));
                return;
            }
        } else {
            // Both ends are taken at midnight, so only the calendar days count and the result is
            // in hours: 1 Mar to 3 Mar gives 48 and passes, while 1 Mar to 4 Mar gives 72 and
            // exceeds 71.
            int dayRangeBetween = Hours.hoursBetween(mStartDT.withTimeAtStartOfDay(), mEndDT.withTimeAtStartOfDay()).getHours();
            if (reportType == ReportTypeFragment.TYPE_VEHICLE_STATUS_DISTANCE) {
                // The allowed day range shrinks with the number of vehicles, capped at 180 days
                int maxDays = 960 / vehicleIds.length;
                if (maxDays > 180) {
                    maxDays = 180;
                }
                if (dayRangeBetween / 24 > maxDays) {
                    showToast(String.format(getString(R.string.msg_max_date_range_x_days_at_most), maxDays + ""));
                    return;
                }
            } else if (dayRangeBetween > 71) {
                showToast(mActivity.getString(R.string.report_datediff_greater_than_72_hours));
                return;
            }
        }
        // Cruise computer summaries are refused when either end falls on today's local date.
        if (reportType == ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY
                && (mStartDT.toLocalDate().equals(nowDate.toLocalDate()) || mEndDT.toLocalDate().equals(nowDate.toLocalDate()))) {
            showToast(mActivity.getString(R.string.report_startdate_error_for_summary_reports));
            return;
        }
        
        // Separate if statements rather than else-if, so every unset field shakes at once before
        // the final branch decides what to show.
        boolean validTime = true;
        if (!mStartDateSet) {
            loStartDate.startAnimation(mShakeAnim);
            validTime = false;
        } if (!mEndDateSet) {
            loEndDate.startAnimation(mShakeAnim);
            validTime = false;
        } if (!mStartTimeSet) {
            loStartTime.startAnimation(mShakeAnim);
            validTime = false;
        } if (!mEndTimeSet) {
            loEndTime.startAnimation(mShakeAnim);
            validTime = false;
        } if (validTime && mStartDT.isBefore(mEndDT)) {
            // fetchReport only starts an activity and returns, so the button and progress bar are
            // restored immediately within this same call.
            ProgressUtils.showProgressIfNeeded(getActivity());
                mailpreview.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "inside before report show");
                // Logs the default zone's standard offset in milliseconds at the start instant.
                Log.d(TAG,Integer.toString(DateTimeZone.getDefault().getStandardOffset(getStartDate())));
                fetchReport(prepareReportDependencies());
                mailpreview.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                ProgressUtils.hideProgressIfNeeded();
        } else if (validTime && mEndDT.isBefore(mStartDT)) {
            showToast(getString(R.string.toast_start_date_cannot_be_later_than_end_date));
        } else if (!validTime) {
            showToast(getString(R.string.toast_time_filter_should_be_set));
        }
    }

    @Override
    public long getStartDate() {
        return mStartDT.getMillis();
    }

    @Override
    public long getEndDate() {
        return mEndDT.getMillis();
    }

    @Override
    public int getVehicleCount() {
        return vehicleIds.length;
    }

    @Override
    public int getReportType() {
        return reportType;
    }

    @Override
    public long[] getVehicles() {
        return vehicleIds;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return sensorIds;
    }

    @Override
    public long[] getDriverIds() {
        return driverIds;
    }

    @Override
    public void onRequestReportSuccessful() {
        ProgressUtils.hideProgressIfNeeded();
        mailpreview.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        showToast(getString(R.string.toast_report_has_been_sent_to_your_email_address));
        // After success the user returns to the top of the flow, unless the screen was opened from
        // vehicle detail, where the activity closes instead.
        if(!isFromVehicleDetail){
            mActivity.goToTop();
        }else{
            mActivity.finish();
        }
    }

    @Override
    public void onRequestReportFailure() {
        ProgressUtils.hideProgressIfNeeded();
        mailpreview.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        showToast(getString(R.string.not_found_email));
    }

    @Override
    public void showMessage(String message) {
        ProgressUtils.hideProgressIfNeeded();
        mailpreview.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REPORT_PREVIEW_ACTIVITY) {
            mailpreview.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            ProgressUtils.hideProgressIfNeeded();
        }
    }

    /**
     * Builds an array of {key, value} objects. The driver-based summary sends only driver ids;
     * every other type sends vehicle ids plus type-specific entries. For example, an activity
     * summary for vehicles 5 and 7 gives
     * [{"key":"destinationMuList","value":[5,7]},{"key":"summaryType","value":1}].
     */
    private JSONArray prepareReportDependencies() {
        JSONArray dependencies = new JSONArray();
        try {
            if (reportType == ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY) {
                JSONArray ids = new JSONArray();
                for (long id : driverIds) {
                    ids.put(id);
                }
                dependencies.put(new JSONObject().put("key", "driverIdList").put("value", ids));
            } else {
                JSONArray ids = new JSONArray();
                for (long id : vehicleIds) {
                    ids.put(id);
                }
                dependencies.put(new JSONObject().put("key", "destinationMuList").put("value", ids));

                if (reportType == ReportTypeFragment.TYPE_ACTIVITY_DETAIL) {
                    dependencies.put(new JSONObject().put("key", "reportEventsCommonIdList").put("value", new JSONArray().put(0)));
                }
                if (reportType == ReportTypeFragment.TYPE_ACTIVITY_SUMMARY) {
                    dependencies.put(new JSONObject().put("key", "summaryType").put("value", 1));
                }
                if (reportType == ReportTypeFragment.TYPE_VIOLATION_DETAIL) {
                    dependencies.put(new JSONObject().put("key", "messageTimeInterval").put("value", 1));
                }
                if (reportType == ReportTypeFragment.TYPE_VIOLATION_SUMMARY) {
                    dependencies.put(new JSONObject().put("key", "messageTimeInterval").put("value", 1));
                }
                if (reportType == ReportTypeFragment.TYPE_CRUISE_COMPUTER) {
                    JSONArray ids1 = new JSONArray();
                    // Sensor ids are unboxed so the JSON holds plain ints.
                    for (Integer id : sensorIds) {
                        ids1.put(id.intValue());
                    }
                    dependencies.put(new JSONObject().put("key", "canbusSensorIdList").put("value", ids1));
                }
                // add module id and report id
                if (reportType == ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL || reportType == ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY) {
                    // Both fuel types also carry their own type as reportId and a URL path chosen
                    // by detail versus summary.
                    dependencies.put(new JSONObject().put("key", "moduleId").put("value", 15));
                    dependencies.put(new JSONObject().put("key", "reportId").put("value", reportType));
                    dependencies.put(new JSONObject().put("key", "reportUrl").put("value", reportType == ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL ? "fleet-management/reports/fuel-load-detail" : "fleet-management/reports/fuel-load-summary"));
                }
            }
        } catch (JSONException e) {

        }

        return dependencies;
    }

    private void fetchReport(final JSONArray listRequest) {
        // The dependencies travel as a JSON string together with the type and the range in
        // milliseconds.
        ReportActivity.startActivity(mActivity, reportType, getStartDate(), getEndDate(), listRequest.toString());
        // Applied right after the launch so the new screen slides in with these animations.
        mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }
}
