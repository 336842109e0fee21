/*
 * Routes clicks to start() or stop() on the OperationalView, chosen by the clicked image view's
 * tag; other tags are ignored.
 */
package com.talvozo.a5dbcsjbasic.widget

import android.view.View
import android.widget.ImageView

internal class StartStopClickListener(private val operationalView: OperationalView) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Throws when view is null or not an ImageView.
        when ((view as ImageView).tag) {
            "start" -> operationalView.start()
            "stop" -> operationalView.stop()
        }
    }

}
