/*
 * Runnable that adds the stored TalkView to Chapter3Scene's activity with its layout parameters,
 * using addContentView. The view goes on top of the content already shown.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.widget.TalkView;

final class SceneAddOverlayRunnable
implements Runnable {
    final Chapter3Scene scene;
    final TalkView view;
    final ViewGroup.LayoutParams params;

    public final void run() {
        // Reusing the same view in a second run throws, since it already has a parent.
        Chapter3Scene.getActivity(this.scene).addContentView((View)this.view, this.params);
    }

    SceneAddOverlayRunnable(Chapter3Scene chapter3Scene, TalkView talkView, ViewGroup.LayoutParams layoutParams) {
        this.scene = chapter3Scene;
        this.view = talkView;
        this.params = layoutParams;
    }
}
