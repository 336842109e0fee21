/*
 * Animation callback that hides both the guide_action list and the finger image of a GuideView
 * when invoked, leaving each INVISIBLE so its layout space stays.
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

final class GuideHideLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final GuideView guideView;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        hideGuideViews(obj);
        return Unit.INSTANCE;
    }

    public final void hideGuideViews(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Each view is looked up through the GuideView's findCachedView. The Kotlin null check
        // after each lookup throws IllegalStateException if the layout lacks that view, before any
        // visibility changes on the later ones.
        RecyclerView guide_action = (RecyclerView) this.guideView.findCachedView(R.id.guide_action);
        Intrinsics.checkExpressionValueIsNotNull(guide_action, "guide_action");
        guide_action.setVisibility(View.INVISIBLE);
        ImageView finger = (ImageView) this.guideView.findCachedView(R.id.finger);
        Intrinsics.checkExpressionValueIsNotNull(finger, "finger");
        finger.setVisibility(View.INVISIBLE);
    }

    GuideHideLambda(GuideView guideView) {
        super(1);
        this.guideView = guideView;
    }
}
