package com.talvozo.a5dbcsjbasic.model.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Handles the callback when the child view is dismissed from parent view.
 */
final class DismissViewClickListener implements View.OnClickListener {

    /**
     * Same steps as RemoveViewClickListener: the child leaves the container first, then the
     * IfAction text is rebuilt from readCondition.
     */
    @Override
    public final void onClick(View view) {
        container.removeView(child);
        TextView it = pickupClickListener.ifAction.getView();

        // A null view skips the text update, but the removal still happens.
        if (null != it) {
            it.setText((CharSequence)IfAction.readCondition(
                    pickupClickListener.ifAction));
        }
    }

    DismissViewClickListener(PickupClickListener pickupClickListener,
                                   ViewGroup container, View child) {
        this.pickupClickListener = pickupClickListener;
        this.container = container;
        this.child = child;
    }

    /**
     * Container view holding the children.
     */
    final ViewGroup container;
    /**
     * Callback pickupClickListener for dismiss listener.
     */
    final PickupClickListener pickupClickListener;
    /**
     * Children view to be removed.
     */
    final View child;
}
