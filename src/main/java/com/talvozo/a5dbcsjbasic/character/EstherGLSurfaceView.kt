/*
 * Renders a 2D scene with OpenGL ES 1.1, acting as its own renderer. onSurfaceChanged sets a
 * pixel-unit orthographic projection centered on the origin, uploads every requested texture and
 * the background, and fires loadFinishCallback once. Each frame draws a full-screen background
 * quad, then the drawable objects in ActorComparator order as textured four-vertex strips, each
 * translated, offset by depth and rotated. Objects are listed in drawableObjects, and their
 * buffers sit in bufferObjects keyed by depth. The scene is told when each frame finishes.
 */
package com.talvozo.a5dbcsjbasic.character

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES11
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.SurfaceHolder
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.common.ScreenSize
import com.talvozo.a5dbcsjbasic.stage.BaseStage
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11

class EstherGLSurfaceView(context: Context, attrs: AttributeSet) : GLSurfaceView(context, attrs), GLSurfaceView.Renderer {

    companion object {}

    var scene: BaseStage? = null

    /**
     * Holds the background texture name from loadTexture, and onDrawFrame dereferences it, so
     * onSurfaceChanged must have run first, which GLSurfaceView ensures before the first frame.
     */
    private var textureIds: IntArray? = null
    private lateinit var backgroundTextureBuffer: FloatBuffer
    private lateinit var backgroundVertexBuffer: FloatBuffer

    @Volatile
    private var surfaceReady = false
    /**
     * Called at most once, from the first onSurfaceChanged, on the GL thread.
     */
    var loadFinishCallback: (() -> Unit)? = null
    private var backgroundLoaded = false
    /**
     * Read only in onSurfaceChanged, so a change shows after the next surface change.
     */
    var backgroundImageId = R.mipmap.junior_background_chapter1
    /**
     * Maps a drawable resource id to its GL texture name; a missing id reads as 0, so that object
     * is drawn with texture 0 bound.
     */
    private val textureIdsByResource = SparseIntArray()
    private val drawableObjects: ArrayList<DrawableObject> = ArrayList()

    /**
     * Owns the direct float buffers for one object; each setter swaps in a newly allocated buffer
     * rather than writing into the old one.
     */
    private inner class EstherBufferObject internal constructor(
        var vertexBuffer: FloatBuffer,
        var textureBuffer: FloatBuffer,
    ) {
        internal fun setVertices(vertices: FloatArray) {
            // Four bytes per float, in native order so GL reads the floats correctly, and rewound
            // to position 0 so GL reads from the start.
            val vbb = ByteBuffer.allocateDirect(vertices.size * 4)
            vbb.order(ByteOrder.nativeOrder())
            vertexBuffer = vbb.asFloatBuffer()
            vertexBuffer.put(vertices)
            vertexBuffer.position(0)
        }

        internal fun setTextureCoords(textureCoordArray: FloatArray) {
            val tbb = ByteBuffer.allocateDirect(textureCoordArray.size * 4)
            tbb.order(ByteOrder.nativeOrder())
            textureBuffer = tbb.asFloatBuffer()
            textureBuffer.put(textureCoordArray)
            textureBuffer.position(0)
        }
    }

    /**
     * Keyed by depth, so two objects with equal depth share one entry, and removing either one
     * drops the buffers of both.
     */
    private val bufferObjects = HashMap<Float, EstherBufferObject>()
    /**
     * Every id ever requested stays here, because nothing in this class removes one, so
     * onSurfaceChanged can upload them all again.
     */
    private val pendingTextureResources = HashSet<Int>()

