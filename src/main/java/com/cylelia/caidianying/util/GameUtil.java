package com.cylelia.caidianying.util;

import android.app.Activity;
import android.content.Context;

import com.cylelia.caidianying.R;

/**
 * Settings read from res/values/settings.xml: whether this is the full version and whether the
 * offer wall is hidden.
 */
public class GameUtil {
    /**
     * This holds "0" until init reads the resource. It is public and can be reassigned.
     */
    public static String fullVersion = "0";
    /**
     * This is false until init runs.
     */
    private static boolean offerWallHidden;

    public static void init(Context context) {
        fullVersion = context.getString(R.string.full_version);
        offerWallHidden = context.getResources().getBoolean(R.bool.offer_wall_hidden);
    }

    public static boolean isOfferWallHidden() {
        return offerWallHidden;
    }

    public static void resume(Activity activity) {
    }

    public static void onBack() {
    }
}
