/*
 * Handles a click on the settings screen. It calls hideMenuPanels, clears the tint on the produce
 * button and shows the produce image.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

final class ProduceClickListener implements View.OnClickListener {
    ProduceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.hideMenuPanels();
        ((ImageView) activity.findCachedView(R.id.produce_button)).clearColorFilter();
        // The produce view is cast to ImageView, so its layout type must stay an ImageView.
        ImageView produce = (ImageView) activity.findCachedView(R.id.produce);
        produce.setVisibility(View.VISIBLE);
    }
}
