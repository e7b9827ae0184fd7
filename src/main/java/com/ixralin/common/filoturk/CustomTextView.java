/*
 * Text view that renders in Nunito: init applies the regular face, and the overridden setTypeface
 * swaps any requested face for the regular or bold Nunito file, chosen by style.
 */
package com.ixralin.common.filoturk;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomTextView(Context context) {
		super(context);
		init();
	}
	private void init() {
		if (!isInEditMode()) {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Regular.ttf");
			setTypeface(tf);  
		}

	}
	/**
	 * The tf argument is ignored, and only style == Typeface.BOLD picks bold, so ITALIC or
	 * BOLD_ITALIC fall back to regular. Passing -1 to super keeps TextView from adding fake bold
	 * or skew.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		//have to explicitly set the other forms
		Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Regular.ttf");
		Typeface bold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Bold.ttf");

		if (style == Typeface.BOLD) {
			super.setTypeface(bold, -1);
		} else {
			super.setTypeface(regular, -1);

		}
	}
}
