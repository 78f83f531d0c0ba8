/*
 * Robolectric tests that seed the app's preferences, launch the app through Launcher and read the
 * checkpoint label on the level-select screen. Because each launch reads whatever was stored
 * before it, the order of writes and launches decides which checkpoint appears.
 */
package com.cylelia.caidianying.activity;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.cylelia.caidianying.R;
import com.cylelia.caidianying.util.Caitu;
import com.cylelia.caidianying.util.PrefKeyUtil;
import com.cylelia.caidianying.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Blocks on the future from Launcher.startApp until the level-select activity exists, then
     * returns its curpoint label text.
     */
    private static String startAndReadCheckpoint() throws InterruptedException {
        SelectLevelActivty map = Launcher.startApp().get();
        return ((TextView) map.findViewById(R.id.curpoint)).getText().toString();
    }

    @Test
    public void startLoadsEveryPageAndOpensTheMapAtTheSavedCheckpoint() throws Exception {
        Caitu app = (Caitu) RuntimeEnvironment.getApplication();
        app.getPreferences().edit().putString("currentcheckpoint", "2").commit();

        // A stored "2" shows as "3", so the label is one above the saved checkpoint.
        assertEquals("3", startAndReadCheckpoint());
        for (int page = 0; page < 4; page++) {
            assertEquals(2, app.getPageData(page).size());
        }
    }

    @Test
    public void olderSaveIsReadOnceOnUpgradeAndOtherwiseThePlainKeys() throws Exception {
        SharedPreferences preferences = ((Caitu) RuntimeEnvironment.getApplication()).getPreferences();
        preferences.edit()
                .putString(PrefKeyUtil.encode("currentcheckpoint"), PrefKeyUtil.encode("4"))
                .putString("currentcheckpoint", "1").commit();

        // On first start the encoded older save outranks the plain "1", so "4" shows as "5" and
        // the flag is then "0".
        assertEquals("5", startAndReadCheckpoint());
        assertEquals("0", SettingsStore.getInstance().getUpgradeFlag());

        // Once upgraded, the plain keys are read.
        assertEquals("2", startAndReadCheckpoint());

        // An older save whose checkpoint is "0" falls back to the plain keys.
        SettingsStore.getInstance().setUpgradeFlag("1");
        preferences.edit()
                .putString(PrefKeyUtil.encode("currentcheckpoint"), PrefKeyUtil.encode("0")).commit();
        assertEquals("2", startAndReadCheckpoint());
    }
}
