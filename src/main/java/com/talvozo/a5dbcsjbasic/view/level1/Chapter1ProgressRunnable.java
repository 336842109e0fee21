/*
 * Runs on the UI thread and calls movePointer with the stored progress on the operate view, found
 * through the activity's view cache.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;

final class Chapter1ProgressRunnable implements Runnable {
    final Chapter1ProgressCallback callback;

    public final void run() {
        ((OperationalView)callback.outer.activity.findViewCached(R.id.operate_view)).movePointer(value);
    }

    final int value;

    Chapter1ProgressRunnable(Chapter1ProgressCallback callback, int value) {
        this.callback = callback;
        this.value = value;
    }
}
