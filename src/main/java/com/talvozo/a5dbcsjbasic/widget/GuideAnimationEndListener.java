package com.talvozo.a5dbcsjbasic.widget;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.ResourceIds;

/**
 * Runs when the guide animation ends. It centres the finger over the action list and shows both.
 */
final class GuideAnimationEndListener extends c.d.b.j implements c.d.a.b_2 {
    final GuideView host;

    @Override
    public Object a(Object o) {
        showGuide((Animation) o);
        return c.p.a;
    }

    public final void showGuide(Animation animation) {
        c.d.b.i.b(animation, "it");
        ImageView imageView = (ImageView) this.host.findCachedView(ResourceIds.id.finger);
        c.d.b.i.a(imageView, "finger");
        RecyclerView recyclerView = (RecyclerView) this.host.findCachedView(ResourceIds.id.guide_action);
        c.d.b.i.a(recyclerView, "guide_action");
        // Integer division gives a whole-pixel centre. For example, a width of 301 gives 150.
        imageView.setX((float) (recyclerView.getWidth() / 2));
        imageView = (ImageView) this.host.findCachedView(ResourceIds.id.finger);
        c.d.b.i.a(imageView, "finger");
        recyclerView = (RecyclerView) this.host.findCachedView(ResourceIds.id.guide_action);
        c.d.b.i.a(recyclerView, "guide_action");
        imageView.setY((float) (recyclerView.getHeight() / 2));
        recyclerView = (RecyclerView) this.host.findCachedView(ResourceIds.id.guide_action);
        c.d.b.i.a(recyclerView, "guide_action");
        // Positions are set before the views become visible, so the finger never appears at its
        // old spot.
        recyclerView.setVisibility(0);
        imageView = (ImageView) this.host.findCachedView(ResourceIds.id.finger);
        c.d.b.i.a(imageView, "finger");
        imageView.setVisibility(0);
        RecyclerView recyclerView2 = (RecyclerView) this.host.findCachedView(ResourceIds.id.guide_action);
        c.d.b.i.a(recyclerView2, "guide_action");
        RecyclerView.Adapter adapter = recyclerView2.getAdapter();
        // The adapter must already be set, or this throws.
        adapter.notifyDataSetChanged();
    }

    GuideAnimationEndListener(GuideView guideView) {
        super(1);
        this.host = guideView;
    }
}
