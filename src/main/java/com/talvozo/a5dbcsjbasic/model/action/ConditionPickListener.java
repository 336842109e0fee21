package com.talvozo.a5dbcsjbasic.model.action;

import com.weigan.loopview.OnItemSelectedListener;

/**
 * Handles the callback when a condition is selected from the list.
 */
final class ConditionPickListener implements OnItemSelectedListener {

    /**
     * Writes the selected condition into IfAction.
     * @param n {@inheritDoc}
     */
    @Override
    public final void onItemSelected(int n) {
        IfAction ifAction = pickupClickListener.ifAction;
        // The picker index n is used directly as a position in the companion's options list, so the
        // picker must show conditions in that same order.
        IfAction.writeCondition(ifAction,
                IfAction.Companion.getOptions()
                        .get(n));
    }

    ConditionPickListener(PickupClickListener pickupClickListener) {
        this.pickupClickListener = pickupClickListener;
    }

    /**
     * Listener whose IfAction receives the selected condition.
     */
    final PickupClickListener pickupClickListener;
}
