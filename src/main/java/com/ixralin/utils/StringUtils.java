/*
 * Joins strings with the delimiter placed only between items, giving an empty result for an empty
 * list; for example, [a, b] with "," gives "a,b".
 */
package com.ixralin.utils;

import java.util.List;

public class StringUtils {

    public static String Join(List<String> s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        String loopDelimiter = "";

        for (String input : s) {
            builder.append(loopDelimiter);
            builder.append(input);

            loopDelimiter = delimiter;
        }

        return builder.toString();
    }

}
