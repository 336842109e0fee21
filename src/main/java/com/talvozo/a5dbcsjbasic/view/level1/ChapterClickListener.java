/*
 * Handles a tap on a chapter as a two-argument function taking the clicked view and an item
 * position. It saves the chosen chapter as the last one for the activity's level through
 * PrefsUtil, then opens MapActivity with that chapter number.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.view.MapActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ChapterClickListener extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    final JuniorPlateActivity activity;

    @Override
    public Unit invoke(View o, Integer o1) {
        // The boxed Integer is unwrapped here, and Unit is returned because the function type
        // needs a result.
        onChapterClick((View) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    public final void onChapterClick(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // One is added before use, so position 0 becomes chapter 1 in the log, in the saved
        // preference and in the "chapter" extra.
        i++;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("chapter ");
        stringBuilder.append(i);
        stringBuilder.append(" clicked");
        Log.d("JuniorPlateActivity", stringBuilder.toString());
        PrefsUtil.instance.setLastChapterLevel(JuniorPlateActivity.levelOf(this.activity), i);
        Intent intent = new Intent(this.activity, (Class) MapActivity.class);
        intent.putExtra("chapter", i);
        this.activity.startActivity(intent);
    }

    ChapterClickListener(JuniorPlateActivity juniorPlateActivity) {
        super(2);
        this.activity = juniorPlateActivity;
    }
}
