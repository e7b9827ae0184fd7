/*
 * Binds notification rows from a database cursor to list items. newView builds the generated
 * NotificationsItemView_. bindView turns the cursor's current row into a NotificationModel through
 * DBFlow's model adapter and passes it to the view. The constructor passes a null cursor, so no
 * rows appear until a cursor is supplied.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.ixralin.data.NotificationModel;
import com.ixralin.views.NotificationsItemView;
import com.ixralin.views.NotificationsItemView_;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class NotificationsAdapter extends CursorAdapter {

	public NotificationsAdapter(Context context) {
		super(context, null, true);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		return NotificationsItemView_.build(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		NotificationsItemView child = (NotificationsItemView) view;
		ModelAdapter<NotificationModel> adapter = FlowManager.getModelAdapter(NotificationModel.class);
		// The model is read from the row the cursor currently points at, and CursorAdapter moves
		// the cursor to the item's position before it calls bindView.
		NotificationModel notificationModel = adapter.loadFromCursor(cursor);

		child.bind(notificationModel);
	}
}
