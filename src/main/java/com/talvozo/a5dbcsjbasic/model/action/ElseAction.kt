/*
 * The ELSE block has no argument, so reads return an empty string and writes are discarded.
 * toString prints the bare name with no underscore suffix.
 */
package com.talvozo.a5dbcsjbasic.model.action

import com.talvozo.a5dbcsjbasic.R

class ElseAction constructor() :
    NamedPickerItem(R.layout.else_head, R.mipmap.else_item, "ELSE") {

    override fun copy() = cloneAction() as ElseAction

    override var argument: String
        get() = ""
        set(text) {}

    /**
     * Both resources are constants passed by the constructor, so any two ElseActions compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ElseAction) {
            other.iconRes == iconRes
                    && other.layoutRes == layoutRes
        } else false
    }

    override fun hashCode() = iconRes.hashCode() + layoutRes.hashCode()

    override fun toString() = name
}
