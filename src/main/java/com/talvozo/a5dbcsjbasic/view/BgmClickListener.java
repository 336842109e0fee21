package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class BgmClickListener implements View.OnClickListener {
    BgmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        // The panel is shown only after hideMenuPanelsOf, so that call cannot hide it.
        SettingActivity.hideMenuPanelsOf(activity);
        ImageView bgm_button = (ImageView) activity.findCachedView(com.talvozo.a5dbcsjbasic.ResourceIds.id.bgm_button);
        // The button's tint is cleared before its panel appears.
        bgm_button.clearColorFilter();
        LinearLayout bgm = (LinearLayout) activity.findCachedView(com.talvozo.a5dbcsjbasic.ResourceIds.id.bgm);
        // The bgm panel is made visible last.
        bgm.setVisibility(View.VISIBLE);
    }
}
