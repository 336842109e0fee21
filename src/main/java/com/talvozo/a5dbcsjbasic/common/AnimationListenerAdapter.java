package com.talvozo.a5dbcsjbasic.common;

import android.view.animation.Animation;

import c.d.a.b_2;
import c.d.b.i;
import c.p;

/**
 * Routes each animation event to the host's matching callback. An event whose callback is null is
 * ignored.
 */
public final class AnimationListenerAdapter
implements Animation.AnimationListener {
    final AnimationBuilder host;

    public void onAnimationRepeat(Animation animation) {
        i.b(animation, "animation");
        b_2 callback = AnimationBuilder.getRepeatCallback(this.host);
        if (callback != null) {
            // The callback's return value is discarded.
            p unit = (p)callback.a(animation);
        }
    }

    public void onAnimationEnd(Animation animation) {
        i.b(animation, "animation");
        b_2 callback = AnimationBuilder.getEndCallback(this.host);
        if (callback != null) {
            p unit = (p)callback.a(animation);
        }
    }

    public void onAnimationStart(Animation animation) {
        i.b(animation, "animation");
        b_2 callback = AnimationBuilder.getStartCallback(this.host);
        if (callback != null) {
            p unit = (p)callback.a(animation);
        }
    }

    AnimationListenerAdapter(AnimationBuilder animationBuilder) {
        this.host = animationBuilder;
    }
}
