package com.ixralin.common.filoturk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

/**
 * RotateDrawable subclass that keeps a context and a source drawable; drawing is left entirely to
 * RotateDrawable.
 */
public class CustomMarkerDrawable extends RotateDrawable {

	Context mContext;
	Drawable mSource;
	
	/**
	 * The source drawable is only stored and is never handed to the superclass.
	 */
	public CustomMarkerDrawable(Context context, Drawable source) {
		mContext = context;
		mSource = source;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
}
