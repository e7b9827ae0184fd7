/*
 * Lets the user pick a start and end date-time, either through date and time picker dialogs or
 * with a single today radio button. When the user confirms, it posts the range as a sticky event
 * and closes the host activity with RESULT_OK. Each picker callback updates one of two Joda
 * DateTime values, marks its part as set, redraws its TextView and unchecks the radio button.
 * clickFilter reads the four set flags and both values. It shakes the row of any part that is
 * unset, and it shows a toast instead of finishing when the range is reversed or longer than 24
 * whole hours.
 */
package com.ixralin.fragments;

import android.app.Activity;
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
import com.ixralin.eventbus.event.Events;
import com.ixralin.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import timber.log.Timber;

public class AnimationTimeRangeFragment extends BaseFragment {

    private static final String TAG = "AnimationTimeRangeFr";

    public static final String ANIMATION_TIME_RANGE_SELECTED = "tr.com.ixralin.mobile.animation_time_range_selected";

    /**
     * Each flag turns true once its part is chosen, and nothing here resets it to false.
     * clickFilter needs all four to be true.
     */
    private boolean mStartDateSet;
    private boolean mStartTimeSet;
    private boolean mEndDateSet;
    private boolean mEndTimeSet;

    /**
     * Loaded by the subclass in onCreate. clickFilter plays it on the row of every part that is
     * still unset.
     */
    protected Animation mShakeAnim;

    /**
     * The view fields below are bound and cleared by the subclass. They are null before the view
     * exists and after it is destroyed.
     */
    TextView tvStartDate;

    TextView tvEndDate;

    TextView tvStartTime;

    TextView tvEndTime;

    View loStartDate;

    View loEndDate;

    View loStartTime;

    View loEndTime;

    View progressBar;

    View btnAnimationStart;

    RadioButton rbToday;

    /**
     * Both start as the moment the fragment is constructed, so the pickers first open on the
     * current date and time. Seconds and milliseconds from here survive every picker edit.
     */
    private DateTime mStartDT = DateTime.now();
    private DateTime mEndDT = DateTime.now();

