/*
 * Receives a numeric progress value from the scene and truncates it with intValue, so a Double 2.9
 * becomes 2. It then posts a Chapter2ProgressRunnable to the activity's UI thread to move the
 * pointer.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class Chapter2ProgressCallback extends Lambda implements Function1 {
    final Chapter2ListListener outer;

    public final void postToUi(int progress) {
        outer.activity.runOnUiThread(new Chapter2ProgressRunnable(this, progress));
    }

    @Override
    public Object invoke(Object obj) {
        postToUi(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    Chapter2ProgressCallback(Chapter2ListListener outer) {
        super(1);
        this.outer = outer;
    }
}
