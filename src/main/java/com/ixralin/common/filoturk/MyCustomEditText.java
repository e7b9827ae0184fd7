/*
 * Edit field that draws a stroke under its first text line before the normal text drawing. It has
 * only the two-argument constructor, so it is built by inflation from a layout. init then sets the
 * font, left-centred gravity, a line background and a Done key, overriding layout attributes.
 */
package com.ixralin.common.filoturk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixralin.R;

@SuppressLint("DrawAllocation")
public class MyCustomEditText extends EditText {

	/**
	 * mRect and mPaint are allocated once and reused on every onDraw call.
	 */
	private Rect mRect;
	private Paint mPaint;

	// we need this constructor for LayoutInflater
	public MyCustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mRect = new Rect();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		// An alpha of 00 makes this stroke colour fully transparent.
		mPaint.setColor(Color.parseColor("#00000000"));
		init();
	}
	
	private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Regular.ttf");
            setTypeface(tf);
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.horizantalline);
            setImeOptions(EditorInfo.IME_ACTION_DONE);
    		setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int count = getHeight() / getLineHeight();
		if (getLineCount() > count) {
			count = getLineCount();
		}
		Rect r = mRect;
		Paint paint = mPaint;
		// getLineBounds fills r with the first line's bounds and returns its baseline. The stroke
		// is drawn one pixel below that baseline, from r.left to r.right.
		int baseline = getLineBounds(0, r);
		canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
		int lineHeight = getLineHeight();
		// super.onDraw runs last, so the text is painted over the stroke.
		super.onDraw(canvas);
	}
}
