package com.cylelia.caidianying.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Starts SelectLevelActivty only after both loader threads have reported completion.
 */
class StartHandler extends Handler {
    final MainActivity activity;

    StartHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 2: start message sent by StartNotifier
            case 2: {
                // If either flag is still false the message is dropped and nothing retries it
                // here.
                if (activity.dataLoaded && activity.progressLoaded) {
                    activity.startActivity(new Intent(activity, SelectLevelActivty.class));
                    activity.finish();
                }
                break;
            }
        }
    }

}
