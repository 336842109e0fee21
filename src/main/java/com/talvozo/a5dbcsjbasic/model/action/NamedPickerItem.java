package com.talvozo.a5dbcsjbasic.model.action;

/**
 * Abstract action identified by a name.
 */
public abstract class NamedPickerItem extends ComplexAction {
    /**
     * Passes all three arguments unchanged to ComplexAction and adds no state of its own.
     */
    public NamedPickerItem(int layoutRes, int iconRes, String name) {
        super(layoutRes, iconRes, name);
    }
}
