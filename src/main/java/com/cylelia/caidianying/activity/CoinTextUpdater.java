/*
 * Posted as a Runnable, it writes the activity's coin count into its coin text view, so it must
 * run on the UI thread.
 */
package com.cylelia.caidianying.activity;

class CoinTextUpdater implements Runnable {

    final MainGameActivity activity;

    CoinTextUpdater(MainGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.coinText.setText(String.valueOf(this.activity.coins));
    }

}
