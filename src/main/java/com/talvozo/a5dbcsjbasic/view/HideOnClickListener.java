/*
 * Hides whichever view is clicked by setting it to GONE, which also frees its layout space. One
 * stateless instance is shared.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
    public static final HideOnClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
        it.setVisibility(View.GONE);
    }

    static {
        HideOnClickListener listener = new HideOnClickListener();
        INSTANCE = listener;
    }
}
