/*
 * Adds the given talk view on top of the Chapter4Scene activity's existing content, using the
 * layout params fixed at construction, as a Runnable that can be handed to the thread that owns
 * the views.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.widget.TalkView;

final class AddContentViewRunnable implements Runnable {

    @Override
    public final void run() {
        Chapter4Scene.getActivity(scene).addContentView((View)view, params);
    }

    AddContentViewRunnable(Chapter4Scene scene, TalkView view
            , ViewGroup.LayoutParams params) {
        this.scene = scene;
        this.view = view;
        this.params = params;
    }

    final Chapter4Scene scene;
    final TalkView view;
    final ViewGroup.LayoutParams params;
}
