/*
 * Displays a direction, a clover count and a pine count in three child TextViews found by id.
 * setScore stores the values and calls refresh, which turns the direction into an arrow character
 * and writes all three labels.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.content.Context
import android.support.annotation.IntRange
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.TextView
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.model.Direction

class ScoreView(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var direction: Direction = Direction.DOWN
    var cloverNumber = 0
    var pineNumber = 0

    fun setScore(direction: Direction, @IntRange(from = 0) clover: Int, @IntRange(from = 0) pine: Int) {
        this.direction = direction
        this.cloverNumber = clover
        this.pineNumber = pine
        refresh()
    }

    /**
     * The three TextViews are looked up on each call, so they must exist among this layout's
     * children.
     */
    private fun updateLabels(d: String, c: Int, p: Int) {
        (findViewById<TextView>(ResourceIds.id.score_view_direction)).text = d
        (findViewById<TextView>(ResourceIds.id.score_view_clover)).text = c.toString()
        (findViewById<TextView>(ResourceIds.id.score_view_pinenut)).text = p.toString()
    }

    fun refresh() {
        // 方向以箭头字符显示
        val d = when (direction) {
            Direction.UP -> "\u2b06"
            Direction.LEFT -> "\u2b05"
            Direction.DOWN -> "\u2b07"
            Direction.RIGHT -> "\u27a1"
        }
        updateLabels(d, cloverNumber, pineNumber)
    }

    companion object

}
