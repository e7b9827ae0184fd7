/*
 * Lays out child views left to right and wraps to a new row when the next child would pass the
 * available width, like words in a paragraph. Gaps between children come from two styleable
 * attributes, parsed as integers. onMeasure and onLayout apply the same wrapping rule, so measured
 * height and placed positions agree. GONE children are skipped in both.
 */
package com.ixralin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixralin.R;

public class FlowLayout extends ViewGroup {
    private int mHeight;
    private int PAD_H;
    private int PAD_V;

    public FlowLayout(Context c) {
        super(c);
        setPaddings(0,0);
    }

    /**
     * The arguments are stored crosswise: h goes to PAD_V and v to PAD_H. The callers below pass
     * (py, px), so attribute index 2 ends up as the horizontal gap and index 3 as the vertical
     * one.
     */
    protected void setPaddings(int h, int v) {
        PAD_H = v;
        PAD_V = h;
    }
    protected void setPaddings(Context c, AttributeSet attrs) {
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        String px = a.getString(2);
        String py = a.getString(3);

        // Either attribute may be missing, in which case its gap is 0. A non-numeric value makes
        // parseInt throw.
        if (px != null && py != null) {
            setPaddings(Integer.parseInt(py), Integer.parseInt(px));
            a.recycle();
        } else {
            setPaddings(py == null ? 0 : Integer.parseInt(py),px == null ? 0 : Integer.parseInt(px));
            a.recycle();
        }
    }
    public FlowLayout(Context c, AttributeSet attrs) {
        super(c, attrs);
        setPaddings(c, attrs);
    }

    public FlowLayout(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        setPaddings(c, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();
        int curWidth = getPaddingLeft(), curHeight = getPaddingTop();

        int heightSpec;

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
            heightSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST);
        else
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // mHeight is a running maximum over all children so far, not per row, so a tall child
        // raises the step for every later wrap.
        mHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            child.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST), heightSpec);
            int childWidth = child.getMeasuredWidth();
            mHeight = Math.max(mHeight, child.getMeasuredHeight()+PAD_V);

            // Example: sizeWidth 100, no padding, PAD_H 4, widths 60 then 50. After the first
            // child curWidth is 64, and 64 + 50 > 100, so the second child wraps to a new row.
            if (curWidth + childWidth > sizeWidth) {
                curWidth = getPaddingLeft();
                curHeight += mHeight;
            }

            curWidth += childWidth + PAD_H;
        }

        // UNSPECIFIED takes the content height. AT_MOST takes the content height capped at the
        // limit. EXACTLY keeps the given size. All three then get 5 px added.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            sizeHeight = curHeight + mHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (curHeight + mHeight < sizeHeight) {
                sizeHeight = curHeight + mHeight;
            }
        }
        sizeHeight +=5;
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int px = getPaddingLeft();
        int py = getPaddingTop();
        int rowStep = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            rowStep = Math.max(rowStep, childh + PAD_V);
            // Compares against the full width r - l, and rowStep is a running maximum, as mHeight
            // is in onMeasure.
            if (px + childw > width) {
                px = getPaddingLeft();
                py+= rowStep;
            }

            child.layout(px, py, px+childw, py +childh);
            px += childw + PAD_H;
        }
    }
}
