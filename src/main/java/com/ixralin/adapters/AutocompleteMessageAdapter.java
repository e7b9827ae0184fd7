/*
 * Supplies message suggestions from a cursor, loading each row as a MessageModel through DBFlow
 * and binding it to an item view along with whether its position is even. Filtering searches the
 * message content provider for the typed text anywhere in the body, receiver or sender, unless a
 * filter query provider has been set.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.ixralin.data.AppDatabase;
import com.ixralin.data.MessageModel;
import com.ixralin.views.AutocompleteMessageItemView_;
import com.raizlabs.android.dbflow.config.FlowManager;

public class AutocompleteMessageAdapter extends CursorAdapter {
    Context mContext;


    public AutocompleteMessageAdapter(Context context) {
        super(context, null, true);

        mContext = context;
    }

    @Override
    public View newView(Context context, final Cursor cursor, ViewGroup viewGroup) {
        return AutocompleteMessageItemView_.build(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((AutocompleteMessageItemView_) view).bind(
                ((cursor.getPosition() % 2 == 0)), (MessageModel) FlowManager.getModelAdapter(MessageModel.class).loadFromCursor(cursor));
    }

    @Override
    public String convertToString(Cursor cursor) {
        // The filter's result-to-text conversion yields an empty string for every row.
        return "";
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A provider set through setFilterQueryProvider takes over the query entirely.
        if(getFilterQueryProvider() != null)
        {
            return getFilterQueryProvider().runQuery(constraint);
        }
        // A null constraint becomes the empty string, giving the pattern %% that matches every
        // row; typing abc gives %abc% for all three columns.
        String partialValue = (constraint != null) ? constraint.toString() : "";
        String pattern = "%" + partialValue + "%";
        return mContext.getContentResolver().query(AppDatabase.MessageModel.CONTENT_URI, null,
                "messageBody LIKE ?" +
                " OR receiver LIKE ?" +
                " OR sender LIKE ? ", new String[]{pattern, pattern, pattern}, null);
    }
}
