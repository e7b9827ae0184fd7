/*
 * Expandable list that replaces the parent's height constraint with AT_MOST 60000 px, so it
 * measures to its content up to that bound instead of the parent's height.
 */
package com.ixralin.views;

import android.content.Context;
import android.widget.ExpandableListView;

public class CustExpListview extends ExpandableListView {

	int intGroupPosition, intChildPosition, intGroupid;

	public CustExpListview(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming height spec is discarded whatever its mode, including EXACTLY.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(60000,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
