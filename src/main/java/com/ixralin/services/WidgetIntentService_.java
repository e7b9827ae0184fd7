/*
 * Supplies mAppWidgetManager and routes intents to actionUpdateWidget, along with a builder that
 * creates those intents. onCreate runs init_ before super.onCreate, so the manager is set before
 * any intent is handled. The builder and onHandleIntent share ACTION_UPDATE_WIDGET and
 * ALL_WIDGET_IDS_EXTRA as their contract.
 */
package com.ixralin.services;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public final class WidgetIntentService_
    extends WidgetIntentService
{

    public final static String ACTION_UPDATE_WIDGET = "actionUpdateWidget";
    public final static String ALL_WIDGET_IDS_EXTRA = "allWidgetIds";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        // Context.APPWIDGET_SERVICE exists from API 21 on; older versions use the static
        // getInstance.
        if (Build.VERSION.SDK_INT >= 21) {
            super.mAppWidgetManager = ((AppWidgetManager) getSystemService(Context.APPWIDGET_SERVICE));
        } else {
            super.mAppWidgetManager = AppWidgetManager.getInstance(this);
        }
    }

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        if (intent == null) {
            return ;
        }
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if (ACTION_UPDATE_WIDGET.equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras!= null) {
                // The ids come from the extra written by IntentBuilder_.actionUpdateWidget.
                actionUpdateWidget(extras.getIntArray(ALL_WIDGET_IDS_EXTRA));
            }
        }
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ServiceIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, WidgetIntentService_.class);
        }

        public com.ixralin.services.WidgetIntentService_ .IntentBuilder_ actionUpdateWidget(int[] allWidgetIds) {
            action(ACTION_UPDATE_WIDGET);
            super.extra(ALL_WIDGET_IDS_EXTRA, allWidgetIds);
            return this;
        }


    }

}
