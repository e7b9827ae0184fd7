/*
 * Fills each given home-screen widget with work, idle and stop percentages, wires its click
 * targets and binds its notification list. actionUpdateWidget builds a RemoteViews per widget id
 * from getUpdatedDashboardResponse, which returns fixed values. It attaches a list adapter backed
 * by WidgetListViewService, tells the list to reload and pushes the views. mAppWidgetManager is
 * not assigned in this class, so a subclass must set it before actionUpdateWidget runs.
 */
package com.ixralin.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.ixralin.R;
import com.ixralin.activities.MainActivity_;
import com.ixralin.activities.NotificationsActivity_;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.DashboardResponse;

public class WidgetIntentService extends IntentService
{
	/**
	 * Assigned by WidgetIntentService_.init_ in onCreate; actionUpdateWidget uses it for every
	 * widget.
	 */
	protected AppWidgetManager mAppWidgetManager;
	private NetworkManager mNetworkManager;


	public WidgetIntentService()
	{
		super(WidgetIntentService.class.getSimpleName());

		mNetworkManager = NetworkManager.get();
	}

	@Override protected void onHandleIntent(Intent intent)
	{

	}

	protected
	void actionUpdateWidget(int[] allWidgetIds)
	{
		DashboardResponse pojoResponse = getUpdatedDashboardResponse();

		// An empty id array updates nothing.
		for (int widgetId : allWidgetIds)
		{
			RemoteViews remoteViews = new RemoteViews(this.getPackageName(),
					R.layout.widget);

			// Each bar's maximum is 100, so the percentages are used directly as progress.
			remoteViews.setProgressBar(R.id.pbRunning, 100,
					pojoResponse.getWorkTimePercent(), false);
			remoteViews.setProgressBar(R.id.pbSlowRunning, 100,
					pojoResponse.getIdleTimePercent(), false);
			remoteViews.setProgressBar(R.id.pbStopping, 100,
					pojoResponse.getStopTimePercent(), false);

			remoteViews.setTextViewText(R.id.tvRunning,
					String.valueOf(pojoResponse.getWorkTimePercent()));
			remoteViews.setTextViewText(R.id.tvSlowRunning,
					String.valueOf(pojoResponse.getIdleTimePercent()));
			remoteViews.setTextViewText(R.id.tvStopping,
					String.valueOf(pojoResponse.getStopTimePercent()));

			Intent clickIntent = new Intent(this, MainActivity_.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every widget share one PendingIntent
			// to MainActivity_.
			PendingIntent clickPI = PendingIntent
					.getActivity(this, 0 , clickIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			remoteViews.setOnClickPendingIntent(R.id.circularView, clickPI);


			Intent intent = new Intent(this, WidgetListViewService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

			// Putting the intent, widget id included, into its data URI makes each widget's
			// adapter intent distinct. Intent equality ignores extras, so without this every
			// widget would share one list factory.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			remoteViews.setRemoteAdapter(R.id.notifList, intent);

			Intent toastIntent = new Intent(this, NotificationsActivity_.class);
			PendingIntent toastPendingIntent = PendingIntent.getActivity(this, 0, toastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Clicks on list rows open NotificationsActivity_ through this template.
			remoteViews.setPendingIntentTemplate(R.id.notifList, toastPendingIntent);


			// Makes the list reload its data before the new views are pushed.
			mAppWidgetManager.notifyAppWidgetViewDataChanged(widgetId,
					R.id.notifList);

			mAppWidgetManager.updateAppWidget(widgetId, remoteViews);
		}

	}

	private DashboardResponse getUpdatedDashboardResponse()
	{

		// Fixed percentages 47, 34 and 19, which sum to 100. Nothing is fetched here.
		DashboardResponse dashboardResponse = new DashboardResponse();
		dashboardResponse.setWorkTimePercent(47);
		dashboardResponse.setIdleTimePercent(34);
		dashboardResponse.setStopTimePercent(19);

		return dashboardResponse;
    }
}
