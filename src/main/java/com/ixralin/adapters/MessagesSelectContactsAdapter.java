/*
 * Lists message contacts from a cursor as checkable text rows showing each name, and supplies
 * letter sections for an index scroller. Sections are runs of adjacent rows whose names share a
 * first character, compared lower-cased in the default locale, with null and empty names both
 * treated as the empty string. The three SectionIndexer methods walk the shared cursor from the
 * first row and restore its position before returning. Replacing the cursor passes the adapter to
 * the index scroller again when one has been set.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SectionIndexer;

import androidx.cursoradapter.widget.CursorAdapter;

import com.ixralin.R;
import com.ixralin.data.MessagesContactModel;
import com.ixralin.utils.IndexScroller;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessagesSelectContactsAdapter extends CursorAdapter implements SectionIndexer {

    private IndexScroller mIndexScroller;
    private View.OnTouchListener mTouchListener;

    public MessagesSelectContactsAdapter(Context context) {
        super(context, null, true);
    }

    @Override
    public View newView(Context context, final Cursor cursor, ViewGroup viewGroup) {
        // The layout's root must be a CheckedTextView, because bindView casts the whole view to
        // one.
        return LayoutInflater.from(context).inflate(R.layout.list_item_messages_select_contacts, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MessagesContactModel model = FlowManager.getModelAdapter(MessagesContactModel.class).loadFromCursor(cursor);

        ((CheckedTextView) view).setText(model.name);
    }

    public void setIndexScroller(IndexScroller indexScroller) {
        mIndexScroller = indexScroller;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        if (mCursor != null) {
            // Row binding shares this cursor, so its position is saved and restored after the
            // walk.
            int cursorPos = mCursor.getPosition();
            final int titleColumnType = mCursor.getColumnIndex("name");
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                int position = mCursor.getPosition();
                boolean isFirstItemOfGroup = isFirstItemOfGroup(position);
                if (isFirstItemOfGroup) {
                    String str = mCursor.getString(titleColumnType);
                    // The label is the first character upper-cased in the default locale. An empty
                    // or null name gives an empty label.
                    str = firstLetter(str).toUpperCase(Locale.getDefault());
                    sections.add(str);
                }
                mCursor.moveToNext();
            }
            mCursor.moveToPosition(cursorPos);
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int groupPosition) {
        int cursorPos = mCursor.getPosition();
        int c = 0;
        int sectionPosition = 0;
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            int position = mCursor.getPosition();
            boolean isFirstItemOfGroup = isFirstItemOfGroup(position);
            if (isFirstItemOfGroup) {
                if (c == groupPosition) {
                    sectionPosition = position;
                    break;
                }
                c++;
            }
            mCursor.moveToNext();
        }
        mCursor.moveToPosition(cursorPos);
        return sectionPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        int cursorPos = mCursor.getPosition();
        int c = 0;
        mCursor.moveToFirst();
        // Counts the group starts after the first row, up to the given position
        while (!mCursor.isAfterLast() && mCursor.getPosition() < position) {
            mCursor.moveToNext();
            if (!mCursor.isAfterLast() && isFirstItemOfGroup(mCursor.getPosition())) {
                c++;
            }
        }
        mCursor.moveToPosition(cursorPos);
        return c;
    }

    /**
     * Row 0 always starts a group. For a later row the cursor is moved to it and to the row
     * before, their first characters compared lower-cased, and the original position restored so
     * the caller's walk carries on from the same row. Null and empty names both become the empty
     * string and so share a group.
     */
    private boolean isFirstItemOfGroup(int position) {
        boolean isFirst = false;
        if (position > 0) {
            int c = mCursor.getPosition();

            final int columnIndex = mCursor.getColumnIndex("name");

            mCursor.moveToPosition(position);
            String str = firstLetter(mCursor.getString(columnIndex)).toLowerCase(
                    Locale.getDefault());

            mCursor.moveToPosition(position - 1);
            String prevStr = firstLetter(mCursor.getString(columnIndex)).toLowerCase(
                    Locale.getDefault());

            mCursor.moveToPosition(c);
            isFirst = !str.equals(prevStr);
        } else {
            isFirst = true;
        }
        return isFirst;
    }

    /**
     * Gives the first char, or an empty string for null or empty input; Zoe gives Z.
     */
    private static String firstLetter(String s) {
        return (s == null || s.isEmpty()) ? "" : s.substring(0, 1);
    }

    /**
     * New data can change the section layout, so the scroller is given this adapter again.
     */
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        if (mIndexScroller != null) {
            mIndexScroller.setAdapter(this);
        }
    }

    /**
     * Re-registers with the scroller like changeCursor and returns the previous cursor without
     * closing it.
     */
    public Cursor swapCursor(Cursor cursor) {
        final Cursor c = super.swapCursor(cursor);
        if (mIndexScroller != null) {
            mIndexScroller.setAdapter(this);
        }
        return c;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }
}
