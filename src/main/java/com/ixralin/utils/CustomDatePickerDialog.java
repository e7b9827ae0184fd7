/*
 * Wraps either an Android date picker or a 24-hour time picker around a Joda DateTime, chosen once
 * by the constructor flag. When the user confirms, the picked fields replace those of the held
 * value while its other fields are kept. The result then goes to the registered OnClickedDate
 * listener, if one is set.
 */
package com.ixralin.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.joda.time.DateTime;

public class CustomDatePickerDialog {

    /**
     * Receives the updated value after each confirmed pick; the same DateTime is also kept in
     * currentDate, so getCurrentDate returns it too.
     */
    public interface OnClickedDate {
        void onClickedDate(DateTime appliedDate);
    }

    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    private DateTime currentDate;
    /**
     * Selects which of the two dialogs the constructor builds and which one show() and dismiss()
     * act on; only that one is ever created.
     */
    private boolean isDate = true;
    private CustomDatePickerDialog.OnClickedDate mOnclickedDate;

    public OnClickedDate getmOnclickedDate() {
        return mOnclickedDate;
    }

    public void setmOnclickedDate(OnClickedDate mOnclickedDate) {
        this.mOnclickedDate = mOnclickedDate;
    }

    public DateTime getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(DateTime currentDate) {
        this.currentDate = currentDate;
    }

    public boolean isDate() {
        return isDate;
    }

    public void setIsDate(boolean isDate) {
        this.isDate = isDate;
    }


    public CustomDatePickerDialog(Context context, DateTime currentDate, boolean isDate) {
        this.isDate = isDate;
        setCurrentDate(currentDate);
        if (this.isDate) {
            // Seeds the dialog from currentDate, subtracting one from the Joda month because
            // Android's date picker counts months from 0.
            mDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Adds one back to the Android month; e.g. March arrives as 2 and is stored as
                    // 3. The time of day is left unchanged.
                    CustomDatePickerDialog.this.currentDate = CustomDatePickerDialog.this.currentDate.withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
                    if (mOnclickedDate != null) {
                        mOnclickedDate.onClickedDate(CustomDatePickerDialog.this.currentDate);
                    }
                }
            }, currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());
        } else {
            // The final argument true makes the picker use a 24-hour clock.
            mTimePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Only hour and minute are replaced; the date, seconds and milliseconds stay
                    // as they were.
                    CustomDatePickerDialog.this.currentDate = CustomDatePickerDialog.this.currentDate.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                    if (mOnclickedDate != null) {
                        mOnclickedDate.onClickedDate(CustomDatePickerDialog.this.currentDate);
                    }
                }
            }, currentDate.getHourOfDay(), currentDate.getMinuteOfHour(), true);
        }
    }

    public void show() {
        if (isDate) {
            mDatePickerDialog.show();
        } else {
            mTimePickerDialog.show();
        }
    }

    /**
     * Checks for null and visibility, so calling it before show() or twice does nothing.
     */
    public void dismiss() {
        if (isDate) {
            if (mDatePickerDialog != null && mDatePickerDialog.isShowing()) {
                mDatePickerDialog.dismiss();
            }
        } else {
            if (mTimePickerDialog != null && mTimePickerDialog.isShowing()) {
                mTimePickerDialog.dismiss();
            }
        }
    }
}
