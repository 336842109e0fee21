/*
 * Measures the whole display once, when the singleton is created, using getRealSize so system bar
 * areas are included, and stores the result in landscape form.
 */
package com.talvozo.a5dbcsjbasic.common

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import com.talvozo.a5dbcsjbasic.EstherApplication

class ScreenSize private constructor() {

    var width = 0
        private set

    var height = 0
        private set

    init {
        initScreenSize()
    }

    private fun initScreenSize() {
        val size = Point()
        (EstherApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getRealSize(size)

        val screenWidth = size.x
        val screenHeight = size.y
        // Width always takes the longer side, so a 1080x2340 portrait reading becomes width 2340
        // and height 1080 whatever the rotation.
        if (screenWidth > screenHeight) {
            width = screenWidth
            height = screenHeight
        } else {
            width = screenHeight
            height = screenWidth
        }
        Log.d("getScreenSize", "screen width=$width, screen height=$height")
    }

    companion object {
        // Java and Kotlin read the one screen size as ScreenSize.instance, like the Java singletons.
        @JvmField
        val instance = ScreenSize()
    }
}
