/*
 * Image view whose measured size is the parent's offered width and height passed through
 * scaleWidth and scaleHeight, then imposed as exact sizes.
 */
package com.talvozo.a5dbcsjbasic.widget.autozoom

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleHeight
import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt.scaleWidth

/**
 * Scale to a new size according to the ratio.
 */
class AutoZoomImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    companion object {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming spec modes are dropped. Even an UNSPECIFIED or AT_MOST size is scaled and
        // forced to EXACTLY. toInt() truncates the fractional part of each scaled float.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(
                scaleWidth(View.MeasureSpec.getSize(widthMeasureSpec).toFloat()).toInt(),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                scaleHeight(View.MeasureSpec.getSize(heightMeasureSpec).toFloat()).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
    }

}
