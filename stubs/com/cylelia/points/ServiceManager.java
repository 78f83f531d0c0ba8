/*
 * Stand-in for the outside points service (an offer wall, an ad service that is not rebuilt
 * here). No coins are earned without the real service: the balance starts at 0 and only a
 * test's own call to setPoints changes it; the offer wall is a Toast that says it would open.
 */
package com.cylelia.points;

import android.content.Context;
import android.widget.Toast;

public class ServiceManager {
    private static ServiceManager instance;
    private int points;

    public static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void queryPoints(MessageListener listener) {
        listener.onResult("queryPoints", points);
    }

    public void spendPoints(int amount, MessageListener listener) {
        if (amount <= points) {
            points -= amount;
        }
        listener.onResult("spendPoints", points);
    }

    public void showOffers(Context context) {
        Toast.makeText(context, "The offer wall would open here (stand-in)", Toast.LENGTH_SHORT).show();
    }
}
