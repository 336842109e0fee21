/*
 * Animation callback that hides the introduce_operate controls of an IntroduceView. IntroduceView
 * sets it as the start callback of the title fade-in, with ShowOperateLambda at the end.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HideOperateLambda extends Lambda implements Function1 {

    final IntroduceView introduceView;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Function1 is raw here, so invoke takes Object. An argument that is not an Animation
        // fails this cast.
        hideOperateLayout((Animation) obj);
        return Unit.INSTANCE;
    }

    public final void hideOperateLayout(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        FrameLayout introduce_operate = (FrameLayout) this.introduceView.findCachedView(R.id.introduce_operate);
        Intrinsics.checkExpressionValueIsNotNull(introduce_operate, "introduce_operate");
        introduce_operate.setVisibility(View.INVISIBLE);
    }

    HideOperateLambda(IntroduceView introduceView) {
        super(1);
        this.introduceView = introduceView;
    }
}
