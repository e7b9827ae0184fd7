/*
 * Plain-text input with the Nunito font, left-centred gravity, a fixed 60-pixel height, a green
 * background drawable and a Done action. All three constructors call init after EditText has
 * applied any layout attributes, so these values replace matching XML settings. The layout preview
 * skips them because isInEditMode is true there.
 */
package com.ixralin.common.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixralin.R;

public class CustomEditTextGreenBorder extends EditText {

	public CustomEditTextGreenBorder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public CustomEditTextGreenBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public CustomEditTextGreenBorder(Context context) {
		super(context);

		init();
	}

	private void init() {
		if (!isInEditMode()) {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Regular.ttf");
			setTypeface(tf);
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setHeight(60);
			setBackgroundResource(R.drawable.edittextbackgroundgreen);
			setImeOptions(EditorInfo.IME_ACTION_DONE);
			setInputType(EditorInfo.TYPE_CLASS_TEXT);
		}
	}
}
