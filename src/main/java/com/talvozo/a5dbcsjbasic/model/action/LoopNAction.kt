/*
 * A repeat-N loop. Setting the argument stores the number in both limit and current. current may
 * change on its own afterwards, resetCurrent restores it from limit, and toString reports limit,
 * e.g. LOOPN_2.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.support.annotation.UiThread
import com.talvozo.a5dbcsjbasic.R

/**
 * String Converter:
 * LOOPN_2
 */
class LoopNAction constructor() :
    LoopAction(R.layout.loop_n_head, R.mipmap.loop_n_item, "LOOPN") {

    private var limit: Int = 0

    var current: Int = 0

    override var argument: String
        get() = current.toString()
        set(text) {
            if (text.isNotBlank()) {
                // Non-numeric text throws NumberFormatException.
                current = text.toInt()
                limit = current
            }
        }

    fun resetCurrent() {
        current = limit
    }

    @UiThread
    fun refreshView() {
        // The watcher is detached while writing, so setting the text does not feed back into
        // argument.
        view?.removeTextChangedListener(textWatcher)
        view?.text = argument
        view?.addTextChangedListener(textWatcher)
    }

    override fun copy() = cloneAction()

    override fun cloneAction(): LoopNAction {
        return (super.clone() as LoopNAction).also {
            it.current = limit
        }
    }

    override fun toString() = name + "_" + limit.toString()
}
