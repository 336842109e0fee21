/*
 * The IF block, whose argument is a condition string trimmed on write. Assigning a view attaches a
 * PickupClickListener, so tapping the view opens a picker that lists IfAction.options and stores
 * the choice in condition.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.widget.TextView
import com.talvozo.a5dbcsjbasic.R

class IfAction constructor() :
    NamedPickerItem(R.layout.if_head, R.mipmap.if_item, "IF") {

    override fun copy() = cloneAction() as IfAction

    override var argument: String
        get() = condition
        set(text) {
            condition = text.trim()
        }

    internal var condition = ""

    private var view2: TextView? = null

    override var view: TextView?
        get() = view2
        set(it) {
            view2 = it
            // Each assignment installs a new listener, replacing any earlier click listener on
            // that view.
            it?.setOnClickListener(PickupClickListener(this))
        }

    /**
     * The condition is not compared, so any two IfActions are equal and share one hash.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is IfAction) {
            other.iconRes == iconRes
                    && other.layoutRes == layoutRes
        } else false
    }

    override fun hashCode() = iconRes.hashCode() + layoutRes.hashCode()

    companion object {

        val options = ArrayList<String>()

        // The Java picker listeners read and write the chosen condition through these.
        @JvmStatic
        fun readCondition(action: IfAction): String = action.condition

        @JvmStatic
        fun writeCondition(action: IfAction, condition: String) {
            action.condition = condition
        }
    }
}
