/*
 * Start listener for chapter 4: given the list of Action objects to run, it passes them to
 * queueOperations on the Chapter4Scene it shares with the stop listener, together with a new
 * Chapter4ProgressCallback that turns progress reports into pointer moves on the UI thread.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.talvozo.a5dbcsjbasic.scene.Chapter4Scene;
import com.talvozo.a5dbcsjbasic.model.action.Action;

import java.util.List;

final class Chapter4ListListener extends Lambda implements Function1 {
    final Chapter4PieceActivity activity;
    final Chapter4Scene adapter;

    public final void onPiecesLoaded(List<? extends Action> it) {
        // A null list fails here.
        Intrinsics.checkNotNullParameter(it, "it");
        adapter.queueOperations(it, (Function1) new Chapter4ProgressCallback(this));
    }

    @Override
    public Object invoke(Object obj) {
        onPiecesLoaded((List<? extends Action>) obj);
        return Unit.INSTANCE;
    }

    Chapter4ListListener(Chapter4PieceActivity activity, Chapter4Scene adapter) {
        super(1);
        this.activity = activity;
        this.adapter = adapter;
    }
}
