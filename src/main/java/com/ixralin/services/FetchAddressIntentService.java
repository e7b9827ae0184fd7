/*
 * Reverse-geocodes a latitude and longitude into a printable address and reports it through a
 * ResultReceiver. actionFetchAddress stores the receiver and asks the platform Geocoder for at
 * most one match. It then sends either SUCCESS_RESULT with the address lines joined by the system
 * line separator, or FAILURE_RESULT with an error text, both under RESULT_DATA_KEY. onHandleIntent
 * does nothing here, so turning intents into actionFetchAddress calls is left to a subclass such
 * as FetchAddressIntentService_.
 */
package com.ixralin.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.ixralin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService
{
	private static final String TAG = FetchAddressIntentService.class.getSimpleName();

	public static final int SUCCESS_RESULT = 0;
	public static final int FAILURE_RESULT = 1;
	public static final String PACKAGE_NAME = "com.filoturk";
	public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

	/**
	 * Set at the start of each actionFetchAddress call and read by deliverResultToReceiver, so
	 * results go to the receiver of the most recent call.
	 */
	private ResultReceiver mResultReceiver;

	public FetchAddressIntentService()
	{
		super(FetchAddressIntentService.class.getSimpleName());
	}

	@Override protected void onHandleIntent(Intent intent) { }

	protected void actionFetchAddress(double latitude, double longitude, ResultReceiver resultReceiver)
	{
		mResultReceiver = resultReceiver;

		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		List<Address> addresses = null;
		// Stays empty unless an exception is caught, so an empty value later means the lookup ran
		// but matched nothing.
		String errorMessage = "";

		try
		{
			// A maxResults of 1 keeps only the first match.
			addresses = geocoder.getFromLocation(latitude, longitude, 1);
		}
		catch (IOException ioException)
		{
			// Catch network or other I/O problems.
			errorMessage = "no network available";
			Log.e(TAG, errorMessage, ioException);
		}
		catch (IllegalArgumentException illegalArgumentException)
		{
			// Catch invalid latitude or longitude values.
			errorMessage = "invalid coords";
			Log.e(TAG, "invalid coords. Latitude = " + latitude + ", Longitude = " + longitude, illegalArgumentException);
		}


		// Covers both a caught exception, where addresses is still null, and a lookup that
		// returned an empty list.
		if (addresses == null || addresses.size() == 0)
		{
			if (errorMessage.isEmpty())
			{
				errorMessage = getString(R.string.unknown_address);
				Log.e(TAG, errorMessage);
			}
			deliverResultToReceiver(FAILURE_RESULT, errorMessage);
		}
		else
		{
			Address address = addresses.get(0);
			ArrayList<String> addressFragments = new ArrayList<String>();

			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
			{
				addressFragments.add(address.getAddressLine(i));
			}
			deliverResultToReceiver(SUCCESS_RESULT, TextUtils.join(System.getProperty("line.separator"), addressFragments));
		}
	}


	private void deliverResultToReceiver(int resultCode, String message)
	{
		Bundle bundle = new Bundle();
		bundle.putString(RESULT_DATA_KEY, message);
		mResultReceiver.send(resultCode, bundle);
	}
}
