/*
 * Click handler that closes its dialog and then opens the ServiceManager offer screen, without the
 * GameUtil.isOfferWallHidden check that ConditionalClickListener makes.
 */
package com.cylelia.caidianying.activity;

import android.app.Dialog;
import android.view.View;

import com.cylelia.points.ServiceManager;

class RetryDialogListener implements View.OnClickListener {
    final MainGameActivity activity;
    private final Dialog dialog;

    RetryDialogListener(MainGameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ServiceManager.getInstance(activity).showOffers(activity);
    }
}
