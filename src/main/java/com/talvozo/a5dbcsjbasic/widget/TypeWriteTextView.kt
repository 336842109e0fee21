/*
 * Reveals the view's text one character at a time. Setting text through setIntroduceText stores it
 * and posts a preparation step, which copies the text into pendingText, clears the view and sets a
 * linear int animator over character indexes lasting 50 ms per character. startTyping posts a
 * runnable that begins the round, stopTyping ends the animator, and isTyping reports whether it
 * runs. An optional MediaPlayer is built from audioResID. releaseResources stops the player and
 * cancels the animator; it runs before each preparation, on save and on detach.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.TextView

class TypeWriteTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs, -1) {

    companion object {
        // Java runnables and the update listener reach the private typing steps through these.
        @JvmStatic
        fun invokePrepareTyping(view: TypeWriteTextView) = view.prepareTyping()

        @JvmStatic
        fun invokeStartAudio(view: TypeWriteTextView) = view.startAudio()

        @JvmStatic
        fun getAnimator(view: TypeWriteTextView): ValueAnimator = view.animator
    }

    /**
     * Set in prepareTyping from pendingText; it gives the animator's end value and its duration.
     */
    internal var textLength: Int = 0

    /**
     * Null unless audioResID is above zero, so every use goes through a safe call.
     */
    private var player: MediaPlayer? = null

    var audioResID: Int = 0

    private var animator: ValueAnimator = ValueAnimator()
    /**
     * While typing, the view shows only a prefix, and this holds the full text that prefix is cut
     * from.
     */
    internal var pendingText: CharSequence = ""

    /**
     * 透传接口
     */
    interface OnTypeListener {
        fun onTypeStart()
        fun onTypeEnd()
    }

    var typeListener: OnTypeListener? = null

    /**
     * ValueAnimator回调函数
     */
    internal class TypeWriteAnimatorListener(private val host: TypeWriteTextView) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // For "Hello", textLength is 5 and values run 0 to 4; value 2 shows "Hel".
            val value = animation.animatedValue as Int
            // The animated value is the index of the last visible character, as the animator runs
            // from 0 to textLength - 1.
            host.text = host.pendingText.subSequence(0, value + 1)
        }
    }

    private fun prepareTyping() {
        pendingText = text
        // This cancels any running round and frees the old player. Because it sets player to null,
        // the stop and release calls below do nothing.
        releaseResources()
        // 利用值动画控制打字效果
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(com.talvozo.a5dbcsjbasic.widget.TypeWriteAnimatorListener(this))
        try {
            player?.stop()
            player?.release()
            // An id of zero or below means no sound for this round.
            if (audioResID > 0) {
                player = MediaPlayer.create(context, audioResID)
            }
        } catch (e: Exception) {
            // If the player can't be created, the failure is printed and typing goes on without
            // sound.
            e.printStackTrace()
        }
        // 初始化
        setText(null, TextView.BufferType.NORMAL)
        textLength = pendingText.length
        animator.interpolator = LinearInterpolator()
        animator.setIntValues(0, textLength - 1)
        // For 20 characters the range is 0 to 19 and the duration is 1000 ms.
        animator.duration = (50 * textLength).toLong()
    }

    // 开始打字
    fun startTyping() {
        // The text was prepared when it was set; the update listener fires the start and end
        // events and starts the audio.
        this.post(TypeWriteStartRunnable(this))
    }

    fun stopTyping() {
        // end jumps the animator to its final value, so the update listener shows the whole text
        // at once.
        animator.end()
    }

    fun isTyping(): Boolean {
        return animator.isRunning
    }

    fun setIntroduceText(text: CharSequence) {
        // Every setter uses uniform autosizing from 10 sp to 30 sp in 2 sp steps.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 10, 30, 2, TypedValue.COMPLEX_UNIT_SP)
        this.setText(text)
        // The text is set first because prepareTyping reads it from the view when it runs.
        post(PrepareTypingRunnable(this))//准备打字机效果
    }

    fun setIntroduceText(textResId: Int) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 10, 30, 2, TypedValue.COMPLEX_UNIT_SP)
        this.setText(textResId)
        this.post(PrepareResTypingRunnable(this))//准备打字机效果
    }

    fun setTextOnly(textResId: Int) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 10, 30, 2, TypedValue.COMPLEX_UNIT_SP)
        this.setText(textResId)
        // Kept as the full text, which a saved state stores and restores.
        pendingText = this.text
    }

    fun setTextOnly(text: String) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 10, 30, 2, TypedValue.COMPLEX_UNIT_SP)
        this.text = text
        pendingText = text
    }

    private fun startAudio() {
        // Does nothing when no player was created.
        player?.start()
    }

    fun releaseResources() {
        player?.stop()
        player?.release()
        player = null
        if (animator.isRunning) {
            // cancel leaves the view at whatever prefix was shown.
            animator.cancel()
        }
    }

    /**
     * 系统切换横竖屏时会调用此方法
     */
    override fun onSaveInstanceState(): Parcelable? {
        // 释放资源，不播放动画
        releaseResources()
        // 保存当前文字
        val bundle = Bundle()
        // The superclass state is nested under its own key so that restore can unwrap it.
        bundle.putParcelable("DEFAULT_DATA", super.onSaveInstanceState())
        bundle.putCharSequence("KEY_TEXT", pendingText)
        // 恢复文字
        text = pendingText

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast holds only for a Bundle built by onSaveInstanceState above.
        val bundle = state as Bundle
        // 恢复文字
        pendingText = bundle.getCharSequence("KEY_TEXT")
        // The restored text is shown in full, with no animation.
        text = pendingText
        super.onRestoreInstanceState(bundle.getParcelable("DEFAULT_DATA"))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the player and stops the animation once the view leaves its window.
        releaseResources()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // consume all touch events without reacting to them
        return true
    }
}
