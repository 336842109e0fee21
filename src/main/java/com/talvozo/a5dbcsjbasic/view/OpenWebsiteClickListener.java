/*
 * Opens the game website in an external app after closing the menu panels and clearing the tint on
 * the game-introduction button.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

final class OpenWebsiteClickListener implements View.OnClickListener {
    OpenWebsiteClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.hideMenuPanels();
        ((ImageView) activity.findCachedView(R.id.game_introduce_button)).clearColorFilter();
        Intent intent = new Intent();
        // A VIEW action with an http URI lets the system choose a browser. If no app can handle
        // it, startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://www.game-site.example/");
        intent.setData(content_url);
        activity.startActivity(intent);
    }
}
