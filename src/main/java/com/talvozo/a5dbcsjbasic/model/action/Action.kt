/*
 * Base type for program blocks, each carrying an icon resource, a name, a free tag and an optional
 * parent. The companion's factories build fresh instances. parse turns text such as "loopn_3" into
 * an action by lowercasing it, splitting it on underscores and handing the second part to
 * ComplexAction instances as their argument. SimpleAction covers the fixed commands, and the loop
 * factories return ComplexAction subclasses.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.support.annotation.DrawableRes
import com.talvozo.a5dbcsjbasic.R

abstract class Action(@DrawableRes val iconRes: Int, val name: String) : Cloneable {
    /**
     * Extra data attached to the action, e.g. "stop" for a stop marker
     */
    var tag: Any = 0
    var parent: Action? = null

    abstract fun copy(): Action

    /**
     * This is a shallow Object.clone copy, so tag and parent refer to the same objects as in the
     * original.
     */
    open fun cloneAction(): Action {
        return super.clone() as Action
    }

    override fun toString(): String {
        return name
    }

    class ActionNotFoundException constructor(message: String?) : Exception(message)

    companion object {
        /**
         * A blank slot that uses white_frame for both icons; parse reuses it for "stop" with the
         * tag set.
         */
        fun empty(): SimpleAction {
            return SimpleAction(
                R.mipmap.white_frame,
                R.mipmap.white_frame,
                "EMPTY"
            )
        }

        fun loopTail(): SimpleAction {
            return SimpleAction(R.mipmap.loop_n_item, R.mipmap.loop_cmd_tail, "LOOPTAIL")
        }

        fun ifTail(): SimpleAction {
            return SimpleAction(R.mipmap.if_item, R.mipmap.if_cmd_tail, "IFTAIL")
        }

        fun walk(): SimpleAction {
            return SimpleAction(R.mipmap.forward_item, R.mipmap.forward_cmd, "WALK")
        }

        fun talk(): SimpleAction {
            return SimpleAction(R.mipmap.talk_item, R.mipmap.talk_cmd, "TALK")
        }

        fun turnRight(): SimpleAction {
            return SimpleAction(
                R.mipmap.turn_right_item,
                R.mipmap.turn_right_cmd,
                "TURNRIGHT"
            )
        }

        fun turnLeft(): SimpleAction {
            return SimpleAction(
                R.mipmap.turn_left_item,
                R.mipmap.turn_left_cmd,
                "TURNLEFT"
            )
        }

        fun collect(): SimpleAction {
            return SimpleAction(R.mipmap.collect_item, R.mipmap.collect_cmd, "COLLECT")
        }

        fun watering(): SimpleAction {
            return SimpleAction(R.mipmap.watering_item, R.mipmap.watering_cmd, "WATERING")
        }

        fun loopN(): LoopNAction {
            return LoopNAction()
        }

        fun loopWhen(): LoopWhenAction {
            return LoopWhenAction()
        }

        fun ifAction(): IfAction {
            return IfAction()
        }

        fun elseAction(): ElseAction {
            return ElseAction()
        }

        /**
         * Example: " LoopN_3 " is trimmed and lowercased to "loopn_3", which splits into ["loopn",
         * "3"], builds a LoopNAction and sets its argument to "3". An unknown head throws
         * ActionNotFoundException with the raw input.
         */
        fun parse(name: String): Action {
            var actionName = name
            actionName = actionName.trim().toLowerCase()
            val actionAndOption = actionName.split('_')
            val action: Action = when (actionAndOption.first()) {
                "walk" -> walk()
                "turnleft" -> turnLeft()
                "turnright" -> turnRight()
                "talk" -> talk()
                "collect" -> collect()
                "watering" -> watering()
                "loopn" -> loopN()
                "looptail" -> loopTail()
                "loopwhen" -> loopWhen()
                "if" -> ifAction()
                "iftail" -> ifTail()
                "else" -> elseAction()
                "stop" -> empty().also { it.tag = "stop" }
                else -> throw ActionNotFoundException("Action=$name")
            }
            // Only the second segment is used, so "loopn_2_x" sets "2". A suffix on a non-complex
            // action, as in "walk_5", is ignored.
            if (action is ComplexAction && actionAndOption.size > 1) action.argument = actionAndOption[1]
            return action
        }
    }
}
