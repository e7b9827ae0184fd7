/*
 * A ListView that measures itself at the full height of all its rows, so an enclosing scroll
 * container does the scrolling instead.
 */
package com.ixralin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView 
{
	public NonScrollListView(Context context) {
		super(context);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size it can hold. AT_MOST with that size lets every row be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));        
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Storing the measured height fixes the layout height at the full content height.
        params.height = getMeasuredHeight();
    }
}
