/*
 * Click handler for the fail image in chapter 4: it hides the image with GONE, so it no longer
 * shows or takes layout space, then calls stop on the operate view.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;

final class Chapter4FailClickListener implements View.OnClickListener {
    final Chapter4PieceActivity activity;

    public final void onClick(View view) {
        ImageView fail = (ImageView) activity.findViewCached(R.id.fail);
        // Fails at once if the layout has no fail view.
        Intrinsics.checkNotNullExpressionValue(fail, "fail");
        fail.setVisibility(View.GONE);
        ((OperationalView)activity.findViewCached(R.id.operate_view)).stop();
    }

    Chapter4FailClickListener(Chapter4PieceActivity activity) {
        this.activity = activity;
    }
}
