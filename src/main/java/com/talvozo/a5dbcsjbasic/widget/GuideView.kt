/*
 * Runs a step-by-step tutorial as a full-screen overlay above the activity's action palette and
 * operation list. Steps come from two string-array resources chosen by guideNumber and are
 * flattened into GuideData entries. showNextGuide shows them one at a time through setGuide, and
 * finally the start-button step. Touches are blocked except over views in highlightedViews. The
 * overlay advances only when the operation list has grown past lastOperationCount, a gate the
 * posted InputFocusRunnable lowers by one; release detaches the overlay and the touch listeners it
 * set.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.adapter.ActionAdapter
import com.talvozo.a5dbcsjbasic.common.AnimationBuilder
import com.talvozo.a5dbcsjbasic.common.ViewTouchUtil.isTouchInside
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleWidth
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction
import com.talvozo.a5dbcsjbasic.model.action.LoopAction
import com.talvozo.a5dbcsjbasic.model.action.SimpleAction
import com.talvozo.a5dbcsjbasic.view.custom.CustomLinearLayoutManager
import kotlin.jvm.internal.Ref

@SuppressLint("ViewConstructor")
class GuideView(internal val activity: Activity, guideNumber: Int) : FrameLayout(activity) {

    /**
     * The current step's pointer start; it leaves highlightedViews when the next step begins, so
     * it blocks touches again.
     */
    private var highlightView: View? = null
    /**
     * Views whose touches pass through the overlay; InputFocusRunnable adds the edit field here.
     */
    internal val highlightedViews = mutableListOf<View>()

    private val guideDataList = mutableListOf<GuideData>()
    /**
     * Step on screen: -1 before the first showNextGuide, guideDataList.size for the start-button
     * step.
     */
    private var guideIndex = -1

    private val guideActions = mutableListOf<Action>()
    /**
     * Operation-list size at the last advance; showNextGuide moves on only when the list is
     * larger.
     */
    internal var lastOperationCount = -1

    private val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(e: RecyclerView, ev: MotionEvent): Boolean {
            // From the start-button step on, touches reach the palette unhindered.
            if (guideIndex >= guideDataList.size) {
                return false
            }
            val guideData = guideDataList[guideIndex]
            val action = guideData.action

            // A step with a block to drag lets touches through to the action list. The input step
            // blocks all touches on it.
            if (action != Action.empty()) {
                return false
            }

            Log.d(TAG, "intercept")
            return true
        }
    }

    // Moves the guide on when a finger lifts over the action list after a drop.
    private val dropListener = InterceptTouchListener(this)

    init {
        LayoutInflater.from(context).inflate(R.layout.guide_view, this, true)
        activity.findViewById<RecyclerView>(ResourceIds.id.action_list).addOnItemTouchListener(touchListener)
        activity.findViewById<RecyclerView>(ResourceIds.id.action_list).addOnItemTouchListener(dropListener)

        // The back button stays touchable for the whole guide; showNextGuide only removes the
        // per-step highlightView.
        highlightedViews.add(activity.findViewById<ImageButton>(ResourceIds.id.back_button))

        //guide action list
        val layoutManager = CustomLinearLayoutManager(context)
        findViewById<RecyclerView>(ResourceIds.id.guide_action).layoutManager = layoutManager
        // The adapter holds guideActions itself, so setGuide refills that list and notifies it.
        val adapter = ActionAdapter(guideActions)
        findViewById<RecyclerView>(ResourceIds.id.guide_action).adapter = adapter

        loadGuides(guideNumber)
        showNextGuide()
    }

    /**
     * Each non-empty action takes the next text, a LoopAction takes one more for an added input
     * step parented to the loop, and an empty action shows its tag. For A, L, B with L a
     * LoopAction, the steps are A (text 0), L (text 1), input (text 2), B (text 3); too few texts
     * throws.
     */
    private fun loadGuides(@IntRange(from = 1) guideNumber: Int) {
        //根据guideNumber读取文字和动作列表
        val textsId = ResourceIds.array::class.java.getField("guide${guideNumber}_text").getInt(null)
        val actionsId = ResourceIds.array::class.java.getField("guide${guideNumber}_action").getInt(null)
        val guideTexts = resources.getStringArray(textsId)
        val guideActions = resources.getStringArray(actionsId).map {
            Action.parse(it)
        }.toTypedArray()

        val actionExecution = arrayListOf<Action>()
        actionExecution.addAll(guideActions)

        mergeActions(actionExecution)

        guideDataList.clear()
        var textIndex = 0
        actionExecution.forEach { action ->
            if (action == Action.empty()) {
                //空动作以tag作为提示文字
                guideDataList.add(GuideData(action, action.tag.toString()))
            } else {
                guideDataList.add(GuideData(action, guideTexts[textIndex++]))
                if (action is LoopAction) {
                    //添加动作和需要输入的两行代码一共两步
                    val inputAction = Action.empty()
                    inputAction.parent = action
                    inputAction.tag = "input"
                    guideDataList.add(GuideData(inputAction, guideTexts[textIndex++]))
                }
            }
        }
    }

    // 合并成组合动作
    private fun mergeActions(actionExecution: ArrayList<Action>) {
        //复杂动作的parentAction
        var parentAction: Action? = null
        // Sets parent links in one pass, holding the open block in parentAction: a ComplexAction
        // links to it and becomes the new block, a tail marker moves up to that block's parent and
        // is removed through the iterator, and any other action links to the open block. Before
        // any block, parent is null.
        val iterator = actionExecution.iterator()
        while (iterator.hasNext()) {
            val action = iterator.next()

            if (action is ComplexAction) {
                //设置复杂动作的parent
                action.parent = parentAction
                //将当前复杂动作转为父动作，之后的动作存为这个复杂动作的子动作
                parentAction = action
            }

            //遍历到复杂动作尾声，父动作改为上层复杂动作
            if (action == Action.loopTail() || action == Action.ifTail()) {
                parentAction = parentAction?.parent
                // 移除结尾
                iterator.remove()
                continue
            }

            // Identity check skips the block just opened, whose parent was set above, so it never
            // becomes its own parent.
            if (action !== parentAction) {
                // 设置第一层子动作的parent
                action.parent = parentAction
            }
        }
    }

    fun release() {
        Log.d(TAG, "release")
        (parent as ViewGroup).removeView(this)
        activity.findViewById<RecyclerView>(ResourceIds.id.action_list).removeOnItemTouchListener(touchListener)
        activity.findViewById<RecyclerView>(ResourceIds.id.action_list).removeOnItemTouchListener(dropListener)
        activity.findViewById<OperationalView>(ResourceIds.id.operate_view).findViewById<ImageView>(ResourceIds.id.start_button).setOnTouchListener(null)
        highlightView = null
    }

    fun showNextGuide() {
        Log.d(TAG, "next guide")
        val operateView = activity.findViewById<OperationalView>(ResourceIds.id.operate_view)
        // With lastOperationCount 3, a list of 3 returns here and a list of 4 moves on and records
        // 4; the first call passes since the count starts at -1.
        if (operateView.operationList.size <= lastOperationCount) {
            return
        }
        lastOperationCount = operateView.operationList.size

        //上一个引导的待点击View，已经完成点击【改为可以点击】
        highlightedViews.remove(highlightView)

        // dispatchTouchEvent hides the overlay while a highlighted view is touched; a new step
        // shows it again.
        alpha = 1.0f
        guideIndex++
        when {
            guideIndex < guideDataList.size -> {
                //显示指引
                Log.d(TAG, "guide progress=${guideIndex}")
                setGuide(guideIndex)
            }
            guideIndex == guideDataList.size -> {
                //开始执行
                showStartStep()
            }
        }
    }

    private fun showStartStep() {
        Log.d(TAG, "guide start execute")
        //文字
        findViewById<TextView>(ResourceIds.id.guide_text).text = resources.getString(R.string.guide_start_text)

        //动画
        val targetView = activity.findViewById<OperationalView>(ResourceIds.id.operate_view).findViewById<ImageView>(ResourceIds.id.start_button)
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        // Lets a tap on the start button through the overlay.
        highlightedViews.add(targetView)

        findViewById<FrameLayout>(ResourceIds.id.guide_move_view).apply {
            x = location[0] - scaleWidth(30f)
            y = location[1].toFloat()
        }
        //显示小圆点
        findViewById<ImageView>(ResourceIds.id.finger).visibility = View.VISIBLE
        //隐藏指引view
        findViewById<RecyclerView>(ResourceIds.id.guide_action).visibility = View.INVISIBLE
        //呼吸效果
        val scaleAnimation = AnimationBuilder(ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f))
                .apply {
                    setDuration(2000)
                }
                .build()
        // Pulses from 1.5 times size to normal every 2000 ms, restarting without end.
        scaleAnimation.repeatMode = Animation.RESTART
        scaleAnimation.repeatCount = Animation.INFINITE
        findViewById<FrameLayout>(ResourceIds.id.guide_move_view).startAnimation(scaleAnimation)

        targetView.setOnTouchListener(GuideTouchListener(this))
    }

    private fun setGuide(index: Int) {
        val guide = guideDataList[index]
        findViewById<TextView>(ResourceIds.id.guide_text).text = guide.text
        val action = guide.action
        if (action == Action.empty()) {
            // "stop" ends the guide; "input" hides the pointer and guide list and hands over to
            // InputFocusRunnable. Other tags fall through to the palette lookup.
            when (action.tag) {
                "stop" -> {
                    release()
                    return
                }
                "input" -> {
                    findViewById<FrameLayout>(ResourceIds.id.guide_move_view).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(ResourceIds.id.guide_action).visibility = View.INVISIBLE
                    findViewById<ImageView>(ResourceIds.id.finger).visibility = View.INVISIBLE
                    post(InputFocusRunnable(this))
                    return
                }
            }
        }

        // Equality lookup in the palette; an action not found keeps only its text, with no
        // pointer.
        var position = activity.findViewById<OperationalView>(ResourceIds.id.operate_view).actionList.indexOf(action)
        Log.d(TAG, "action=$action ,position=$position")
        if (position < 0) {
            if (action == Action.empty()) {
            }
            return
        }

        // The position is used as an index into the palette's laid-out children.
        val targetActionView = activity.findViewById<OperationalView>(ResourceIds.id.operate_view).findViewById<RecyclerView>(ResourceIds.id.action_list).getChildAt(position)

        //父动作尝试滑到能显示操作层的尾部
        var targetListView: View = activity.findViewById<RecyclerView>(ResourceIds.id.operate_list)

        guideActions.clear()

        //复杂动作，如果父节点超出范围，先移到可见范围
        if (action.parent != null) {
            val operationList = activity.findViewById<OperationalView>(ResourceIds.id.operate_view).operationList
            var parentPosition = -1
            // The last row that is the parent or shares it wins, so the list scrolls to the
            // block's last row.
            operationList.forEachIndexed{index, it->
                if (it == action.parent || it.parent == action.parent ) {
                    parentPosition = index
                }
            }
            if (parentPosition >= 0) {
                activity.findViewById<RecyclerView>(ResourceIds.id.operate_list).scrollToPosition(parentPosition)
                // A row scrolled in shows only after the next layout pass; the step is set again then.
                targetListView = activity.findViewById<RecyclerView>(ResourceIds.id.operate_list).layoutManager!!.findViewByPosition(parentPosition)
                        ?: run { post { setGuide(index) }; return }
            }
        }

        //添加提示操作列表
        when (action) {
            is SimpleAction -> guideActions.add(action.copy())
            is ComplexAction -> when {
                // A block shows as its header plus its tail; other complex actions leave the guide
                // list empty.
                action == Action.loopN() -> {
                    guideActions.add(Action.loopN())
                    guideActions.add(Action.loopTail())
                }
                action == Action.loopWhen() -> {
                    guideActions.add(Action.loopWhen())
                    guideActions.add(Action.loopTail())
                }
                action == Action.ifAction() -> {
                    guideActions.add(Action.ifAction())
                    guideActions.add(Action.ifTail())
                }
                else -> {
                }
            }
        }

        findViewById<RecyclerView>(ResourceIds.id.guide_action).adapter.notifyDataSetChanged()

        // Posted, so the palette row and list target are handled after the refreshed guide list's
        // pass.
        post(ViewTargetRunnable(this, targetActionView, Ref.ObjectRef<View>().apply { element = targetListView }))
    }

    /**
     * Starts the pointer at highlight and slides it to target's bottom-left corner every 1500 ms;
     * highlight becomes the current pass-through view.
     */
    fun animateToTarget(highlight: View, target: View) {
        val locationGuide = IntArray(2)
        val locationTarget = IntArray(2)
        highlight.getLocationOnScreen(locationGuide)
        target.getLocationOnScreen(locationTarget)
        highlightView = highlight
        //更新待点击View，点击它时事件可以穿透
        highlightedViews.add(highlight)
        findViewById<FrameLayout>(ResourceIds.id.guide_move_view).apply {
            x = locationGuide[0].toFloat()
            // Centres the guide list on highlight: top 400, height 80, list height 60 gives y =
            // 400 + 40 - 30 = 410.
            y = locationGuide[1].toFloat() + highlight.height / 2 - this@GuideView.findViewById<RecyclerView>(ResourceIds.id.guide_action).height / 2
        }
        var toXDelta = locationTarget[0].toFloat() - findViewById<FrameLayout>(ResourceIds.id.guide_move_view).x
        // From x 100, y 410 to a target at x 500, top 200, height 100, the deltas are 400 and
        // -110.
        var toYDelta = (locationTarget[1] + target.height).toFloat() - findViewById<FrameLayout>(ResourceIds.id.guide_move_view).y
        val translateAnimation = TranslateAnimation(0f, toXDelta, 0f, toYDelta)
        val animation = AnimationBuilder(translateAnimation)
                .setStartCallback(GuideShowLambda(this))
                .setEndCallback(GuideHideLambda(this))
                .setDuration(1500)
                .build()
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        findViewById<FrameLayout>(ResourceIds.id.guide_move_view).startAnimation(animation)
    }

    /**
     * A touch over a pass-through view is refused and the overlay goes transparent, so it falls to
     * views beneath; any other touch is consumed, and without a super call the overlay's children
     * get none.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        highlightedViews.forEach {
            if (isTouchInside(it, ev)) {
                alpha = 0f
                return false
            }
        }
        return true
    }

    private class GuideData (
            val action: Action,
            val text: String) {
        /**
         * Texts over 10 characters are cut to their first 11, as 0..10 includes both ends, plus
         * "...".
         */
        override fun toString(): String {
            return "$action " +
                    " ,text=${if (text.length <= 10) text else text.substring(0..10) + "..."}"
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Java callers look this overlay's children up by id here, as the Java views do; a missing
     * view is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
    }

    companion object {
        private const val TAG = "GuideView"
    }
}
