/*
 * Ends the input step on the first inserted text: it queues DelayedProgressRunnable on the guide
 * overlay, closes the keyboard, hides the cursor and swaps itself for NoopInputFilter so it fires
 * once.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class GuideInputFilter(val owner: InputFocusRunnable, private val editText: EditText) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // Deletions arrive with an empty source and don't trigger it.
        if (source.isNotEmpty()) {
            owner.host.post(DelayedProgressRunnable(this))

            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
            editText.isCursorVisible = false
            //取消输入监听
            editText.filters = arrayOf<InputFilter>(NoopInputFilter.INSTANCE)
        }
        // The typed text is kept unchanged.
        return source
    }
}
