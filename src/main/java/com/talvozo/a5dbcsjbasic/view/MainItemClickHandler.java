/*
 * Serves as a Kotlin two-argument function taking a view and a position. Each item click is
 * logged, and position 0 opens the junior plate screen.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talvozo.a5dbcsjbasic.view.level1.JuniorPlateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MainItemClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    final MainActivity activity;

    MainItemClickHandler(MainActivity activity) {
        // Passing 2 sets the arity that Kotlin's Lambda base class reports.
        super(2);
        this.activity = activity;
    }

    public final void onItemClick(View view, int position) {
        Log.d("MainActivity", position + " clicked");
        // Only position 0 has a destination. Any other position is just logged.
        switch (position){
            case 0:activity.startActivity(new Intent(activity,JuniorPlateActivity.class));
                break;
        }
    }

    @Override
    public Unit invoke(View v1, Integer v2) {
        // The Integer is unboxed here, so a null position would throw NullPointerException.
        this.onItemClick(v1, v2);
        return Unit.INSTANCE;
    }
}
