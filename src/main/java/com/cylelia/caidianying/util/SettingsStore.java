/*
 * Process-wide singleton around the "settings" preferences file. init must run before getInstance,
 * which otherwise returns null, and each call to init replaces the instance.
 */
package com.cylelia.caidianying.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings; the upgrade flag is "1" until it is first set.
 */
public class SettingsStore {
    private static SettingsStore instance;
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Holds the application context rather than the calling activity.
        instance = new SettingsStore(context.getApplicationContext());
    }

    public static SettingsStore getInstance() {
        return instance;
    }

    public String getUpgradeFlag() {
        return preferences.getString("upgrade", "1");
    }

    public void setUpgradeFlag(String flag) {
        // commit writes synchronously before returning.
        preferences.edit().putString("upgrade", flag).commit();
    }
}
