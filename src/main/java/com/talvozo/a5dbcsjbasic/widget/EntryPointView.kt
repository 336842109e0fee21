/*
 * A stage marker placed on a chapter map. createEntryPoints reads a flat x,y array resource for
 * the chapter and makes one view per pair; each view opens the chapter's piece activity on click.
 * Each view inflates its layout, shows the stage's sign image, and positions itself in onMeasure
 * so that its bottom centre sits on its point. The lastStage, clear and enable properties update
 * the image, the clear badge and clickability, and they act only when their value changes.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.annotation.IntRange
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.theme.ThemeColors

/**
 * 存档点标识.
 */
@SuppressLint("ViewConstructor")
class EntryPointView private constructor(context: Context, @IntRange(from = 1, to = 6) private val stage: Int, private val position: Point2) : RelativeLayout(context) {

    companion object {
        /**
         * 创建关卡入口图标.
         */
        fun createEntryPoints(context: Context, level: Int, chapter: Int): List<EntryPointView> {
            val entryPoints: MutableList<EntryPointView> = mutableListOf()
            // The array resource and the activity class are looked up by name through reflection.
            // A missing chapterN_stage field or ChapterNPieceActivity class therefore throws at
            // runtime.
            val positions = context.resources.getIntArray(ResourceIds.array::class.java.getField("chapter${chapter}_stage").getInt(null))

            val clazz = Class.forName("com.talvozo.a5dbcsjbasic.view.level$level.Chapter${chapter}PieceActivity")
            // This one Intent, carrying chapter and level, is built once and handed to every
            // stage's click listener.
            val intent = Intent(context, clazz)
            intent.putExtra("chapter", chapter)
            intent.putExtra("level", level)

            var stage: Int
            var position: Point2
            // An odd array length would make positions[i + 1] read past the end.
            for (i in 0 until positions.size step 2) {
                // Pairs are (x, y): a six-element array gives stages 1, 2 and 3 from indices 0-1,
                // 2-3 and 4-5.
                stage = i / 2 + 1
                position = Point2(positions[i].toFloat(), positions[i + 1].toFloat())
                entryPoints.add(EntryPointView(context, stage, position).also { entryPoint ->
                    entryPoint.setOnClickListener(StageClickListener(intent, stage, context))
                })
            }
            return entryPoints
        }
    }

    private val touchListener: (View, MotionEvent) -> Boolean = StageTouchListener.instance
    /**
     * These fields are declared before the init block so that signResId is already set when init
     * applies it; Kotlin runs property initialisers and init blocks in source order.
     */
    private val signResId: Int = ResourceIds.mipmap::class.java.getField("stage${stage}_sign").getInt(null)
    private val greenResId: Int = ResourceIds.mipmap::class.java.getField("stage${stage}_green").getInt(null)
    var lastStage: Boolean = false
        set(value) {
            // The stage image is swapped between the green and sign variants only on an actual
            // change. The view must already have been inflated by init.
            if (field != value) {
                findViewById<ImageButton>(ResourceIds.id.stage).setImageResource(
                        if (value) {
                            greenResId
                        } else {
                            signResId
                        }
                )
                field = value
            }
        }
    var clear: Boolean = false
        set(value) {
            if (field != value) {
                val clearImage = findViewById<ImageView>(ResourceIds.id.clear_image)
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                clearImage.visibility = if (value) View.VISIBLE else View.INVISIBLE
                field = value
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.entry_point_view, this, true)
        findViewById<ImageButton>(ResourceIds.id.stage).setImageResource(signResId)
        findViewById<ImageButton>(ResourceIds.id.stage).setOnTouchListener(TouchHandlerWrapper(touchListener))
    }

    /**
     * 动态配置关卡是否可以点击
     */
    var enable: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                // A disabled stage stops taking clicks and gets the theme's filter colour;
                // enabling it clears the filter.
                if (enable) {
                    findViewById<ImageButton>(ResourceIds.id.stage).apply {
                        isClickable = true
                    }.clearColorFilter()
                } else {
                    findViewById<ImageButton>(ResourceIds.id.stage).apply {
                        isClickable = false
                    }.setColorFilter(ThemeColors.getFilterColor())
                }
            }
        }


    /**
     * 为关卡图标设置 [listener]
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<ImageButton>(ResourceIds.id.stage).setOnClickListener(listener)
    }

    /**
     * 配置关卡自身位置
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (stage > 0) {
            // Anchors the bottom centre at position. measuredWidth / 2 is integer division, so
            // with position (300, 500) and a measured size of 81 by 120 the view lands at x 260, y
            // 380.
            x = position.x - measuredWidth / 2
            y = position.y - measuredHeight
        }
    }

}
