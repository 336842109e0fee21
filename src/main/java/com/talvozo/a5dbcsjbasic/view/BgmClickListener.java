/*
 * Handles a click on the settings screen. It calls the activity's hideMenuPanels, removes the
 * color filter from the background-music button and makes the background-music panel visible.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvozo.a5dbcsjbasic.R;

final class BgmClickListener implements View.OnClickListener {
    BgmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        // Panels are hidden before the music panel is shown, so the click ends with the music
        // panel visible.
        activity.hideMenuPanels();
        ImageView bgm_button = (ImageView) activity.findCachedView(R.id.bgm_button);
        bgm_button.clearColorFilter();
        LinearLayout bgm = (LinearLayout) activity.findCachedView(R.id.bgm);
        bgm.setVisibility(View.VISIBLE);
    }
}
