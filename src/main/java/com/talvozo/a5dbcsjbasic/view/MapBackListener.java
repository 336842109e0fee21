/*
 * Makes the map screen's back button behave like the system Back key.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class MapBackListener implements View.OnClickListener {
    MapBackListener(MapActivity activity) {
        this.activity = activity;
    }

    final MapActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
