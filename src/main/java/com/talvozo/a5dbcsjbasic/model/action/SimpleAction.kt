/*
 * A fixed command with a list icon and a separate command icon; copy builds a new instance from
 * both icons and the name.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.support.annotation.DrawableRes

class SimpleAction constructor(@DrawableRes iconRes: Int, @DrawableRes val cmdIcon: Int, name: String) :
    Action(iconRes, name) {

    public override fun cloneAction(): SimpleAction {
        return super.cloneAction() as SimpleAction
    }

    override fun copy(): Action = SimpleAction(iconRes, cmdIcon, name)

    /**
     * Equality ignores name and tag, so the "stop" marker from Action.parse equals empty().
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SimpleAction) {
            other.cmdIcon == cmdIcon
                    && other.iconRes == iconRes
        } else false
    }

    override fun hashCode() = 31 * cmdIcon + iconRes
}
