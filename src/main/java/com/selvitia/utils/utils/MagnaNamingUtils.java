package com.selvitia.utils.utils;

import java.nio.charset.StandardCharsets;

/**
 * A kinetic unit stores its display name in 16 bytes of UTF-8 (the integer resource
 * magna_name_max_lenght), so a name with non-ASCII letters holds fewer than 16 characters.
 */
public final class MagnaNamingUtils {
    private static final int MAX_NAME_BYTES = 16;

    private MagnaNamingUtils() {
    }

    /**
     * True when the name fills (or passes) the 16 bytes the unit keeps.
     */
    public static boolean isMaxLength(String name) {
        return name != null && name.getBytes(StandardCharsets.UTF_8).length >= MAX_NAME_BYTES;
    }

    /**
     * The name as the unit stores it: trimmed, and cut after the last whole character that fits
     * in 16 bytes.
     */
    public static String convertToDeviceString(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        StringBuilder result = new StringBuilder();
        int bytes = 0;
        for (int i = 0; i < trimmed.length(); ) {
            int codePoint = trimmed.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            int size = character.getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > MAX_NAME_BYTES) {
                break;
            }
            result.append(character);
            bytes += size;
            i += Character.charCount(codePoint);
        }
        return result.toString().trim();
    }
}
