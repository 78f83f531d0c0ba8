/*
 * Test helper that runs MainActivity and waits for its loader threads by polling. It then builds
 * the map activity and the level activity from the intents they would start.
 */
package com.cylelia.caidianying.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cylelia.caidianying.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from its launcher activity, as a user does, and follows it to its screens.
 */
final class Launcher {

    static ActivityController<SelectLevelActivty> startApp() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = null;
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper each
        // time so posted work runs, until the splash starts its next activity.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
        }
        // The splash has finished itself once it has started the map.
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(SelectLevelActivty.class, next).setup();
    }

    static MainGameActivity openLevel(SelectLevelActivty map) {
        // The start panel's click starts the level for the map's current checkpoint; its intent is
        // then used to build a real MainGameActivity.
        map.findViewById(R.id.start_game_layout).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        return Robolectric.buildActivity(MainGameActivity.class, next).setup().get();
    }
}
