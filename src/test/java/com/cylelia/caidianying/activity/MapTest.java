/*
 * Robolectric tests of the level map. One map is launched through the splash with saved progress
 * and a set balance; the other is started directly and has to load its own data. The tests check
 * the progress and coin texts, the coin and back buttons, and which tapped checkpoints can start a
 * level.
 */
package com.cylelia.caidianying.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cylelia.caidianying.R;
import com.cylelia.caidianying.util.Caitu;
import com.cylelia.caidianying.util.GameUtil;
import com.cylelia.points.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private static String text(SelectLevelActivty map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /**
     * Sends a DOWN and then an UP at the point scaled by density, matching SelectLevelView's
     * dp-to-pixel conversion; only the UP reports a checkpoint.
     */
    private static void tap(SelectLevelActivty map, Point point) {
        View view = map.findViewById(R.id.checkpoints);
        float density = view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                point.x * density, point.y * density, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                point.x * density, point.y * density, 0));
    }

    @Test
    public void mapShowsProgressAndCoinsOpensTheOfferWallAndGoesBack() throws Exception {
        ((Caitu) RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString("currentcheckpoint", "2").commit();
        ServiceManager.getInstance(null).setPoints(30);
        ActivityController<SelectLevelActivty> controller = Launcher.startApp();
        SelectLevelActivty map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", text(map, R.id.curpoint));
        assertTrue(text(map, R.id.bottom).endsWith("0.75%"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.start_game_layout).getVisibility());
        assertEquals("3", text(map, R.id.checkpoints2));
        // The coin text shows the 30 points set above.
        assertEquals("30", text(map, R.id.coin));

        map.findViewById(R.id.coinButton).performClick();
        // Pressing the coin button in this setup shows a toast.
        assertNotNull(ShadowToast.getLatestToast());

        // The full-version flag is read again on resume, which hides the coin button.
        GameUtil.fullVersion = "1";
        controller.pause().resume();
        assertEquals(View.INVISIBLE, map.findViewById(R.id.coinButton).getVisibility());

        map.findViewById(R.id.back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void mapStartedAloneLoadsItselfAndOnlyOpenCheckpointsStartALevel() {
        Caitu app = (Caitu) RuntimeEnvironment.getApplication();
        app.getPreferences().edit().putString("currentcheckpoint", "2").commit();
        // Started without the splash, the map has to load the level lists itself, since the taps
        // below read them.
        SelectLevelActivty map = Robolectric.setupActivity(SelectLevelActivty.class);
        View startPanel = map.findViewById(R.id.start_game_layout);

        // Checkpoint 2 is the first of page two, where checkpoint 3 is open and 4 locked.
        tap(map, app.getPageData(1).get(1).getPoint());
        // Tapping a locked checkpoint hides the start panel entirely.
        assertEquals(View.GONE, startPanel.getVisibility());

        tap(map, app.getPageData(1).get(0).getPoint());
        // Tapping an open checkpoint shows the panel, labelled one-based.
        assertEquals(View.VISIBLE, startPanel.getVisibility());
        assertEquals("3", text(map, R.id.checkpoints2));
        startPanel.performClick();
        // The started level receives the zero-based index 2.
        assertEquals(2, shadowOf(map).getNextStartedActivity().getIntExtra("checkpoint", -1));

        // A checkpoint past the last level starts nothing.
        map.currentCheckpoint = 8;
        startPanel.performClick();
        // StartGameClickListener finds no level data at index 8, so no activity is started.
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
