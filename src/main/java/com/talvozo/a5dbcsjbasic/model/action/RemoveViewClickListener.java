package com.talvozo.a5dbcsjbasic.model.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Handles the callback when the child view is removed from parent view.
 */
final class RemoveViewClickListener implements View.OnClickListener {

    /**
     * Deletes this view and notify IfAction to update text.
     * @param view {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The child is removed before the condition is read, so the text reflects the list without
        // this child.
        container.removeView(child);
        TextView it = pickupClickListener.ifAction.getView();

        // If IfAction has no view, only the removal takes effect and no text is updated.
        if (null != it) {
            it.setText((CharSequence)IfAction.readCondition(
                    pickupClickListener.ifAction));
        }
    }

    RemoveViewClickListener(PickupClickListener pickupClickListener,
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
     * Callback pickupClickListener for remove listener.
     */
    final PickupClickListener pickupClickListener;
    /**
     * Children view to be removed.
     */
    final View child;
}
