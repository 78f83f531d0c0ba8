/*
 * Background task that restores the saved coin total and current checkpoint from the application's
 * SharedPreferences into the application object. It then sets the activity's progressLoaded flag,
 * which StartHandler checks together with dataLoaded. Values come from plain keys unless the
 * upgrade flag is 1. In that case the flag is cleared and the keys passed through
 * PrefKeyUtil.encode may be read instead.
 */
package com.cylelia.caidianying.activity;

import android.content.SharedPreferences;

import com.cylelia.caidianying.util.Caitu;
import com.cylelia.caidianying.util.PrefKeyUtil;
import com.cylelia.caidianying.util.SettingsStore;

class PreferenceLoaderThread extends Thread {
    final MainActivity activity;

    PreferenceLoaderThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Caitu application = (Caitu) activity.getApplication();
        SharedPreferences preferences = application.getPreferences();
        // Because the flag is cleared first, the encoded-key path is tried only once each time the
        // flag is set to 1.
        if (SettingsStore.getInstance().getUpgradeFlag().equals("1")) {
            SettingsStore.getInstance().setUpgradeFlag("0");
            if (PrefKeyUtil.encode("coin") != null) {
                // A decoded checkpoint of 0, which is also the result when the encoded key is
                // missing, falls back to the plain keys. Otherwise both values come from encoded
                // keys and are decoded before parsing.
                if (PrefKeyUtil
                        .decode(
                                preferences.getString(PrefKeyUtil.encode("currentcheckpoint"), PrefKeyUtil.encode("0"))
                        ).equals("0")) {
                    int savedCoins = Integer.parseInt(preferences.getString("coin", "0"));
                    application.setCoins(savedCoins);
                    int savedCheckpoint = Integer.parseInt(preferences.getString("currentcheckpoint", "0"));
                    application.setCurrentCheckpoint(savedCheckpoint);
                } else {
                    int savedCoins = Integer.parseInt(
                            PrefKeyUtil.decode(preferences.getString(PrefKeyUtil.encode("coin"), PrefKeyUtil.encode("0")))
                    );
                    application.setCoins(savedCoins);
                    int savedCheckpoint = Integer.parseInt(
                            PrefKeyUtil.decode(
                                    preferences.getString(PrefKeyUtil.encode("currentcheckpoint"), PrefKeyUtil.encode("0"))
                            )
                    );
                    application.setCurrentCheckpoint(savedCheckpoint);
                }
            } else {
                int savedCoins = Integer.parseInt(preferences.getString("coin", "0"));
                application.setCoins(savedCoins);
                int savedCheckpoint = Integer.parseInt(preferences.getString("currentcheckpoint", "0"));
                application.setCurrentCheckpoint(savedCheckpoint);
            }
        } else {
            // Values are stored as strings. parseInt throws on non-numeric text, which nothing
            // here catches, so progressLoaded would then stay false.
            int savedCoins = Integer.parseInt(preferences.getString("coin", "0"));
            application.setCoins(savedCoins);
            int savedCheckpoint = Integer.parseInt(preferences.getString("currentcheckpoint", "0"));
            application.setCurrentCheckpoint(savedCheckpoint);
        }

        activity.progressLoaded = true;
    }

}
