/*
 * Holds the state a renderer needs for one quad: four 2D corners and matching texture coordinates
 * in 8-float arrays, per-axis rotation, position, depth and an image resource id that defaults to
 * -1.
 */
package com.talvozo.a5dbcsjbasic.character

import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.model.Size

open class DrawableObject(private var spriteId: Int = 0) {
    var objectId: Int = 0
    var depth: Float = 0.0f
    lateinit var size: Size
    val vertices: FloatArray = FloatArray(8)
    val textureCoords: FloatArray = FloatArray(8)

    val rotation: FloatArray = FloatArray(3)
    val position = Point2(0.0f, 0.0f)

    var resourceId: Int = -1

    open fun reset() {
    }

    fun getDepthValue(): Float {
        return depth
    }
}
