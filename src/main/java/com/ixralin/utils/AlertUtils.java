/*
 * Opens the info alert screen for a server error unless the application already reports one as
 * showing, so repeated failures don't stack alerts.
 */
package com.ixralin.utils;

import android.content.Context;
import android.content.Intent;

import com.ixralin.activities.InfoAlertActivity_;
import com.ixralin.system.FiloturkApp;

public class AlertUtils
{
    public static void showServerErrorAlert(Context context)
    {
        if (FiloturkApp.isInfoAlertShown() == false)
        {
            // The new-task flag lets the start work from a context that is not an activity.
            InfoAlertActivity_.intent(context)
                    .alertType(1)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start();
        }
    }
}
