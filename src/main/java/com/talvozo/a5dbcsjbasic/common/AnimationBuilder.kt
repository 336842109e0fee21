/*
 * Configures an Android Animation through chained setters and finishes it in build, which writes
 * the stored duration onto the animation and attaches an AnimationListenerAdapter made from this
 * builder. Callbacks stay in private fields that static companion getters expose, so the setters
 * should run before build.
 */
package com.talvozo.a5dbcsjbasic.common

import android.view.animation.Animation

class AnimationBuilder(animation: Animation) {

    private lateinit var animation: Animation

    private var startCallback: ((animation: Animation) -> Unit)? = null
    private var endCallback: ((animation: Animation) -> Unit)? = null
    private var repeatCallback: ((animation: Animation) -> Unit)? = null

    /**
     * Duration in milliseconds, 200 unless setDuration is called; build copies it onto the
     * animation.
     */
    private var duration: Long = 200

    companion object {
        /**
         * These static accessors let code outside the class, Java callers included, read the
         * private callbacks; any callback never set comes back as null.
         */
        @JvmStatic
        fun getStartCallback(builder: AnimationBuilder): ((animation: Animation) -> Unit)? {
            return builder.startCallback
        }

        @JvmStatic
        fun getEndCallback(builder: AnimationBuilder): ((animation: Animation) -> Unit)? {
            return builder.endCallback
        }

        @JvmStatic
        fun getRepeatCallback(builder: AnimationBuilder): ((animation: Animation) -> Unit)? {
            return builder.repeatCallback
        }
    }

    init {
        setAnimation(animation)
    }

    fun setAnimation(animation: Animation): AnimationBuilder {
        this.animation = animation
        return this
    }

    fun setStartCallback(animationStartCallback: ((animation: Animation) -> Unit)): AnimationBuilder {
        this.startCallback = animationStartCallback
        return this
    }

    fun setEndCallback(animationEndCallback: ((animation: Animation) -> Unit)): AnimationBuilder {
        this.endCallback = animationEndCallback
        return this
    }

    fun setDuration(duration: Long): AnimationBuilder {
        this.duration = duration
        return this
    }

    fun build(): Animation {
        animation.duration = duration
        // The same Animation instance is modified and returned, so calling build again replaces
        // its listener with a new adapter.
        animation.setAnimationListener(AnimationListenerAdapter(this))
        return animation
    }
}
