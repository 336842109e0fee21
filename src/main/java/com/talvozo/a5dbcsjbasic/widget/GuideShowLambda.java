/*
 * Places the finger image at half the width and half the height of the guide_action list and makes
 * both views visible. It then tells the list's adapter that its data changed, so the items are
 * bound again now that the list is shown. Both views are found through the host's findCachedView.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs when the guide animation starts. It centres the finger over the action list and shows both.
 */
final class GuideShowLambda extends Lambda<Unit> implements Function1<Animation, Unit> {
    final GuideView host;

    @Override
    public Unit invoke(Animation o) {
        showGuide((Animation) o);
        return Unit.INSTANCE;
    }

    public final void showGuide(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "it");
        ImageView imageView = (ImageView) this.host.findCachedView(R.id.finger);
        Intrinsics.checkNotNullExpressionValue(imageView, "finger");
        RecyclerView recyclerView = (RecyclerView) this.host.findCachedView(R.id.guide_action);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "guide_action");
        // Integer division runs before the float cast, so a 301-pixel-wide list puts the finger at
        // X 150. These halves become the finger's own X and Y and are not offset by the list's
        // position.
        imageView.setX((float) (recyclerView.getWidth() / 2));
        imageView.setY((float) (recyclerView.getHeight() / 2));
        recyclerView.setVisibility(0);
        imageView.setVisibility(0);
        RecyclerView recyclerView2 = (RecyclerView) this.host.findCachedView(R.id.guide_action);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "guide_action");
        RecyclerView.Adapter adapter = recyclerView2.getAdapter();
        adapter.notifyDataSetChanged();
    }

    GuideShowLambda(GuideView guideView) {
        super(1);
        this.host = guideView;
    }
}
