/*
 * Animation callback that removes the move_view image from layout and then starts the stored
 * animation on the action_list of the listener's operational view.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MoveViewHideLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final OperationalView.DragDropTouchListener listener;
    /**
     * Animation that starts on action_list once move_view is gone. It is given to the constructor
     * and reused on every invoke.
     */
    final Animation animation;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        hideMoveViewAndShowList(obj);
        return Unit.INSTANCE;
    }

    public final void hideMoveViewAndShowList(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ImageView move_view = (ImageView) this.listener.operational.findCachedView(R.id.move_view);
        Intrinsics.checkExpressionValueIsNotNull(move_view, "move_view");
        // GONE, unlike INVISIBLE, frees the image's layout space as well as hiding it.
        move_view.setVisibility(View.GONE);
        ((RecyclerView) this.listener.operational.findCachedView(R.id.action_list)).startAnimation(this.animation);
    }

    MoveViewHideLambda(OperationalView.DragDropTouchListener listener, Animation animation) {
        super(1);
        this.listener = listener;
        this.animation = animation;
    }
}
