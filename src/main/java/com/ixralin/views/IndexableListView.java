/*
 * Forwards this ListView's size, drawing and touch events to an IndexScroller, which exists only
 * while setFastScrollEnabled(true) is in effect. The adapter reaches the scroller both when the
 * adapter is set and when the scroller is created, so either call may come first. Touches that
 * start on the bar are taken from child rows and offered to the scroller before the list's own
 * scrolling.
 */
package com.ixralin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixralin.utils.IndexScroller;

/**
 * ListView with an IndexScroller section bar instead of the platform fast scroller. The bar exists
 * only while fast scroll is enabled, and reads its sections from the adapter (a SectionIndexer).
 */
public class IndexableListView extends ListView {

    /**
     * Null when fast scroll is off, and possibly assigned while ListView's constructor is still
     * running; every use checks it for null.
     */
    private IndexScroller mScroller;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the section bar (or drops it). The platform fast scroller is never turned on. Also
     * called from ListView's constructor, before this class's fields are set up.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        if (enabled) {
            if (mScroller == null) {
                // The IndexScroller constructor reads this list's current size, so a bar created
                // after layout is sized at once.
                mScroller = new IndexScroller(getContext(), this);
                if (getAdapter() != null) {
                    mScroller.setAdapter(getAdapter());
                }
            }
        } else {
            mScroller = null;
        }
        // A redraw adds or removes the bar on screen.
        invalidate();
    }

    public IndexScroller getScroller() {
        return mScroller;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list's own adapter is set first; the scroller then reads its sections from the same
        // adapter.
        super.setAdapter(adapter);
        if (mScroller != null) {
            mScroller.setAdapter(adapter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The scroller draws after super, so the bar appears on top of the rows.
        super.draw(canvas);
        if (mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down is tested; intercepting it routes the rest of that gesture to this list's
        // onTouchEvent, where the scroller handles it.
        if (mScroller != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && mScroller.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the scroller declines an event, ListView handles it, so scrolling and row clicks
        // still work away from the bar.
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null) {
            mScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
