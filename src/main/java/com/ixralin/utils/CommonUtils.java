/*
 * Static helpers for an Android map screen: Joda date formatting and parsing, opening the dialer,
 * turning Retrofit error bodies into JSON or text, sizing a ListView to its rows, decoding and
 * downsampling images, parsing coordinate strings into LatLng values, checking connectivity,
 * building marker drawables, and computing time windows for a period selector. Most methods stand
 * alone. parseRetrofitError hands the parsed body to formatRetrofitError.
 * decodeSampledBitmapFromFile relies on calculateInSampleSize. animationfilterDatas delegates to
 * the two window helpers. The only shared state is the three immutable Joda formatters, which are
 * thread-safe and can be reused by every caller.
 */
package com.ixralin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixralin.enums.MapAnimationSpinnerPeriod;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

import timber.log.Timber;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Built once and shared because Joda formatters are immutable; this one prints day, month and
     * four-digit year separated by dots.
     */
    private static final DateTimeFormatter sDateFormat = DateTimeFormat
            .forPattern("dd.MM.yyyy");
    private static final DateTimeFormatter sTimeFormat = DateTimeFormat
            .forPattern("HH:mm");
    /**
     * Used only by the one-argument getParsedDateTime, so input strings must carry seconds as well
     * as minutes.
     */
    private static final DateTimeFormatter sDateTimeVehicleFormat = DateTimeFormat
            .forPattern("dd.MM.yyyy HH:mm:ss");

    /**
     * Return the dd.MM.yyyy format of the Date if exists
     * 
     * 
     * @param {DateTime} jodatime
     * @return {String} format of the jodatime
     */
    public static String getFormattedDate(DateTime jodatime) {
        return sDateFormat.print(jodatime);

    }

    /**
     * 
     * @param jodatime
     * @param format
     * @return
     */
    public static String getFormattedDate(DateTime jodatime, String format) {
        // A new formatter is built on each call from the caller's pattern; a malformed pattern
        // makes Joda throw IllegalArgumentException.
        return DateTimeFormat.forPattern(format).print(jodatime);

    }

    /**
     * Return the HH:mm format of the Date if exists
     * 
     * 
     * @param {DateTime} jodatime
     * @return {String} format of the jodatime
     */
    public static String getFormattedTime(DateTime jodatime) {
        return sTimeFormat.print(jodatime);

    }

    /**
     * 
     * 
     * 
     * @param {String} Time arrives as String
     * @return {DateTime} Parsed for Jodatime
     */
    public static DateTime getParsedDateTime(String datetime) {
        // Text that does not match dd.MM.yyyy HH:mm:ss makes Joda throw IllegalArgumentException;
        // the result is in the default time zone.
        return sDateTimeVehicleFormat.parseDateTime(datetime);
    }

    public static DateTime getParsedDateTime(String datetime, String pattern) {
        return DateTimeFormat.forPattern(pattern).parseDateTime(datetime);

    }

    /**
     * 
     * @param {Context} To start intent
     * @param {String} to call number
     */
    public static void startCall(Context context, String number) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Every phone type except PHONE_TYPE_NONE gets the same ACTION_DIAL intent, which opens
        // the dialer with the number filled in and does not place the call itself.
        switch (telephony.getPhoneType()) {
        case TelephonyManager.PHONE_TYPE_CDMA:
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .fromParts("tel", number, null)));
            break;

        case TelephonyManager.PHONE_TYPE_GSM:
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .fromParts("tel", number, null)));
            break;

        case TelephonyManager.PHONE_TYPE_SIP:
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .fromParts("tel", number, null)));
            break;

        case TelephonyManager.PHONE_TYPE_NONE:
            // no telephony on this device
            break;

        default:
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .fromParts("tel", number, null)));
            break;
        }

    }

    /**
     * Retrofit error parse
     * 
     * 
     * @param retrofitError
     * @return the String containing the error(s).
     */
    public static String parseRetrofitError(RetrofitError retrofitError) {
        if (retrofitError.getResponse() != null && retrofitError.getResponse()
                .getBody() != null) {
            try {
                // The cast assumes a TypedByteArray body; any other body type throws
                // ClassCastException, which the catch below turns into the plain-message fallback.
                String json = new String(((TypedByteArray) retrofitError
                        .getResponse().getBody()).getBytes());
                // A body that is not a JSON object fails at getAsJsonObject and also ends in the
                // fallback.
                JsonElement jelement = new JsonParser().parse(json);
                JsonObject jobject = jelement.getAsJsonObject();
                return formatRetrofitError(jobject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no response or body, or when parsing or formatting threw.
        return retrofitError.getMessage();
    }

    /**
     * Retrofit error parse
     * 
     * @param {byte[]} result
     * @return
     */
    public static JsonObject getErrorRetrofit(byte[] result) {
        // Parses raw error bytes into a JsonObject; any failure, including valid JSON that is not
        // an object, yields an empty JsonObject, so callers never get null back.
        JsonObject jobject = null;
        try {
            String json = new String(result);
            JsonElement jelement = new JsonParser().parse(json);
            jobject = jelement.getAsJsonObject();

        } catch (Exception e) {
            e.printStackTrace();
            return new JsonObject();
        }
        return jobject;
    }

    /**
     * 
     * 
     * @param {RetrofitError}
     * @return
     */
    public static JsonObject getRetrofitErrorAsJsonObject(
            RetrofitError retrofitError) {
        JsonObject jobject = null;
        try {
            // There is no null check on the response here, so a network error without a response
            // throws inside the try and the method returns an empty JsonObject.
            String json = new String(((TypedByteArray) retrofitError
                    .getResponse().getBody()).getBytes());
            JsonElement jelement = new JsonParser().parse(json);
            jobject = jelement.getAsJsonObject();

        } catch (Exception e) {
            e.printStackTrace();
            return new JsonObject();
        }
        return jobject;
    }

    /**
     * Retrofit error parse
     * 
     * 
     * @param {JsonObject} error from server
     * @return error messages
     */
    private static String formatRetrofitError(JsonObject jobject) {
        StringBuilder errorDescriptionBuilder = new StringBuilder();

        // Only the top-level values are read, and each must be a JSON primitive for getAsString.
        // For example, {"email":"taken","name":null,"phone":"bad"} gives "taken\nbad".
        for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
            JsonElement errorMessageElm = entry.getValue();

            if (!errorMessageElm.isJsonNull()) {
                errorDescriptionBuilder.append(errorMessageElm.getAsString());
                errorDescriptionBuilder.append("\n");
            }
        }

        // Drops the trailing newline. If every value was JsonNull, the builder is empty, substring
        // throws, and parseRetrofitError's catch falls back to the error message.
        return errorDescriptionBuilder.toString().substring(0,
                errorDescriptionBuilder.length() - 1);
    }

    /**
     * Fit the list view into the scrollview
     * 
     * 
     * @param ListView
     *            listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Uses the list's current width with UNSPECIFIED mode, so rows are measured without a
        // width limit; a list not yet laid out reports width 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so an adapter that
            // recycles views measures each row in one reused view.
            view = adapter.getView(i, view, listView);
            if (i == 0) {
                // Layout params are given only to the first view; later rows get them too when the
                // adapter reuses that view.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 4 rows of 50px with a 2px divider give 200 +
        // 2*3 = 206. With no rows no divider is added, so the height is 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * 
     * 
     * @param Context
     * @param {Uri}
     * @return Path
     */
    public static String convertMediaUriToPath(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the MediaStore DATA column of the given Uri.
        Cursor cursor = context.getContentResolver().query(uri, proj, null,
                null, null);
        String path = null;
        // Returns null when the query gives no cursor or the cursor has no rows.
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }

    /**
     * 
     * 
     * @param {File} Path
     * @param reqWidth
     * @param reqHeight
     * @return Bitmap Files
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth,
            int reqHeight) {
        Bitmap bitmap = null;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass allocates no pixels and only fills outWidth and outHeight. For an unreadable
        // file both are -1, so the sample size stays 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The file is decoded at about 1/inSampleSize of its width and height.
        bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * 
     * 
     * @param {BitmapFactory.Options}
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Smaller images keep a sample size of 1 and are never scaled up.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // For a 4000x3000 image and a 500x500 request, the halves are 2000x1500. The size
                // goes 1 to 2, since 2000>500 and 1500>500, then to 4, since 1000>500 and 750>500.
                // It stops there because 500 is not greater than 500, so the image decodes at
                // 1000x750.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;

    }

    /**
     * 
     * 
     * @param {String} tempARrays
     * @param LatLng
     *            Return
     */
    public static LatLng convertCoords(String tempArrays) {
        // Null or empty input returns this (0,0) point instead of failing.
        LatLng latLng = new LatLng(0.0d, 0.0d);
        // for parse the location

        if (!TextUtils.isEmpty(tempArrays)) {
            Timber.i(tempArrays);

            // Reads the text between the first "(" and the next ")". For "POINT (23.5 41.2)" that
            // is "23.5 41.2", split on single whitespace characters; the first token is longitude
            // and the second is latitude, giving LatLng(41.2, 23.5).
            int start = tempArrays.indexOf("(") + 1;
            int end = tempArrays.indexOf(")");
            String currentGpString = tempArrays.substring(start, end);
            String latlonStrings[] = currentGpString.split("\\s");

            double latitude = Double.parseDouble(latlonStrings[1]);
            double longtitude = Double.parseDouble(latlonStrings[0]);
            latLng = new LatLng(latitude, longtitude);
        }

        return latLng;
    }

    /**
     * 
     * 
     * @param {String}
     *            LangArray
     * @return
     */
    public static ArrayList<LatLng> parsePolygon(String tempArrays) {
        ArrayList<LatLng> listPoint = new ArrayList<LatLng>();
        // Uses the last "(" and the first ")", so nested parentheses such as "POLYGON((30 10,40
        // 40,20 40))" give the inner list "30 10,40 40,20 40".
        int start = tempArrays.lastIndexOf("(") + 1;
        int end = tempArrays.indexOf(")");
        String currentGpString = tempArrays.substring(start, end);

        /**
         * for parse the location
         */
        String pointArrays[] = currentGpString.split(",");
        for (String point : pointArrays) {
            // Each point is split on single whitespace characters with longitude first, so "30 10"
            // becomes LatLng(10, 30); the points keep their input order.
            String latlonStrings[] = point.split("\\s");

            double latitude = Double.parseDouble(latlonStrings[1]);
            double longtitude = Double.parseDouble(latlonStrings[0]);
            listPoint.add(new LatLng(latitude, longtitude));
        }
        return listPoint;
    }

    /**
     * Check the network
     * 
     * 
     * @param {Context} context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Every network the manager reports is checked, and the first one in the CONNECTED
            // state returns true.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param resources
     * @param source
     * @return
     */
    public static Drawable getDrawable(Resources resources, int source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // Decoding as mutable means createBitmap below always makes a separate bitmap instead of
        // returning the source, so recycling the source afterwards leaves the returned drawable
        // intact.
        Bitmap image = BitmapFactory.decodeResource(resources, source, options);
        Matrix matrix = new Matrix();
        // The identity matrix copies the image unchanged at its full size.
        Bitmap resultBitmap = Bitmap.createBitmap(image, 0, 0,
                image.getWidth(), image.getHeight(), matrix, true);
        // Frees the decoded source's pixel memory at once; only the copy is kept.
        image.recycle();
        Drawable drawable = new BitmapDrawable(resources, resultBitmap);
        return drawable;
    }

    /**
     * For the map
     * 
     * @param resources
     * @param source
     * @return
     */
    public static Drawable getAnimationMarkerDrawable(Resources resources,
            int source) {
        // Unlike the other overloads, this one wraps the decoded bitmap directly, with no copy and
        // no rotation.
        Bitmap image = BitmapFactory.decodeResource(resources, source);

        Drawable d = new BitmapDrawable(resources, image);
        return d;
    }

    /**
     * For the map
     * 
     * 
     * @param resources
     * @param source
     * @param radians
     * @return
     */
    public static Drawable getAnimationMarkerDrawable(Resources resources,
            int source, double radians) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap image = BitmapFactory.decodeResource(resources, source, options);

        // The heading arrives in radians and is converted because Matrix.setRotate takes degrees.
        double angle = Math.toDegrees(radians);

        Matrix matrix = new Matrix();

        // The rotation is around the origin, and createBitmap sizes the result to the rotated
        // bounding box, so a 40x40 icon turned 45 degrees comes out about 57x57.
        matrix.setRotate((float) angle);
        Bitmap resultBitmap = Bitmap.createBitmap(image, 0, 0,
                image.getWidth(), image.getHeight(), matrix, true);
        image.recycle();

        Drawable d = new BitmapDrawable(resources, resultBitmap);
        return d;
    }

    /**
     * For the map
     * 
     * 
     * @param resources
     * @param source
     * @param radians
     * @param text
     * @return
     */
    public static Drawable getAnimationMarkerDrawable(Resources resources,
            int source, double radians, String text) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap image = BitmapFactory.decodeResource(resources, source, options);

        double angle = Math.toDegrees(radians);

        Matrix matrix = new Matrix();

        matrix.setRotate((float) angle);
        Bitmap resultBitmap = Bitmap.createBitmap(image, 0, 0,
                image.getWidth(), image.getHeight(), matrix, true);
        image.recycle();

        if (text != null) {
            // Labels longer than ten characters keep their first ten and gain "...", so
            // "Vehicle-0001-X" becomes "Vehicle-00...".
            if (text.length() > 10) {
                text = text.substring(0, 10) + "...";
            }

            // All sizes below are in dp times the screen density. At density 2 the text is 14px,
            // the stroke 2px, the top margin 10px, the left margin 8px and the right margin 6px.
            float scale = resources.getDisplayMetrics().density;

            Canvas canvas = new Canvas(resultBitmap);

            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color
            paint.setColor(Color.BLACK);
            // text size in pixels
            paint.setTextSize((int) (7 * scale));

            // measure the text
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // The label band's height is the measured text height plus topMargin, with strokeWidth
            // added on the top layout.
            final int rectHeight = bounds.height();

            int height = resultBitmap.getHeight();

            final int strokeWidth = (int) (1 * scale);
            final int topMargin = (int) (5 * scale);
            final int leftMargin = (int) (4 * scale);
            final int rightMargin = (int) (3 * scale);

            // Degrees strictly between 140 and 250 put the label band at the top of the bitmap;
            // every other value, including negative angles and angles above 360, puts it at the
            // bottom.
            if (angle > 140 && angle < 250) {

                {
                    Paint paintShape = new Paint();
                    paintShape.setAntiAlias(true);
                    paintShape.setColor(Color.BLACK);
                    paintShape.setStyle(Paint.Style.FILL);
                    // A black rounded rectangle the full width of the bitmap, drawn first so that
                    // the white one inset by strokeWidth leaves a black border.
                    RectF oval = new RectF(0, 0, canvas.getWidth(),
                            rectHeight + topMargin + strokeWidth);
                    canvas.drawRoundRect(oval, strokeWidth, strokeWidth,
                            paintShape);
                }

                {
                    Paint paintShape = new Paint();
                    paintShape.setAntiAlias(true);
                    paintShape.setColor(Color.WHITE);
                    paintShape.setStyle(Paint.Style.FILL);
                    // At density 2 with 10px-tall text, the white fill spans y from 2 to 20 and
                    // the text baseline sits at 6+10+2 = 18.
                    RectF oval = new RectF(0 + strokeWidth, strokeWidth,
                            canvas.getWidth() - strokeWidth,
                            rectHeight + topMargin);
                    canvas.drawRoundRect(oval, strokeWidth, strokeWidth,
                            paintShape);
                }

                // draw text to the Canvas
                canvas.drawText(text, 0 + leftMargin,
                        rightMargin + topMargin + strokeWidth, paint);

            } else {
                {
                    Paint paintShape = new Paint();
                    paintShape.setAntiAlias(true);
                    paintShape.setColor(Color.BLACK);
                    paintShape.setStyle(Paint.Style.FILL);

                    // For a 60px bitmap and 10px text at density 2, the black band runs from y 40
                    // to 60.
                    RectF oval = new RectF(0, canvas.getHeight()
                            - rectHeight - topMargin, canvas.getWidth(),
                            canvas.getHeight());
                    canvas.drawRoundRect(oval, strokeWidth, strokeWidth,
                            paintShape);
                }

                {
                    Paint paintShape = new Paint();
                    paintShape.setAntiAlias(true);
                    paintShape.setColor(Color.WHITE);
                    paintShape.setStyle(Paint.Style.FILL);

                    // The white fill is inset by strokeWidth on every side, spanning y from 42 to
                    // 58 in the same example, and the text baseline below lands at 60-10+6 = 56.
                    RectF oval = new RectF(0 + strokeWidth, canvas.getHeight()
                            - rectHeight - topMargin + strokeWidth,
                            canvas.getWidth() - strokeWidth,
                            canvas.getHeight() - strokeWidth);
                    canvas.drawRoundRect(oval, strokeWidth, strokeWidth,
                            paintShape);
                }

                // draw text to the Canvas
                canvas.drawText(text, 0 + leftMargin, canvas.getHeight()
                        - rectHeight + rightMargin, paint);

            }

        }

        Drawable d = new BitmapDrawable(resources, resultBitmap);
        return d;
    }

    public static long[] animationfilterDatas(MapAnimationSpinnerPeriod filterindex) {
        // Returns {start, end} in epoch milliseconds from local time. Any enum constant not
        // handled by the switch leaves this array at two zeros.
        long[] startEndDates = new long[2];

        switch (filterindex) {
        case LAST_1_HOUR:
            startEndDates = getStartEndDateForLastHours(1);
            break;
        case LAST_3_HOURS:
            startEndDates = getStartEndDateForLastHours(3);
            break;
        case LAST_6_HOURS:
            startEndDates = getStartEndDateForLastHours(6);
            break;
        case BETWEEN_0_6:
            startEndDates = getStartEndDateBetweenHours(0, 6);
            break;

        case BETWEEN_6_12:
            startEndDates = getStartEndDateBetweenHours(6, 12);
            break;
        case BETWEEN_12_18:
            startEndDates = getStartEndDateBetweenHours(12, 18);
            break;
        case BETWEEN_18_24:
            // End hour 0 is midnight of the same day; the end is moved to the next midnight.
            startEndDates = getStartEndDateBetweenHours(18, 0);
            startEndDates[1] = new LocalDateTime(startEndDates[1]).plusDays(1).toDate().getTime();
            break;
        }

        return startEndDates;
    }

    private static long[] getStartEndDateForLastHours(int hour) {
        // A rolling window ending now; for 3 hours at 14:20 it covers 11:20 to 14:20 today.
        LocalDateTime now = LocalDateTime.now();
        return new long[] {now.minusHours(hour).toDate().getTime(),
                now.toDate().getTime()};

    }

    private static long[] getStartEndDateBetweenHours(int start, int end) {
        LocalDateTime now = LocalDateTime.now();
        // Both bounds use today's date with the given hours, whatever the current time, so at
        // 03:15 the 6 to 12 window is still today 06:00 to 12:00.
        return new long[] {now.withHourOfDay(start).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0).toDate().getTime(),
                now.withHourOfDay(end).withMinuteOfHour(0)
                        .withSecondOfMinute(0).withMillisOfSecond(0).toDate()
                        .getTime()};

    }

    private static void showTrafficLayer(Context context, MapView mapView) {

    }

    private static void clearAllLayers(Context context, MapView mapView) {

    }

    public static void setSourceTileLayer(Context context, MapView mapView) {

    }

}
