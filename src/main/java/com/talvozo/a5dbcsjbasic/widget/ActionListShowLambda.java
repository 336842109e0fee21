/*
 * Animation callback that, when invoked, makes the action_list RecyclerView of the listener's
 * operational view visible and returns Unit.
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

final class ActionListShowLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final OperationalView.DragDropTouchListener listener;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        showActionList(obj);
        return Unit.INSTANCE;
    }

    public final void showActionList(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        RecyclerView action_list = (RecyclerView) this.listener.operational.findCachedView(R.id.action_list);
        Intrinsics.checkExpressionValueIsNotNull(action_list, "action_list");
        // VISIBLE undoes the INVISIBLE that ActionListHideLambda sets on the same action_list
        // view. The null check before it throws if the layout has no such view.
        action_list.setVisibility(View.VISIBLE);
    }

    ActionListShowLambda(OperationalView.DragDropTouchListener listener) {
        super(1);
        this.listener = listener;
    }
}
