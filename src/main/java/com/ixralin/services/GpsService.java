/*
 * Sends device GPS fixes to a server while tracking is switched on. The static start and stop
 * helpers send intents that onStartCommand dispatches, and they flip the static isUpdating flag.
 * On start with GPS enabled, the service registers itself as a location listener. The first fix
 * goes to firstCallToMedlineAmbulance, and later fixes go to
 * updateGpsCoordinateToMedlineAmbulance, whose callback stops tracking when the server answers
 * sendAgain false. With GPS disabled, one call without coordinates is made instead, and the
 * service stops when the server returns true.
 */
package com.ixralin.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.ixralin.eventbus.event.Events;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MedlineResponse;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GpsService extends Service implements LocationListener
{
	private static final String ACTION_START_SENDING_GPS_INFO_TO_SERVER = "action_start_sending_gps_info_to_server";
	private static final String ACTION_STOP_SENDING_GPS_INFO_TO_SERVER = "action_stop_sending_gps_info_to_server";
	private static final long UPDATES_INTERVAL = 40 * 1000L; // 40 seconds

	private static final String TAG = "GpsService";
	/**
	 * Static, so it tracks start/stop requests across instances.
	 */
	private static boolean isUpdating;
	/**
	 * Obtained in onCreate; used by startLocationUpdates and stopLocationUpdates.
	 */
	private LocationManager locationManager;
	private NetworkManager mNetworkManager;
	/**
	 * Used only as a counter. Once it holds one element, every later fix is sent as an update. The
	 * list belongs to the instance, so a new service instance starts empty.
	 */
	private ArrayList<Integer> countSendRequest;

	public GpsService()
	{
		mNetworkManager = NetworkManager.getExcept(NetworkManager.InstanceExcept.Login);
		countSendRequest = new ArrayList<Integer>();
	}

	/**
	 * The service is only started, never bound, so binding returns null.
	 */
	@Override public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override public void onCreate()
	{
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent skips all dispatch and falls through to the default return.
		if (intent != null)
		{
			String action = intent.getAction();

			if (ACTION_START_SENDING_GPS_INFO_TO_SERVER.equals(action))
			{
				startLocationUpdates();
			}
			else if (ACTION_STOP_SENDING_GPS_INFO_TO_SERVER.equals(action))
			{
				stopLocationUpdates();
			}
			else
			{
				// For an unknown action, listeners are notified and the service stops.
				EventBus.getDefault().post(new Events.GpsServiceEvent());
				this.stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startLocationUpdates()
	{
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			// minTime is 30 ms and minDistance is 0, so fixes arrive as often as the provider
			// delivers them.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30, 0, this);

		}
		else
		{
			// In this branch no location listener is registered; only the token is sent.
			mNetworkManager.firstCallToMedlineAmbulanceWithoutCoordinates(
					Prefs.getToken(this),
					new Callback<BaseResponse<Boolean>>()
					{
						@Override
						public void success(BaseResponse<Boolean> result, Response response)
						{
							Log.d(TAG, countSendRequest.toString());
							// Boolean.TRUE.equals treats a null result as false, so the service
							// keeps running.
							boolean send = Boolean.TRUE.equals(result.getResult());
							if (send)
							{
								// Clears the static flag so a later start request is accepted
								// again.
								isUpdating = false;
								EventBus.getDefault().post(new Events.GpsServiceEvent());
								GpsService.this.stopSelf();
							}
						}

						@Override
						public void failure(RetrofitError error)
						{

						}
					}
			);
		}
	}

	private void stopLocationUpdates()
	{
		EventBus.getDefault().post(new Events.GpsServiceEvent());
		locationManager.removeUpdates(this);
		this.stopSelf();
	}

	@Override
	public void onLocationChanged(Location location)
	{
		Log.d(TAG, "inside method onLocationChanged");

		// The first fix marks the counter and is sent as the initial call. Every following fix
		// takes the else branch.
		if (countSendRequest.size() < 1)
		{
			countSendRequest.add(1);

			mNetworkManager.firstCallToMedlineAmbulance(
					Prefs.getToken(this),
					location.getLatitude(),
					location.getLongitude(),
					new Callback<BaseResponse<Boolean>>()
					{
						@Override
						public void success(BaseResponse<Boolean> result, Response response)
						{
							Log.d(TAG, countSendRequest.toString());
						}

						@Override
						public void failure(RetrofitError error)
						{

						}
					}
			);
		}
		else
		{
			updateGpsCoordinateToMedlineAmbulance(location);
		}
	}

	@Override public void onStatusChanged(String s, int i, Bundle bundle)
	{

	}

	@Override public void onProviderEnabled(String s)
	{

	}

	@Override public void onProviderDisabled(String s)
	{

	}

	/**
	 * The static flag blocks repeat start intents until a stop is requested or the server ends the
	 * tracking.
	 */
	public static void actionStartSendingGpsInfoToServer(Context context)
	{
		if (!isUpdating)
		{
			Log.d(TAG, "inside Method actionStartSendingGpsInfoToServer");

			Intent intent = new Intent(context, GpsService.class);
			intent.setAction(ACTION_START_SENDING_GPS_INFO_TO_SERVER);
			context.startService(intent);

			Log.d(TAG, "inside startsendingmethod");

			isUpdating = true;
		}

	}

	public static void actionStopSendingGpsInfoToServer(Context context)
	{
		if (isUpdating)
		{
			Intent intent = new Intent(context, GpsService.class);
			intent.setAction(ACTION_STOP_SENDING_GPS_INFO_TO_SERVER);
			context.startService(intent);

			Log.d(TAG, "inside STOPsendingmethod");

			// Cleared as soon as the stop intent is sent, before the service has handled it.
			isUpdating = false;
		}
	}

	private void updateGpsCoordinateToMedlineAmbulance(Location location)
	{
		mNetworkManager.updateGpsCoordinateToMedlineAmbulance(
				Prefs.getToken(this),
				location.getLatitude(),
				location.getLongitude(),
				medlineSubscriberResultCallback
		);

	}

	/**
	 * Shared by every update call. A sendAgain of false ends tracking by clearing the flag,
	 * removing the listener and stopping the service.
	 */
	private Callback<BaseResponse<MedlineResponse>> medlineSubscriberResultCallback = new Callback<BaseResponse<MedlineResponse>>()
	{
		@Override
		public void success(BaseResponse<MedlineResponse> result, Response response)
		{
			Log.d(TAG, countSendRequest.toString());
			MedlineResponse _response = result.getResult();

			if (!_response.sendAgain)
			{
				isUpdating = false;
				stopLocationUpdates();
			}
		}

		@Override
		public void failure(RetrofitError error)
		{
			Response errResponse = error.getResponse();
			Log.d(TAG, "inside failure");
			Log.e(TAG, error.toString());
		}
	};
}
