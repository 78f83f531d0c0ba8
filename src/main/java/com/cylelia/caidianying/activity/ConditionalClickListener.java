/*
 * Click handler that opens the ServiceManager offer screen for its activity, and does nothing
 * while GameUtil.isOfferWallHidden returns true.
 */
package com.cylelia.caidianying.activity;

import android.app.Activity;
import android.view.View;

import com.cylelia.points.ServiceManager;
import com.cylelia.caidianying.util.GameUtil;

class ConditionalClickListener implements View.OnClickListener {
    final Activity activity;

    ConditionalClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!GameUtil.isOfferWallHidden()) {
            ServiceManager.getInstance(activity).showOffers(activity);

        }
    }
}
