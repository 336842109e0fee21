/*
 * Opens the condition picker for an IfAction. On click it inflates pickup_view onto the clicked
 * view's root and fills its LoopView with IfAction.options at the label's text size. It then wires
 * the picker and both buttons to listeners that receive this object, and the buttons also get the
 * root and the added view.
 */
package com.talvozo.a5dbcsjbasic.model.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.weigan.loopview.LoopView

internal class PickupClickListener constructor(@JvmField val ifAction: IfAction) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val clicked = v as TextView
        val viewGroup = clicked.rootView as ViewGroup
        val inflater = LayoutInflater.from(clicked.context)
        val pickupView = inflater.inflate(R.layout.pickup_view, viewGroup, false)
        viewGroup.addView(pickupView)
        pickupView.findViewById<LoopView>(ResourceIds.id.pickup_view_loopView).apply {
            setItems(IfAction.options)
            // Converts the label's pixel size back by screen density, e.g. 42px at density 3.0
            // gives 14.
            setTextSize(clicked.textSize / clicked.context.resources.displayMetrics.density)
            b()
            // Position 0 matches the default chosen below; IfAction.options must be non-empty, or
            // first() throws NoSuchElementException.
            setInitPosition(0)
            // Default to the first option when no condition was chosen yet
            if (ifAction.condition.isEmpty()) ifAction.condition = IfAction.options.first()
            setListener(ConditionPickListener(this@PickupClickListener))
        }
        pickupView.findViewById<Button>(ResourceIds.id.pickup_view_ok_top).setOnClickListener(
            RemoveViewClickListener(this, viewGroup, pickupView)
        )
        pickupView.findViewById<Button>(ResourceIds.id.pickup_view_ok_bottom).setOnClickListener(
            DismissViewClickListener(this, viewGroup, pickupView)
        )
    }

}
