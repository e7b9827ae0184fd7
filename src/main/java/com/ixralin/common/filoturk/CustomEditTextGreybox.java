/*
 * Plain-text input with the Nunito font, left-centred gravity, a grey background drawable and a
 * Done action, and no fixed height. The constructors let EditText apply layout attributes first
 * and run init last, so these values win over the same attributes set in XML.
 */
package com.ixralin.common.filoturk;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixralin.R;

public class CustomEditTextGreybox extends EditText {
	
	
	
    public CustomEditTextGreybox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomEditTextGreybox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextGreybox(Context context) {
        super(context);
        init();
    }

    private void init() {
        // isInEditMode is true in the layout preview, where the asset font and other settings are
        // skipped and the view keeps its default look.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Regular.ttf");
            setTypeface(tf);
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.edittextbackgroundgrey);
    		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }
}
