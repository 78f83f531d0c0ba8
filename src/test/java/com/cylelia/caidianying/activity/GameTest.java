/*
 * Robolectric tests that launch the app through the splash, open the first level from the map and
 * play it. They spell the answer, buy a hint, read the tip, and take back a wrong character. Each
 * test starts from a fresh app, and the points service's balance is set directly before a hint is
 * bought.
 */
package com.cylelia.caidianying.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylelia.caidianying.R;
import com.cylelia.caidianying.util.Caitu;
import com.cylelia.points.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Taps the first candidate cell holding each character, using that the character's index in
     * candidates equals the cell's child index.
     */
    private static void tapCandidates(MainGameActivity game, String text) {
        for (int i = 0; i < text.length(); i++) {
            int index = game.candidates.indexOf(text.charAt(i));
            game.candidateGrid.getItemView(index).performClick();
        }
    }

    private static String savedCheckpoint() {
        return ((Caitu) RuntimeEnvironment.getApplication()).getPreferences()
                .getString("currentcheckpoint", null);
    }

    /**
     * Clicks a button on the newest dialog and asserts that the click closed it.
     */
    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rightAnswerOpensTheNextCheckpoint() throws Exception {
        // A fresh app with no save opens checkpoint 0.
        ActivityController<SelectLevelActivty> controller = Launcher.startApp();
        MainGameActivity game = Launcher.openLevel(controller.get());

        assertEquals("第1关", ((TextView) game.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) game.findViewById(R.id.picture)).getDrawable());
        assertEquals(game.answer.length(), game.answerViews.length);
        assertEquals(game.candidates.length(), game.candidateGrid.getChildCount());

        tapCandidates(game, game.answer);
        assertEquals(2, game.state);
        assertTrue(game.isFinishing());
        // The saved value is the new current checkpoint; after a resume the map shows it
        // one-based, as "2".
        assertEquals("1", savedCheckpoint());
        controller.pause().resume();
        assertEquals("2", ((TextView) controller.get().findViewById(R.id.curpoint)).getText().toString());

        // A replayed older level leaves the saved checkpoint alone.
        controller.get().currentCheckpoint = 0;
        game = Launcher.openLevel(controller.get());
        tapCandidates(game, game.answer);
        assertTrue(game.isFinishing());
        assertEquals("1", savedCheckpoint());
    }

    @Test
    public void hintFillsOneRightCharacterFor90Coins() throws Exception {
        // With a balance of 100, the hint's 90 leaves the "10" checked below.
        ServiceManager.getInstance(null).setPoints(100);
        SelectLevelActivty map = Launcher.startApp().get();
        MainGameActivity game = Launcher.openLevel(map);

        game.findViewById(R.id.hint).performClick();
        clickDialogButton(R.id.ok);

        // Exactly one slot may be filled; finding a second one fails the assertion.
        int filled = -1;
        for (int i = 0; i < game.answerViews.length; i++) {
            if (game.filledChars[i] != null) {
                assertEquals(-1, filled);
                filled = i;
            }
        }
        String character = game.answer.substring(filled, filled + 1);
        assertEquals(character, game.answerViews[filled].getText().toString());
        assertEquals(View.INVISIBLE,
                game.candidateGrid.getItemView(game.candidates.indexOf(character)).getVisibility());
        assertEquals("10", game.coinText.getText().toString());

        // With only the last slot open, all five random picks often land on filled slots, and
        // the left-to-right fallback fills it; its candidate is hidden on either path.
        for (int round = 0; round < 30; round++) {
            // Each round opens a fresh level with exactly one hint's price; thirty rounds give the
            // random choice many chances to reach both paths.
            ServiceManager.getInstance(null).setPoints(90);
            game = Launcher.openLevel(map);
            int last = game.answer.length() - 1;
            // Fills every slot but the last.
            tapCandidates(game, game.answer.substring(0, last));
            game.findViewById(R.id.hint).performClick();
            clickDialogButton(R.id.ok);
            // The hint completes the answer, so the level ends as answered right.
            assertEquals(2, game.state);
            int index = game.candidates.indexOf(game.answer.charAt(last));
            assertEquals(View.INVISIBLE, game.candidateGrid.getItemView(index).getVisibility());
        }
    }

    @Test
    public void tipShowsTheLevelsTipText() throws Exception {
        MainGameActivity game = Launcher.openLevel(Launcher.startApp().get());

        game.findViewById(R.id.tip).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The first level's tip text.
        assertEquals("一艘巨轮在首航中撞上了冰山", message.getText().toString());
        clickDialogButton(R.id.ok);
    }

    @Test
    public void wrongAnswerIsRedUntilTakenBackAndTooFewCoinsOfferTheWall() throws Exception {
        ServiceManager.getInstance(null).setPoints(100);
        MainGameActivity game = Launcher.openLevel(Launcher.startApp().get());
        // Spelling the answer backwards fills every slot in the wrong order, which turns them red
        // without ending the level.
        String wrong = new StringBuilder(game.answer).reverse().toString();
        tapCandidates(game, wrong);
        assertEquals(Color.RED, game.answerViews[0].getCurrentTextColor());
        assertFalse(game.isFinishing());

        // The hint's character may already stand in a wrong slot, with no candidate left to hide.
        game.findViewById(R.id.hint).performClick();
        clickDialogButton(R.id.ok);
        assertEquals("10", game.coinText.getText().toString());

        // Takes the last slot still shown in red.
        int red = -1;
        for (int i = 0; i < game.answerViews.length; i++) {
            if (game.answerViews[i].getCurrentTextColor() == Color.RED) {
                red = i;
            }
        }
        // Tapping that slot empties it, turns every slot white and makes its candidate visible
        // again.
        game.answerViews[red].performClick();
        assertNull(game.filledChars[red]);
        for (TextView slot : game.answerViews) {
            assertEquals(Color.WHITE, slot.getCurrentTextColor());
        }
        int index = game.candidates.indexOf(wrong.charAt(red));
        assertEquals(View.VISIBLE, game.candidateGrid.getItemView(index).getVisibility());

        // A second hint with only 10 coins fills nothing; the shortage dialog that follows has an
        // ok button that shows a toast.
        game.findViewById(R.id.hint).performClick();
        clickDialogButton(R.id.ok);
        assertNull(game.filledChars[red]);
        clickDialogButton(R.id.ok);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
