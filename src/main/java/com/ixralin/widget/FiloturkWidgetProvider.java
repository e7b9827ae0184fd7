/*
 * Home-screen widget provider that passes each update request, with the ids of the widgets to
 * refresh, to a background intent service.
 */
package com.ixralin.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.ixralin.services.WidgetIntentService_;

public class FiloturkWidgetProvider extends AppWidgetProvider {

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetIntentService_.intent(context)
                .actionUpdateWidget(appWidgetIds)
                .start();
    }

}
