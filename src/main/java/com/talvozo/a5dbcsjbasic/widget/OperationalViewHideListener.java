package com.talvozo.a5dbcsjbasic.widget;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.ResourceIds;

/**
 * Runs when the hide animation ends. It puts the board back at its layout position and re-enables
 * the start button.
 */
final class OperationalViewHideListener extends c.d.b.j implements c.d.a.b_2 {
    final OperationalView board;

    @Override
    public Object a(Object o) {
        resetAfterHide((Animation) o);
        return c.p.a;
    }

    public final void resetAfterHide(Animation animation) {
        c.d.b.i.b(animation, "it");
        Log.d("OperationalView", "stop animation end");
        ((ConstraintLayout) this.board.findCachedView(ResourceIds.id.action_area)).clearAnimation();
        ((ImageButton) this.board.findCachedView(ResourceIds.id.back_button)).clearAnimation();
        this.board.clearAnimation();
        OperationalView operationalView = this.board;
        // getX() is left plus translationX, so this sets translationX to zero. For example, left
        // 100 and translation 40 give getX 140, and setX(100) makes the translation 0.
        operationalView.setX(operationalView.getX() - this.board.getTranslationX());
        ImageView imageView = (ImageView) this.board.findCachedView(ResourceIds.id.start_button);
        c.d.b.i.a(imageView, "start_button");
        // The start button accepts clicks again only after the hide has finished.
        imageView.setClickable(true);
    }

    OperationalViewHideListener(OperationalView operationalView) {
        super(1);
        this.board = operationalView;
    }
}
