/*
 * Launches MainGameActivity for the map's currentCheckpoint, passing it as the "checkpoint" extra
 * that the level screen reads. Because getCheckpointData returns null past the last level, a tap
 * with an out-of-range index does nothing.
 */
package com.cylelia.caidianying.activity;

import android.content.Intent;
import android.view.View;

import com.cylelia.caidianying.util.Caitu;

/**
 * Starts the chosen checkpoint's level, when the data holds one at that index.
 */
class StartGameClickListener implements View.OnClickListener {
    final SelectLevelActivty activity;

    StartGameClickListener(SelectLevelActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (((Caitu) activity.getApplication()).getCheckpointData(activity.currentCheckpoint) != null) {
            Intent intent = new Intent(activity, MainGameActivity.class);
            intent.putExtra("checkpoint", activity.currentCheckpoint);
            activity.startActivity(intent);
        }
    }
}
