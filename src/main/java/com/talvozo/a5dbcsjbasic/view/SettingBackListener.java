/*
 * Makes the settings screen's back button behave like the system Back key.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
