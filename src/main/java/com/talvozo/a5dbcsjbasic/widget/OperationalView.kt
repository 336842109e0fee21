/*
 * Lets the user build an ordered program of actions by dragging items from a palette into an
 * operation list, then run it while an arrow highlights the current step. Three RecyclerViews
 * share this view's lists: action_list shows actionList, operate_list shows operationList, and
 * move_list shows moveList, the block being dragged. A DragDropTouchListener on the first two
 * lists turns a held press into a drag. The drag pulls the block out, follows the finger with an
 * empty placeholder action in operationList, and on release inserts the block at the placeholder
 * or discards it over the action area. start() and stop() switch the start button's tag between
 * "stop" and "start", and the listener reads that tag to block dragging during a run;
 * movePointer() moves the arrow and calls stop() once it passes the end.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.content.Context
import android.support.annotation.UiThread
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.adapter.ActionAdapter
import com.talvozo.a5dbcsjbasic.adapter.ActionListAdapter
import com.talvozo.a5dbcsjbasic.common.AnimationBuilder
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleHeight
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction
import com.talvozo.a5dbcsjbasic.model.action.NamedPickerItem as EndMarkedAction
import com.talvozo.a5dbcsjbasic.model.action.LoopAction
import com.talvozo.a5dbcsjbasic.model.action.LoopNAction
import com.talvozo.a5dbcsjbasic.model.action.SimpleAction
import com.talvozo.a5dbcsjbasic.theme.ThemeColors
import com.talvozo.a5dbcsjbasic.view.custom.CustomLinearLayoutManager
import kotlinx.android.synthetic.main.operational_view.view.*
import java.util.ArrayList
import java.util.LinkedList

class OperationalView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    var onStartListener: ((List<Action>) -> Unit)? = null
    /**
     * Invoked by stop() before the return animation starts.
     */
    var onStopListener: (() -> Unit)? = null

    /**
     * Index of the item that shows the highlight arrow. It is -1 after a drag starts and can equal
     * operationList.size when a run ends; movePointer skips hiding the arrow for both values.
     */
    private var pointerPosition = 0

    /**
     * Palette entries. Dragging one adds a clone, so nothing in this class adds to or removes from
     * this list.
     */
    val actionList = ArrayList<Action>()
    /**
     * The program being built. Nesting is kept through parent references: a ComplexAction's body
     * items point to it, and its closing tail shares the head's own parent. The drag code relies
     * on this to find where a block ends.
     */
    val operationList = LinkedList<Action>()
    /**
     * Items currently being dragged, shown by move_list. The list is rebuilt on every press and
     * emptied by reset().
     */
    private val moveList = ArrayList<Action>()

    init {
        LayoutInflater.from(context).inflate(R.layout.operational_view, this, true)

        // Both heights are read from the inflated layout and passed through scaleHeight before the
        // first layout pass.
        operate_area.layoutParams.height = scaleHeight(operate_area.layoutParams.height.toFloat()).toInt()
        action_area.layoutParams.height = scaleHeight(action_area.layoutParams.height.toFloat()).toInt()

        start_button.setOnClickListener(StartStopClickListener(this))

        val layoutManager = LinearLayoutManager(context)
        action_list.layoutManager = layoutManager
        action_list.adapter = ActionListAdapter(actionList)
        // Each list gets its own listener instance, so press and drag fields are per list. Both
        // instances share moveList and operationList.
        action_list.addOnItemTouchListener(DragDropTouchListener())

        val operationlayoutManager = CustomLinearLayoutManager(context)
        operate_list.layoutManager = operationlayoutManager
        operate_list.adapter = ActionAdapter(operationList)
        operate_list.addOnItemTouchListener(DragDropTouchListener())
        // With zero durations, the placeholder removals and insertions made while dragging show at
        // once, without animated shifts.
        operate_list.itemAnimator.addDuration = 0
        operate_list.itemAnimator.changeDuration = 0
        operate_list.itemAnimator.moveDuration = 0
        operate_list.itemAnimator.removeDuration = 0
        (operate_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val moveLayoutManager = CustomLinearLayoutManager(context)
        move_list.layoutManager = moveLayoutManager
        // move_list has no touch listener. It is only repositioned by setting x and y while
        // dragging.
        move_list.adapter = ActionAdapter(moveList)
    }

    /**
     * Does nothing when the program is empty. Setting the tag to "stop" makes both drag listeners
     * intercept every touch until stop() or movePointer() sets it back to "start".
     */
    fun start() {
        Log.d("OperationalView","start()")
        if(operationList.size > 0) {
            start_button.setImageResource(R.mipmap.stop_button)
            start_button.tag = "stop"
            fadeOutAndSlideOut()

            // Every LoopNAction has resetCurrent and refreshView called on it before the run, so
            // each run begins from the same loop state.
            operationList.filterIsInstance<LoopNAction>()
                .forEach {
                    it.resetCurrent()
                    it.refreshView()
                }
        }
    }

    private fun fadeOutAndSlideOut() {

        action_area.clearAnimation()
        back_button.clearAnimation()

        clearAnimation()

        val animation1 = AlphaAnimation(1.0f, 0f)
        animation1.duration = 1000

        // Translating by minus operate_area's x slides the whole view left until the operate area
        // reaches the left edge. For example, operate_area at x=300 gives a 300 px slide.
        val x = -operate_area.x

        val animation2Builder = AnimationBuilder(TranslateAnimation(0f, x, 0f, 0f))
        animation2Builder.setDuration(1000)
        animation2Builder.setStartCallback(StartButtonFocusLambda(this))
        animation2Builder.setEndCallback(OperationExitLambda(this, x))
        val animation2 = animation2Builder.build()

        // The set is attached to no view. Starting it resets the start time of both children,
        // which then run on the views they were assigned to below.
        val animation = AnimationSet(true)
        animation.addAnimation(animation1)
        animation.addAnimation(animation2)
        animation.duration = 1000

        // One AlphaAnimation instance drives both the action area and the back button, so they
        // fade in step.
        action_area.animation = animation1
        back_button.animation = animation1

        this.animation = animation2

        animation.start()
    }

    private fun fadeInAndSlideIn() {

        action_area.clearAnimation()
        back_button.clearAnimation()

        animation?.cancel()
        clearAnimation()

        val animation1 = AlphaAnimation(0f, 1.0f)
        animation1.duration = 1000

        // The slide distance is the negative of this view's current translationX, so it ends with
        // that offset cancelled out. For example, translationX -300 gives a 300 px slide to the
        // right.
        val animation2Builder = AnimationBuilder(TranslateAnimation(0f, -translationX, 0f, 0f))
        animation2Builder.setDuration(1000)
        animation2Builder.setStartCallback(StartButtonDisableLambda(this))
        animation2Builder.setEndCallback(OperationReturnLambda(this))
        val animation2 = animation2Builder.build()

        val animation = AnimationSet(true)
        animation.addAnimation(animation1)
        animation.addAnimation(animation2)
        animation.duration = 1000

        action_area.animation = animation1
        back_button.animation = animation1

        this.animation = animation2

        // Both views are made visible before starting so the fade from alpha 0 can be seen.
        action_area.visibility = View.VISIBLE
        back_button.visibility = View.VISIBLE
        animation.start()
    }

    /**
     * Restores the "start" tag, which re-enables dragging, before the listener runs and the
     * slide-in starts.
     */
    fun stop() {
        Log.d("OperationalView","stop()")
        start_button.setImageResource(R.mipmap.start_button)
        start_button.tag = "start"

        onStopListener?.invoke()

        fadeInAndSlideIn()
    }

    /**
     * Moves the highlight arrow to position. A value of -1 only hides the old arrow, and a value
     * at or past the end finishes the run.
     */
    @UiThread
    fun movePointer(position: Int) {
        Log.d("OperationalView", "move pointer to $position ,current position=$pointerPosition")
        (operate_list.adapter as ActionAdapter).selectedPosition = position
        operate_list.scrollToPosition(position)
        val layoutManager = operate_list.layoutManager as LinearLayoutManager
        var view: View?
        if (pointerPosition in 0..operationList.lastIndex) {
            view = layoutManager.findViewByPosition(pointerPosition)
            if (view != null) {
                view.findViewById<ImageView>(R.id.action_highlight_arrow).visibility = View.INVISIBLE
            } else {
                //如果运算列表中的光标不可见，直接更新此条目
                operate_list.adapter.notifyItemChanged(pointerPosition)
            }
        }
        // Reached when the last step has run, for example position 5 in a 5-item list. The button
        // is reset and stop() plays the return animation.
        if (position >= operationList.size) { //执行完毕
            start_button.setImageResource(R.mipmap.start_button)
            start_button.tag = "start"
            stop()
        } else if (position in 0..operationList.lastIndex) {
            view = layoutManager.findViewByPosition(position)
            if (view != null) {
                view.findViewById<ImageView>(R.id.action_highlight_arrow).visibility = View.VISIBLE
            } else {
                //如果运算列表中的光标不可见，直接更新此条目
                operate_list.adapter.notifyItemChanged(position)
            }
        }
        // The position is stored even when it is -1 or past the end, so the next call skips hiding
        // the arrow.
        pointerPosition = position
    }

    /**
     * Drives a drag in four phases: a press records the block under the finger, a hold plus
     * movement past the pressed item starts the drag, further moves shift the placeholder, and
     * release drops or discards the block. Because it is an inner class, it works directly on the
     * outer view's lists and child views.
     */
    inner class DragDropTouchListener: RecyclerView.SimpleOnItemTouchListener() {
        // The Java animation callbacks reach the enclosing view through this field.
        @JvmField
        val operational: OperationalView = this@OperationalView

        /**
         * Stays false from ACTION_DOWN until the movement threshold in ACTION_MOVE is crossed.
         */
        private var dragging = false
        private var pressedView: View? = null
        /**
         * Screen position of the pressed list, captured on ACTION_DOWN. moveDragList also uses it
         * to turn raw Y values into list coordinates.
         */
        private val location = IntArray(2)
        /**
         * Index of the placeholder in operationList while dragging.
         */
        private var currentPosition = 0
        /**
         * startPosition and endPosition bound the pressed block in operationList, both inclusive.
         * startPosition is -1 when no item is pressed.
         */
        private var startPosition = -1
        private var endPosition = 0
        private var fromActionList = false
        private var downTime = 0L

        /**
         * While running, the listener returns true to take every event away from the list.
         * Otherwise it always returns false, so the list still scrolls and handles taps.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if(start_button.tag == "stop") { // running, disable item drag/drop
                return true
            }
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.d("OperationalView","ACTION_DOWN")
                    downTime = System.currentTimeMillis()
                    rv.getLocationOnScreen(location)
                    // Raw Y minus the list's screen top gives list-relative Y. For example, a list
                    // top at 200 and a touch at 650 gives 450. e.x is already relative to rv.
                    val pressedView = rv.findChildViewUnder(e.x, e.rawY - location[1])
                    pressedView?.let {
                        startPosition = rv.layoutManager.getPosition(it)
                        Log.d("OperationalView","startPosition=$startPosition,operation list size=${operationList.size}")
                        moveList.clear()
                        if(rv == action_list) { //从拖拽条中拖拽
                            fromActionList = true
                            // A clone is added so the palette entry stays in place and each drop
                            // is a separate object.
                            val actionToAdd = actionList[startPosition].cloneAction()
                            moveList.add(actionToAdd)
                            // Loop and EndMarkedAction blocks are dragged with their closing tail,
                            // so they arrive in the program already closed.
                            if(actionToAdd is LoopAction) {
                                moveList.add(Action.loopTail())
                            } else if(actionToAdd is EndMarkedAction) {
                                moveList.add(Action.ifTail())
                            }
                            pressedView.findViewById<ImageView>(R.id.action_item).setColorFilter(ThemeColors.getFilterColor())
                        } else {
                            val action = operationList[startPosition]
                            var position = startPosition
                            // Collects the head and everything after it until an item whose parent
                            // is the same object as the head's parent, which is the block's own
                            // tail. For example, [A, Loop, X, tail] pressed at 1 collects Loop, X
                            // and tail, and endPosition becomes 3. Such a tail must follow the
                            // head.
                            if(action is ComplexAction) { // 从第一个子动作开始拖拽复合动作的所有子动作
                                var current: Action = action
                                do {
                                    moveList.add(current)
                                    current = operationList[++position]
                                } while (current.parent !== action.parent)
                                moveList.add(current)
                                endPosition = position
                            } else if(action is SimpleAction) {
                                endPosition = position
                                // Pressing a closing tail drags the whole block it closes.
                                // endPosition stays at the tail.
                                if(action == Action.loopTail() || action == Action.ifTail()) {
                                    // walk back to the opening action of this block
                                    var current: Action = action
                                    // This mirrors the forward walk. Items are prepended so
                                    // moveList keeps program order, and startPosition moves to the
                                    // head.
                                    do {
                                        moveList.add(0, current)
                                        current = operationList[--position]
                                    } while (current.parent !== action.parent)
                                    moveList.add(0, current)
                                    startPosition = position
                                } else {
                                    moveList.add(action)
                                    // Only single actions are tinted here; blocks pressed at the
                                    // head or the tail are not.
                                    pressedView.findViewById<ImageView>(R.id.action_item).setColorFilter(ThemeColors.getFilterColor())
                                }
                            }
                        }
                        dragging = false
                        // The local pressedView shadows this field, so the field is assigned
                        // explicitly for the threshold test and for clearing the tint later.
                        this.pressedView = pressedView
                    }
                }
                // Without an active drag, only the tint is cleared and the state is reset.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    Log.d("OperationalView","ACTION_UP currentPosition=$currentPosition")
                    pressedView?.findViewById<ImageView>(R.id.action_item)?.clearColorFilter()
                    if(dragging) {
                        // action list slides back in
                        val animation =
                            TranslateAnimation(-action_list.width.toFloat(), action_list.translationX, 0f, 0f)
                        val animationBuilder = AnimationBuilder(animation)
                        animationBuilder.setStartCallback(ActionListShowLambda(this))
                        val actionListSlideInAnimation = animationBuilder.build()
                        actionListSlideInAnimation.fillAfter = true

                        // A drop over the action area discards the block. The block was removed
                        // from operationList when the drag began, so deleting the placeholder at
                        // currentPosition removes it for good. The palette slide-in is handed to
                        // MoveViewHideLambda instead of starting here.
                        if(e.rawX < action_area.width) {
                            move_view.visibility = visibility
                            val layoutParams = move_view.layoutParams as ConstraintLayout.LayoutParams
                            // These margins centre move_view on the drop point.
                            layoutParams.marginStart = (e.rawX - move_view.width / 2).toInt()
                            layoutParams.topMargin = (e.rawY - move_view.height / 2).toInt()

                            // dropped over the trash: scale up the move view at the drop point
                            val trashDropAnimation = ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                            val trashDropAnimationBuilder = AnimationBuilder(trashDropAnimation)

                            trashDropAnimationBuilder.setEndCallback(MoveViewHideLambda(this, actionListSlideInAnimation))

                            val animation = trashDropAnimationBuilder.build()
                            move_view.clearAnimation()
                            move_view.startAnimation(animation)

                            SoundManager.instance.play(SoundManager.AudioType.BLOCK_TRASH)
                            operationList.removeAt(currentPosition)
                            operate_list.adapter.notifyItemRemoved(currentPosition)
                        } else {
                            if(!moveList.isEmpty()) {
                                // The placeholder's parent, which moveDragList set from the item
                                // before it, is copied to the block's first and last items so the
                                // block joins that nesting level. At index 0 they keep the null
                                // parent set when the drag started.
                                val action = operationList.removeAt(currentPosition)
                                if(currentPosition > 0) {
                                    moveList.first().parent = action.parent
                                    if(moveList.size > 1) {
                                        moveList.last().parent = action.parent
                                    }
                                }
                                // The placeholder's slot is reused. The first item is reported as
                                // changed and the rest as inserted after it; for example, three
                                // items at 4 give a change at 4 and inserts at 5 and 6.
                                operationList.addAll(currentPosition, moveList)
                                operate_list.adapter.notifyItemChanged(currentPosition)
                                if(moveList.size > 1) {
                                    operate_list.adapter.notifyItemRangeInserted(currentPosition + 1, moveList.size - 1)
                                }
                                operate_list.scrollToPosition(currentPosition)
                                // Only ComplexAction blocks newly taken from the palette get a
                                // ClickPerformRunnable. It is posted, so it runs after this touch
                                // event has been handled.
                                if(fromActionList) {
                                    val droppedAction = operationList[currentPosition]
                                    if(droppedAction is ComplexAction) {
                                        post(ClickPerformRunnable(droppedAction))
                                    }
                                }
                            }
                            action_list.startAnimation(actionListSlideInAnimation)
                            SoundManager.instance.play(SoundManager.AudioType.PUT_DOWN_BLOCK)
                        }

                        trash_close.visibility = View.GONE
                        trash_open.visibility = View.GONE
                        move_list.visibility = View.GONE
                    }
                    // Runs after every release or cancel, with or without a drag.
                    reset()
                }
                MotionEvent.ACTION_MOVE -> {
                    if(!dragging) {
                        // Moves within 200 ms of the press are ignored and passed on to the list,
                        // so a quick swipe does not start a drag.
                        if(System.currentTimeMillis() - downTime < 200) {
                            return false
                        }
                        pressedView?.let {
                            // Leaving the pressed item sideways starts a drag in either list.
                            // Leaving it vertically counts only in the palette, so vertical moves
                            // in the operation list do not start a drag.
                            if(e.x < it.x || e.x > it.x + it.width ||
                                (rv == action_list && e.y < it.y) ||
                                (rv == action_list && e.y > it.y + it.height)) {
                                dragging = true
                                // move old item from list
                                movePointer(-1) //取消光标
                                // Only the outer ends lose their parent. Items inside a block keep
                                // their references to the block head.
                                moveList.first().parent = null
                                moveList.last().parent = null //置空子模块所属父模块
                                move_list.adapter.notifyDataSetChanged()
                                move_list.visibility = View.VISIBLE
                                trash_open.visibility = View.VISIBLE
                                trash_close.visibility = View.GONE
                                move_list.x = e.rawX - move_list.width / 2
                                move_list.y = e.rawY - move_list.height / 2
                                val actionListHideAnimation = TranslateAnimation(action_list.x, -action_list.width.toFloat(), 0f, 0f)
                                val animationBuilder = AnimationBuilder(actionListHideAnimation)
                                animationBuilder.setEndCallback(ActionListHideLambda(this))
                                val animation = animationBuilder.build()
                                action_list.animation = animation
                                animation.start()
                                pressedView?.findViewById<ImageView>(R.id.action_item)?.clearColorFilter()
                                if (rv == operate_list) {
                                    // Removing at startPosition once per index covers the range,
                                    // because later items shift down after each removal. For
                                    // example, 3..5 means three removals at 3. A palette drag
                                    // removes nothing.
                                    for (position in startPosition..endPosition) {
                                        operationList.removeAt(startPosition)
                                    }
                                    operate_list.adapter.notifyItemRangeRemoved(startPosition, endPosition - startPosition + 1)
                                }
                                // placeholder that marks the drop position
                                operationList.add(operationList.size, Action.empty())
                                operate_list.adapter.notifyItemInserted(operationList.lastIndex)
                                currentPosition = operationList.lastIndex
                                val layoutManager = operate_list.layoutManager as CustomLinearLayoutManager
                                // Scrolling stays disabled during the drag. Only the explicit
                                // scrollBy steps in moveDragList change the offset.
                                layoutManager.setScrollEnabled(false)
                                SoundManager.instance.play(SoundManager.AudioType.DRAG_OUT_BLOCK)
                            }
                        }
                    } else {
                        // After the threshold, every move repositions the preview and placeholder.
                        moveDragList(e.rawX, e.rawY)
                    }
                }
            }
            return false
        }

        /**
         * Over the action area, the open trash is shown and the placeholder is left where it is.
         * Elsewhere, the placeholder's target index is worked out from Y, and the list scrolls by
         * one item at either edge. Scrolling is enabled only around each scrollBy call.
         */
        private fun moveDragList(rawX: Float, rawY: Float) {
            move_list.x = rawX - move_list.width / 2
            move_list.y = rawY - move_list.height / 2
            if (rawX < action_area.width) {
                trash_open.visibility = View.VISIBLE
                trash_close.visibility = View.GONE
                return
            } else {
                trash_open.visibility = View.GONE
                trash_close.visibility = View.VISIBLE
            }
            val layoutManager = operate_list.layoutManager as CustomLinearLayoutManager
            var targetPosition =
                when {
                    // At or above the list top, the view scrolls up by the height of the first
                    // visible item and targets the item before it. For example, first visible 5
                    // gives target 4. At the very top, the target is 0.
                    rawY <= location[1] -> {
                        val lm = operate_list.layoutManager as LinearLayoutManager
                        val currentFirstVisible = lm.findFirstVisibleItemPosition()
                        if (currentFirstVisible > 0) {
                            val position = currentFirstVisible - 1
                            val view =
                                operate_list.layoutManager.findViewByPosition(position + 1)
                            view?.let {
                                layoutManager.setScrollEnabled(true)
                                operate_list.scrollBy(0, -it.height)
                                layoutManager.setScrollEnabled(false)
                            }
                            position
                        } else {
                            0
                        }
                    }
                    // At or below the bottom of the last fully visible item, the view scrolls down
                    // by that item's height and targets the next index. At the end, the target is
                    // size, which means append.
                    rawY >= location[1] + listBottom() -> {
                        val lm = operate_list.layoutManager as LinearLayoutManager
                        val currentLastPosition = lm.findLastCompletelyVisibleItemPosition()
                        Log.d("OperationalView","targetPosition=$currentLastPosition")
                        if (currentLastPosition < operationList.lastIndex) {
                            val position = currentLastPosition + 1
                            val view =
                                operate_list.layoutManager.findViewByPosition(position - 1)
                            view?.let {
                                layoutManager.setScrollEnabled(true)
                                operate_list.scrollBy(0, it.height)
                                layoutManager.setScrollEnabled(false)
                            }
                            position
                        } else {
                            operationList.size
                        }
                    }
                    else -> {
                        // Picks the child under the finger. When no child is found, a position of
                        // -1 is rejected by the check below.
                        operate_list.getChildLayoutPosition(
                            operate_list.findChildViewUnder(
                                0f,
                                rawY - location[1]
                            )
                        ) }
                }
            if (targetPosition >= 0 && currentPosition != targetPosition) {
                // A target of size is allowed (append), but anything larger is ignored.
                if(targetPosition > operationList.size) return
                // Removing the placeholder shifts later indexes down, so a target after it drops
                // by one. For example, placeholder at 2 and target 6 gives an insert at 5.
                operationList.removeAt(currentPosition)
                operate_list.adapter.notifyItemRemoved(currentPosition)
                if(currentPosition < targetPosition) {
                    targetPosition--
                }
                val action = Action.empty()
                // A placeholder directly after a ComplexAction goes inside it. Otherwise it takes
                // the preceding item's parent. At index 0 no parent is set.
                if(targetPosition > 0) {
                    val tempAction = operationList[targetPosition - 1]
                    if(tempAction is ComplexAction) action.parent = tempAction
                    else action.parent = tempAction.parent
                }
                operationList.add(targetPosition, action)
                operate_list.adapter.notifyItemInserted(targetPosition)
                currentPosition = targetPosition
            }
        }

        /**
         * Returns the bottom edge of the last fully visible child in list coordinates, or 0 when
         * there is none. With 0, any Y below the list top falls into the scroll-down branch of
         * moveDragList.
         */
        private fun listBottom(view: RecyclerView = operate_list): Int {
            val layoutManager = view.layoutManager as LinearLayoutManager
            val last =
                layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition())
            return if (last != null) (last.y + last.height).toInt() else 0
        }

        /**
         * Clears all press and drag state, empties the preview, and re-enables the scrolling that
         * a drag disabled.
         */
        private fun reset() {
            dragging = false
            fromActionList = false
            startPosition = -1
            endPosition = 0
            pressedView = null
            currentPosition = 0
            downTime = 0L
            moveList.clear()
            move_list.adapter.notifyDataSetChanged()
            val layoutManager = operate_list.layoutManager as CustomLinearLayoutManager
            layoutManager.setScrollEnabled(true)
        }
    }

    /**
     * Created on the first findCachedView call and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Java callers look this view's children up by id here, as the Java views do; a missing view is
     * looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
    }

    companion object
}
