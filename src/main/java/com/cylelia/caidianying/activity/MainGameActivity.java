/*
 * Builds one level from its CheckpointData: an answer row with one empty slot per answer character
 * and a grid with one cell per candidate character. Every cell routes its taps to onClick, which
 * tells slots from candidates by their parent and tag. fill places characters and checks the
 * answer once every slot is full; a right answer runs onAnswerCompleted, which may advance and
 * save progress. The coin balance is asked of the points service on each resume and comes back
 * through onResult.
 */
package com.cylelia.caidianying.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelia.points.MessageListener;
import com.cylelia.points.ServiceManager;
import com.cylelia.caidianying.R;
import com.cylelia.caidianying.model.CheckpointData;
import com.cylelia.caidianying.util.Caitu;
import com.cylelia.caidianying.view.CandidateGridView;

import java.io.IOException;

/**
 * One level: the player spells the film's title by tapping candidates into the answer slots. A
 * filled slot keeps the candidate it came from as its tag, so a tap gives that candidate back.
 */
public class MainGameActivity extends Activity implements MessageListener,
        View.OnClickListener {
    /**
     * Index over all map pages, read from the "checkpoint" extra; it defaults to 0.
     */
    int checkpoint;
    String answer;
    String candidates;
    private String tiptext;
    /**
     * filledChars[i] is the character in answer slot i; null or empty marks an open slot, and fill
     * treats both as empty through TextUtils.isEmpty.
     */
    String[] filledChars;
    TextView[] answerViews;
    CandidateGridView candidateGrid;
    TextView coinText;
    int coins;
    /**
     * Cleared by onAnswerCompleted once the level ends.
     */
    boolean hintEnabled = true;
    // 2: answered right
    int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_game_layout);

        checkpoint = getIntent().getIntExtra("checkpoint", 0);
        CheckpointData data = ((Caitu) getApplication()).getCheckpointData(checkpoint);
        answer = data.getAnswer();
        candidates = data.getStr();
        tiptext = data.getTiptext();
        ((TextView) findViewById(R.id.title)).setText(data.getTitle());
        try {
            ((ImageView) findViewById(R.id.picture)).setImageBitmap(
                    BitmapFactory.decodeStream(getAssets().open(data.getImg())));
        } catch (IOException e) {
            // If the image asset cannot be opened, the trace is printed and the level goes on
            // without a picture.
            e.printStackTrace();
        }

        // One slot per answer character; an answer of four characters gives four slots.
        filledChars = new String[answer.length()];
        answerViews = new TextView[answer.length()];
        ViewGroup answerRow = findViewById(R.id.answer_row);
        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i] = addCell(answerRow, "");
        }
        candidateGrid = findViewById(R.id.candidates);
        // Cells are added in string order, so a candidate's child index in the grid equals its
        // index in candidates, which markUsed and the tests rely on.
        for (int i = 0; i < candidates.length(); i++) {
            TextView candidate = addCell(candidateGrid, candidates.substring(i, i + 1));
            candidate.setBackgroundColor(0xFFF5A623);
            candidate.setTextColor(0xFF222222);
        }

        coinText = findViewById(R.id.coin);
        findViewById(R.id.coinButton).setOnClickListener(new ConditionalClickListener(this));
        findViewById(R.id.hint).setOnClickListener(this);
        findViewById(R.id.tip).setOnClickListener(this);
    }

    private TextView addCell(ViewGroup parent, String text) {
        // Inflated with attachToRoot false, so the returned view is the cell itself and is added
        // to the parent only once, by addView.
        TextView cell = (TextView) getLayoutInflater().inflate(R.layout.char_cell, parent, false);
        cell.setText(text);
        cell.setOnClickListener(this);
        parent.addView(cell);
        return cell;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is asked for again on every resume; the answer arrives later in onResult.
        updateCoins();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hint) {
            Dialog dialog = createDialog(this, getString(R.string.hint_message));
            dialog.findViewById(R.id.ok).setOnClickListener(new HintClickListener(this, dialog));
            dialog.findViewById(R.id.cancel).setOnClickListener(new CancelDialogListener(this, dialog));
            dialog.show();
        } else if (v.getId() == R.id.tip) {
            Dialog dialog = createDialog(this, tiptext);
            dialog.findViewById(R.id.ok).setOnClickListener(new CloseDialogListener(this, dialog));
            dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
            dialog.show();
        } else if (v.getParent() == candidateGrid) {
            fill(v);
        } else if (v.getTag() != null) {
            // A filled answer slot: its candidate goes back to the grid.
            ((View) v.getTag()).setVisibility(View.VISIBLE);
            v.setTag(null);
            ((TextView) v).setText("");
            // Clears only the tapped slot's character but resets every slot to white, undoing the
            // red of a wrong full answer.
            for (int i = 0; i < answerViews.length; i++) {
                if (answerViews[i] == v) {
                    filledChars[i] = null;
                }
                answerViews[i].setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Puts a candidate into the first empty slot; with every slot filled the answer is checked.
     */
    private void fill(View candidate) {
        // Scans left to right for the first open slot; with none open, nothing is placed and the
        // candidate stays visible.
        for (int i = 0; i < filledChars.length; i++) {
            if (TextUtils.isEmpty(filledChars[i])) {
                filledChars[i] = ((TextView) candidate).getText().toString();
                answerViews[i].setText(filledChars[i]);
                answerViews[i].setTag(candidate);
                candidateGrid.markUsed(candidateGrid.indexOfChild(candidate));
                break;
            }
        }
        // Any open slot returns early, so the answer is compared only when every slot is filled;
        // for a two-character answer with slot 1 open, nothing is checked.
        StringBuilder filled = new StringBuilder();
        for (String c : filledChars) {
            if (TextUtils.isEmpty(c)) {
                return;
            }
            filled.append(c);
        }
        if (filled.toString().equals(answer)) {
            state = 2;
            onAnswerCompleted();
        } else {
            // A full but wrong answer turns every slot red until a slot is tapped back.
            for (TextView slot : answerViews) {
                slot.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Ends the level; when it was the newest open one, the next checkpoint opens and is saved.
     */
    final void onAnswerCompleted() {
        hintEnabled = false;
        Caitu app = (Caitu) getApplication();
        // Progress moves only when this level is the newest open one: finishing checkpoint 0 while
        // the current is 0 sets it to 1 and saves "1". Replaying an older level saves nothing.
        if (checkpoint == app.getCurrentCheckpoint()) {
            app.setCurrentCheckpoint(checkpoint + 1);
            app.getPreferences().edit()
                    .putString("currentcheckpoint", String.valueOf(checkpoint + 1)).commit();
        }
        Toast.makeText(this, R.string.answer_right, Toast.LENGTH_SHORT).show();
        // The level screen closes right after the toast is queued.
        finish();
    }

    final void updateCoins() {
        ServiceManager.getInstance(this).queryPoints(this);
    }

    final void showCoinShortageDialog(Context context) {
        Dialog dialog = createDialog(context, getString(R.string.coin_shortage_message));
        dialog.findViewById(R.id.ok).setOnClickListener(new RetryDialogListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Shared by the hint, tip and shortage dialogs; callers wire the ok and cancel buttons
     * themselves.
     */
    private static Dialog createDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        return dialog;
    }

    @Override
    public void onMessage(String cmd) {
    }

    /**
     * The points service's balance; it may answer off the UI thread.
     */
    @Override
    public void onResult(String cmd, int result) {
        // The balance is stored first, then the coin text update is posted to the UI thread.
        coins = result;
        runOnUiThread(new CoinTextUpdater(this));
    }
}
