/*
 * Runs one stage of a chapter. onCreate reads the stage from the intent's "stage" extra (default
 * 1), wires the back, try-again and next-stage buttons, loads the chapter's resources and reports
 * ENTER_INTO with the start time. The stage number, the start time and the subclass's
 * findViewCached lookup are shared by the later lifecycle methods. onResume and onPause forward to
 * the GL surface view, and onDestroy reports QUIT with the operation list. Moving on relaunches
 * this same intent with the stage raised by one, and back opens the map for the same level and
 * chapter.
 */
package com.talvozo.a5dbcsjbasic.view

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.character.EstherGLSurfaceView
import com.talvozo.a5dbcsjbasic.common.StatisticsManager
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager.instance as BackgroundMusicManager
import com.talvozo.a5dbcsjbasic.view.custom.FullScreenActivity
import com.talvozo.a5dbcsjbasic.widget.GuideView
import com.talvozo.a5dbcsjbasic.widget.OperationalView
import com.talvozo.a5dbcsjbasic.widget.StageBoardView
import com.tencent.bugly.crashreport.CrashReport

/**
 * Level, chapter, chapter count and maximum stage are fixed by the subclass constructor, and only
 * chapter can be reassigned later.
 */
open abstract class BasePieceActivity(protected val level: Int, protected var chapter: Int, private val chapterCount: Int, private val maxStage: Int) : FullScreenActivity() {
    private var _currentStage = 1
    protected val currentStage: Int
        get() = _currentStage
    private var startTime = 0L

    companion object {
        /**
         * Static accessors that expose the private maxStage and chapterCount to code that holds an
         * activity reference.
         */
        @JvmStatic
        fun getMaxStage(activity: BasePieceActivity): Int {
            return activity.maxStage
        }

        @JvmStatic
        fun getChapterCount(activity: BasePieceActivity): Int {
            return activity.chapterCount
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piece)
        // Stages are 1-based, because the hint array is read at index stage - 1.
        _currentStage = intent.getIntExtra("stage", 1)
        (findViewCached(R.id.back_button) as ImageButton).setOnClickListener(BackPressClickListener(this))
        (findViewCached(R.id.win) as ConstraintLayout).setOnTouchListener(NoOpTouchListener.INSTANCE)
        (findViewCached(R.id.win) as ConstraintLayout).run {
            findViewById<ImageView>(R.id.try_again).setOnClickListener(CloseWinClickListener(this@BasePieceActivity))
            findViewById<ImageView>(R.id.next_stage).setOnClickListener(NextStageClickListener(this@BasePieceActivity))
        }
        loadStageResources()

        startTime = System.currentTimeMillis()

        StatisticsManager.instance.uploadGameData(level, chapter, _currentStage, ArrayList(), startTime, StatisticsManager.Result.ENTER_INTO)
    }

    abstract fun findViewCached(id: Int): View

    override fun onBackPressed() {
        // The stage mutes the music until its introduction or board is done; the map plays again.
        BackgroundMusicManager.setMuted(false)
        super.onBackPressed()
        // Launched after super.onBackPressed has finished this stage, with the level and chapter
        // extras that MapActivity.applyIntent reads.
        startActivity(Intent(this, MapActivity::class.java).putExtra("level", level).putExtra("chapter", chapter))
    }

    // Music, hint text and stage audio are looked up by name from the level and chapter
    private fun loadStageResources() {
        // For level 1, chapter 2, stage 3 this looks up level1_chapter2_bgm and
        // level1_chapter2_hint (index 2), then level1_chapter2_stage3.
        val baseName = "level${level}_chapter$chapter"
        try {
            BackgroundMusicManager.playResource(R.raw::class.java.getField("${baseName}_bgm").getInt(null))
            BackgroundMusicManager.setMuted(true)
            (findViewCached(R.id.stage_board) as StageBoardView).run {
                setText(resources.getStringArray(R.array::class.java.getField("${baseName}_hint").getInt(null))[_currentStage - 1])
                setAudioResID(R.raw::class.java.getField("${baseName}_stage$_currentStage").getInt(null))
            }
        } catch (e: NoSuchFieldException) {
            // Only a missing field is caught and reported to Bugly. If the bgm field is missing,
            // the mute, hint and audio steps after it are skipped.
            CrashReport.postCatchedException(e)
        }
    }

    protected fun goToNextStage() {
        // Reuses this activity's own intent, so level and chapter extras carry over. finish() then
        // runs onDestroy, which reports QUIT for the old stage. maxStage is not checked here.
        intent.putExtra("stage", _currentStage + 1)
        startActivity(intent)
        finish()
    }

    protected fun addOverlay(guideId: Int) {
        // The guide view fills the whole window and is laid over the existing content.
        addContentView(GuideView(this, guideId), ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onResume() {
        Log.d("CommonPieceActivity", "onResume")
        super.onResume()
        (findViewCached(R.id.gl_surface_view) as EstherGLSurfaceView).onResume()
    }

    override fun onPause() {
        Log.d("CommonPieceActivity", "onPause")
        super.onPause()
        (findViewCached(R.id.gl_surface_view) as EstherGLSurfaceView).onPause()
    }

    override fun onDestroy() {
        // Reported before super.onDestroy while the views can still be looked up. Reusing
        // startTime from ENTER_INTO ties the two reports to one visit.
        StatisticsManager.instance.uploadGameData(level, chapter, _currentStage, (findViewCached(R.id.operate_view) as OperationalView).operationList, startTime, StatisticsManager.Result.QUIT)
        super.onDestroy()
    }
}
