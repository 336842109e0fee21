/*
 * Turns sound effects on or off as the switch is toggled, passing the new checked state straight
 * to the shared SoundManager.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.widget.CompoundButton;

import com.talvozo.a5dbcsjbasic.common.SoundManager;

final class EffectSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final EffectSwitchListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean on) {
        SoundManager.instance.setSoundEnabled(on);
    }

    static {
        // A single stateless instance is built once here and can be attached to any switch.
        EffectSwitchListener listener = new EffectSwitchListener();
        INSTANCE = listener;
    }
}
