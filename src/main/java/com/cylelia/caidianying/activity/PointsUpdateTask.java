package com.cylelia.caidianying.activity;

/**
 * Shows the points service's last answer in the map's coin text; it runs on the handler's thread.
 */
class PointsUpdateTask implements Runnable {
    final SelectLevelActivty activity;

    PointsUpdateTask(SelectLevelActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This shows resultCode as it stands when the task runs; views change only on their own
        // thread.
        this.activity.coinText.setText(String.valueOf(this.activity.resultCode));
    }
}
