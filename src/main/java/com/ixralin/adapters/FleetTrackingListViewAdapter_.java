/*
 * Builds a FleetTrackingListViewAdapter through the static getInstance_ factory, storing the given
 * context; rebind replaces that context and reruns init_, whose body is empty.
 */
package com.ixralin.adapters;

import android.content.Context;

public final class FleetTrackingListViewAdapter_
        extends FleetTrackingListViewAdapter {

    private Context context_;

    private FleetTrackingListViewAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static FleetTrackingListViewAdapter_ getInstance_(Context context) {
        return new FleetTrackingListViewAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
