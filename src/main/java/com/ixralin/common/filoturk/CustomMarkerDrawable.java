package com.ixralin.common.filoturk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

/**
 * RotateDrawable subclass that keeps a context and a source drawable, which it rotates; drawing is
 * left entirely to RotateDrawable.
 */
public class CustomMarkerDrawable extends RotateDrawable {

	Context mContext;
	Drawable mSource;
	
	/**
	 * The source drawable is stored and handed to the superclass as the drawable it rotates.
	 */
	public CustomMarkerDrawable(Context context, Drawable source) {
		mContext = context;
		mSource = source;
		setDrawable(source);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
}
