/*
 * Parses version text once, in the constructor, into a list of Long and lowercase String parts.
 * compareTo then walks the two lists side by side and lets comparePart settle each position.
 */
package com.ixralin.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A version string such as "3.18.3" or "3.18.3-beta1", split into parts at '.', '-' and at every
 * change between digits and letters, so that versions compare part by part: numbers by value
 * ("3.9" is older than "3.10"), missing numbers as 0 ("3.18" equals "3.18.0"), and a text part
 * (a qualifier such as "beta") before any number and before the release itself ("3.18-beta" is
 * older than "3.18"). compareTo gives only -1, 0 or 1. Null or blank text has no parts, and so
 * equals "0".
 */
public class DefaultArtifactVersion implements Comparable<DefaultArtifactVersion> {

    /**
     * Each entry is a Long (a run of digits) or a lowercase String (a run of non-digits); addPart
     * never stores an empty part.
     */
    private final List<Object> mParts = new ArrayList<>();

    public DefaultArtifactVersion(String version) {
        if (version == null) {
            return;
        }
        StringBuilder current = new StringBuilder();
        // Stays null until a part has its first character, so that character never forces a split;
        // it is reset after each separator.
        Boolean currentIsDigit = null;
        for (char c : version.trim().toCharArray()) {
            // Runs of separators produce no empty parts, because addPart ignores an empty builder;
            // for example "3.18.3-beta1" gives 3, 18, 3, "beta", 1.
            if (c == '.' || c == '-' || c == '_' || c == '+' || Character.isWhitespace(c)) {
                addPart(current);
                currentIsDigit = null;
                continue;
            }
            boolean isDigit = Character.isDigit(c);
            // A change between digit and non-digit splits without any separator, so "1rc2" gives
            // 1, "rc", 2.
            if (currentIsDigit != null && currentIsDigit != isDigit) {
                addPart(current);
            }
            current.append(c);
            currentIsDigit = isDigit;
        }
        addPart(current);
    }

    private void addPart(StringBuilder part) {
        if (part.length() == 0) {
            return;
        }
        String text = part.toString();
        // Clears the builder so the constructor can keep appending to the same instance.
        part.setLength(0);
        // A part is all digits or all non-digits, so its first character decides which type it
        // becomes.
        if (Character.isDigit(text.charAt(0))) {
            try {
                mParts.add(Long.parseLong(text));
                return;
            } catch (NumberFormatException e) {
                // Too long for a long: kept as text below.
            }
        }
        // Lowercasing with Locale.ROOT makes "Beta" equal "beta" whatever the device locale is.
        mParts.add(text.toLowerCase(Locale.ROOT));
    }

    @Override
    public int compareTo(DefaultArtifactVersion other) {
        // Walks to the length of the longer list, and the shorter side supplies null from that
        // point on.
        int count = Math.max(mParts.size(), other.mParts.size());
        for (int i = 0; i < count; i++) {
            Object mine = i < mParts.size() ? mParts.get(i) : null;
            Object theirs = i < other.mParts.size() ? other.mParts.get(i) : null;
            int result = comparePart(mine, theirs);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * A missing part counts as the number 0 against a number, and as the release (newer) against
     * a text qualifier.
     */
    private static int comparePart(Object mine, Object theirs) {
        if (mine == null) {
            // For example, "3.18" against "3.18.2" gives null against 2, so signum(-2) = -1 and
            // "3.18" is older; against "3.18.0" it gives 0, so the two are equal.
            return theirs instanceof Long ? Long.signum(-(Long) theirs) : 1;
        }
        if (theirs == null) {
            // Mirrors the case above with the sides swapped, so the results stay antisymmetric.
            return mine instanceof Long ? Long.signum((Long) mine) : -1;
        }
        if (mine instanceof Long && theirs instanceof Long) {
            return Long.compare((Long) mine, (Long) theirs);
        }
        // A number beats text at the same position, so "3.1" is newer than "3.beta".
        if (mine instanceof Long) {
            return 1;
        }
        if (theirs instanceof Long) {
            return -1;
        }
        // Text parts compare by String.compareTo, so "alpha" < "beta" < "rc"; signum keeps the
        // result to -1, 0 or 1.
        return Integer.signum(((String) mine).compareTo((String) theirs));
    }
}
