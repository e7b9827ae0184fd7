/*
 * Reports the keyboard height to a delegate whenever the layout bounds change. It subtracts the
 * visible window frame's height from the root view height, after removing the status bar and the
 * view inset that AndroidUtilities reports.
 */
package com.ixralin.layouts;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixralin.helpers.AndroidUtilities;

public class SizeNotifierRelativeLayout extends RelativeLayout {

	public interface SizeNotifierRelativeLayoutDelegate {
		void onSizeChanged(int keyboardHeight);
	}

	private Rect rect = new Rect();
	private int largestHeight;

	public SizeNotifierRelativeLayoutDelegate delegate;

	public SizeNotifierRelativeLayout(Context context) {
		super(context);
	}

	public SizeNotifierRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizeNotifierRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Without a delegate, or when the bounds did not change, the measurement is skipped.
		if (changed && delegate != null) {
			
			View rootView = this.getRootView();
			int usableViewHeight = rootView.getHeight() - AndroidUtilities.statusBarHeight - AndroidUtilities.getViewInset(rootView);
			this.getWindowVisibleDisplayFrame(rect);
			// For example, a root of 1920 with a status bar of 60 and no inset gives 1860; a
			// visible frame from 0 to 1000 then yields 860.
			int keyboardHeight = usableViewHeight - (rect.bottom - rect.top);
			delegate.onSizeChanged(keyboardHeight);
		}

	}
}
