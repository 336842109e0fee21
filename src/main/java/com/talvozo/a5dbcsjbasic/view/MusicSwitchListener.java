/*
 * Turns background music on or off as the switch is toggled, passing the checked state to the
 * shared BackgroundMusicManager.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.widget.CompoundButton;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;

final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final MusicSwitchListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean on) {
        BackgroundMusicManager.instance.setEnabled(on);
    }

    static {
        // A single stateless instance is built once here and can be reused by any switch.
        MusicSwitchListener listener = new MusicSwitchListener();
        INSTANCE = listener;
    }
}
