/*
 * Static null-safe helpers. isEmpty accepts any CharSequence, while isBlank trims first, so " " is
 * blank but not empty.
 */
package minovik.android.common.util;

/**
 * Null-safe string checks used throughout the app.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null-safe compare: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        // Uses equals, so case matters: "A" and "a" differ.
        return a == null ? b == null : a.equals(b);
    }
}
