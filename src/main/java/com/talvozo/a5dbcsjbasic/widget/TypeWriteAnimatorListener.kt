/*
 * Animator update listener that grows the view's text one pendingText prefix at a time. It fires
 * the start callback and audio at value 0, and the end callback once value reaches textLength - 1.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * 打字动画实现.
 */
internal class TypeWriteAnimatorListener(private val view: TypeWriteTextView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Frames that repeat a value are skipped: with "ab" shown, value 1 changes nothing and
        // value 2 sets "abc".
        if (view.text.length - 1 < value) {
            if (value == 0) {
                // 触发开始事件
                view.typeListener?.onTypeStart()
                TypeWriteTextView.invokeStartAudio(view)
            }
            // 使用 pendingText 作为要显示的文字
            view.setText(view.pendingText.subSequence(0, value + 1), TextView.BufferType.NORMAL)
        }
        if (value >= view.textLength - 1) {
            // 触发结束事件
            view.typeListener?.onTypeEnd()
        }
    }

}
