/*
 * Holds one process-wide visibility flag in a static field; it reads false until setIsVisible
 * changes it, and every caller shares the same value.
 */
package com.ixralin.utils;

public class VisibilityManager {

	private static boolean mIsVisible = false;

	public static void setIsVisible(boolean isVisible) {
		mIsVisible = isVisible;
	}

	public static boolean getIsVisible() {
		return mIsVisible;
	}
}
