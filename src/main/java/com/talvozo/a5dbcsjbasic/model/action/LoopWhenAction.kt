/*
 * A loop block holding a numeric count, which is set from non-blank argument text, plus a label.
 */
package com.talvozo.a5dbcsjbasic.model.action

import com.talvozo.a5dbcsjbasic.R

/**
 * String Converter:
 * LOOPWHEN_2
 */
class LoopWhenAction constructor() :
    LoopAction(R.layout.loop_when_head, R.mipmap.loop_when_item, "LOOPWHEN"){

    var count = 0
        private set

    private var label: String? = null

    override var argument: String
        get() = count.toString()
        set(text) {
            if (text.isNotBlank()) count = text.toInt()
        }

    fun setLabel(newLabel: String?) {
        label = newLabel
    }

    /**
     * Builds a fresh instance rather than cloning, so only count carries over; label and tag stay
     * at their defaults and no view is attached.
     */
    override fun copy(): LoopWhenAction {
        val copy = LoopWhenAction()
        copy.count = count
        return copy
    }

    override fun cloneAction(): LoopWhenAction {
        return super.clone() as LoopWhenAction
    }

    companion object {
    }
}
