/*
 * Supplies the rows of a home-screen collection widget from the stored notifications.
 * onDataSetChanged replaces the list with the three newest NotificationModel rows, ordered by time
 * descending, and getCount and getViewAt read that list. getViewAt builds one row layout per item,
 * filling the title, description and a shortened time. It also sets an empty fill-in intent, so a
 * tap on the row goes through the widget's pending intent template. The list starts empty, so no
 * rows show before the first reload.
 */
package com.ixralin.adapters;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ixralin.R;
import com.ixralin.data.NotificationModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificationWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

	private static final int NOTIFICATION_AMOUNT_TO_SHOW = 3;
	/**
	 * Stored times are parsed with the input pattern and shown with the output pattern, which
	 * drops the seconds; for example "09:41:27" is shown as "09:41".
	 */
	private static final SimpleDateFormat sDateFormatOut = new SimpleDateFormat("hh:mm");
	private static final SimpleDateFormat sDateFormatIn = new SimpleDateFormat("hh:mm:ss");

	private Context context = null;

	private List<NotificationModel> notifications = new ArrayList<>();
	private int appWidgetId;

	public NotificationWidgetFactory(Context context, Intent Intent) {
		this.context = context;
		// If the launching intent carries no widget id extra, the invalid id constant is stored
		// instead.
		appWidgetId = Intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		// The position indexes the list from the last reload, so it must be below the size that
		// getCount returned for that same list.
		NotificationModel currentNotification = notifications.get(position);

		RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_notification_list_item);

		row.setTextViewText(R.id.tvTitle1, currentNotification.type);
		row.setTextViewText(R.id.tvDescription1, currentNotification.details);
		try {
			// If the stored time does not match the input pattern, the error is logged and the
			// time view keeps whatever text the layout gives it.
			row.setTextViewText(R.id.tvTime1, sDateFormatOut.format(sDateFormatIn.parse(currentNotification.formattedTime)));
		} catch (ParseException e) {
			Log.e(NotificationWidgetFactory.class.getName(), e.getMessage());
		}

		Intent itemIntent = new Intent();
		// An empty fill-in intent adds no extras, so every row triggers the widget's template
		// intent unchanged.
		row.setOnClickFillInIntent(R.id.notif_item_cont, itemIntent);

		return(row);
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the widget host show its default loading view while rows are built.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is its position in the current list.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDataSetChanged() {
		// The query assigns a new list rather than adding to the old one, so the widget never
		// shows more than NOTIFICATION_AMOUNT_TO_SHOW rows.
		notifications = new Select()
				.from(NotificationModel.class)
				.where()
				.orderBy("time DESC")
				.limit(NOTIFICATION_AMOUNT_TO_SHOW)
				.queryList();
	}

	@Override
	public void onDestroy() {

	}
}
