/*
 * Stop listener for chapter 4. Instead of resetting on the calling thread, it hands a
 * Chapter4GlRunnable to queueEvent on the gl_surface_view view. That runnable later calls
 * resetOperations on the Chapter4Scene shared with the start listener.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.scene.Chapter4Scene;
import com.talvozo.a5dbcsjbasic.character.EstherGLSurfaceView;

final class Chapter4GlCallback extends Lambda implements Function0 {
    final Chapter4PieceActivity activity;
    final Chapter4Scene adapter;

    public final void queueGlStop() {
        ((EstherGLSurfaceView)activity.findViewCached(R.id.gl_surface_view)).queueEvent(new
                Chapter4GlRunnable(this));
    }

    @Override
    public Object invoke() {
        queueGlStop();
        return Unit.INSTANCE;
    }

    Chapter4GlCallback(Chapter4PieceActivity activity, Chapter4Scene adapter) {
        super(0);
        this.activity = activity;
        this.adapter = adapter;
    }
}
