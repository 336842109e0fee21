package com.talvozo.a5dbcsjbasic.model

/**
 * A region of a texture atlas given by its u (left, right) and v (top, bottom) bounds, each from 0
 * to 1.
 */
class TextureRegion(val left: Float, val top: Float, val right: Float, val bottom: Float)
