/*
 * Lays out, paints and interprets touches for a letter index bar over a ListView. onSizeChanged
 * fixes the bar's rectangle, setAdapter loads the section labels, draw paints the bar and an
 * optional centred preview, and onTouchEvent turns the finger's y position into a section slot and
 * moves the list there. mIndexing and mCurrentSection are shared between touch handling and
 * drawing: the bar darkens and the preview appears only while a touch that began on the bar is in
 * progress. Touch and draw calls both rely on onSizeChanged having run first.
 */
package com.ixralin.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Section index bar drawn along the right edge of a ListView whose adapter is a SectionIndexer.
 * Touching or dragging on the bar scrolls the list to the first row of the section under the
 * finger and shows that section's letter large in the middle of the list. The owning list calls
 * onSizeChanged, draw and onTouchEvent from its own methods of the same names.
 */
public class IndexScroller {

    /**
     * Sizes are in dp and converted with mDensity; the text sizes are in sp and converted with
     * mScaledDensity, so they follow the user's font scale.
     */
    private static final int BAR_WIDTH_DP = 24;
    private static final int BAR_MARGIN_DP = 6;
    private static final int BAR_PADDING_DP = 4;
    private static final int PREVIEW_SIZE_DP = 72;
    private static final int BAR_TEXT_SIZE_SP = 12;
    private static final int PREVIEW_TEXT_SIZE_SP = 40;

    private final ListView mListView;
    private final float mDensity;
    private final float mScaledDensity;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPreviewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPreviewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SectionIndexer mIndexer;
    /**
     * Kept non-null (empty when there are no sections), so draw, contains and scrolling can test
     * length without a null check.
     */
    private String[] mSections = new String[0];
    /**
     * Null until the list's size is known; draw and contains treat null as having no bar.
     */
    private RectF mBarRect;
    private int mListWidth;
    private int mListHeight;
    /**
     * -1 means no section is picked; it is reset on an adapter change and when the touch ends.
     */
    private int mCurrentSection = -1;
    private boolean mIndexing;

    public IndexScroller(Context context, ListView listView) {
        mListView = listView;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDensity = metrics.density;
        mScaledDensity = metrics.scaledDensity;

        mBarPaint.setColor(Color.BLACK);

        mBarTextPaint.setColor(Color.WHITE);
        mBarTextPaint.setTextAlign(Paint.Align.CENTER);
        mBarTextPaint.setTextSize(BAR_TEXT_SIZE_SP * mScaledDensity);

        mPreviewPaint.setColor(Color.BLACK);
        // A translucent preview square, so the rows behind it stay partly visible.
        mPreviewPaint.setAlpha(160);

        mPreviewTextPaint.setColor(Color.WHITE);
        mPreviewTextPaint.setTextAlign(Paint.Align.CENTER);
        mPreviewTextPaint.setTextSize(PREVIEW_TEXT_SIZE_SP * mScaledDensity);

        // Covers a list that is already laid out when the scroller is created, since otherwise no
        // size would be known until the list's size changes again.
        if (listView.getWidth() > 0) {
            onSizeChanged(listView.getWidth(), listView.getHeight(), 0, 0);
        }
    }

