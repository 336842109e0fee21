/*
 * A mutable 2D point: the numeric constructors pass coordinates through scaleWidth and
 * scaleHeight, while create stores raw values unscaled.
 */
package com.talvozo.a5dbcsjbasic.model

import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleHeight
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleWidth

class Point2 {
    var x = 0f
    var y = 0f

    constructor()

    /**
     * A zero on either axis zeroes both, so (0f, 5f) ends as x=0, y=0 rather than keeping the 5.
     */
    constructor(x: Float, y: Float) {
        // Only scaled when both coordinates are non-zero
        if (x != 0f && y != 0f) {
            this.x = scaleWidth(x)
            this.y = scaleHeight(y)
        }
    }

    constructor(x: Int, y: Int) : this(x.toFloat(), y.toFloat())

    fun copyFrom(estherPoint: Point2) {
        x = estherPoint.x
        y = estherPoint.y
    }

    companion object {
        fun create(x: Float, y: Float): Point2 {
            return Point2().also {
                it.x = x
                it.y = y
            }
        }
    }
}
