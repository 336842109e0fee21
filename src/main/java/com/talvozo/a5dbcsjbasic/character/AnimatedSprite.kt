/*
 * Builds a sprite drawn as one centered quad whose texture coordinates step through three preset
 * regions of the items image. The constructor sets size, depth and corner vertices once and shows
 * region 0. Each nextFrame call then moves on to the next region.
 */
package com.talvozo.a5dbcsjbasic.character

import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.model.Size
import com.talvozo.a5dbcsjbasic.model.TextureRegion

class AnimatedSprite(spriteId: Int) : LabeledSprite(spriteId) {

    companion object {}

    private val frames: Array<TextureRegion?> = Array(3) { null }
    private var frameIndex = 0

    override fun getLabel(): String = "\uD83C\uDF31"

    init {
        resourceId = R.mipmap.items
        size = Size(80.0f, 83.0f)

        val halfWidth = size.width * 0.5f
        val halfHeight = size.height * 0.5f
        val negWidth = -halfWidth
        val negHeight = -halfHeight
        // Each id gives a different depth; for example, id 3 gives 60.3.
        depth = 60 + spriteId * 0.1f
        // Corners go upper left, lower left, upper right, lower right, at ±40 by ±41.5 for this
        // size, and applyFrame writes texture coordinates in the same corner order.
        vertices[0] = negWidth; vertices[1] = halfHeight; vertices[2] = negWidth; vertices[3] = negHeight
        vertices[4] = halfWidth; vertices[5] = halfHeight; vertices[6] = halfWidth; vertices[7] = negHeight

        frames[0] = TextureRegion(15.0f / 1024.0f, 5.5f / 1024.0f, 154.5f / 1024.0f, 151.0f / 1024.0f)
        frames[1] = TextureRegion(164.0f / 1024.0f, 5.5f / 1024.0f, 303.5f / 1024.0f, 151.0f / 1024.0f)
        frames[2] = TextureRegion(314.0f / 1024.0f, 5.5f / 1024.0f, 453.5f / 1024.0f, 151.0f / 1024.0f)
        applyFrame(0)
    }

    fun nextFrame(): Boolean {
        // The index keeps growing past the end, so after construction the calls return true, true,
        // then false from then on, and the last region stays shown.
        if (++frameIndex >= frames.size) {
            return false
        }

        applyFrame(frameIndex)
        return true
    }

    private fun applyFrame(idx: Int) {
        val tr = frames[idx]!!
        textureCoords[0] = tr.left; textureCoords[1] = tr.top
        textureCoords[2] = tr.left; textureCoords[3] = tr.bottom
        textureCoords[4] = tr.right; textureCoords[5] = tr.top
        textureCoords[6] = tr.right; textureCoords[7] = tr.bottom
    }
}
