package com.raizlabs.android.dbflow;

/** Stand-in for DBFlow's StringUtils (DBFlow 2.x is not served by any registry): a null/empty test. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True when the text is neither null nor empty. */
    public static boolean isNotNullOrEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
