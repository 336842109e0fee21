/*
 * Shows a talk view by adding it over the Chapter1Level activity's content with the supplied
 * layout params; it does the same work as Chapter1CatTalkViewRunnable.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.widget.TalkView;

final class Chapter1RatTalkViewRunnable implements Runnable {

    @Override
    public final void run() {
        Chapter1Level.getActivity(level).addContentView((View)view, params);
    }

    Chapter1RatTalkViewRunnable(Chapter1Level level, TalkView view
            , ViewGroup.LayoutParams params) {
        this.level = level;
        this.view = view;
        this.params = params;
    }

    final Chapter1Level level;
    final TalkView view;
    final ViewGroup.LayoutParams params;
}
