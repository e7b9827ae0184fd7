/*
 * A Spinner that calls its item-selected listener again when position 7 is chosen while position 7
 * is already selected, a reselection the base Spinner does not report.
 */
package com.ixralin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NDSpinner extends Spinner {

	public NDSpinner(Context context){
		super(context);
	}
	
	public NDSpinner(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public NDSpinner(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setSelection(int position){
		// Read before super changes the selection. From 7 to 7 the listener fires here; from 3 to
		// 7 it does not fire here.
		boolean sameSelected = getSelectedItemPosition() == 7;
		super.setSelection(position);
		if(sameSelected && position == 7)
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
	}

}
