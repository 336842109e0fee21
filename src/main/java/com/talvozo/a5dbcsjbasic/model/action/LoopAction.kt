/*
 * Base for loop blocks whose argument is edited in a TextView. Assigning view registers a text
 * watcher that copies each text change into argument. The watcher holds its action through a weak
 * reference, so the widget does not keep the action reachable. clone gives each copy its own
 * watcher bound to that copy.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import java.lang.ref.WeakReference

abstract class LoopAction constructor(layoutRes: Int, iconRes: Int, name: String) :
    ComplexAction(layoutRes, iconRes, name) {

    protected var textWatcher: MyTextWatcher = MyTextWatcher(this)
        private set

    public override fun clone(): LoopAction {
        return (super.cloneAction() as LoopAction).also {
            // Without a new watcher the clone would keep the original's watcher, and edits in its
            // view would update the original.
            it.textWatcher = MyTextWatcher(it)
            it.view = null
        }
    }

    override var view: TextView?
        get() = super.view
        set(view) {
            super.view = view
            view?.addTextChangedListener(textWatcher)
        }

    override fun equals(other: Any?): Boolean {
        return if (other is LoopAction) {
            other.layoutRes == layoutRes && other.iconRes == iconRes
        } else false
    }

    override fun hashCode() = iconRes.hashCode() + layoutRes.hashCode()

    protected class MyTextWatcher(complexAction: ComplexAction) : TextWatcher {
        private val actionRef: WeakReference<ComplexAction> = WeakReference(complexAction)
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Returns silently once the action has been garbage-collected.
            val action = actionRef.get() ?: return
            action.argument = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }
}