    private void uncheckButtons(){
        rbToday.setChecked(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The today listener is already attached when this runs. Checking fires
     * checkedChangeTimeFilters, which fills in yesterday-to-now and marks all parts set.
     * Unchecking fires it again with false, which keeps those values and only redraws them.
     */
    public void init() {

        rbToday.setChecked(true);
        uncheckButtons();

    }

    protected void checkedChangeTimeFilters(CompoundButton button, boolean isChecked) {

        // Only a checked today button moves the range. Example: at 14:30 on the 10th, the range
        // becomes the 9th 14:30 to the 10th 14:30, exactly 24 hours. Any other change still marks
        // all four parts set without moving the values.
        if (button.getId() == R.id.rbToday && isChecked) {
            mStartDT = DateTime.now().minusDays(1);
            mEndDT = DateTime.now();
        }

        mStartDateSet = true;
        mStartTimeSet = true;
        mEndDateSet = true;
        mEndTimeSet = true;

        tvStartDate.setText(CommonUtils.getFormattedDate(mStartDT));
        tvEndDate.setText(CommonUtils.getFormattedDate(mEndDT));
        tvStartTime.setText(CommonUtils.getFormattedTime(mStartDT));
        tvEndTime.setText(CommonUtils.getFormattedTime(mEndDT));
    }

    protected void clickStartDate(){

        // DatePickerDialog counts months from 0 and Joda counts them from 1, hence the -1 when
        // opening and the +1 when storing. The time of day is kept. The month is set before the
        // day, so a day the new month lacks is clamped by Joda before the picked day replaces it.
        DatePickerDialog mDatePicker = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                mStartDateSet = true;
                mStartDT = mStartDT.withYear(selectedYear).withMonthOfYear(selectedMonth + 1).withDayOfMonth(selectedDay);
                tvStartDate.setText(CommonUtils.getFormattedDate(mStartDT));
                Timber.i("start date " + tvStartDate.getText());
                uncheckButtons();
            }
        }, mStartDT.getYear(), mStartDT.getMonthOfYear() - 1 , mStartDT.getDayOfMonth());
        mDatePicker.show();
    }

    protected void clickEndDate(){

        DatePickerDialog mDatePicker = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                mEndDateSet = true;
                mEndDT = mEndDT.withYear(selectedYear).withMonthOfYear(selectedMonth + 1).withDayOfMonth(selectedDay);
                tvEndDate.setText(CommonUtils.getFormattedDate(mEndDT));
                Timber.i("end date " + tvEndDate.getText());
                uncheckButtons();
            }
        }, mEndDT.getYear(), mEndDT.getMonthOfYear() - 1, mEndDT.getDayOfMonth());
        mDatePicker.show();
    }

    protected void clickStartTime(){

        // The final true opens the picker in 24-hour mode. Only the hour and minute change, so any
        // date picked earlier stays.
        TimePickerDialog mTimePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mStartTimeSet = true;
                mStartDT = mStartDT.withHourOfDay(selectedHour).withMinuteOfHour(selectedMinute);
                tvStartTime.setText(CommonUtils.getFormattedTime(mStartDT));
                Timber.i("start time " + tvStartTime.getText());
                uncheckButtons();
            }
        }, mStartDT.getHourOfDay(), mStartDT.getMinuteOfHour(), true); //Yes 24 hour time
        mTimePicker.show();
    }

    protected void clickEndTime(){

        // Mirrors clickStartTime, but edits and shows the end value.
        TimePickerDialog mTimePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mEndTimeSet = true;
                mEndDT = mEndDT.withHourOfDay(selectedHour).withMinuteOfHour(selectedMinute);
                tvEndTime.setText(CommonUtils.getFormattedTime(mEndDT));
                uncheckButtons();
                Timber.i("tvEndTime time " + tvEndTime.getText());
            }
        }, mEndDT.getHourOfDay(), mEndDT.getMinuteOfHour(), true);
        mTimePicker.show();
    }

    protected void clickFilter() {

        boolean isValid = true;

        // Every part is checked, not just the first unset one, so all missing rows shake together.
        if(!mStartDateSet) {
            loStartDate.startAnimation(mShakeAnim);
            isValid = false;
        }
        if(!mEndDateSet) {
            loEndDate.startAnimation(mShakeAnim);
            isValid = false;
        }
        if(!mStartTimeSet) {
            loStartTime.startAnimation(mShakeAnim);
            isValid = false;
        }
        if(!mEndTimeSet) {
            loEndTime.startAnimation(mShakeAnim);
            isValid = false;
        }

        // Whole hours between the two values, truncated toward zero. Example: a span of 24h59m
        // gives 24 and passes, while 25h gives 25 and is rejected. A reversed range gives zero or
        // a negative count.
        long diff =mEndDT.toDate().getTime()-mStartDT.toDate().getTime();
        int hours = (int) (diff/ (60*60*1000));

        // The event is posted sticky, so a subscriber that registers after this activity finishes
        // still receives the last range. When all parts are set and start equals end, none of
        // these branches matches and nothing is shown.
        if(isValid && mStartDT.isBefore(mEndDT) && hours<25) {

            EventBus.getDefault().postSticky(new Events.FilterAnimation(mStartDT, mEndDT));

            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        } else if(isValid && mEndDT.isBefore(mStartDT)) {
            showToast(getString(R.string.toast_start_date_cannot_be_later_than_end_date));
        } else if(isValid && hours >= 25) {
            Toast.makeText(mActivity, mActivity.getString(R.string.animation_datediff_greater_than_24_hours), Toast.LENGTH_SHORT).show();
        } else if(!isValid) {
            showToast(getString(R.string.toast_time_filter_should_be_set));
        }
    }

}
