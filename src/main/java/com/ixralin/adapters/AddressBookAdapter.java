/*
 * Feeds address-book rows from a database cursor into a list and supplies letter sections for fast
 * scrolling. Each row is loaded as an AddressBookModel through DBFlow and bound to an item view.
 * Sections are runs of adjacent rows whose names share a first character, compared lower-cased in
 * the default locale, so the same letter in two separate runs gives two sections. The three
 * SectionIndexer methods walk the shared cursor from the first row and put it back where they
 * found it. Replacing the cursor hands the adapter to the index scroller again, if one was set.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.cursoradapter.widget.CursorAdapter;

import com.ixralin.data.AddressBookModel;
import com.ixralin.utils.IndexScroller;
import com.ixralin.views.AddressBookItemView;
import com.ixralin.views.AddressBookItemView_;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressBookAdapter extends CursorAdapter implements SectionIndexer {

    private IndexScroller mIndexScroller;
    private View.OnTouchListener mTouchListener;

    /**
     * Starts with no cursor and with auto-requery on, so the list stays empty until changeCursor
     * or swapCursor supplies data.
     */
    public AddressBookAdapter(Context context) {
        super(context, null, true);
    }

    @Override
    public View newView(Context context, final Cursor cursor, ViewGroup viewGroup) {
        return AddressBookItemView_.build(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to the row being bound, so loadFromCursor
        // reads that row's columns.
        AddressBookModel model = FlowManager.getModelAdapter(AddressBookModel.class).loadFromCursor(cursor);
        ((AddressBookItemView) view).bind(model);
    }

    public void setIndexScroller(IndexScroller indexScroller) {
        mIndexScroller = indexScroller;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        if (mCursor != null) {
            // Row binding uses the same cursor, so its position is saved here and restored once
            // the walk ends.
            int cursorPos = mCursor.getPosition();
            final int titleColumnType = mCursor.getColumnIndex("name");
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                int position = mCursor.getPosition();
                boolean isFirstItemOfGroup = isFirstItemOfGroup(position);
                if (isFirstItemOfGroup) {
                    String str = mCursor.getString(titleColumnType);
                    // The section label is the first character upper-cased in the default locale.
                    // A row with a null name fails here; an empty name gives an empty label.
                    str = str.substring(0, Math.min(1, str.length())).toUpperCase(Locale.getDefault());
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
     * Row 0 always starts a group; a later row starts one when its lower-cased first character
     * differs from the previous row's. The cursor is moved to both rows to read them and then
     * restored, so the loops calling this carry on from the same row.
     */
    private boolean isFirstItemOfGroup(int position) {
        boolean isFirst = false;
        if (position > 0) {
            int c = mCursor.getPosition();

            final int columnIndex = mCursor.getColumnIndex("name");

            mCursor.moveToPosition(position);
            String str = mCursor.getString(columnIndex).toLowerCase(
                    Locale.getDefault());

            mCursor.moveToPosition(position - 1);
            String prevStr = mCursor.getString(columnIndex).toLowerCase(
                    Locale.getDefault());

            mCursor.moveToPosition(c);
            isFirst = !str.substring(0, Math.min(1, str.length()))
                    .equals(prevStr.substring(0, Math.min(1, prevStr.length())));
        } else {
            isFirst = true;
        }
        return isFirst;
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
     * Re-registers with the scroller like changeCursor, and returns the previous cursor without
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
