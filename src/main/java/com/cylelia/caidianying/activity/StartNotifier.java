/*
 * Runnable that sends message 2 to the activity's handler, whose thread then handles it.
 */
package com.cylelia.caidianying.activity;

class StartNotifier implements Runnable {
    final MainActivity activity;

    StartNotifier(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(2).sendToTarget();
    }

}
