/*
 * Binds vehicle rows from a database cursor into fleet-tracking list items, loading each row as a
 * VehicleModel through DBFlow. The adapter starts with no cursor and shows nothing until one is
 * supplied.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import com.ixralin.data.VehicleModel;
import com.ixralin.views.FleetTrackingListItemView;
import com.ixralin.views.FleetTrackingListItemView_;
import com.raizlabs.android.dbflow.config.FlowManager;

public class FleetTrackingListViewAdapter extends CursorAdapter {
    public FleetTrackingListViewAdapter(Context context) {
        super(context, null, true);
    }

    @Override
    public View newView(Context context, final Cursor cursor, ViewGroup viewGroup) {
        return FleetTrackingListItemView_.build(context);
    }

    /**
     * The first bind argument alternates: positions 0, 2, 4 pass true and 1, 3, 5 pass false.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((FleetTrackingListItemView) view).bind(
                ((cursor.getPosition() % 2 == 0)), (VehicleModel) FlowManager.getModelAdapter(VehicleModel.class).loadFromCursor(cursor));
    }
}
