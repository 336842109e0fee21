/*
 * Adds a text argument and an optional TextView to Action; toString writes name_argument, the form
 * Action.parse reads back.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.widget.TextView

abstract class ComplexAction(val layoutRes: Int, iconRes: Int, name: String) :
    Action(iconRes, name) {

    abstract var argument: String

    open var view: TextView? = null

    /**
     * Clears view so that a clone never shares the original's on-screen widget.
     */
    override fun cloneAction(): ComplexAction {
        return (super.cloneAction() as ComplexAction).also {
            it.view = null
        }
    }

    override fun toString(): String {
        return super.toString() + "_" + argument
    }
}
