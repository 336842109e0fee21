/*
 * Bridges Android's Animation.AnimationListener to the optional start, repeat and end callbacks
 * held by an AnimationBuilder, passing each the Animation. The callback is fetched from the
 * builder at each event, so a callback set after the listener was attached is still used. A
 * missing callback makes that event do nothing.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationListenerAdapter
implements Animation.AnimationListener {
    final AnimationBuilder host;

    public void onAnimationRepeat(Animation animation) {
        // Throws if the framework passes a null animation.
        Intrinsics.checkNotNullParameter(animation, "animation");
        Function1 callback = AnimationBuilder.getRepeatCallback(this.host);
        if (callback != null) {
            callback.invoke(animation);
        }
    }

    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Function1 callback = AnimationBuilder.getEndCallback(this.host);
        if (callback != null) {
            callback.invoke(animation);
        }
    }

    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Function1 callback = AnimationBuilder.getStartCallback(this.host);
        if (callback != null) {
            callback.invoke(animation);
        }
    }

    AnimationListenerAdapter(AnimationBuilder animationBuilder) {
        this.host = animationBuilder;
    }
}
