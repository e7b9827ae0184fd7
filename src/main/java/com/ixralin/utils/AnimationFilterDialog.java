/*
 * Builds and shows, straight from the constructor, a dialog where the user picks a start and end
 * date and time. Each of the four rows opens a picker seeded with the current start or end value,
 * then writes the result back into that field and its label. The start button requires all four
 * labels filled, start before end and a span under 25 whole hours. It then passes both values to
 * the callback and closes; otherwise it shows a toast and stays open.
 */
package com.ixralin.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.activities.BaseActivity;

import org.joda.time.DateTime;

public class AnimationFilterDialog
{
    private BaseActivity mActivity;

    /**
     * The activity must be set before init, which inflates views and creates the dialog from it.
     * Because the dialog is already shown here, a callback set afterwards still works: it is read
     * only when the start button is tapped.
     */
    public AnimationFilterDialog(BaseActivity activity)
    {
        setmActivity(activity);
        init();
    }

    public interface OnClickedDate
    {
        void onClickedDate(DateTime startDate, DateTime endDate);
    }

    /**
     * May stay null; the start button then closes the dialog without reporting the range.
     */
    private OnClickedDate mOnclickedDate;

    /**
     * Both begin at construction time and are replaced by whatever each picker returns; the start
     * date and start time pickers both overwrite mStartDT, so validation sees the value from
     * whichever of them ran last.
     */
    DateTime mStartDT = DateTime.now();
    DateTime mEndDT   = DateTime.now();

    /**
     * Each flag is cleared in init and raised when its picker returns; the start button judges
     * completeness from the label texts instead.
     */
    boolean mStartDateSet;
    boolean mEndDateSet;

    boolean mStartTimeSet;
    boolean mEndTimeSet;

    public OnClickedDate getmOnclickedDate()
    {
        return mOnclickedDate;
    }

    public void setmOnclickedDate(OnClickedDate mOnclickedDate)
    {
        this.mOnclickedDate = mOnclickedDate;
    }

