/*
 * Logs the user out. It wipes the stored preferences, releases the music player and restarts at
 * the login screen, then closes settings.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;

final class LogoutClickListener implements View.OnClickListener {
    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        // Stored data is cleared before navigation, so the login screen starts without the
        // previous session's values.
        PrefsUtil.instance.clearAllData();
        BackgroundMusicManager.instance.releasePlayer();
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from login cannot return here.
        activity.startActivity(new Intent((Context)activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
