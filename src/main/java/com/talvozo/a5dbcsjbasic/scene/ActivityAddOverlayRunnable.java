/*
 * Runnable that adds a TalkView to Chapter2Scene's activity with the stored layout parameters,
 * using addContentView. The view is placed on top of the content already shown.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.widget.TalkView;

final class ActivityAddOverlayRunnable
implements Runnable {
    final Chapter2Scene activity;
    final TalkView view;
    final ViewGroup.LayoutParams params;

    public final void run() {
        // A second run with the same view throws, because Android rejects a child view that
        // already has a parent.
        Chapter2Scene.getActivity(this.activity).addContentView((View)this.view, this.params);
    }

    ActivityAddOverlayRunnable(Chapter2Scene chapter2Scene, TalkView talkView, ViewGroup.LayoutParams layoutParams) {
        this.activity = chapter2Scene;
        this.view = talkView;
        this.params = layoutParams;
    }
}
