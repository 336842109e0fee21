/*
 * Shows FlagState entries as fixed-size RecyclerView tiles. Visible entries are untinted,
 * clickable and get a touch listener built from EntranceTouchFunction; hidden ones are tinted with
 * the theme filter color and lose their touch listener. Clicks report the row position stored in
 * the view tag to the callback passed to setClickListener, and the enabled flag controls the
 * record star.
 */
package com.talvozo.a5dbcsjbasic.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.common.ScreenSize
import com.talvozo.a5dbcsjbasic.model.FlagState
import com.talvozo.a5dbcsjbasic.theme.ThemeColors

class EntranceAdapter(private val entranceArray: List<FlagState>) : RecyclerView.Adapter<EntranceAdapter.ViewHolder>(), View.OnClickListener {

    private var clickListener : ((View, Int) -> Unit)? = null
    /**
     * One shared touch function is reused, and each visible binding wraps it in a new
     * TouchListenerAdapter.
     */
    private val touchListener: (View, MotionEvent) -> Boolean = EntranceTouchFunction.INSTANCE

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val entranceImage: ImageView = view.findViewById(ResourceIds.id.entrance) as ImageView
        internal val recordStar: ImageView = view.findViewById(ResourceIds.id.record_star) as ImageView
    }

    override fun onClick(view: View) {
        val listener = clickListener
        // The tag holds the position set in onBindViewHolder; when no callback is registered, the
        // click is ignored.
        listener?.invoke(view, view.tag as Int)
    }

    fun setClickListener(listener: ((View, Int) -> Unit)?) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_entrance, parent, false)

        // Each tile is 14% of screen width by 70% of screen height; for example, a 2000×1000
        // screen gives 280×700 pixels.
        val params = ViewGroup.LayoutParams((ScreenSize.instance.width*0.14).toInt(), (ScreenSize.instance.height*0.7).toInt())
        view.layoutParams = params

        return ViewHolder(view)
    }

    override fun getItemCount() = entranceArray.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.tag = position
        val entrance = entranceArray[position]

        holder.entranceImage.setImageResource(entrance.imageRes)

        if (entrance.visible) {
            holder.entranceImage.clearColorFilter()

            holder.itemView.setOnClickListener(this)
            holder.itemView.setOnTouchListener(TouchListenerAdapter(touchListener))
        } else {
            holder.entranceImage.setColorFilter(ThemeColors.getFilterColor())

            holder.itemView.isClickable = false
            // A holder bound before to a visible entry keeps no touch listener that untints it.
            holder.itemView.setOnTouchListener(null)
        }

        // INVISIBLE keeps the star's space, so tiles keep the same layout whether or not the star
        // shows.
        holder.recordStar.visibility = if(entrance.enabled) { View.VISIBLE } else { View.INVISIBLE }
    }
}
