/*
 * Sets up the splash screen and the two settings holders, then starts two loader threads side by
 * side. A third thread waits for both loaders to finish before running StartNotifier, so the
 * notification never runs with only one load done.
 */
package com.cylelia.caidianying.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cylelia.caidianying.R;
import com.cylelia.caidianying.util.GameUtil;
import com.cylelia.caidianying.util.SettingsStore;

/**
 * The launcher: shows the splash while the level data and the saved progress load, then lets
 * StartHandler open the level map.
 */
public class MainActivity extends Activity {
    /**
     * Volatile, so a write made on one thread is seen by reads on another.
     */
    volatile boolean dataLoaded;
    volatile boolean progressLoaded;
    final StartHandler handler = new StartHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // Both holders are set up on the main thread before any loader thread starts.
        SettingsStore.init(this);
        GameUtil.init(this);

        final Thread dataLoader = new DataLoaderThread(this);
        final Thread preferenceLoader = new PreferenceLoaderThread(this);
        dataLoader.start();
        preferenceLoader.start();
        new Thread() {
            @Override
            public void run() {
                try {
                    dataLoader.join();
                    preferenceLoader.join();
                } catch (InterruptedException e) {
                    // If the waiting thread is interrupted, StartNotifier is not run.
                    return;
                }
                new StartNotifier(MainActivity.this).run();
            }
        }.start();
    }
}
