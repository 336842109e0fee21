/*
 * Animation callback that shows the introduce_operate controls of an IntroduceView and starts the
 * typing effect of its introduce text. IntroduceView sets it as the end callback of the title
 * fade-in, after HideOperateLambda hid those controls at the start.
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

final class ShowOperateLambda extends Lambda implements Function1 {

    final IntroduceView introduceView;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        showOperateLayout((Animation) obj);
        return Unit.INSTANCE;
    }

    public final void showOperateLayout(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        FrameLayout introduce_operate = (FrameLayout) this.introduceView.findCachedView(R.id.introduce_operate);
        Intrinsics.checkExpressionValueIsNotNull(introduce_operate, "introduce_operate");
        // The controls appear before typing starts, so the forward button can stop the typing part
        // way through.
        introduce_operate.setVisibility(View.VISIBLE);
        ((TypeWriteTextView) this.introduceView.findCachedView(R.id.introduce)).startTyping();
    }

    ShowOperateLambda(IntroduceView introduceView) {
        super(1);
        this.introduceView = introduceView;
    }
}
