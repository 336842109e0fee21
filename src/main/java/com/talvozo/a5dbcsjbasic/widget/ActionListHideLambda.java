/*
 * Animation callback that, when invoked, makes the action_list RecyclerView of the listener's
 * operational view invisible and returns Unit.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ActionListHideLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final OperationalView.DragDropTouchListener listener;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        hideActionList(obj);
        return Unit.INSTANCE;
    }

    public final void hideActionList(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // INVISIBLE keeps the list's layout space, so the views around it do not shift. The null
        // check throws IllegalStateException if the layout has no action_list.
        RecyclerView action_list = (RecyclerView) this.listener.operational.findCachedView(R.id.action_list);
        Intrinsics.checkExpressionValueIsNotNull(action_list, "action_list");
        action_list.setVisibility(View.INVISIBLE);
    }

    ActionListHideLambda(OperationalView.DragDropTouchListener listener) {
        super(1);
        this.listener = listener;
    }
}
