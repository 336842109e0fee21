/*
 * Draws a chapter map from the intent's level and chapter extras (default 1), with one entry point
 * view per stage and a back button pinned to the bottom-start corner. applyIntent rebuilds the
 * whole view tree and refills the shared entryPoints list whenever it runs, from onCreate or
 * onNewIntent. markEntryPoints then sets each entry's clear, enable and lastStage flags from saved
 * progress. onStart marks the entries and loads the map music, so the marks are refreshed each
 * time the screen comes back.
 */
package com.talvozo.a5dbcsjbasic.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager.instance as BackgroundMusicManager
import com.talvozo.a5dbcsjbasic.common.PrefsUtil.instance as PrefsUtil
import com.talvozo.a5dbcsjbasic.view.custom.FullScreenActivity
import com.talvozo.a5dbcsjbasic.widget.EntryPointView

class MapActivity : FullScreenActivity() {
    private val entryPoints = ArrayList<EntryPointView>()
    private var level = 1
    private var chapter = 1

    companion object {
        private const val TAG = "MapActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // getIntent() still returns the first intent, because setIntent is not called here.
        applyIntent(intent ?: getIntent())
        // A running map gets the intent after onStart: its new entry points need their marks too.
        markEntryPoints()
    }

    private fun applyIntent(intent:Intent) {
        level = intent.getIntExtra("level", 1)
        chapter = intent.getIntExtra("chapter", 1)
        Log.d(TAG, "onCreate:chapter=$chapter")

        // The map background is looked up by name for the current chapter
        val root = FrameLayout(this).apply {
            // A chapter with no matching map drawable throws from getField, since nothing here
            // catches it.
            R.mipmap::class.java.getField("junior_chapter${chapter}_map").apply {
                setBackgroundResource(getInt(null))
            }
        }

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Drops the previous tree's entries so that list indices match the stages of the new
        // chapter.
        entryPoints.clear()
        EntryPointView.createEntryPoints(this, level, chapter).forEach {
            root.addView(it, layoutParams)
            entryPoints.add(it)
        }

        val backButton = ImageButton(this).apply {
            setBackgroundResource(R.mipmap.main_page_back)
            setOnClickListener(MapBackListener(this@MapActivity))

        }

        root.addView(backButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                    marginStart = resources.getDimensionPixelSize(R.dimen.back_margin_start)
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.back_margin_bottom)
                })

        setContentView(root)
    }

    override fun onStart() {
        super.onStart()
        markEntryPoints()
        BackgroundMusicManager.loadResource(R.raw.map_bgm)
    }

    private fun markEntryPoints() {
        // The saved pass info splits into stage, chapter and level, in that order.
        val (stage, curChapter, curLevel) = PrefsUtil.passInfoParts
        val last = entryPoints.lastIndex
        if (last >= 0) {
            for (i in 0..last) {
                entryPoints[i].apply {
                    lastStage = false
                    // Earlier levels and chapters are cleared in full; in the saved chapter a
                    // saved stage of 3 clears indices 0, 1 and 2.
                    clear = curLevel > level || curLevel == level && (curChapter > chapter
                            || curChapter == chapter && stage > i)
                    // Unlocking chains: entry i is enabled only if it is the first entry or the
                    // one before it is cleared. A saved stage of 3 therefore enables indices 0 to
                    // 3.
                    enable = i == 0 || entryPoints[i - 1].clear
                }
            }
        }
        val lastStage = PrefsUtil.getLastStageLevel(level, chapter)
        // Every entry was reset to false above, so only this one is marked. The saved value is
        // treated as 1-based and indexes lastStage - 1.
        entryPoints[lastStage - 1].lastStage = true
    }

    override fun onDestroy() {
        entryPoints.clear()
        super.onDestroy()
    }
}
