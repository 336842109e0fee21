/*
 * Turns statistics collection on or off as the switch is toggled, passing the checked state to the
 * shared StatisticsManager.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.widget.CompoundButton;

import com.talvozo.a5dbcsjbasic.common.StatisticsManager;

final class StatisticsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final StatisticsSwitchListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean on) {
        StatisticsManager.instance.setStatisticsEnabled(on);
    }

    static {
        // A single stateless instance is built once here and can be reused by any switch.
        StatisticsSwitchListener listener = new StatisticsSwitchListener();
        INSTANCE = listener;
    }
}
