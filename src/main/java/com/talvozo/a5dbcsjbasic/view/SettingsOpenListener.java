/*
 * Opens the settings screen from the main screen. It builds the intent from the base context
 * rather than the activity itself.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.content.Intent;
import android.view.View;

final class SettingsOpenListener implements View.OnClickListener {
    SettingsOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getBaseContext(), SettingActivity.class));
    }
}
