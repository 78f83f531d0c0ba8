package com.cylelia.caidianying.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The older save's format: its keys and values are Base64 of the UTF-8 text.
 */
public class PrefKeyUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        // NO_WRAP keeps the encoded text on one line, with no newline inside a key or value.
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
