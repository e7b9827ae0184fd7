/*
 * Lets the user choose a report time range and, once it passes checks, asks a presenter to send
 * the report by email. The range lives in two Joda DateTime values, mStartDT and mEndDT. Either
 * the three preset radio buttons or separate date and time pickers change them, and four flags
 * record which parts the user has set. clickReport needs all four flags, a start before the end,
 * and a per-type limit on range length times vehicle count before it calls allSuccess. The
 * presenter is built in afterViews and answers through onSentNewReportData or onFailureData.
 */
package com.ixralin.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.presenters.ReportEmailContract;
import com.ixralin.presenters.impls.ReportTimeRangePresenterImpl;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ReportTimeRangeFragment extends BaseFragment implements ReportEmailContract.View {

    TextView tvStartDate;
    TextView tvEndDate;
    TextView tvStartTime;
    TextView tvEndTime;

    /**
     * Both ends start at the moment the fragment is constructed, and the pickers open on these
     * values. A part only counts as chosen once its flag below is set.
     */
    private DateTime mStartDT = DateTime.now();
    private DateTime mEndDT = DateTime.now();

    /**
     * There is one flag per part of the range. clickReport refuses to send until all four are
     * true, and each picker sets only its own flag while a preset sets all four.
     */
    private boolean mStartDateSet;
    private boolean mEndDateSet;
    private boolean mStartTimeSet;
    private boolean mEndTimeSet;

    View loStartDate;
    View loEndDate;
    View loStartTime;
    View loEndTime;
    View progressBar;
    View mailreport;
    RadioButton rbToday;
    RadioButton rbLastWeek;
    RadioButton rbLastMonth;

    protected Animation mShakeAnim;

    /**
     * These fields are filled from the fragment arguments. reportType chooses the limit in
     * clickReport and is passed to the presenter, and the length of vehicleIds scales the range in
     * that check.
     */
    int reportType;
    long[] vehicleIds;
    long[] driverIds;
    ArrayList<Integer> sensorIds;

    /**
     * When true, a successful send finishes the activity instead of returning it to the top.
     */
    boolean isFromVehicleDetail;

    private ReportEmailContract.Presenter mPresenter;

    /**
     * Runs after the views are bound, so the presenter exists only from then on.
     */
    protected void afterViews() {
        mPresenter = new ReportTimeRangePresenterImpl(this);
    }

    /**
     * Called after a manual pick so that no preset stays shown as selected once the range no
     * longer matches it.
     */
    private void uncheckButtons() {
        rbToday.setChecked(false);
        rbLastWeek.setChecked(false);
        rbLastMonth.setChecked(false);
    }

    /**
     * Called for both checking and unchecking, but only the checked case moves the range. For
     * example, rbLastWeek at 15:30 gives a start at midnight seven days ago and an end of now.
     */
    protected void checkedChangeTimeFilters(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.rbToday:
                if (isChecked) {
                    mStartDT = DateTime.now().withTimeAtStartOfDay();
                    mEndDT = DateTime.now();
                }
                break;
            case R.id.rbLastWeek:
                if (isChecked) {
                    mStartDT = DateTime.now().withTimeAtStartOfDay().minusWeeks(1);
                    mEndDT = DateTime.now();
                }
                break;
            case R.id.rbLastMonth:
                if (isChecked) {
                    mStartDT = DateTime.now().withTimeAtStartOfDay().minusMonths(1);
                    mEndDT = DateTime.now();
                }
        }
        // Runs even when a button was unchecked, so after any change all four parts count as set
        // and the labels show the current range.
        mStartDateSet = mStartTimeSet = mEndDateSet = mEndTimeSet = true;
        tvStartDate.setText(CommonUtils.getFormattedDate(mStartDT));
        tvEndDate.setText(CommonUtils.getFormattedDate(mEndDT));
        tvStartTime.setText(CommonUtils.getFormattedTime(mStartDT));
        tvEndTime.setText(CommonUtils.getFormattedTime(mEndDT));
    }

    protected void clickStartDate() {
        DatePickerDialog startDateDialog = new DatePickerDialog(mActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker paramDatePicker, int paramInt1,
                                          int paramInt2, int paramInt3) {
                        mStartDateSet = true;
                        // DatePicker months run 0 to 11 and Joda months 1 to 12, hence the +1 here
                        // and -1 below. The month is set before the day because Joda clamps the
                        // day when the month is shorter: from 31 March, choosing 15 February
                        // passes through February's last day, then becomes the 15th. Hour and
                        // minute are kept.
                        mStartDT = mStartDT.withYear(paramInt1).withMonthOfYear(paramInt2 + 1).withDayOfMonth(paramInt3);
                        tvStartDate.setText(CommonUtils.getFormattedDate(mStartDT));
                        Timber.i("start date " + tvStartDate.getText());
                        // Unchecking a selected preset fires checkedChangeTimeFilters with false,
                        // which leaves the picked range as it is and only redraws the labels.
                        uncheckButtons();
                    }
                }, mStartDT.getYear(), mStartDT.getMonthOfYear() - 1, mStartDT.getDayOfMonth());

        startDateDialog.show();
    }

    protected void clickEndDate() {
        DatePickerDialog endDateDialog = new DatePickerDialog(mActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker paramDatePicker, int paramInt1,
                                          int paramInt2, int paramInt3) {
                        mEndDateSet = true;
                        // This uses the same conversion and ordering as the start date. Only the
                        // end changes, so it may now fall before the start, which clickReport
                        // catches.
                        mEndDT = mEndDT.withYear(paramInt1).withMonthOfYear(paramInt2 + 1).withDayOfMonth(paramInt3);
                        tvEndDate.setText(CommonUtils.getFormattedDate(mEndDT));
                        Timber.i("end date " + tvEndDate.getText());
                        uncheckButtons();
                    }
                }, mEndDT.getYear(), mEndDT.getMonthOfYear() - 1, mEndDT.getDayOfMonth());

        endDateDialog.show();
    }

    protected void clickStartTime() {
        TimePickerDialog startTimeDialog = new TimePickerDialog(mActivity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker paramTimePicker, int hourOfDay, int minute) {
                        mStartTimeSet = true;
                        // Only hour and minute change. Seconds and milliseconds stay from the
                        // earlier value, such as the moment the fragment or a preset set it.
                        mStartDT = mStartDT.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                        tvStartTime.setText(CommonUtils.getFormattedTime(mStartDT));
                        Timber.i("start time " + tvStartTime.getText());
                        uncheckButtons();
                    }
                }, mStartDT.getHourOfDay(), mStartDT.getMinuteOfHour(), true);

        startTimeDialog.show();
    }

    protected void clickEndTime() {
        TimePickerDialog endTimeDialog = new TimePickerDialog(mActivity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker paramTimePicker, int hourOfDay, int minute) {
                        mEndTimeSet = true;
                        // As with the start time, the date part and the seconds are left
                        // untouched.
                        mEndDT = mEndDT.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                        tvEndTime.setText(CommonUtils.getFormattedTime(mEndDT));
                        uncheckButtons();
                        Timber.i("tvEndTime time " + tvEndTime.getText());
                    }
                }, mEndDT.getHourOfDay(), mEndDT.getMinuteOfHour(), true);

        endTimeDialog.show();
    }

    /**
     * Validates that all parts are set, their order, and the per-type size of the range before
     * sending. A failure shows either as a shake on the unset parts or as a toast.
     */
    protected void clickReport() {
        boolean isAllSet = true;

        // Every flag is checked rather than stopping at the first unset one, so all missing fields
        // shake at once.
        if (!mStartDateSet) {
            isAllSet = false;
            loStartDate.startAnimation(mShakeAnim);
        }
        if (!mEndDateSet) {
            isAllSet = false;
            loEndDate.startAnimation(mShakeAnim);
        }
        if (!mStartTimeSet) {
            isAllSet = false;
            loStartTime.startAnimation(mShakeAnim);
        }
        if (!mEndTimeSet) {
            isAllSet = false;
            loEndTime.startAnimation(mShakeAnim);
        }

        // An equal start and end match neither this test nor the isBefore test below, so with all
        // parts set nothing is shown or sent.
        if (isAllSet && mStartDT.isBefore(mEndDT)) {

            long ns = mEndDT.getMillis() - mStartDT.getMillis();

            // range in seconds weighted by the vehicle count, checked against a day limit per report type
            ns = ns / 1000L;
            // Example: a 3-day range for 2 vehicles gives 259200 s × 2 = 518400 s, which is 6
            // vehicle-days, compared below against the type's day limit in seconds.
            ns *= vehicleIds.length;

            int maxDuration;

            switch (reportType) {
                case ReportTypeFragment.TYPE_ACTIVITY_SUMMARY:
                case ReportTypeFragment.TYPE_VIOLATION_SUMMARY:
                    // The limit is 7200 vehicle-days. maxDuration splits that limit across the
                    // vehicles with integer division, for example 7200 / 3 = 2400, and is appended
                    // to the toast text.
                    maxDuration = 7200 / vehicleIds.length;
                    if (ns > 7200L * 24 * 3600) {
                        String toastStr = mActivity.getString(R.string.report_datediff_greater_than_selected_vehicle) + maxDuration;
                        Toast.makeText(mActivity, toastStr, Toast.LENGTH_LONG).show();
                        return;
                    }
                    allSuccess();
                    break;
                case ReportTypeFragment.TYPE_ACTIVITY_DETAIL:
                case ReportTypeFragment.TYPE_VIOLATION_DETAIL:
                    // Detail reports allow 32 vehicle-days. Three vehicles over 11 days give 33
                    // and are refused, with 32 / 3 = 10 shown in the message.
                    maxDuration = 32 / vehicleIds.length;
                    if (ns > 32L * 24 * 3600) {
                        String toastStr = mActivity.getString(R.string.report_datediff_greater_than_selected_vehicle) + maxDuration;
                        Toast.makeText(mActivity, toastStr, Toast.LENGTH_LONG).show();
                        return;
                    }
                    allSuccess();
                    break;
                case ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR:
                case ReportTypeFragment.TYPE_MODULER_SENSOR:
                case ReportTypeFragment.TYPE_DYNAMIC_SENSOR:
                    // The three sensor report types share a limit of 3600 vehicle-days.
                    maxDuration = 3600 / vehicleIds.length;
                    if (ns > 3600L * 24 * 3600) {
                        String toastStr = mActivity.getString(R.string.report_datediff_greater_than_selected_vehicle) + maxDuration;
                        Toast.makeText(mActivity, toastStr, Toast.LENGTH_LONG).show();
                        return;
                    }
                    allSuccess();
                    break;
                case ReportTypeFragment.TYPE_CRUISE_COMPUTER:
                    // The cruise computer report uses the same 32 vehicle-day limit as the detail
                    // reports.
                    maxDuration = 32 / vehicleIds.length;
                    if (ns > 32L * 24 * 3600) {
                        String toastStr = mActivity.getString(R.string.report_datediff_greater_than_selected_vehicle) + maxDuration;
                        Toast.makeText(mActivity, toastStr, Toast.LENGTH_LONG).show();
                        return;
                    }
                    allSuccess();
                    break;
                case ReportTypeFragment.TYPE_VEHICLE_STATUS_DISTANCE:
                    // The vehicle status distance report allows 216 vehicle-days.
                    maxDuration = 216 / vehicleIds.length;
                    if (ns > 216L * 24 * 3600) {
                        String toastStr = getString(R.string.report_datediff_greater_than_selected_vehicle) + maxDuration;
                        Toast.makeText(mActivity, toastStr, Toast.LENGTH_LONG).show();
                        return;
                    }
                    allSuccess();
                    break;
                // Any other report type neither sends nor shows a message.
                default:
                    break;
            }

        } else if (isAllSet && mEndDT.isBefore(mStartDT)) {
            // Reached only when all parts are set and the end is strictly before the start.
            showToast(getString(R.string.toast_start_date_cannot_be_later_than_end_date));
        } else if (!isAllSet) {
            showToast(getString(R.string.toast_time_filter_should_be_set));
        }

    }

    /**
     * Disables the send button and shows progress until onSentNewReportData or onFailureData
     * undoes both. Only the report type is passed here, while the range and ids are exposed
     * through the getters below.
     */
    public void allSuccess() {
        ProgressUtils.showProgressIfNeeded(getActivity());
        mailreport.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        mPresenter.sendReportToEmail(reportType);
    }

    @Override
    public long getStartDate() {
        // Epoch milliseconds of the start, including any seconds kept from the earlier value.
        return mStartDT.getMillis();
    }

    @Override
    public long getEndDate() {
        return mEndDT.getMillis();
    }

    @Override
    public long[] getVehicleIds() {
        return vehicleIds;
    }

    @Override
    public long[] getDriverIds() {
        return driverIds;
    }

    @Override
    public ArrayList<Integer> getSensorIds() {
        return sensorIds;
    }

    @Override
    public void onSentNewReportData() {
        ProgressUtils.hideProgressIfNeeded();
        mailreport.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        showToast(getString(R.string.toast_report_has_been_sent_to_your_email_address));
        if (!isFromVehicleDetail)
            mActivity.goToTop();
        else
            mActivity.finish();
    }

    @Override
    public void onFailureData(String message) {
        ProgressUtils.hideProgressIfNeeded();
        mailreport.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        // A null message falls back to the generic service-problem text.
        if (message != null)
            showToast(message);
        else
            showToast(getString(R.string.problem_with_the_service));
    }
}
