/*
 * Subclass whose getInstance_ builds a NotificationsAdapter and keeps its context. Because init_
 * is empty, rebind only replaces the stored context.
 */
package com.ixralin.adapters;

import android.content.Context;

public final class NotificationsAdapter_
    extends NotificationsAdapter
{

    private Context context_;

    private NotificationsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static NotificationsAdapter_ getInstance_(Context context) {
        return new NotificationsAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
