package com.cylelia.caidianying.activity;

import com.cylelia.caidianying.view.SelectLevelView;

/**
 * An open checkpoint becomes the one to start and the start panel shows it; a locked one hides
 * the panel.
 */
class LevelItemClickListener implements SelectLevelView.OnItemClickListener {
    final SelectLevelActivty activity;

    LevelItemClickListener(SelectLevelActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // Indexes up to and including savedCheckpoint are open. A tap on a higher index only hides
        // the panel and leaves currentCheckpoint unchanged.
        if (index <= activity.savedCheckpoint) {
            activity.currentCheckpoint = index;
            // The panel shows the one-based number, so index 2 reads "3".
            activity.checkpointsText.setText(String.valueOf(index + 1));
            activity.showStartLayout();
        } else {
            activity.hideStartLayout();
        }
    }
}
