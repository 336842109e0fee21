/*
 * Binds a list of Action objects to RecyclerView rows. Simple actions show an icon, while complex
 * actions inflate their own layout into a container and show their argument in a head text view.
 * Every row also gets one step marker per ancestor in its parent chain, using a loop icon for
 * LoopAction parents and another icon for NamedPickerItem parents. The selectedPosition field
 * decides which row shows the highlight arrow; it is a plain field, so the arrow only moves when
 * rows are bound again.
 */
package com.talvozo.a5dbcsjbasic.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction
import com.talvozo.a5dbcsjbasic.model.action.LoopAction
import com.talvozo.a5dbcsjbasic.model.action.NamedPickerItem
import com.talvozo.a5dbcsjbasic.model.action.SimpleAction

open class ActionAdapter(private val actionList: List<Action>) : RecyclerView.Adapter<ActionAdapter.ViewHolder>() {

    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    var selectedPosition = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val actionView: ImageView = view.findViewById(ResourceIds.id.action_item)
        internal val highlightArrow: ImageView = view.findViewById(ResourceIds.id.action_highlight_arrow)
        internal val stepList: LinearLayout = view.findViewById(ResourceIds.id.step_list)
        internal val complexActionContainer: FrameLayout = view.findViewById(ResourceIds.id.complex_action_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_action, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount() = actionList.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("ActionAdapter","onBindViewHolder, position=" + position)

        val action = actionList[position]
        // Holders are recycled, so each branch sets the visibility of the icon, step list and
        // container it uses instead of relying on defaults.
        if (action is SimpleAction) {
            holder.actionView.visibility = View.VISIBLE
            holder.stepList.visibility = View.GONE
            holder.complexActionContainer.visibility = View.GONE

            holder.actionView.setImageResource(action.cmdIcon)
        } else if (action is ComplexAction) {
            holder.actionView.visibility = View.GONE
            holder.stepList.visibility = View.GONE

            // The layout is inflated again only when the container holds no view whose id equals
            // layoutRes, so a holder that last showed another complex type is cleared first.
            if (holder.complexActionContainer.findViewById<View>(action.layoutRes) == null) {
                holder.complexActionContainer.removeAllViews()
                LayoutInflater.from(holder.complexActionContainer.context).inflate(action.layoutRes, holder.complexActionContainer, true)
            }

            holder.complexActionContainer.visibility = View.VISIBLE

            val editText = holder.itemView.findViewById<TextView>(R.id.head_edit) as TextView

            editText.text = action.argument

            // After binding, the action keeps a reference to the row's TextView.
            action.view = editText
        }

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // Clears the markers left by the holder's previous binding before they are rebuilt.
        holder.stepList.removeAllViewsInLayout()
        // 每层父动作在最前面插入一个步骤标记
        var ancestor = action
        // Runs once per ancestor, so a top-level action adds no markers and keeps the step-list
        // visibility set above. An action inside a LoopAction that itself sits in a
        // NamedPickerItem gets two markers.
        while (ancestor.parent != null) {
            holder.stepList.visibility = View.VISIBLE
            val stepView = LayoutInflater.from(holder.stepList.context).inflate(R.layout.item_step, null)
            val parent = ancestor.parent
            if (parent is LoopAction) {
                val separator: ImageView = stepView.findViewById(ResourceIds.id.action_sepeator)
                separator.setImageResource(R.mipmap.loop_cmd_vertical)
            } else if (parent is NamedPickerItem) {
                val separator: ImageView = stepView.findViewById(ResourceIds.id.action_sepeator)
                separator.setImageResource(R.mipmap.if_cmd_vertical)
            }

            // Inserting at index 0 puts the outermost ancestor leftmost. In the example above, the
            // loop marker is added first and the picker marker is then placed before it.
            holder.stepList.addView(stepView, 0, params)
            ancestor = ancestor.parent!!
        }

        // 高亮角标
        if (selectedPosition == position) {
            // INVISIBLE rather than GONE keeps the arrow's space, so highlighted and plain rows
            // line up.
            holder.highlightArrow.visibility = View.VISIBLE
        } else {
            holder.highlightArrow.visibility = View.INVISIBLE
        }
    }

    companion object
}
