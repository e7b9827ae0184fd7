/*
 * Checks three things in DateUtils: its elapsed-time text, its one-minute freshness test for
 * timestamps, and how it reformats server date and time strings. The times are taken from the
 * current clock under the Robolectric runner.
 */
package com.ixralin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void elapsedTimeCoarsensWithItsSize() {
        long now = System.currentTimeMillis();
        // 90061000 ms is 90061 s, which is 86400 + 3600 + 60 + 1: one day, hour, minute and
        // second. The expected text drops the seconds once days are present.
        assertEquals("1d 1h 1m", DateUtils.differAndConvertMilliSecondToDayFormat(now - 90061000L));
        assertEquals("2h 3m 4s", DateUtils.differAndConvertMilliSecondToDayFormat(now - (2 * 3600 + 3 * 60 + 4) * 1000L - 500));
        assertEquals("5m 6s", DateUtils.differAndConvertMilliSecondToDayFormat(now - 306000L - 500));
        assertEquals("7s", DateUtils.differAndConvertMilliSecondToDayFormat(now - 7000L - 500));
        // A time one minute in the future gives an empty string rather than a negative duration.
        assertEquals("", DateUtils.differAndConvertMilliSecondToDayFormat(now + 60000L));
    }

    @Test
    public void socketTimesCountOnlyWithinTheLastMinute() {
        // The pattern has a literal T and a numeric zone offset, which is the timestamp shape
        // handed to isWithin1MinuteFromNow here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        long now = System.currentTimeMillis();
        assertTrue(DateUtils.isWithin1MinuteFromNow(format.format(new Date(now - 30000L))));
        assertFalse(DateUtils.isWithin1MinuteFromNow(format.format(new Date(now - 120000L))));
        // Text that cannot be parsed counts as not recent, and the assertion expects false rather
        // than an exception.
        assertFalse(DateUtils.isWithin1MinuteFromNow("not a date"));
    }

    @Test
    public void formatsServerDatesAndKeepsWhatItCannotParse() {
        assertEquals("09:05:00", DateUtils.getPaddedTimeStr("9:5:0"));
        assertEquals("31-12-2024", DateUtils.getDayFirstDateStr("2024-12-31"));
        assertEquals("garbage", DateUtils.getDayFirstDateStr("garbage"));
    }
}
