/*
 * Click handler that dismisses the one dialog given at construction, whatever view it is attached
 * to, and holds no other state.
 */
package com.cylelia.caidianying.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MainGameActivity activity;
    private final Dialog dialog;

    CancelDialogListener(MainGameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
