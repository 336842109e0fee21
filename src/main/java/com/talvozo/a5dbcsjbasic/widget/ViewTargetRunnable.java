/*
 * Runnable that calls animateToTarget on a GuideView with a fixed view and the view held in a
 * shared Ref.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class ViewTargetRunnable implements Runnable {

    final GuideView guideView;
    final Ref.ObjectRef targetRef;
    final View targetView;

    ViewTargetRunnable(GuideView guideView, View view, Ref.ObjectRef objectRef) {
        this.guideView = guideView;
        this.targetView = view;
        this.targetRef = objectRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View targetView = this.targetView;
        Intrinsics.checkExpressionValueIsNotNull(targetView, "targetView");
        // element is read when run rather than when built, so a view stored in the Ref after
        // posting is the one passed.
        this.guideView.animateToTarget(targetView, (View) this.targetRef.element);
    }
}
