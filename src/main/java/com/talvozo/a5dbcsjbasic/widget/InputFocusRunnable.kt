/*
 * Prepares the input step posted by GuideView: it finds the last LoopAction in the operation list,
 * scrolls its row into view, then focuses the row's head_edit field, opens the keyboard and
 * installs a GuideInputFilter. The field joins the overlay's pass-through views. If the row isn't
 * laid out yet, it re-posts itself and skips the rest.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.model.action.LoopAction

internal class InputFocusRunnable(val host: GuideView) : Runnable {

    override fun run() {
        // 点亮输入框
        val operationList = host.activity.findViewById<OperationalView>(ResourceIds.id.operate_view).operationList
        var position = -1
        // The last match wins, so the newest loop is used.
        operationList.forEachIndexed { index, action ->
            if (action is LoopAction) {
                position = index
            }
        }
        if (position >= 0) {
            host.activity.findViewById<RecyclerView>(ResourceIds.id.operate_list).scrollToPosition(position)
            // A row scrolled in shows only after the next layout pass; this step runs again then.
            val editText: EditText = (host.activity.findViewById<RecyclerView>(ResourceIds.id.operate_list).layoutManager!!.findViewByPosition(position)
                    ?: run { host.post(this); return }).findViewById<AppCompatEditText>(ResourceIds.id.head_edit)!!
            host.highlightedViews.add(editText)
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)

            editText.filters = arrayOf<InputFilter>(GuideInputFilter(this, editText))
        }

        // Only a pass that isn't re-posted gets here, even with no loop found; lowering the gate,
        // e.g. 4 to 3, lets showNextGuide advance without a new operation.
        host.lastOperationCount -= 1
    }
}
