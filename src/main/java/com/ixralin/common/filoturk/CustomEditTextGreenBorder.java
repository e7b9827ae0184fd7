/*
 * Plain-text input that, outside the layout editor, replaces its typeface, gravity, height,
 * background and keyboard settings with fixed values. Each constructor first lets EditText apply
 * its XML attributes and then calls init, so the values set in init override any matching
 * attributes given in a layout.
 */
package com.ixralin.common.filoturk;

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
            // setHeight takes pixels, so the box is 60 px tall at any screen density.
            setHeight(60);
            setBackgroundResource(R.drawable.edittextbackgroundgreen);
    		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }
}
