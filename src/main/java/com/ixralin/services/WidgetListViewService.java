/*
 * Supplies the widget's notification list with a NotificationWidgetFactory and passes it the
 * intent that carries the widget id.
 */
package com.ixralin.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.ixralin.adapters.NotificationWidgetFactory;

public class WidgetListViewService extends RemoteViewsService
{
	@Override public RemoteViewsFactory onGetViewFactory(Intent intent)
	{
		return new NotificationWidgetFactory(getApplicationContext(), intent);
	}
}