    init {
        // GLSurfaceView requires the config chooser before setRenderer; continuous mode calls
        // onDrawFrame again and again.
        setEGLConfigChooser(EglConfigChooser.instance)
        setRenderer(this)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    fun setup(scene: BaseStage) {
        this.scene = scene
    }

    fun requestTexture(drawableResourceId: Int) {
        synchronized(pendingTextureResources) {
            pendingTextureResources.add(drawableResourceId)
        }

        if (surfaceReady) {
            // Request after the surface is available.
            val textureId = loadTexture(drawableResourceId)[0]
            // SparseIntArray.append replaces the value when the key is already present, so an
            // upload repeated after a surface change overwrites the old name.
            textureIdsByResource.append(drawableResourceId, textureId)
        }
    }

    /**
     * Set depth before calling this and leave it unchanged after, because onDrawFrame finds the
     * buffers by depth and skips an object whose depth has no entry.
     */
    fun addDrawable(drawableObject: DrawableObject) {
        drawableObjects.add(drawableObject)

        val vertices = drawableObject.vertices
        val vbb = ByteBuffer.allocateDirect(vertices.size * 4)
        vbb.order(ByteOrder.nativeOrder())
        val vertexBuffer = vbb.asFloatBuffer()
        vertexBuffer.put(vertices)
        vertexBuffer.position(0)

        val textureCoordArray = drawableObject.textureCoords
        // Sized from vertices, which is as long as textureCoords since both arrays hold 8 floats.
        val tbb = ByteBuffer.allocateDirect(vertices.size * 4)
        tbb.order(ByteOrder.nativeOrder())
        val textureBuffer = tbb.asFloatBuffer()
        textureBuffer.put(textureCoordArray)
        textureBuffer.position(0)

        val bufferObject = EstherBufferObject(vertexBuffer, textureBuffer)
        bufferObjects[drawableObject.depth] = bufferObject
    }

    fun removeDrawable(drawableObject: DrawableObject?) {
        if (drawableObject == null) {
            return
        }

        // Removes the list entry by equality and the buffers by current depth.
        drawableObjects.remove(drawableObject)
        bufferObjects.remove(drawableObject.depth)
    }

    /**
     * Must run on the GL thread with a current context; it leaves the new texture bound and
     * returns a one-element array holding its name.
     */
    fun loadTexture(drawableResourceId: Int): IntArray {
        val srcBitmap = BitmapFactory.decodeResource(this.resources, drawableResourceId)

        val textureBuffer = IntArray(1)
        GLES11.glGenTextures(1, textureBuffer, 0)
        GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, textureBuffer[0])
        GLES11.glTexParameteri(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_S, GLES11.GL_CLAMP_TO_EDGE)
        GLES11.glTexParameteri(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_T, GLES11.GL_CLAMP_TO_EDGE)
        GLES11.glTexParameteri(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR)
        GLES11.glTexParameteri(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_LINEAR)

        GLUtils.texImage2D(GLES11.GL_TEXTURE_2D, 0, srcBitmap, 0)
        // The bitmap can be recycled here because texImage2D has already copied its pixels into
        // GL.
        srcBitmap.recycle()

        return textureBuffer
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        val gl = gl as GL11
        gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f)
        gl.glShadeModel(GLES11.GL_SMOOTH)
        // With y up, the strip order upper left, lower left, upper right winds counter-clockwise,
        // so the background faces front and survives culling.
        gl.glCullFace(GLES11.GL_BACK)
        gl.glFrontFace(GLES11.GL_CCW)
        // GL_ONE for the source suits premultiplied colors, the form Android bitmaps use.
        gl.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA)

        // Use perspective correction
        gl.glHint(GLES11.GL_PERSPECTIVE_CORRECTION_HINT,
            GLES11.GL_NICEST)

        gl.glEnable(GLES11.GL_TEXTURE_2D)
        gl.glEnable(GLES11.GL_BLEND)

        gl.glEnableClientState(GLES11.GL_VERTEX_ARRAY)
        gl.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        Log.d("EstherGLSurfaceView", "surface changed to width:$width, height:$height")
        // Order matters: the flag goes first, so the requestTexture calls below upload at once,
        // and old names are deleted before new ones replace them.
        surfaceReady = true
        // A surface change that keeps the context would otherwise leave the old textures behind.
        releaseTextures()
        // requestTexture takes this same monitor again, which Java allows, and adding an id that
        // is already present leaves the set unchanged, so this iteration is not disturbed.
        synchronized(pendingTextureResources) {
            for (drawableResId in pendingTextureResources) {
                requestTexture(drawableResId)
            }
        }

        textureIds = loadTexture(backgroundImageId)

        // Units are pixels with the origin at the center and y up; for example, 1080 by 1920 gives
        // x from -540 to 540 and y from -960 to 960.
        val leftBoundary = -width * 0.5f
        val rightBoundary = -leftBoundary
        val topBoundary = height * 0.5f
        val bottomBoundary = -topBoundary
        gl.glViewport(0, 0, width, height)

        gl.glMatrixMode(GLES11.GL_PROJECTION)
        gl.glLoadIdentity()
        // With near 1 and far 5, only eye z between -1 and -5 is visible, so an object's depth
        // must lie strictly between -50 and 350.
        gl.glOrthof(leftBoundary, rightBoundary,
            bottomBoundary, topBoundary, 1f, 5f)

        gl.glMatrixMode(GLES11.GL_MODELVIEW)

        val backgroundVertices = floatArrayOf(
            leftBoundary, topBoundary,      // upper left
            leftBoundary, bottomBoundary,    // bottom left
            rightBoundary, topBoundary,     // upper right
            rightBoundary, bottomBoundary  // bottom right
        )

        val vbb = ByteBuffer.allocateDirect(backgroundVertices.size * 4)
        vbb.order(ByteOrder.nativeOrder())
        backgroundVertexBuffer = vbb.asFloatBuffer()
        backgroundVertexBuffer.put(backgroundVertices)
        backgroundVertexBuffer.position(0)

        // Row 0 of the uploaded bitmap lies at t = 0, so the image's top maps to the upper corners
        // and appears upright.
        val backgroundTextureCoordinates = floatArrayOf(
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
        )

        val tbb = ByteBuffer.allocateDirect(backgroundTextureCoordinates.size * 4)
        tbb.order(ByteOrder.nativeOrder())
        backgroundTextureBuffer = tbb.asFloatBuffer()
        backgroundTextureBuffer.put(backgroundTextureCoordinates)
        backgroundTextureBuffer.position(0)

        if (!backgroundLoaded) {
            loadFinishCallback?.invoke()
            backgroundLoaded = true
        }
    }

    override fun onDrawFrame(gl: GL10) {
        val gl = gl as GL11
        gl.glClear(GLES11.GL_COLOR_BUFFER_BIT)

        gl.glEnable(GLES11.GL_CULL_FACE)
        // Blending is off for the opaque background and turned on again below for the objects.
        gl.glDisable(GLES11.GL_BLEND)
        gl.glBindTexture(GLES11.GL_TEXTURE_2D, textureIds!![0])
        gl.glVertexPointer(2, GLES11.GL_FLOAT,0, backgroundVertexBuffer)
        gl.glTexCoordPointer(2, GLES11.GL_FLOAT, 0,
            backgroundTextureBuffer)
        gl.glLoadIdentity()
        // At -4.8 the background sits behind every object whose depth is above -30.
        gl.glTranslatef(0f, 0f, -4.8f)

        gl.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4)

        if (drawableObjects.size > 1) {
            // No depth test is enabled, so later objects paint over earlier ones, and this sort
            // decides which objects are drawn on top.
            drawableObjects.sortWith(ActorComparator())
        }

        gl.glEnable(GLES11.GL_BLEND)
        gl.glDisable(GLES11.GL_CULL_FACE)
        for (obj in drawableObjects) {
            val bobj = bufferObjects[obj.depth] ?: continue

            gl.glBindTexture(GLES11.GL_TEXTURE_2D, textureIdsByResource[obj.resourceId])
            // The buffers are rebuilt every frame, so edits to vertices or textureCoords, such as
            // from nextFrame, show on the next frame.
            bobj.setVertices(obj.vertices)
            bobj.setTextureCoords(obj.textureCoords)
            gl.glVertexPointer(2, GLES11.GL_FLOAT, 0, bobj.vertexBuffer)
            gl.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, bobj.textureBuffer)

            gl.glLoadIdentity()
            // This turns top-left, y-down screen positions into the centered, y-up space; on a
            // 1080 by 1920 screen, position (540, 0) with depth 60.3 gives (0, 960, -3.897).
            gl.glTranslatef(
                obj.position.x - ScreenSize.instance.width * 0.5f,
                ScreenSize.instance.height * 0.5f - obj.position.y,
                -4.5f + obj.depth / 100.0f
            )

            // Every non-zero rotation component enables its axis; the last non-zero one gives the angle
            val axis = FloatArray(3)
            var angle = 0.0f
            for (i in obj.rotation.indices) {
                val currentAngle: Float = obj.rotation[i]
                if (currentAngle != 0.0f) {
                    axis[i] = 1.0f
                    angle = currentAngle
                }
            }

            // For example, rotation (10, 0, 20) gives axis (1, 0, 1) and angle 20.
            gl.glRotatef(angle, axis[0], axis[1], axis[2])

            gl.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4)
        }

        gl.glFlush()

        // 一枚描き終わった通知
        scene?.onFrameDrawn()
    }

    override fun onDetachedFromWindow() {
        Log.d("EstherGLSurfaceView", "detached from window")
        super.onDetachedFromWindow()
        releaseTextures()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d("EstherGLSurfaceView", "surface destroyed")
        super.surfaceDestroyed(holder)
    }

    /**
     * Deletes the background and per-resource texture names but keeps the map entries, which later
     * uploads overwrite; with an empty map the second call deletes nothing.
     */
    private fun releaseTextures() {
        val textureIds = textureIds
        if (textureIds != null) {
            GLES11.glDeleteTextures(1, textureIds, 0)
        }
        val resTextureIds = IntArray(textureIdsByResource.size())
        for (i in 0 until textureIdsByResource.size()) {
            resTextureIds[i] = textureIdsByResource.valueAt(i)
        }
        GLES11.glDeleteTextures(resTextureIds.size, resTextureIds, 0)
    }

}
