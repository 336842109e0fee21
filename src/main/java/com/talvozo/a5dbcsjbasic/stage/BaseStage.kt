/*
 * Runs one stage of a tile-based puzzle on an OpenGL surface. The constructor reads a chapter's
 * tile graph, plus the stage's start tile and facing, from array resources that it finds by name
 * through reflection. It then requests textures, adds the player sprite and places it. Subclasses
 * supply onStageSetup and onFrameDrawn. The protected step methods move operationIndex through
 * actionList, set phase and play sounds. Action lists go to the GL thread as runnables through
 * queueEvent, and UI work goes through runOnUiThread. Results go to StatisticsManager together
 * with the time since the previous report. The companion object exposes fields and helpers to Java
 * runnables for a given stage instance.
 */
package com.talvozo.a5dbcsjbasic.stage

import android.app.Activity
import android.support.annotation.WorkerThread
import android.util.SparseArray
import android.view.View
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.character.AnimatedSprite
import com.talvozo.a5dbcsjbasic.character.CharacterSprite
import com.talvozo.a5dbcsjbasic.character.DirectionalSprite
import com.talvozo.a5dbcsjbasic.character.EstherCharacter
import com.talvozo.a5dbcsjbasic.character.EstherGLSurfaceView
import com.talvozo.a5dbcsjbasic.character.FlowerSprite
import com.talvozo.a5dbcsjbasic.character.LabeledSprite
import com.talvozo.a5dbcsjbasic.character.Mushroom
import com.talvozo.a5dbcsjbasic.character.Npc
import com.talvozo.a5dbcsjbasic.character.Seedling
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.talvozo.a5dbcsjbasic.common.StatisticsManager
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleHeight
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleWidth
import com.talvozo.a5dbcsjbasic.model.Direction
import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.model.PathStep
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction
import com.talvozo.a5dbcsjbasic.model.action.ElseAction
import com.talvozo.a5dbcsjbasic.model.action.IfAction
import com.talvozo.a5dbcsjbasic.model.action.LoopNAction
import com.talvozo.a5dbcsjbasic.widget.OperationalView

/**
 * 关卡基础类
 * 游戏本身的控制权在这个类上
 */
