/*
 * Click handler that closes the dialog passed in at construction when its view is clicked; nothing
 * else changes on the activity.
 */
package com.cylelia.caidianying.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final MainGameActivity activity;
    private final Dialog dialog;

    CloseDialogListener(MainGameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