    public void init()
    {
        mStartDateSet = false;
        mEndDateSet = false;
        mStartTimeSet = false;
        mEndTimeSet = false;
        final Dialog      dialog      = new Dialog(mActivity);
        LayoutInflater    inflater    = mActivity.getLayoutInflater();
        final View        view        = inflater.inflate(R.layout.layout_popup_animation_time_filter, null, false);
        ColorDrawable     dialogColor = new ColorDrawable(Color.TRANSPARENT);
        final TextView    btnStart;
        View              loStartDate;
        View              loEndDate;
        View              loStartTime;
        View              loEndTime;
        final TextView    tvStartDate;
        final TextView    tvEndDate;
        final TextView    tvStartTime;
        final TextView    tvEndTime;

        // Must come before setContentView, as Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background leaves only the inflated layout's own drawing visible around
        // the content.
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContentView(view);

        loStartDate = view.findViewById(R.id.loStartDate);
        loEndDate = view.findViewById(R.id.loEndDate);

        loStartTime = view.findViewById(R.id.loStartTime);
        loEndTime = view.findViewById(R.id.loEndTime);

        tvStartDate = (TextView) view.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) view.findViewById(R.id.tvEndDate);

        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);

        loStartDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final CustomDatePickerDialog cdpd = new CustomDatePickerDialog(mActivity, mStartDT, true);
                cdpd.setmOnclickedDate(new CustomDatePickerDialog.OnClickedDate()
                {
                    @Override
                    public void onClickedDate(DateTime d)
                    {
                        mStartDateSet = true;
                        mStartDT = d;
                        tvStartDate.setText(CommonUtils.getFormattedDate(d));
                    }
                });

                cdpd.show();

            }
        });

        loEndDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final CustomDatePickerDialog cdpd = new CustomDatePickerDialog(mActivity, mEndDT, true);
                cdpd.setCurrentDate(mEndDT);
                cdpd.setmOnclickedDate(new CustomDatePickerDialog.OnClickedDate()
                {
                    @Override
                    public void onClickedDate(DateTime d)
                    {
                        mEndDateSet = true;
                        mEndDT = d;
                        tvEndDate.setText(CommonUtils.getFormattedDate(d));
                    }
                });

                cdpd.show();

            }
        });

        loStartTime.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The result replaces mStartDT as a whole, but only the time label is updated, so
                // the start date label keeps showing what was picked before.
                final CustomDatePickerDialog cdpd = new CustomDatePickerDialog(mActivity, mStartDT, false);
                cdpd.setCurrentDate(mStartDT);
                cdpd.setIsDate(false);
                cdpd.setmOnclickedDate(new CustomDatePickerDialog.OnClickedDate()
                {
                    @Override
                    public void onClickedDate(DateTime d)
                    {
                        mStartTimeSet = true;
                        mStartDT = d;
                        tvStartTime.setText(CommonUtils.getFormattedTime(d));
                    }
                });
                cdpd.show();
            }
        });

        loEndTime.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final CustomDatePickerDialog cdpd = new CustomDatePickerDialog(mActivity, mEndDT, false);
                cdpd.setCurrentDate(mEndDT);
                cdpd.setIsDate(false);
                cdpd.setmOnclickedDate(new CustomDatePickerDialog.OnClickedDate()
                {
                    @Override
                    public void onClickedDate(DateTime d)
                    {
                        mEndTimeSet = true;
                        mEndDT = d;
                        tvEndTime.setText(CommonUtils.getFormattedTime(d));
                    }
                });
                cdpd.show();
            }
        });

        btnStart = (TextView) dialog.findViewById(R.id.btnAnimationStart);

        btnStart.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Completeness is judged from the four labels, so a row counts as set only once
                // its picker has written text into it.
                boolean isAllSet = !TextUtils.isEmpty(tvStartDate.getText().toString()) && !TextUtils.isEmpty(tvEndDate
                        .getText().toString()) && !TextUtils.isEmpty(tvStartTime.getText().toString()) && !TextUtils
                        .isEmpty(tvEndTime.getText().toString());

                // The millisecond difference is divided by 3,600,000 and truncated toward zero. A
                // start at 10:00 and an end at 10:59 the next day gives 24.98, stored as 24, which
                // passes; an end 25 hours later gives 25 and is rejected. A reversed range gives a
                // negative count.
                int datediffInHours = (int) ((mEndDT.toDate().getTime() - mStartDT.toDate().getTime()) / (1000 * 60 * 60));
                // Accepted only with all labels filled, start strictly before end and under 25
                // whole hours; the callback runs before the dialog is dismissed.
                if (isAllSet && mStartDT.isBefore(mEndDT) && datediffInHours < 25)
                {
                    if (mOnclickedDate != null)
                    {
                        mOnclickedDate.onClickedDate(mStartDT, mEndDT);
                    }
                    dialog.dismiss();
                }
                else if (isAllSet && mEndDT.isBefore(mStartDT))
                {
                    // End before start is checked before the span, so a reversed range gets this
                    // message, never the span one.
                    Toast.makeText(mActivity,
                            mActivity.getString(R.string.toast_start_date_cannot_be_later_than_end_date), Toast
                                    .LENGTH_SHORT).show();
                    return;
                }
                else if (isAllSet && datediffInHours >= 25)
                {
                    Toast.makeText(mActivity,
                            mActivity.getString(R.string.animation_datediff_greater_than_24_hours), Toast
                                    .LENGTH_SHORT).show();
                    return;
                }
                else if (isAllSet == false)
                {
                    // Reached only when a label is empty; with all four filled and start equal to
                    // end, no branch matches, so the dialog stays open with no message.
                    Toast.makeText(mActivity,
                            mActivity.getString(R.string.toast_time_filter_should_be_set), Toast
                                    .LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    public BaseActivity getmActivity()
    {
        return mActivity;
    }

    public void setmActivity(BaseActivity mActivity)
    {
        this.mActivity = mActivity;
    }
}