abstract class BaseStage(
    protected val level: Int,
    protected val chapter: Int,
    protected val stage: Int,
    protected val activity: Activity,
    backgroundImageId: Int
) {

    /**
     * 绘制是否还在等待中
     */
    private var pending = false

    /**
     * Initialised before the init block runs, so the activity's layout must already contain
     * gl_surface_view when the stage is built.
     */
    protected val glSurfaceView: EstherGLSurfaceView = activity.findViewById(ResourceIds.id.gl_surface_view)
    /**
     * Assigned in init, after the textures are requested and before initStage places it.
     */
    protected val player: EstherCharacter

    /**
     * Stays null until spawnPrimaryCharacter or spawnSecondaryCharacter runs.
     */
    protected var primaryCharacter: CharacterSprite? = null
    protected var secondaryCharacter: Npc? = null

    /**
     * isStageComplete compares currentX and currentY against targetX and targetY. Java runnables
     * change them through setCurrentX and setCurrentY.
     */
    protected var currentX = 0
    protected var currentY = 0
    protected var targetX = 0
    protected var targetY = 0

    /**
     * 当前动画执行到哪一步
     */
    protected var operationIndex = 0

    /**
     * 关卡中，更新当前指令的回调函数
     *
     * 参数数为动作列表中的第几条动作
     */
    protected var indexCallback: ((Int) -> Unit)? = null

    /**
     * Index into tiles and the key for sprites. initStage sets it from initLocations[stage - 1].
     */
    protected var currentTile = 0
    /**
     * Starts at -1. walkForward fills it from the current tile's directionIndices, where a
     * negative value means there is no tile in that direction.
     */
    protected var nextTile: Int

    /**
     * 动画目前进行到哪一步
     */
    protected var phase: Int

    /**
     * advanceStage stores a WinLambda here. This class never invokes it itself.
     */
    protected var completionCallback: (() -> Unit)? = null

    /**
     * Start of the attempt being timed. It is passed to every upload and reset right after, so
     * each report covers the time since the previous one.
     */
    private var lastTimeMillis: Long

    /**
     * The player takes 10, and each later flower, seedling, mushroom or animated sprite takes the
     * next value. The two spawned characters use the fixed ids 1 and 2.
     */
    private var nextSpriteId = 10

    /**
     * A task counts as done once the player's tile equals its id. An empty list counts as all done
     * in isStageComplete.
     */
    protected val tasks = ArrayList<Task>()
    /**
     * Keyed by tile index. Every add method skips a tile that already has an entry, so each tile
     * holds at most one sprite.
     */
    protected val sprites = SparseArray<LabeledSprite>()
    /**
     * One PathStep per tile of the chapter. Each tile's directionIndices is indexed by
     * Direction.ordinal.
     */
    protected val tiles: Array<PathStep>

    protected val actionList = ArrayList<Action>()

    /**
     * Taken once, at construction, from the OperationalView's actionList.
     */
    protected val operateActions: ArrayList<Action>

    /**
     * One entry per stage. Because stage numbers start at 1, stage 1 reads index 0.
     */
    protected val initLocations: IntArray

    /**
     * Same length as initLocations, which init checks before building this array.
     */
    private val initDirections: Array<Direction>

    /**
     * 高阶函数通过继承子类的形式实现
     */
    protected abstract fun onStageSetup()

    /**
     * 高阶函数通过继承子类的形式实现
     */
    abstract fun onFrameDrawn()

    /**
     * Order matters here: tiles and initLocations must exist before initStage reads them, and the
     * player must exist before initStage places it.
     */
    init {
        tiles = loadTiles(chapter)
        operateActions = activity.findViewById<OperationalView>(ResourceIds.id.operate_view).actionList
        nextTile = -1
        phase = -1
        lastTimeMillis = System.currentTimeMillis()

        // 设置背景、人物、放置人物到初始位置
        glSurfaceView.scene = this
        glSurfaceView.backgroundImageId = backgroundImageId

        glSurfaceView.requestTexture(R.mipmap.esther_characters)
        glSurfaceView.requestTexture(R.mipmap.esther_characters2)
        glSurfaceView.requestTexture(R.mipmap.npc_characters1)
        glSurfaceView.requestTexture(R.mipmap.items)

        player = EstherCharacter(nextSpriteId++)
        player.setSurfaceView(glSurfaceView)
        glSurfaceView.addDrawable(player)

        // The static field name comes from level and chapter. For example, level 2, chapter 3
        // gives level2_chapter3_init_location. getField throws if R.array has no such field.
        val initLocationsId = ResourceIds.array::class.java.getField("level${level}_chapter${chapter}_init_location").getInt(null)
        initLocations = activity.resources.getIntArray(initLocationsId)

        val initDirectionsId = ResourceIds.array::class.java.getField("level${level}_chapter${chapter}_init_direction").getInt(null)
        val directionStrings = activity.resources.getStringArray(initDirectionsId)
        // Fails at construction so that every stage has both a start tile and a start direction.
        if (initLocations.size != directionStrings.size) {
            throw RuntimeException("数据解析出错，level${level}_chapter${chapter}_init_location size is ${initLocations.size} but level${level}_chapter${chapter}_init_direction size is ${directionStrings.size}")
        }
        initDirections = Array<Direction>(directionStrings.size) { Direction.fromString(directionStrings[it]) }

        // 初始化当前小关
        initStage(false)
    }

    /**
     * 将动作序列并入OpenGL线程中执行
     */
    fun queueOperations(operationList: List<Action>, callback: ((Int) -> Unit)?) {
        // Only queues a ResetBoardRunnable. The list is handled later on the GL thread, not during
        // this call.
        glSurfaceView.queueEvent(ResetBoardRunnable(this, operationList, callback))
    }

    /**
     * 将动作序列投递到OpenGL线程
     */
    private fun queueOperationsOnGl(list: List<Action>, callback: ((Int) -> Unit)?) {
        // Private; Java code reaches it through queueOperationsStatic.
        glSurfaceView.queueEvent(ApplyLevelRunnable(this, list, callback))
    }

    /**
     * 清空当前动作列表并标记为等待中
     */
    @WorkerThread
    fun resetOperations() {
        // Called from reportFailure after the upload, which gets actionList before it is cleared
        // here.
        actionList.clear()
        pending = true
    }

    /**
     * 完成当前瓦片的任务
     */
    protected fun completeTasksAtTile() {
        if (tasks.size > 0) {
            for (task in tasks) {
                // Marks every task whose id equals currentTile, so several tasks on one tile
                // finish together.
                if (currentTile == task.id) task.done = true
            }
        }
    }

    /**
     * 上传数据并推进游戏进度
     */
    protected fun reportResult() {
        val resultType: StatisticsManager.Result
        // On success, advanceStage bumps operationIndex before the callback below. For example, at
        // index 5, a success calls back with 6 and leaves 7, while a miss calls back with 5 and
        // leaves 6.
        if (isStageComplete()) {
            advanceStage()
            resultType = StatisticsManager.Result.SUCCESS
        } else {
            resultType = StatisticsManager.Result.NOT_PASS
        }
        StatisticsManager.instance.uploadGameData(
            level,
            chapter,
            stage,
            actionList,
            lastTimeMillis,
            resultType
        )
        // Restarts the timer so the next report measures from here.
        lastTimeMillis = System.currentTimeMillis()
        indexCallback?.invoke(operationIndex++)
    }

    /**
     * 关卡成功完成，原地播放一个动画
     */
    protected fun advanceStage() {
        player.startWinPose()
        // Only stores completionCallback; nothing here runs it.
        phase = 70
        operationIndex++
        // Shows the win panel and saves the progress once the pose has played.
        completionCallback = WinLambda(this)
    }

    /**
     * 关卡失败，上传数据并重置动作列表
     */
    protected fun reportFailure() {
        // 上传数据
        StatisticsManager.instance.uploadGameData(
            level,
            chapter,
            stage,
            actionList,
            lastTimeMillis,
            StatisticsManager.Result.FAILURE
        )
        // Restarts the timer, as reportResult does.
        lastTimeMillis = System.currentTimeMillis()

        // The failure panel is posted to the UI thread. resetOperations then clears actionList and
        // sets pending on the calling thread.
        activity.runOnUiThread(ShowFailRunnable(this))
        resetOperations()
    }

    /**
     * 初始化一个关卡的基础操作
     * skipPlacement为true时只记录人物的初始瓦片，不放置人物
     */
    protected fun initStage(skipPlacement: Boolean) {
        currentTile = initLocations[stage - 1]
        // With skipPlacement true, only currentTile changes. The player's position, direction and
        // the scene stay as they were.
        if (skipPlacement) return
        placeCharacterAt(currentTile, player)
        player.setDirection(initDirections[stage - 1])

        refreshScene()
    }

    /**
     * 重新放置一个角色到某一个指定的瓦片
     */
    private fun placeCharacterAt(tileIndex: Int, character: DirectionalSprite) {
        // The player's objectId becomes the tile index, and its position comes from that tile's
        // coord.
        character.objectId = tileIndex
        character.position.copyFrom(this.tiles[tileIndex].coord)
    }

    protected fun spawnPrimaryCharacter(objectId: Int, point: Point2, direction: Direction) {
        // Always uses id 1, outside the nextSpriteId counter.
        primaryCharacter = CharacterSprite(1)
        addCharacter(primaryCharacter!!, objectId, point, direction)
        // A new sprite has no frame until its animation first sets one: show the idle frame now.
        primaryCharacter!!.startShakingHead()
    }

    protected fun spawnSecondaryCharacter(objectId: Int, point: Point2, direction: Direction) {
        secondaryCharacter = Npc(2)
        addCharacter(secondaryCharacter!!, objectId, point, direction)
        secondaryCharacter!!.startBlinking()
    }

    /**
     * Unlike placeCharacterAt, the objectId and position here come from the caller and are not
     * tied to a tile.
     */
    protected fun addCharacter(character: DirectionalSprite, objectId: Int, point: Point2, direction: Direction) {
        character.position.copyFrom(point)
        character.setDirection(direction)
        character.objectId = objectId
        glSurfaceView.addDrawable(character)
    }

    protected fun turnClockwise() {
        // Passes true, while turnCounterClockwise passes false. phase is 10 while refreshScene
        // posts its work and 50 afterwards.
        player.rotate(true)
        phase = 10
        refreshScene()
        phase = 50
        SoundManager.instance.play(SoundManager.AudioType.TURN)
    }

    protected fun turnCounterClockwise() {
        player.rotate(false)
        phase = 10
        refreshScene()
        phase = 50
        SoundManager.instance.play(SoundManager.AudioType.TURN)
    }

    protected fun showConfusion() {
        // Sets phase to 65. walkForward calls this when the facing side has no tile.
        player.startConfused()
        phase = 65
        SoundManager.instance.play(SoundManager.AudioType.CONFUSE)
    }

    protected fun walkForward() {
        // Looks up the neighbour in the facing direction. For example, facing an ordinal-2
        // direction on a tile with indices [4, -1, 7, 0] gives tile 7, while ordinal 1 gives -1
        // and leads to confusion. currentTile is not changed here.
        nextTile = tiles[currentTile].directionIndices[player.direction.ordinal]
        if (nextTile >= 0) {
            player.startWalking()
            phase = 80
            // The depth is changed only while the player is out of the surface's drawables, and
            // the player is added again afterwards.
            glSurfaceView.removeDrawable(player)
            // Puts the player 59.9 above the target tile's base depth. For example, a depth of 40
            // gives 99.9.
            player.depth = tiles[nextTile].depth + 59.9f
            glSurfaceView.addDrawable(player)
            SoundManager.instance.play(SoundManager.AudioType.WALK)
        } else {
            showConfusion()
        }
    }

    protected fun executeRepeatAction(action: LoopNAction) {
        // While current is positive, each call subtracts one and posts a ClearQueueRunnable. Once
        // it reaches 0, the call jumps past the loop with seekToAction instead. From current 2,
        // the third call is the one that jumps.
        if (action.current > 0) {
            action.current -= 1
            activity.runOnUiThread(ClearQueueRunnable(action))
        } else {
            seekToAction(action)
            activity.runOnUiThread(ResetStateRunnable(action))
        }
    }

    protected fun executeConditionalAction(action: IfAction) {
        // The condition holds when the sprite on the player's tile has the argument as its label,
        // or when the player's direction string equals the argument.
        var shouldSwitchZone = true
        val sprite = sprites.get(currentTile)
        if (sprite != null && sprite.label == action.argument)
            shouldSwitchZone = false
        if (action.argument == player.direction.toString())
            shouldSwitchZone = false
        if (shouldSwitchZone) {
            seekToAction(action)
            // When the condition fails, the body is skipped and a directly following ElseAction is
            // stepped over too.
            if (operationIndex < actionList.size && actionList[operationIndex] is ElseAction) operationIndex++
        }
    }

    protected fun seekToAction(action: ComplexAction) {
        var current: Action
        do {
            // Always advances at least once, and stops just after the first action whose parent is
            // the same object as action.parent. For example, from index 3, if only the action at 5
            // shares that parent, the loop stops at 6.
            current = actionList[operationIndex++]
        } while (current.parent !== action.parent)
    }

    protected fun rewindToAction(action: Action) {
        // Steps back two, then keeps stepping back until it reaches an action with the same
        // parent. For example, from 8 it goes to 6, and if only 5 matches it ends at 5.
        operationIndex -= 2
        while (actionList[operationIndex].parent !== action.parent) {
            operationIndex--
        }
    }

    protected fun isStageComplete(): Boolean {
        // Uses >=, so passing a target still counts. All tasks must be done as well.
        return currentX >= targetX && currentY >= targetY && tasks.all { t -> t.done }
    }

    private fun loadTiles(chapterNumber: Int): Array<PathStep> {
        // Expects two coordinates and four neighbour indices per tile. For example, 3 tiles need 6
        // coords and 12 indices, or loading throws. Depths are optional per tile: tiles past the
        // end of the depths array get 0.
        val positionsId = ResourceIds.array::class.java.getField("chapter${chapterNumber}_tile_position").getInt(null)
        val coords = activity.resources.getIntArray(positionsId)
        val directionsId = ResourceIds.array::class.java.getField("chapter${chapterNumber}_direction_indices").getInt(null)
        val indices = activity.resources.getIntArray(directionsId)
        val depthsId = ResourceIds.array::class.java.getField("chapter${chapterNumber}_basic_depth").getInt(null)
        val depths = activity.resources.getIntArray(depthsId)
        return if (coords.size < 0
            || coords.size % 2 != 0
            || indices.size < 0
            || indices.size % 4 != 0
            || coords.size / 2 != indices.size / 4
        ) {
            val coordSize = coords.size
            val directions = indices.size
            val tileData = "chapter$chapterNumber"
            throw RuntimeException("数据加载出错，${tileData}_tile_position size=${coordSize},${tileData}_direction_indices size=${directions}")
        } else {
            Array<PathStep>(coords.size / 2) { index ->
                var i2 = index * 2
                // Tile n takes its x and y from coords[2n] and coords[2n + 1].
                val point2 = Point2(coords[i2], coords[i2 + 1])
                // 每个瓦片有四个方向的指向瓦片
                i2 = index * 4
                // copyOfRange gives each tile its own four-element array, from indices[4n] to
                // indices[4n + 3].
                val pathStep = PathStep(
                    point2,
                    indices.copyOfRange(i2, i2 + 4),
                    if (index < depths.size) depths[index] else 0
                )
                pathStep
            }
        }
    }

    /**
     * 自由位置添加在前面的Sprite
     */
    protected fun addFrontSprite(sprite: Int) {
        val shadeSprite = FlowerSprite(nextSpriteId++)
        val position = tiles[sprite].coord
        // The offsets are scaled through scaleWidth and scaleHeight. The flower sits right of and
        // below the tile coord, while the seedling, mushroom and animated sprite sit left of and
        // further below it.
        shadeSprite.position.x = position.x + scaleWidth(2f)
        shadeSprite.position.y = position.y + scaleHeight(22f)
        placeSprite(shadeSprite, sprite)
    }

    /**
     * 自由位置添加在后面的Sprite
     */
    protected fun addBackSprite(sprite: Int) {
        val treeSprite = Seedling(nextSpriteId++)
        val position = tiles[sprite].coord
        treeSprite.position.x = position.x - scaleWidth(8f)
        treeSprite.position.y = position.y + scaleHeight(35f)
        placeSprite(treeSprite, sprite)
    }

    /**
     * 自由位置添加在后面，且不存在时才显示的Sprite
     */
    protected fun addMarkerSprite(sprite: Int) {
        // Returns before taking an id when the tile already has a sprite.
        if (sprites.get(sprite) != null) return
        val markerSprite = Mushroom(nextSpriteId++)
        val position = tiles[sprite].coord
        markerSprite.position.x = position.x - scaleWidth(8f)
        markerSprite.position.y = position.y + scaleHeight(35f)
        placeSprite(markerSprite, sprite)
    }

    /**
     * 自由位置添加在最后面，且不存在时才显示的Sprite
     */
    protected fun addIconSprite(sprite: Int) {
        if (sprites.get(sprite) != null) return
        // Skips placeSprite, so no tile depth is added to this sprite's depth.
        val markerSprite = AnimatedSprite(nextSpriteId++)
        val position = tiles[sprite].coord
        markerSprite.position.x = position.x - scaleWidth(8f)
        markerSprite.position.y = position.y + scaleHeight(35f)
        markerSprite.setTile(sprite)
        sprites.append(sprite, markerSprite)
        glSurfaceView.addDrawable(markerSprite)
    }

    private fun placeSprite(item: LabeledSprite, sprite: Int) {
        // A tile that already has a sprite keeps it, and the new item is dropped.
        if (sprites.get(sprite) != null) return
        item.setTile(sprite)
        // Adds the tile's depth to the sprite's own depth so sprites on later tiles draw in front.
        item.depth = item.depth + tiles[sprite].depth
        sprites.append(sprite, item)
        glSurfaceView.addDrawable(item)
    }

    protected fun removeSprite(sprite: Int) {
        // Removes the drawable first, then the map entry for the tile.
        val removing = sprites.get(sprite)
        glSurfaceView.removeDrawable(removing)
        sprites.remove(sprite)
    }

    protected fun refreshScene() {
        // Both the render request and the score update are posted to the UI thread, so they run
        // after this call returns.
        activity.runOnUiThread {
            glSurfaceView.requestRender()
        }
        // The score view shows the player's direction and the current x and y.
        activity.runOnUiThread(UpdateScoreRunnable(this))
    }

    /**
     * id is a tile index matched against currentTile. done is set by completeTasksAtTile and read
     * by isStageComplete.
     */
    class Task(val id: Int, val action: Action, var done: Boolean = false)

    /**
     * Static accessors for the Java runnables of this package.
     */
    companion object {
        // The members that the scenes' Java lambdas read under the same name in every scene; Java
        // reaches them through the scene's class (Chapter3Scene.getSprites(scene)).
        @JvmStatic fun getActivity(stage: BaseStage) = stage.activity
        @JvmStatic fun getGlView(stage: BaseStage) = stage.glSurfaceView
        @JvmStatic fun getSprites(stage: BaseStage) = stage.sprites
        @JvmStatic fun getStage(stage: BaseStage) = stage.stage
        @JvmStatic fun getCurrentTile(stage: BaseStage) = stage.currentTile
        @JvmStatic fun getCurrentX(stage: BaseStage) = stage.currentX
        /**
         * Lets Java runnables move currentX and currentY, which decide completion together with
         * the targets.
         */
        @JvmStatic fun setCurrentX(stage: BaseStage, value: Int) { stage.currentX = value }
        @JvmStatic fun getCurrentY(stage: BaseStage) = stage.currentY
        @JvmStatic fun setCurrentY(stage: BaseStage, value: Int) { stage.currentY = value }
        @JvmStatic fun setPhase(stage: BaseStage, value: Int) { stage.phase = value }
        @JvmStatic fun getCat(stage: BaseStage) = stage.primaryCharacter
        /** Completes the talk task on the player's tile. */
        @JvmStatic fun completeTasksAtTile(stage: BaseStage) = stage.completeTasksAtTile()
        /** Puts a flower on a tile. */
        @JvmStatic fun addFrontSprite(stage: BaseStage, tile: Int) = stage.addFrontSprite(tile)
        /** Puts a seedling on a tile. */
        @JvmStatic fun addBackSprite(stage: BaseStage, tile: Int) = stage.addBackSprite(tile)
        /** Puts a mushroom on a tile. */
        @JvmStatic fun addMarkerSprite(stage: BaseStage, tile: Int) = stage.addMarkerSprite(tile)
        /** Puts a growing sprite on a tile. */
        @JvmStatic fun addIconSprite(stage: BaseStage, tile: Int) = stage.addIconSprite(tile)
        /** Removes the sprite on a tile. */
        @JvmStatic fun removeSprite(stage: BaseStage, tile: Int) = stage.removeSprite(tile)

        /**
         * Reads the flag that resetOperations sets. setPending lets Java code change it.
         */
        @JvmStatic
        fun isPending(stage: BaseStage) = stage.pending

        @JvmStatic
        fun setPending(stage: BaseStage, value: Boolean) {
            stage.pending = value
        }

        /**
         * Posts the operations to the GL thread, where they replace the action list unless a
         * reset is pending.
         */
        @JvmStatic
        fun queueOperationsStatic(stage: BaseStage, operationList: List<Action>, callback: ((Int) -> Unit)?) {
            // Forwards to the private queueOperationsOnGl.
            stage.queueOperationsOnGl(operationList, callback)
        }
    }
}
