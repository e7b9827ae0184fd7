/*
 * Binds message rows from a cursor into message-box list items, loading each as a MessageModel
 * through DBFlow and passing the item view an even-position flag and the inbox flag.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.ixralin.data.MessageModel;
import com.ixralin.views.MessageBoxListItemView;
import com.ixralin.views.MessageBoxListItemView_;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MessagesBoxAdapter extends CursorAdapter {

    /**
     * False until setIsInBox is called; it is read on every bind, so a change shows only in rows
     * bound afterwards.
     */
    private boolean isInBox;

    public MessagesBoxAdapter(Context context) {
        super(context, null, true);
    }

    public void setIsInBox(boolean isInBox) {
        this.isInBox = isInBox;
    }

    @Override
    public View newView(Context context, final Cursor cursor, ViewGroup viewGroup) {
        return MessageBoxListItemView_.build(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((MessageBoxListItemView) view).bind(
                ((cursor.getPosition() % 2 == 0)), isInBox, (MessageModel) FlowManager.getModelAdapter(MessageModel.class).loadFromCursor(cursor));
    }
}
