/*
 * Does the same work as AddContentViewRunnable: when run, it attaches the given talk view over the
 * Chapter4Scene activity's content with the given layout params.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.widget.TalkView;

final class AddViewRunnable implements Runnable {

    @Override
    public final void run() {
        Chapter4Scene.getActivity(scene).addContentView((View)view, params);
    }

    AddViewRunnable(Chapter4Scene scene, TalkView view, ViewGroup.LayoutParams params) {
        this.scene = scene;
        this.view = view;
        this.params = params;
    }

    final Chapter4Scene scene;
    final TalkView view;
    final ViewGroup.LayoutParams params;
}
