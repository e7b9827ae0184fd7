/*
 * Static helpers that reformat date and time strings and describe elapsed time for display. The
 * helpers that parse and return a string build their own SimpleDateFormat on each call, and on a
 * ParseException they log and return the input unchanged rather than throwing. Other helpers
 * format an epoch-millisecond value, test whether a zoned timestamp is under a minute old, and
 * render the time since an instant as days, hours, minutes and seconds.
 */
package com.ixralin.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * Shifts the parsed time by the zone's offset at that instant, daylight saving included;
     * e.g. offset +3h turns 10:00 into 13:00.
     */
    public static String getDateStrInLocalTimeZone(String strDate) {
        // The input has milliseconds and no zone marker, so it is read in the device's default
        // zone; the output drops seconds.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = inputFormat.parse(strDate);
            Log.d(TAG, "inside getDateStrInLocalTimeZone");
            int offsetFromUtc = DateTimeZone.getDefault().getOffset(d.getTime());
            Log.d(TAG, Integer.toString(offsetFromUtc));
            long milliSecondDifferent = d.getTime() + offsetFromUtc;
            String result = outputFormat.format(new Date(milliSecondDifferent));
            Log.e(TAG, result);
            return result;
        } catch (ParseException p) {
            Log.d(TAG, "Date is not parsed");
            return strDate;
        }
    }
    public static String getZonedDateTimeStrInLocalTimeZone(String strDate){
        try {
            // input date format
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

            final SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

            // The Z pattern honours the offset written in the string, such as +0300; the formatter
            // is then set to the device zone, so the same instant is printed in local time, day
            // first.
            final Date date = inputFormat.parse(strDate);
            outputFormat.setTimeZone(Calendar.getInstance().getTimeZone());
            String output = outputFormat.format(date);
            Log.e(TAG, output);
            return output;
        } catch (final ParseException e) {
            Log.d(TAG, "Date is not parsed");
            return strDate;
        }
    }

    /**
     * Reorders a year-month-day string into day-month-year without any zone conversion, since both
     * formats use the same default zone.
     */
    public static String getDayFirstDateStr(String strDate) {
         SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
         SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            String formattedTime = outputFormat.format(inputFormat.parse(strDate));
            Log.e(TAG, formattedTime );
            return formattedTime;
        } catch (ParseException p) {
            Log.d(TAG, "Date is not parsed");
            return strDate;
        }
    }

    /**
     * Parsing and formatting with the same pattern and zone normalises the value, so single-digit
     * fields such as 9:5:7 come back as 09:05:07.
     */
    public static String getPaddedTimeStr(String strDate) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm:ss");
        TimeZone tz = Calendar.getInstance().getTimeZone();
        originalFormat.setTimeZone(tz);
        try {
            Date date = originalFormat.parse(strDate);
           targetFormat.setTimeZone(tz);
            String formattedTime=targetFormat.format(date);
            Log.e(TAG, formattedTime );
            return formattedTime;
        } catch (ParseException p) {
            Log.d(TAG, "Date is not parsed");
            return strDate;
        }
    }

    /**
     * Formats epoch milliseconds in the device zone as day-month and 24-hour time with no year;
     * any exception yields an empty string.
     */
    public static String getDateStr_FromTimeStamp(long timeStamp) {
        String dateStr = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM HH:mm");
        try {
            Timestamp timestamp = new Timestamp(timeStamp);
            Date date = new Date(timestamp.getTime());
            dateStr = simpleDateFormat.format(date);
        } catch (Exception ex) {
            dateStr = "";
        } finally {
            return dateStr;
        }
    }

    public static boolean isWithin1MinuteFromNow(String date) {
        // input date format
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            Date strDate = inputFormat.parse(date);
            Date currentDate = new Date();
            long milliSecondsdifference=currentDate.getTime()-strDate.getTime();
            System.out.println("TimeDifferenceBetweenSocketAndSystemAsMilliSecond: "+ milliSecondsdifference);
            // Compares now minus the parsed instant against 60000 ms. A timestamp in the future
            // gives a negative difference and so also counts as within the minute.
            if(currentDate.getTime()-strDate.getTime()<60000){
                // in milliseconds
                return true;
            }else{
             return false;
        }
         } catch (final ParseException e) {
            // Unparseable input is reported to Crashlytics and treated as not recent.
            Log.d(TAG, "Date is not parsed");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Gives the time from the given epoch milliseconds to now, showing at most three units and
     * starting with the largest nonzero one. E.g. a difference of 90061000 ms gives seconds 90061,
     * minutes 1501, hours 25 and days 1, so the result is 1d 1h 1m. Less than one second, or a
     * future instant, yields an empty string.
     */
    public static String differAndConvertMilliSecondToDayFormat(long milliSecond){
        long different=System.currentTimeMillis()-milliSecond;
        long seconds = different / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0)
            return days + "d " + hours % 24 + "h " + minutes % 60 + "m";
        if (days == 0 && hours > 0 )
                return  hours % 24 + "h " + minutes % 60 + "m " + seconds %60 + "s";
        if (days == 0 && hours == 0 && minutes > 0 )
                   return  minutes % 60 + "m " + seconds % 60 + "s";
        if (days == 0 && hours == 0 && minutes == 0 && seconds > 0)
                   return seconds % 60 + "s";
        return  "";
    }
}
