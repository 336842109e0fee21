/*
 * Plays a queued dialogue as an overlay. addTalk appends parallel image, text and audio ids, and
 * attaching the view shows the first entry. Each touch release then either stops the current
 * typing or advances to the next entry. After the last entry, or when the activity's start_button
 * is touched, the view removes itself from its parent; only the first path calls finishCallback.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.app.Activity
import android.support.annotation.DrawableRes
import android.support.annotation.MainThread
import android.support.annotation.RawRes
import android.support.annotation.StringRes
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.common.ViewTouchUtil

/**
 * @param activity    传入 Activity，封装具体实现
 */
class TalkView @MainThread constructor(private val activity: Activity) : RelativeLayout(activity) {

    var finishCallback: (() -> Unit)? = null

    companion object

    private val talkTextIds: MutableList<Int> = ArrayList()
    private val talkAudioIds: MutableList<Int> = ArrayList()
    private val talkImageIds: MutableList<Int> = ArrayList()
    /**
     * Index into the three parallel lists; -1 means nothing has been shown yet, so the first
     * showNext moves it to 0.
     */
    private var pointer: Int = -1

    /**
     * 配置 [TalkView]
     */
    init {
        LayoutInflater.from(activity).inflate(R.layout.talk_view, this, true)
    }

    override fun onAttachedToWindow() {
        Log.d("TalkView", "attach view to window")
        showNext()
        super.onAttachedToWindow()
    }

    /**
     * 屏蔽开始剧情外的触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Any event over start_button, including ACTION_DOWN, dismisses the view without the
        // callback and returns false, so the event is not consumed here. Every other event is
        // consumed, and only ACTION_UP advances the dialogue.
        val onStartButton = ViewTouchUtil.isTouchInside(activity.findViewById<ImageView>(ResourceIds.id.start_button), ev)
        if (onStartButton) {
            dismiss(true)
        } else {
            if (ev.action == MotionEvent.ACTION_UP) {
                showNext()
            }
        }
        return !onStartButton
    }

    /**
     * 添加剧情
     */
    fun addTalk(@DrawableRes imageResId: Int, @StringRes textResId: Int, @RawRes audioResId: Int) {
        // Entries must be added before the view is attached, because attaching shows entry 0, and
        // an empty list dismisses the view at once.
        talkTextIds.add(textResId)
        talkAudioIds.add(audioResId)
        talkImageIds.add(imageResId)
    }

    /**
     * 切换到下一句剧情
     */
    private fun showNext() {
        // A touch while text is still typing only stops the typing; the pointer moves on at the
        // next touch.
        if (findViewById<TypeWriteTextView>(ResourceIds.id.talk_text).isTyping()) {
            findViewById<TypeWriteTextView>(ResourceIds.id.talk_text).stopTyping()
        } else {
            pointer++
            if (pointer < talkTextIds.size) {
                findViewById<ImageView>(ResourceIds.id.talk_character).setImageResource(talkImageIds[pointer])
                findViewById<TypeWriteTextView>(ResourceIds.id.talk_text).setIntroduceText(talkTextIds[pointer])
                findViewById<TypeWriteTextView>(ResourceIds.id.talk_text).audioResID = talkAudioIds[pointer]
                findViewById<TypeWriteTextView>(ResourceIds.id.talk_text).startTyping()
            } else {
                dismiss()
            }
        }
    }

    /**
     * 从视图分组中移除自身并触发结束回调
     */
    private fun dismiss(skipFinish: Boolean = false) {
        Log.d("TalkView", "release")
        (parent as ViewGroup).removeView(this)
        if (!skipFinish) {
            finishCallback?.let { it() }
        }
    }

}