    /**
     * Takes the sections from the adapter when it is a SectionIndexer; any other adapter (or null)
     * leaves the bar empty, so nothing is drawn. Call again whenever the adapter's data changes,
     * since the sections are read only here.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            mIndexer = (SectionIndexer) adapter;
            Object[] sections = mIndexer.getSections();
            // A null section array is treated the same as having no sections.
            mSections = new String[sections == null ? 0 : sections.length];
            for (int i = 0; i < mSections.length; i++) {
                mSections[i] = String.valueOf(sections[i]);
            }
        } else {
            mIndexer = null;
            mSections = new String[0];
        }
        // Clears any drag state so a preview letter from the old sections is not drawn against the
        // new ones.
        mCurrentSection = -1;
        mIndexing = false;
        mListView.invalidate();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mListWidth = w;
        mListHeight = h;
        float margin = BAR_MARGIN_DP * mDensity;
        // Example at density 3 on a 1080 px wide list: margin 18 px and bar width 72 px give left
        // 990, right 1062, top 18 and bottom h - 18.
        mBarRect = new RectF(w - margin - BAR_WIDTH_DP * mDensity, margin, w - margin, h - margin);
    }

    public void draw(Canvas canvas) {
        if (mBarRect == null || mSections.length == 0) {
            return;
        }

        float corner = 5 * mDensity;
        // The bar is drawn darker while a touch on it is active.
        mBarPaint.setAlpha(mIndexing ? 128 : 64);
        canvas.drawRoundRect(mBarRect, corner, corner, mBarPaint);

        float padding = BAR_PADDING_DP * mDensity;
        // The bar's height, minus padding at both ends, is split evenly among the sections; for
        // example 1000 px with 12 px padding and 26 sections gives slots of about 37.5 px, the
        // same formula scrollToSectionAt uses.
        float slotHeight = (mBarRect.height() - 2 * padding) / mSections.length;
        // Ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the text's middle; subtracting it centres each label on centreY.
        float textOffset = (mBarTextPaint.descent() + mBarTextPaint.ascent()) / 2;
        for (int i = 0; i < mSections.length; i++) {
            float centreY = mBarRect.top + padding + slotHeight * i + slotHeight / 2;
            canvas.drawText(mSections[i], mBarRect.centerX(), centreY - textOffset, mBarTextPaint);
        }

        // The range test also rejects the -1 "no section" value.
        if (mIndexing && mCurrentSection >= 0 && mCurrentSection < mSections.length) {
            float size = PREVIEW_SIZE_DP * mDensity;
            // A square of PREVIEW_SIZE_DP, centred in the list's own width and height.
            RectF previewRect = new RectF((mListWidth - size) / 2, (mListHeight - size) / 2,
                    (mListWidth + size) / 2, (mListHeight + size) / 2);
            canvas.drawRoundRect(previewRect, corner, corner, mPreviewPaint);
            float previewTextOffset = (mPreviewTextPaint.descent() + mPreviewTextPaint.ascent()) / 2;
            canvas.drawText(mSections[mCurrentSection], previewRect.centerX(),
                    previewRect.centerY() - previewTextOffset, mPreviewTextPaint);
        }
    }

    /**
     * Returns true when the event belongs to the bar (a touch that started on it), so the list
     * must not handle it as a scroll or a row click.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down that lands on the bar starts indexing; after that, moves anywhere,
                // even off the bar, keep scrolling until the finger lifts.
                if (contains(ev.getX(), ev.getY())) {
                    mIndexing = true;
                    scrollToSectionAt(ev.getY());
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mIndexing) {
                    scrollToSectionAt(ev.getY());
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIndexing) {
                    mIndexing = false;
                    mCurrentSection = -1;
                    mListView.invalidate();
                    return true;
                }
                return false;

            default:
                // While indexing, other actions (such as a second pointer) are also claimed, so
                // they never reach the list.
                return mIndexing;
        }
    }

    /**
     * Whether the point lies on the bar; an empty bar covers nothing.
     */
    public boolean contains(float x, float y) {
        // Horizontally only the left edge is tested, so touches in the margin to the right of the
        // bar count as on the bar.
        return mBarRect != null && mSections.length > 0
                && x >= mBarRect.left && y >= mBarRect.top && y <= mBarRect.bottom;
    }

    private void scrollToSectionAt(float y) {
        if (mIndexer == null || mSections.length == 0) {
            return;
        }
        float padding = BAR_PADDING_DP * mDensity;
        float slotHeight = (mBarRect.height() - 2 * padding) / mSections.length;
        // Example: y at the bar's top + padding + 2.5 slots gives 2; a y above the first slot
        // gives 0 or a small negative and one below the last gives too large a value, and the
        // clamp pins these to the first and last section.
        int section = (int) ((y - mBarRect.top - padding) / slotHeight);
        section = Math.max(0, Math.min(mSections.length - 1, section));
        // The list is moved only when the section changes, so dragging within one slot does not
        // reselect the same row.
        if (section != mCurrentSection) {
            mCurrentSection = section;
            int position = mIndexer.getPositionForSection(section);
            // getPositionForSection counts adapter rows, while ListView positions include the
            // header views before them, so the header count is added.
            mListView.setSelection(position + mListView.getHeaderViewsCount());
        }
        // A redraw on every move keeps the preview and the bar's shade current.
        mListView.invalidate();
    }
}
