/*
 * True only for a non-null string with at least one character.
 */
package com.evrimex.dev.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
