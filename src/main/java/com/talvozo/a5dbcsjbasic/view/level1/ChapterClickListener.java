package com.talvozo.a5dbcsjbasic.view.level1;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talvozo.a5dbcsjbasic.common.ChapterProgress;
import com.talvozo.a5dbcsjbasic.view.MapActivity;

/**
 * Opens the map for the tapped chapter and records it as the last chapter visited.
 */
final class ChapterClickListener extends c.d.b.j implements c.d.a.c_2 {
    final JuniorPlateActivity activity;

    @Override
    public Object a(Object o, Object o1) {
        // The second argument is the zero-based list position.
        onChapterClick((View) o, ((Number) o1).intValue());
        return c.p.a;
    }

    public final void onChapterClick(View view, int i) {
        c.d.b.i.b(view, "<anonymous parameter 0>");
        // Positions are zero-based and chapters one-based, so position 0 becomes chapter 1.
        i++;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("chapter ");
        stringBuilder.append(i);
        stringBuilder.append(" clicked");
        Log.d("JuniorPlateActivity", stringBuilder.toString());
        // Progress is saved before the map starts, using the same one-based number that goes into
        // the extra.
        ChapterProgress.instance.setLastChapterLevel(JuniorPlateActivity.chapterOf(this.activity), i);
        Intent intent = new Intent(this.activity, (Class) MapActivity.class);
        intent.putExtra("chapter", i);
        this.activity.startActivity(intent);
    }

    ChapterClickListener(JuniorPlateActivity juniorPlateActivity) {
        super(2);
        this.activity = juniorPlateActivity;
    }
}
